/*
 * Tests the exercise models against a throwaway Realm: multiple-choice and typed questions,
 * mission target lists, schedule date fallbacks, and schedule parameters passed through JSON.
 * Question choices and mission targets are written through the shared ParamDb. Plain fields such
 * as answer, testAmount and the dates are set directly on the objects. Each test uses its own ids
 * ("q1", "m1", "s1"), so its rows stay apart from the others.
 */
package com.alvero.obvitec.exercise

import choice.ChoiceItem
import com.alvero.obvitec.exercise.model.Mission
import com.alvero.obvitec.exercise.model.Question
import com.alvero.obvitec.exercise.model.Question.QuestionTestState
import com.alvero.obvitec.exercise.model.Schedule
import com.alvero.obvitec.exercise.model.Schedule.ScheduleParams
import com.alvero.obvitec.exercise.modules.ExerciseModules
import com.zalveno.obvitec.core.db.ParamDb
import io.realm.Realm
import io.realm.RealmConfiguration
import language.Language
import language.LanguagePair
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import store.QuestionChoiceStore
import target.TargetRef
import java.util.Date
import java.util.UUID

@RunWith(RobolectricTestRunner::class)
class ExerciseModelsTest {
    /**
     * The Realm name is a random UUID, and JUnit makes a new instance of the class for each test,
     * so every test opens an empty database.
     */
    private val db = ParamDb(ScheduleParams("folder"),
        Realm.getInstance(RealmConfiguration.Builder().name(UUID.randomUUID().toString()).modules(ExerciseModules()).build()))

    /**
     * Builds a question with three stored choices, so the valid picks are 0 to 2, as the first
     * test shows.
     */
    private fun question(id: String, answerIndex: Int) = Question(id).apply {
        questionType = Question.QUESTION_MULTI_CHOICE_TYPE
        this.answerIndex = answerIndex
        setChoices(db, arrayOf("あ", "い", "う"), arrayOf(ChoiceItem("a", 1), ChoiceItem("i", 1), ChoiceItem("u", 1)))
    }

    @Test
    fun choicesPickedOnceWithinRangeAndSkipShowsTheAnswer() {
        val right = question("q1", 2)
        // The store counts choices by question id, so the three choices set by question() are
        // found under "q1".
        assertEquals(3L, QuestionChoiceStore.getChoiceCount(db, "q1"))
        // Both 3 and -1 fall outside 0..2, so these picks must leave the question untouched and
        // still NotDoneYet.
        right.setUserSelectedIndex(db, 3)
        right.setUserSelectedIndex(db, -1)
        assertEquals(QuestionTestState.NotDoneYet, right.testState)
        right.setUserSelectedIndex(db, 2)
        // The valid pick 2 already decided the state, so this second pick of 0 must change
        // nothing: the first answer is locked in.
        right.setUserSelectedIndex(db, 0)
        assertEquals(QuestionTestState.Right, right.testState)
        assertEquals(2, right.userSelectedIndex)

        val wrong = question("q2", 2)
        wrong.setUserSelectedIndex(db, 1)
        assertEquals(QuestionTestState.Wrong, wrong.testState)

        val skipped = question("q3", 1)
        // Skipping marks the question Omitted and fills userSelectedIndex with the answer index 1,
        // so the right choice can still be shown.
        skipped.omittedQuestion()
        assertEquals(QuestionTestState.Omitted, skipped.testState)
        assertEquals(1, skipped.userSelectedIndex)
        // An id with no stored choices counts 0 rather than failing.
        assertEquals(0L, QuestionChoiceStore.getChoiceCount(db, "none"))
    }

    @Test
    fun typedAnswersAreTrimmedAndNeverRightWhenEmpty() {
        val typed = Question("t1").apply { answer = " かな " }
        // An empty reply returns false and records nothing, so the question stays not done.
        assertFalse(typed.matchAnswer(""))
        assertTrue(typed.isNotDone)
        // Both sides are trimmed before comparing, so " かな " matches "かな  ".
        assertTrue(typed.matchAnswer("かな  "))
        // A later mismatch returns false, but isRight stays true: the first non-empty answer sets
        // the state.
        assertFalse(typed.matchAnswer("カナ"))
        assertTrue(typed.isRight)

        val wrong = Question("t2").apply { answer = "かな" }
        assertFalse(wrong.matchAnswer("かに"))
        assertEquals(QuestionTestState.Wrong, wrong.testState)
        // A question with no answer set never matches.
        assertFalse(Question("t3").matchAnswer("かな"))
    }

    @Test
    fun missionTargetsAreStoredAndTestedOnceTheTestAmountIsSet() {
        val mission = Mission("m1")
        // A mission with no stored targets counts as empty.
        assertTrue(mission.isEmpty(db))
        mission.setTargetIds(db, listOf(TargetRef("w1", 1), TargetRef("w2", 2)))
        assertFalse(mission.isEmpty(db))
        assertFalse(mission.hasTested(db))
        // Setting testAmount to 2 while two targets are stored is what makes hasTested true.
        mission.testAmount = 2
        assertTrue(mission.hasTested(db))
        // A second setTargetIds replaces the list and keeps the new order, so "w3" comes before
        // "w1" and the earlier "w1" is not repeated.
        mission.setTargetIds(db, listOf(TargetRef("w3", 1), TargetRef("w1", 1)))
        assertEquals(listOf("w3", "w1"), mission.getTestTargetIds(db).map { it.targetId })
        // testAmount alone does not make a mission non-empty; only stored targets do.
        assertTrue(Mission("m2").apply { testAmount = 1 }.isEmpty(db))
    }

    @Test
    fun scheduleDatesFallBack() {
        val schedule = Schedule("s1")
        // With createdAt_old unset, startDate falls back to creationDate.
        assertEquals(schedule.creationDate, schedule.startDate)
        schedule.createdAt_old = Date(5)
        assertEquals(Date(5), schedule.startDate)
        // With no deadline and no endDate, endDate reads Date(0), and doneAt then falls back to
        // modificationDate.
        assertEquals(Date(0), schedule.endDate)
        assertEquals(schedule.modificationDate, schedule.doneAt)
        schedule.deadline = Date(7)
        assertEquals(Date(7), schedule.endDate)
        // An explicit endDate overrides the deadline, and doneAt follows it from then on.
        schedule.endDate = Date(8)
        assertEquals(Date(8), schedule.endDate)
        assertEquals(Date(8), schedule.doneAt)
        // A schedule built without an id has startDate Date(0) and doneAt null.
        assertEquals(Date(0), Schedule().startDate)
        assertNull(Schedule().doneAt)
    }

    @Test
    fun scheduleParamsKeepLanguagesAndFolderThroughJson() {
        // The language pair is stored as the codes "zh-tw" and "ja", which must come back
        // unchanged along with the pair itself, the folder name and folderId.
        val params = ScheduleParams("folder-7").apply {
            setLanguage(LanguagePair.of(Language.TRADITIONAL_CHINESE, Language.JP))
            folderId = "f1"
        }
        val back = ScheduleParams(JSONObject(params.json.toString()))
        assertEquals("zh-tw", back.fromLanguage)
        assertEquals("ja", back.toLanguage)
        assertEquals(LanguagePair.of(Language.TRADITIONAL_CHINESE, Language.JP), back.dictLanguage)
        assertEquals("folder-7", back.dbFolderName)
        assertEquals("f1", back.folderId)

        // Older JSON has a single "language" key, which sets both fromLanguage and toLanguage;
        // targetSrcId then defaults to "30".
        val old = ScheduleParams(JSONObject("""{"language":"zh-cn"}"""))
        assertEquals("zh-cn", old.fromLanguage)
        assertEquals("zh-cn", old.toLanguage)
        assertEquals("30", old.targetSrcId)
    }
}
