/*
 * Calls the account repository synchronously and publishes each outcome through LiveData. Listing
 * bindings and authorizing both go through request, which sets loading around the call and turns
 * an AccountServer.Failure into errorMessage. Unbinding skips request, so it only reports success
 * or failure. The factory builds the model from one repository.
 */
package viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.alvero.hcbase.account.thirdlib.base.AuthorizeResult
import com.alvero.hcbase.entities.BindAccountItem
import repository.AccountRepository
import server.AccountServer
import y9.ErrorMessageResolver

/** Account & security: the third-party bindings, binding one after its authorization, unbinding one. */
class AccountViewModel(private val repository: AccountRepository) : ViewModel() {
    val bindAccounts = MutableLiveData<List<BindAccountItem>>()
    val unbindSuccess = MutableLiveData<Boolean>()
    val loading = MutableLiveData<Boolean>()
    val errorMessage = MutableLiveData<String>()
    /** Set when a platform's authorization was bound to the account. */
    val loginSuccess = MutableLiveData<Boolean>()

    fun refreshBindAccounts() = request { bindAccounts.value = repository.getBindAccounts() }

    fun unbindAccount(type: Int) {
        // runCatching catches any exception, so a failed unbind sets unbindSuccess to false but
        // sets no message and leaves loading untouched.
        unbindSuccess.value = runCatching { repository.unbind(type) }.isSuccess
    }

    fun authorize(result: AuthorizeResult) = request {
        repository.authorize(result)
        loginSuccess.value = true
    }

    /**
     * Only AccountServer.Failure is caught. When the block returns or throws one, loading is set
     * back to false. The message falls back to code 23's text when the failure code has none, and
     * it is null when neither code has a message.
     */
    private fun request(block: () -> Unit) {
        loading.value = true
        try {
            block()
        } catch (e: AccountServer.Failure) {
            errorMessage.value = ErrorMessageResolver.resolve(e.code, 23)
        }
        loading.value = false
    }
}

/**
 * create ignores modelClass and always builds an AccountViewModel around the given repository.
 */
class AccountViewModelFactory(private val repository: AccountRepository) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = AccountViewModel(repository) as T
}
