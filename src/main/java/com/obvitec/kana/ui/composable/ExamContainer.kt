/*
 * Hosts the exam flow as a Compose navigation graph whose destination is driven by the
 * activity-scoped ExamViewModel. Three LiveData observers map a new question, a review list or a
 * result map onto routes, and the result observer may also show a feedback prompt throttled
 * through ExamPrefs. Practice timing is logged in begin/end pairs: resume and pause open and close
 * a segment, and arriving at the result closes the practice segment and opens a result one. The
 * two effects share startTime and resultShown.
 */
package com.obvitec.kana.ui.composable

import androidx.activity.ComponentActivity
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.Observer
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import com.obvitec.kana.entities.ExamQuestion
import com.alvero.hcbase.eventtrack.MojiEventTrack
import prefs.ExamPrefs
import viewmodel.ExamResultViewModel
import viewmodel.ExamViewModel
import feedback.FeedbackNavigator
import dialog.FeedbackDialog
import l9.LoginChecker
import oa.PostcardNavigator
import com.alibaba.android.arouter.launcher.ARouter

@Composable
fun ExamContainer() {
    val navController = rememberNavController()
    // The cast requires a ComponentActivity host, and both view models are scoped to it, so they
    // outlive this composition.
    val context = LocalContext.current as ComponentActivity
    val examViewModel = viewModel<ExamViewModel>(context)
    val resultViewModel = viewModel<ExamResultViewModel>(context)
    val lifecycleOwner = LocalLifecycleOwner.current

    // Start of the currently open timing segment, set on resume and when the result arrives.
    var startTime by remember { mutableStateOf(0L) }
    // Once true, later resume and pause events are attributed to the result page instead of
    // practice.
    var resultShown by remember { mutableStateOf(false) }

    // Starts empty, and the observers below choose each later destination.
    NavHost(
        navController = navController,
        startDestination = "exam_empty",
        modifier = Modifier.fillMaxWidth(),
        builder = {
            //空页面
            addEmptyRoute()
            addPronLinkupKanaRoute()
            //字母手写
            addRomaMatchHandwriteRoute()
            addKanaMatchPronRoute()
            //假名选罗马音
            addKanaMatchRomaRoute()
            addPronMatchKanaRoute()
            //复习
            addReviewRoute()
             //结果
            addResultRoute()
        })
    

     // Observers are removed when the container leaves the composition, so entering it again
     // never leaves two sets of them registered.
     DisposableEffect(Unit) {
        // Maps a question's type string to its route, and any unknown type falls back to
        // exam_empty.
        val questionName = { question: ExamQuestion ->
            when (question.type) {
                "PronMatchKanaLink" -> "exam_pron_linkup_kana"
                // 字母手写
                "RomaMatchKanaWrite" -> "exam_roma_match_handwrite"
                "KanaMatchPron" -> "exam_kana_match_pron"
                // 假名选罗马音
                "KanaMatchRoma" -> "exam_kana_match_roma"
                "PronMatchKana" -> "exam_pron_match_kana"
                else -> "exam_empty"
            }
        }
        // 答题详情页
        val questionObserver = Observer<ExamQuestion?> {
            if (it == null) {
                navController.navigateTo("exam_empty")
                return@Observer
            } else {
                navController.navigateWithArgs(questionName(it), listOf("question" to it))
            }
        }
        // The activity is the owner, so without the removals in onDispose these observers would
        // stay until the activity is destroyed.
        examViewModel.question.observe(context, questionObserver)
        // 回顾页
        val reviewObserver = Observer<List<ExamQuestion>?> {
            // Only a non-null list navigates, and the list itself is not passed as an argument.
            if (it != null){
                navController.navigateTo("exam_review")
            }
        }
        examViewModel.review.observe(context, reviewObserver)
        // 结果页
        val resultObserver = Observer<Map<String, Any?>?> {
            if (it != null) {
                // Each map entry becomes one navigation argument of the result route.
                navController.navigateWithArgs("exam_result", it.toList())
                resultShown = true
                
                /* 练习热区-start:结束【练习】&开始【练习结果】 */
                MojiEventTrack.logPracticeTiming(
                    isBegin = false,
                    page = "practice",
                    timing = startTime
                )
                // Ending practice and at once starting the result segment with a new start time
                // keeps the two page timings from overlapping.
                startTime = System.currentTimeMillis()
                MojiEventTrack.logPracticeTiming(
                    isBegin = true,
                    page = "practice_result",
                )
                /* 练习-end */
                
                if(isFeedbackDue()) {
                    // The first callback opens quick feedback only behind a login check, and the
                    // second stops all further prompts, opens feedback and clears the view model's
                    // result.
                    val feedbackDialog = FeedbackDialog(context,
                        {
                            LoginChecker.get().requireLogin(context) {
                                openQuickFeedbackPage(context)
                            }
                        },
                        {
                            ExamPrefs.setDismissed(true)
                            FeedbackNavigator.openFeedback(context)
                            examViewModel.clearResult()
                        }
                    )
                    feedbackDialog.show()
                    // The stored count and time drive the growing wait in isFeedbackDue.
                    ExamPrefs.setPromptCount(ExamPrefs.promptCount() + 1)
                    ExamPrefs.setLastPromptTime(System.currentTimeMillis())
                }
            }
        }
        examViewModel.result.observe(context, resultObserver)
        onDispose {
            examViewModel.question.removeObserver(questionObserver)
            examViewModel.review.removeObserver(reviewObserver)
            examViewModel.result.removeObserver(resultObserver)
        }
    }
     DisposableEffect(lifecycleOwner) {
         val observer = LifecycleEventObserver { _, event ->
             when (event) {
                 // addObserver replays events up to the current state, so an already resumed
                 // lifecycle opens a segment immediately.
                 Lifecycle.Event.ON_RESUME -> {
                     /* 练习热区-start:开始【练习】 */
                     startTime = System.currentTimeMillis()
                     MojiEventTrack.logPracticeTiming(
                         isBegin = true,
                         page = if(resultShown) "practice_result" else "practice"
                     )
                     /* 练习-end */
                 }
                 Lifecycle.Event.ON_PAUSE -> {
                     MojiEventTrack.logPracticeTiming(
                         isBegin = false,
                         page = if(resultShown) "practice_result" else "practice",
                         timing = startTime
                     )
                 }
                 else -> {}
             }
         }
         lifecycleOwner.lifecycle.addObserver(observer)
         onDispose {
             lifecycleOwner.lifecycle.removeObserver(observer)
         }
     }
}

private fun openQuickFeedbackPage(context: ComponentActivity) {
    PostcardNavigator.navigateToPath(ARouter.getInstance(), context, "/Main/QuickFeedback")
}

/**
 * Decides from stored dismissal, prompt count and last prompt time whether the result screen
 * prompts for feedback.
 */
private fun isFeedbackDue(): Boolean {
    if (ExamPrefs.isDismissed()) {
        return false
    }
    // With no prompt recorded it is due at once. Otherwise the wait after the first, second and
    // third prompts is one, three and seven days, and from the fourth on it is never due. For
    // example, a count of 2 with the last prompt 2 days ago gives false, while 3 days ago gives
    // true.
    if (ExamPrefs.lastPromptTime() > 0 && ExamPrefs.promptCount() > 0) {
        if (ExamPrefs.promptCount() == 1) {
            return System.currentTimeMillis() - ExamPrefs.lastPromptTime() >= 24 * 60 * 60 * 1000L
        } else if (ExamPrefs.promptCount() == 2) {
            return System.currentTimeMillis() - ExamPrefs.lastPromptTime() >= 3 * 24 * 60 * 60 * 1000L
        } else if (ExamPrefs.promptCount() == 3) {
            return System.currentTimeMillis() - ExamPrefs.lastPromptTime() >= 7 * 24 * 60 * 60 * 1000L
        } else {
            return false
        }
    } else {
        return true
    }
}
