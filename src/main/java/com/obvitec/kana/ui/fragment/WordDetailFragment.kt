/*
 * Shows one dictionary word on a detail page. It looks the word up in the local realm by the
 * target id, renders it into the web view and wires the bottom-bar actions: note, share, comment,
 * report and inflection. onViewCreated installs a WebViewClient whose page-finished callback marks
 * the page ready and calls loadTask. loadTask rereads the word, records read history, takes a
 * cached, synced or local path that each runs loadTaskInner, then may start auto-play, which polls
 * until the page has finished. mWord is shared state that several methods reassign from the realm.
 */
package com.obvitec.kana.ui.fragment

import android.app.Activity
import android.app.ActivityOptions
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import com.zalveno.obvitec.core.model.Wort
import com.zalveno.alvero.worddetails.entities.WebWord
import com.obvitec.kana.R
import com.obvitec.kana.cloud.CloudWordManager
import com.obvitec.kana.ui.ContentShowActivity
import com.obvitec.kana.ui.JaInflectorActivity
import com.alvero.hcbase.ui.BaseCompatActivity
import c9.NoteIntents
import analytics.EventLogger
import l9.LoginChecker
import l9.PrefKeys
import l7.RealmManager
import ma.VoiceSettings
import o7.RealmDBContext
import o7.WortRepository
import o8.ReadHistory
import oa.Disposables
import oa.PostcardNavigator
import qa.TipsOffset
import qa.TipsPopup
import q8.ContentChecker
import r9.PlayController
import com.alibaba.android.arouter.launcher.ARouter
import w8.VerbType
import v8.AnimDirection
import v8.ViewAnimator
import v8.WordUtils
import y8.SettingsStore
import user.UserManager
import j9.ShareDialog
import g9.WebWordBuilder
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.Executor
import java.util.concurrent.Executors

class WordDetailFragment : AbsContentFragment() {
    /**
     * The word being shown. It is reassigned from the realm by onViewCreated, loadTask and
     * loadTaskInner, and is null when no row matches targetItem's id; every action checks it
     * before use.
     */
    private var mWord: Wort? = null
    private var verbType: VerbType? = null

    private var disposable: Disposable? = null


    private var hasJaForm = false
    private var hasPageFinished = false
    /**
     * Counts polling attempts of autoPlayWithPageFinished and is reset to 0 before each auto-play
     * start.
     */
    var retryCount = 0

    private fun autoPlaySoundTask(isAutoPlay: Boolean) {
        val activity = baseCompatActivity
        // Auto-play runs only when asked for, inside ContentShowActivity, with the auto-play
        // setting on; any other case does nothing.
        if (activity == null || !isAutoPlay || !VoiceSettings.getInstance().isAutoPlay()|| activity !is ContentShowActivity) {
            return
        }
        // With a handler, playback waits for the page through it; the direct playWord call below
        // runs only when getHandler returns null.
        activity.getHandler()?.let { handler ->
            handler.removeCallbacksAndMessages(null)
            retryCount = 0
            autoPlayWithPageFinished(handler)
            return
        }
        webView?.playWord(mWord)
    }

    /**
     * Polls every 100 ms for up to five retries: if the page is still unfinished at roughly 500
     * ms, nothing more is posted and the word is not played. Once the page is finished, playback
     * is posted 100 ms later.
     */
    private fun autoPlayWithPageFinished(handler: Handler) {
        if (hasPageFinished) {
            handler.removeCallbacksAndMessages(null)
            handler.postDelayed({ webView?.playWord(mWord) }, 100)
            return
        }
        if (retryCount < 5) {
            retryCount++
            handler.postDelayed({ autoPlayWithPageFinished(handler) }, 100)
        }
    }

    /**
     * Skips finish when the activity is already destroyed.
     */
    private fun finishActivity() {
        if (isActivityDestroyed) return
        baseCompatActivity!!.finish()
    }

    /**
     * Rereads the word with a fresh realm context, attaches this fragment to the web view,
     * refreshes the note and hides progress. loadTask may run it twice: once at once and again
     * when a cloud load reports the content loaded.
     */
    fun loadTaskInner() {
        val context = RealmManager.getInstance().createContext()
        mWord = WortRepository.findWort(context, true, targetItem?.targetId)
        webView?.attachFragment(this)
        updateNote()

        (activity as BaseCompatActivity?)?.hiddenProgress()

    }

    /**
     * Opens the comment route for this word with its pk and creator; the same type code 102 is
     * passed by the note, report, share and note-loading calls.
     */
    override fun commentCurrentItem() {
        ARouter.getInstance()
            .build("/Universal/Comment")
            .withString("targetId", mWord?.getPk())
            .withString("authorId", mWord?.getCreatedBy())
            .withInt("targetType", 102)
            .withTransition(PostcardNavigator.enterAnim, PostcardNavigator.exitAnim)
            .navigation(context)
    }

    /**
     * The fold tip is offered before the new fold state is stored.
     */
    override fun explanationClick(foldState: String) {
        super.explanationClick(foldState)
        showTipsView()
        setFoldState(foldState)
    }

    override fun getCreatedBy(): String? {
        return mWord?.getCreatedBy()
    }

    override fun getCurrentStr(): String? {
        return mWord?.getSpell()
    }

    fun getWort(): Wort? =mWord


    /**
     * Renders only when a word was found; the page data is built off the main thread and the
     * callback draws it on the main thread.
     */
    override fun initContent() {
        mWord?.let {
            loadWordTask(it.getPk()) { webWord ->
                webView?.render(webWord)
                webView?.showWordPk(it.getPk())

            }

        }
    }


    override fun initView(view: View) {
        super.initView(view)
        shareWordView.visibility = View.VISIBLE
        ivToolbarExpand.visibility = View.VISIBLE

        // The inflection screen opens only when both verbType and mWord are set.
        jaInflectorBtn.setOnClickListener { v ->
            if (verbType == null || mWord == null) {
                return@setOnClickListener
            }

            startActivity(JaInflectorActivity.newIntent(v.context, mWord!!.pk),
                ActivityOptions.makeCustomAnimation(
                    v.context, R.anim.activity_dialog_enter_anim, 0
                ).toBundle()
            )
        }

        shareWordView.setOnClickListener { share() }

        noteView.setOnClickListener { v ->
            EventLogger.logEvent("entryDetail_note")

            mWord ?: return@setOnClickListener
            // When this page was opened from a note, tapping note closes it instead of opening
            // another note screen.
            if (isNoteEnter) {
                finishActivity()
                return@setOnClickListener
            }

            // Requires login; the note screen reports back through onActivityResult with
            // REQUEST_NOTE_DETAIL.
            LoginChecker.get().requireLogin(v.context as Activity) {
                startActivityForResult(
                    NoteIntents.newIntent(
                        v.context, mWord!!.pk, 102, mWord!!.formalTitle()
                    ), REQUEST_NOTE_DETAIL
                )
            }

        }

        // The note text forwards to noteView, so both run the same logging and checks.
        noteTextView.setOnClickListener {
            noteView.performClick()
        }
    }

    /**
     * Returns early without a host activity. Otherwise it picks one of three paths below, each of
     * which renders local data at once through loadTaskInner.
     */
    override fun loadTask(isRefresh: Boolean, isAutoPlay: Boolean) {
        if (baseCompatActivity == null) {
            return
        }
        (baseCompatActivity as ContentShowActivity).updatePageIndexVisibility()
        flDetails.visibility = View.VISIBLE
        bottomToolBar.visibility = View.VISIBLE
        val context = RealmManager.getInstance().createContext()
        mWord = WortRepository.findWort(context, true, targetItem?.targetId)

        if (mWord != null) {
            ReadHistory.get().record(targetItem?.targetId)
        }
        // Cached or refresh path: renders local data, then asks the cloud to load the word and
        // rerenders only if the content is now loaded.
        if (ContentChecker.isCached(context, targetItem?.targetId) || isRefresh) {
            loadTaskInner()
            CloudWordManager.getInstance().loadWord(
                targetItem?.targetId,
                object : CloudWordManager.SourceEntityLoadListener {
                    override fun onSourceEntityLoadDone() {
                        if (ContentChecker.isLoaded(context, targetItem?.targetId)) {
                            loadTaskInner()
                        }
                    }

                    override fun onSourceEntityLoadStart() {
                    }
                }
            )
        } else {
            // Not cached: when the local word exists and the checker accepts the id and type, it
            // renders and syncs with cloud parameters built from the word; otherwise it renders
            // whatever is local.
            if (mWord != null && ContentChecker.matches(
                    targetItem!!.targetId,
                    targetItem!!.type
                )
            ) {
                loadTaskInner()
                CloudWordManager.getInstance().syncWord(
                    targetItem!!.targetId,
                    WordUtils.toCloudParams(mWord),
                    object : CloudWordManager.SourceEntityLoadListener {
                        override fun onSourceEntityLoadDone() {
                            if (ContentChecker.isLoaded(context, targetItem!!.targetId)) {
                                loadTaskInner()
                            }
                        }

                        override fun onSourceEntityLoadStart() {
                        }
                    }
                )
            } else {
                loadTaskInner()
            }
        }
        // Auto-play starts after the path is chosen, while cloud callbacks may still arrive later.
        autoPlaySoundTask(isAutoPlay)
    }

    /**
     * 显示气泡
     */
    private fun showTipsView() {
        // The bubble shows until its own key is set, which makes it a one-time hint.
        if (SettingsStore.getInstance().contains(PrefKeys.foldTipKey())) {
            return
        }

        Handler(Looper.getMainLooper()).post {
            val popup = TipsPopup(
                ivToolbarSetting, R.layout.layout_tips_right_top, TipsOffset(20f) //气泡点偏移量
            )
            popup.show()
        }

        // The key is stored right after posting, so the bubble appears at most once even though it
        // is drawn later on the main thread.
        SettingsStore.getInstance().put(true, PrefKeys.foldTipKey())
    }

    /**
     * 设置显示隐藏
     */
    private fun setFoldState(foldState: String) {
        // "1" stores true and "2" stores false; any other value leaves the stored fold setting
        // unchanged.
        when (foldState) {
            "1" -> SettingsStore.getInstance().put(true, PrefKeys.foldKey())
            "2" -> SettingsStore.getInstance().put(false, PrefKeys.foldKey())
            "3" -> {}
            else -> {}
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        // Only a successful result from the note screen refreshes the note.
        if (requestCode != REQUEST_NOTE_DETAIL || resultCode != Activity.RESULT_OK) {
            return
        }
        updateNote()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Playback is stopped before the pending page build is disposed.
        stopPlayWord()
        Disposables.dispose(disposable)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val context = RealmManager.getInstance().createContext()
        mWord = WortRepository.findWort(context, true, targetItem?.targetId)
        // Without a word no client is installed, so hasPageFinished stays false and auto-play
        // polling gives up after five retries.
        if (mWord == null) {
            return
        }

        if (isActivityDestroyed()) {
            return
        }
        webView?.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                if (isActivityDestroyed()) {
                    return
                }
                hasPageFinished = true
                // Passes isAutoPlay as false, so a finished page reloads the data without starting
                // playback itself.
                loadTask(false, false)

            }
        }

    }

    /**
     * 停止播放单词
     */
    private fun stopPlayWord() {
        // Stops playback only when the word-detail play list is the one playing, so audio started
        // elsewhere keeps running.
        val playing = PlayController.isPlaying("PLAY_LIST_WORD_DETAIL")
        if (playing) {
            PlayController.stop()
        }
    }


    override fun reportTarget() {
        // Reporting requires login and does nothing when no word is loaded.
        LoginChecker.get().requireLogin(requireActivity()) {
            val word = mWord
            if (word != null) {
                viewModel.report(word.pk, 102)
            }
        }
    }

    override fun share() {
        val word = mWord ?: return
        val context = context ?: return
        ShareDialog(context, word.pk, 102, word.spell).show()
    }

    override fun updateBottomBar() {
        noteView.visibility = View.VISIBLE
        editView.visibility = View.GONE
        favView.visibility = View.VISIBLE
        shareWordView.visibility = View.VISIBLE
    }

    override fun updateToolbarText(expanded: Boolean) {
        if (expanded) {
            // Each toolbar field is set only when its value is non-null, so a missing field keeps
            // its earlier text; the accent slides in on expand and out on collapse.
            if (mWord != null && mWord!!.spell != null) {
                tvToolbarTitle.text = mWord!!.spell
            }
            if (mWord != null && mWord!!.accent != null) {
                ViewAnimator.slide(tvToolbarAccent, true, AnimDirection.SLIDE_FROM_TOP)
                tvToolbarAccent.text = mWord!!.accent
            }
            if (mWord != null && mWord!!.pron != null) {
                // Wraps the pronunciation in brackets, so pron "abc" shows as "〔abc〕".
                tvToolbarSpell.text = "〔" + mWord!!.pron + "〕"
            }
        } else {
            ViewAnimator.slide(tvToolbarAccent, false, AnimDirection.SLIDE_FROM_TOP)
        }
    }

    private fun loadWordTask(wordId: String, onDone: (WebWord) -> Unit) {
        // Disposing the previous subscription cancels an earlier build, so only the latest word's
        // result is rendered.
        Disposables.dispose(disposable)
        disposable = Observable.just(wordId)
            .map { id ->
                val context = RealmDBContext(false)
                val wort = WortRepository.findWort(context, true, id)
                // Builds the page data against a frozen copy of the realm; both are closed even when
                // the build fails
                val freezeRealm = wort.realm.freeze()
                val webWord = try { WebWordBuilder.build(context, wort, freezeRealm) } finally { freezeRealm.close(); context.close() }
                return@map webWord
            }.subscribeOn(Schedulers.from(WORD_EXECUTOR))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ item -> onDone(item) }, { webView?.showNotFound() })
    }


    /**
     * Loads the note for this word and the current user; it is skipped when there is no word.
     */
    private fun updateNote() {
        val wort = mWord ?: return
        loadNote(
            wort.pk, 102, UserManager.getUserId()
        )
    }

    companion object {
        // Shared by every page, so paging through words adds no threads.
        private val WORD_EXECUTOR: Executor = Executors.newFixedThreadPool(2)
        private val EXECUTOR: Executor = Executors.newSingleThreadExecutor()
        private const val TAG = "WordDetailFragment"
    }

    override fun edit() {
    }
}
