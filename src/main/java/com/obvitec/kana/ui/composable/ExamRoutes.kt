/*
 * Adds one navigation destination per exam page. Question pages read their ExamQuestion from their
 * entry's saved state under "question", and the result page reads "right" and "wrong" the same
 * way. All pages share the activity-scoped ExamViewModel and send each answer to its answer(given,
 * isRight). navigateTo clears the back stack before each page, and navigateWithArgs then writes
 * the page's values into the new entry.
 */
package com.obvitec.kana.ui.composable

import android.app.Activity
import android.speech.tts.TextToSpeech
import androidx.activity.ComponentActivity
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicText
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import com.obvitec.kana.R
import com.obvitec.kana.entities.ExamQuestion
import java.util.Locale
import viewmodel.ExamViewModel

// The exam's pages, one route each, and the navigation the container uses between them.

fun NavGraphBuilder.addEmptyRoute() = composable("exam_empty") {}

fun NavGraphBuilder.addKanaMatchRomaRoute() = composable("exam_kana_match_roma") { entry ->
    QuestionPage(entry) { question, viewModel ->
        Label(stringResource(R.string.exam_kana_match_roma))
        // The kana is shown large; a choice is right only when it equals the question's romaji
        // exactly.
        Label(question.kana, 48)
        question.choices.forEach { choice ->
            Choice(choice) { viewModel.answer(choice, choice == question.roma) }
        }
    }
}

fun NavGraphBuilder.addPronMatchKanaRoute() = composable("exam_pron_match_kana") { entry ->
    QuestionPage(entry) { question, viewModel ->
        val speak = rememberSpeaker()
        Label(stringResource(R.string.exam_pron_match_kana))
        // Replays the question's kana through text-to-speech; the choices are kana, compared with
        // question.kana.
        Choice(stringResource(R.string.exam_play)) { speak(question.kana) }
        question.choices.forEach { choice ->
            Choice(choice) { viewModel.answer(choice, choice == question.kana) }
        }
    }
}

fun NavGraphBuilder.addKanaMatchPronRoute() = composable("exam_kana_match_pron") { entry ->
    QuestionPage(entry) { question, viewModel ->
        val speak = rememberSpeaker()
        Label(stringResource(R.string.exam_kana_match_pron))
        Label(question.kana, 48)
        // Each choice gets a row: a play button speaking that choice and a pick button, numbered
        // from 1, that answers with it.
        question.choices.forEachIndexed { i, choice ->
            Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                Choice("▶ ${i + 1}") { speak(choice) }
                Choice(stringResource(R.string.exam_pick, i + 1)) { viewModel.answer(choice, choice == question.kana) }
            }
        }
    }
}

/** The row's kana against their sounds in another order: tap a sound, then its kana. */
fun NavGraphBuilder.addPronLinkupKanaRoute() = composable("exam_pron_linkup_kana") { entry ->
    QuestionPage(entry) { question, viewModel ->
        val speak = rememberSpeaker()
        // A shuffled copy of the choices, remembered per question so the order holds across
        // recompositions and changes only with a new question.
        val sounds = remember(question) { question.choices.shuffled() }
        // Maps a sound's index in sounds to the kana tapped for it; linking a sound again
        // overwrites its entry.
        val links = remember(question) { mutableStateMapOf<Int, String>() }
        // -1 means no sound picked yet; kana taps are ignored until one is.
        var sound by remember(question) { mutableStateOf(-1) }
        Label(stringResource(R.string.exam_pron_linkup_kana))
        Row(horizontalArrangement = Arrangement.spacedBy(24.dp)) {
            Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                sounds.forEachIndexed { i, kana ->
                    Choice("▶ ${i + 1}" + (links[i]?.let { " = $it" } ?: ""), i == sound) {
                        sound = i
                        speak(kana)
                    }
                }
            }
            Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                question.choices.forEach { kana ->
                    Choice(kana) { if (sound >= 0) links[sound] = kana }
                }
            }
        }
        // Keys are sound indices, so the check appears once every sound has a kana.
        if (links.size == sounds.size) {
            Choice(stringResource(R.string.exam_check)) {
                // Given is each sound's linked kana in sound order; right when every link equals
                // its own sound. E.g. sounds [ku, ka, ki] linked to ku, ka, ki give "ku,ka,ki" and
                // true; swapping the first two links gives "ka,ku,ki" and false.
                viewModel.answer(sounds.indices.joinToString(",") { links[it].orEmpty() }, sounds.indices.all { links[it] == sounds[it] })
            }
        }
    }
}

/** The kana is written by hand on the pad, then checked by the writer against the answer. */
fun NavGraphBuilder.addRomaMatchHandwriteRoute() = composable("exam_roma_match_handwrite") { entry ->
    QuestionPage(entry) { question, viewModel ->
        val strokes = remember(question) { mutableStateListOf<List<Offset>>() }
        // Whether the answer is revealed; reset with each new question by remember's key.
        var shown by remember(question) { mutableStateOf(false) }
        Label(stringResource(R.string.exam_roma_match_handwrite))
        Label(question.roma, 40)
        Canvas(
            Modifier.size(220.dp).border(1.dp, Color.Gray).pointerInput(question) {
                // A drag starts a new stroke at its first point; each move replaces the last
                // stroke with a copy plus the new point, a fresh list that the state list sees as
                // a change and redraws.
                detectDragGestures(onDragStart = { strokes.add(listOf(it)) }) { change, _ ->
                    strokes[strokes.lastIndex] = strokes.last() + change.position
                }
            }
        ) {
            strokes.forEach { stroke ->
                val path = Path()
                path.moveTo(stroke.first().x, stroke.first().y)
                stroke.drop(1).forEach { path.lineTo(it.x, it.y) }
                drawPath(path, Color.Black, style = Stroke(8f))
            }
        }
        if (!shown) {
            Choice(stringResource(R.string.exam_show_answer)) { shown = true }
        } else {
            Label(question.kana, 48)
            // The learner judges their own writing: right answers with the kana, wrong with an
            // empty string.
            Choice(stringResource(R.string.exam_wrote_right)) { viewModel.answer(question.kana, true) }
            Choice(stringResource(R.string.exam_wrote_wrong)) { viewModel.answer("", false) }
        }
    }
}

fun NavGraphBuilder.addReviewRoute() = composable("exam_review") {
    val viewModel = examViewModel()
    Page {
        Label(stringResource(R.string.exam_review), 24)
        // Lists each question as kana, romaji, given answer (empty if none) and a tick or cross.
        viewModel.review.value.orEmpty().forEach {
            Label("${it.kana}  ${it.roma}  ${it.given.orEmpty()}  " + if (it.right) "✓" else "✗")
        }
        Choice(stringResource(R.string.exam_see_result)) { viewModel.showResult() }
    }
}

fun NavGraphBuilder.addResultRoute() = composable("exam_result") { entry ->
    val activity = LocalContext.current as Activity
    Page {
        Label(stringResource(R.string.exam_result), 24)
        // Counts come from the entry's saved state and show 0 when absent.
        Label(stringResource(R.string.exam_right, entry.savedStateHandle.get<Int>("right") ?: 0))
        Label(stringResource(R.string.exam_wrong, entry.savedStateHandle.get<Int>("wrong") ?: 0))
        Choice(stringResource(R.string.exam_done)) { activity.finish() }
    }
}

/** Shows [route] in place of every page before it. */
fun NavHostController.navigateTo(route: String) {
    // Popping to the graph's id inclusive leaves the new page as the only entry, so Back does not
    // return to earlier questions.
    navigate(route) { popUpTo(graph.id) { inclusive = true } }
}

/** Shows [route] with [args], which its page reads from its entry's saved state. */
fun NavHostController.navigateWithArgs(route: String, args: List<Pair<String, Any?>>) {
    navigateTo(route)
    // navigate has already made the new page current, so the args land on its entry; with no
    // current entry they are dropped.
    val state = currentBackStackEntry?.savedStateHandle ?: return
    args.forEach { (key, value) -> state[key] = value }
}

/**
 * Scoped to the hosting activity, so every route and ExamActivity share one ExamViewModel.
 */
@Composable
private fun examViewModel(): ExamViewModel = viewModel(LocalContext.current as ComponentActivity)

@Composable
private fun QuestionPage(entry: NavBackStackEntry, content: @Composable ColumnScope.(ExamQuestion, ExamViewModel) -> Unit) {
    // Draws nothing until the entry holds a question.
    val question = entry.savedStateHandle.get<ExamQuestion>("question") ?: return
    val viewModel = examViewModel()
    Page { content(question, viewModel) }
}

@Composable
private fun Page(content: @Composable ColumnScope.() -> Unit) {
    Column(
        Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        content = content,
    )
}

@Composable
private fun Label(text: String, size: Int = 18) {
    BasicText(text, style = TextStyle(fontSize = size.sp))
}

@Composable
private fun Choice(text: String, selected: Boolean = false, onClick: () -> Unit) {
    BasicText(
        text,
        Modifier.border(2.dp, if (selected) Color(0xFF3A7BD5) else Color.LightGray, RoundedCornerShape(8.dp))
            .clickable(onClick = onClick).padding(horizontal = 20.dp, vertical = 10.dp),
        style = TextStyle(fontSize = 20.sp),
    )
}

/** Speaks kana through the device's text-to-speech engine. */
@Composable
private fun rememberSpeaker(): (String) -> Unit {
    val context = LocalContext.current
    // One engine per call site, created on first composition and shut down when it leaves; its
    // init listener is empty.
    val speech = remember { TextToSpeech(context) {} }
    DisposableEffect(speech) { onDispose { speech.shutdown() } }
    return { text ->
        speech.language = Locale.JAPANESE
        // QUEUE_FLUSH cuts off any speech still playing; the text doubles as the utterance id, and
        // the language is set to Japanese before each call.
        speech.speak(text, TextToSpeech.QUEUE_FLUSH, null, text)
    }
}
