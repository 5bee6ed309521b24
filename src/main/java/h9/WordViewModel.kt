package h9

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import x8.WordRepository

class WordViewModel(private val repository: WordRepository) : ViewModel() {
    private val loginState = MutableLiveData<Boolean>()

    /** After a report: whether the server took it as a signed-in user's. */
    fun loginState(): LiveData<Boolean> = loginState

    fun report(targetId: String, targetType: Int) {
        // setValue must run on the main thread, so report must be called there.
        loginState.value = repository.report(targetId, targetType)
    }
}
