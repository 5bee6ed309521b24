package viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.obvitec.kana.entities.ExamQuestion
import com.obvitec.kana.entities.FiftyToneItemEntity
import server.LearningProgressServer

/**
 * The kana exam: one question per selected row, on one of the row's kana, the question types
 * taken in turn. Questions come one at a time through [question]; when all are answered the
 * answers go to [review], and then the counts to [result].
 */
class ExamViewModel(application: Application) : AndroidViewModel(application) {
    private val questions = ArrayList<ExamQuestion>()
    private var index = 0
    private val currentQuestion = MutableLiveData<ExamQuestion?>()
    private val answers = MutableLiveData<List<ExamQuestion>?>()
    private val examResult = MutableLiveData<Map<String, Any?>?>()

    val question: LiveData<ExamQuestion?> get() = currentQuestion
    val review: LiveData<List<ExamQuestion>?> get() = answers
    val result: LiveData<Map<String, Any?>?> get() = examResult

    /** Starts the exam on [kana]: the selected rows, each named by its kana, joined by ",". */
    fun start(kana: String?) {
        // Runs once per view model. A second call, or a null or empty list, changes nothing.
        if (questions.isNotEmpty() || kana.isNullOrEmpty()) {
            return
        }
        val table = FiftyToneItemEntity.load(getApplication())
        val rows = table.qingSounds + table.zhuoSounds + table.aoSounds
        for (name in kana.split(",")) {
            // A name among the hiragana row names means hiragana, otherwise katakana names are
            // searched. A name in neither is skipped.
            val isHira = rows.any { it.name(true) == name }
            val row = rows.firstOrNull { it.name(isHira) == name } ?: continue
            // One random kana of the row, with its romaji, becomes the question's target.
            val (target, roma) = row.cells(isHira).random()
            val all = rows.flatMap { it.cells(isHira) }
            // Types rotate with the question count: with 5 questions made, 5 % 5 = 0 gives
            // KanaMatchRoma again. Skipped names do not advance it.
            val type = TYPES[questions.size % TYPES.size]
            val choices = when (type) {
                "PronMatchKanaLink" -> row.cells(isHira).map { it.first }
                "RomaMatchKanaWrite" -> emptyList()
                "KanaMatchRoma" -> pick(roma, all.map { it.second })
                else -> pick(target, all.map { it.first })
            }
            questions.add(ExamQuestion(type, target, roma, choices))
        }
        index = 0
        currentQuestion.value = questions.firstOrNull()
    }

    /** The answer plus three other choices, in random order. */
    private fun pick(answer: String, pool: List<String>): List<String> =
        (pool.distinct().filter { it != answer }.shuffled().take(3) + answer).shuffled()

    /** Records the answer to the current question and moves on. */
    fun answer(given: String, right: Boolean) {
        // Calls after the last question are ignored.
        val current = questions.getOrNull(index) ?: return
        current.given = given
        current.right = right
        index++
        if (index < questions.size) {
            currentQuestion.value = questions[index]
        } else {
            // A copy of the questions. Review is posted only after the last answer.
            answers.value = ArrayList(questions)
        }
    }

    /** Counts the answers and saves the kana answered right as learned. */
    fun showResult() {
        val right = questions.filter { it.right }
        LearningProgressServer.getInstance().addLearned(right.map { it.kana })
        // Example: 5 questions with 3 right gives right=3, wrong=2.
        examResult.value = mapOf("right" to right.size, "wrong" to questions.size - right.size)
    }

    fun clearResult() {
        examResult.value = null
    }

    companion object {
        private val TYPES = listOf("KanaMatchRoma", "PronMatchKana", "KanaMatchPron", "PronMatchKanaLink", "RomaMatchKanaWrite")
    }
}
