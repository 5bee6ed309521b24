package viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.obvitec.kana.entities.LearningProgressEntity
import server.LearningProgressServer

/** The kana table's learning progress, as the server has it. */
class FiftyToneViewModel : ViewModel() {
    private val learningProgress = MutableLiveData<LearningProgressEntity>()

    fun getLearningProgress(): LiveData<LearningProgressEntity> = learningProgress

    /** Asks the server for the progress; the answer arrives later, on the main thread. */
    fun loadLearningProgress() {
        // postValue may be called off the main thread. Observers see only the latest of several
        // posts made before it runs.
        learningProgress.postValue(LearningProgressEntity(LearningProgressServer.getInstance().learned))
    }
}
