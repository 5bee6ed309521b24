/*
 * Base screen for a detail page that shows one item's content in a MojiWebView, with a themed top
 * toolbar, a bottom action bar and a pull-to-refresh wrapper. Subclasses supply the loading,
 * editing, sharing, reporting and toolbar-text logic, plus the current word and its creator,
 * through abstract hooks. onCreate reads the target item from the arguments, onCreateView reuses
 * one inflated root view, and onViewCreated binds the views in initView before it starts the
 * observers. Each onResume re-applies the theme, spell and fold settings, which may have changed
 * elsewhere, and removeWebView lets the caller take the web view out for reuse.
 */
package com.obvitec.kana.ui.fragment

import aa.ThemeManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.zalveno.obvitec.core.model.Note2
import com.obvitec.kana.R
import com.obvitec.kana.entities.TitleIconDelegateEntity
import com.obvitec.kana.ui.ContentShowActivity
import com.obvitec.kana.widget.ImageTextView
import com.alvero.hcbase.ui.BaseCompatActivity
import com.alvero.hcbase.ui.BrowserActivity
import com.alvero.hcbase.ui.fragment.BaseCompatFragment
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import d8.SearchSource
import g9.PromptHelper
import analytics.EventLogger
import h9.ViewModelFactory
import h9.WordViewModel
import dialog.SingleChoiceDialog
import i9.MojiWebView
import io.github.inflationx.calligraphy3.TypefaceUtils
import j9.FontDialog
import j9.ItemMenuDialog
import j9.SettingDialog
import l7.RealmManager
import l9.UrlKeys
import n7.TargetItem
import oa.PostcardNavigator
import q7.NoteStore
import v8.NoteFormatter
import v8.NoteQuery
import v8.AnimDirection
import v8.ViewAnimator
import v8.ToolbarBackground
import x8.WordRepository
import y8.SpellSetting
import z7.WordPageStyle
import z7.WebViewController
import b9.WordDetailTheme
import com.blankj.utilcode.util.ToastUtils

/**
 * Registers itself on the web view as the spell and explanation listener in initView, and gets
 * theme and toolbar callbacks through the implemented interfaces.
 */
abstract class AbsContentFragment : BaseCompatFragment(), ContentShowActivity.ThemeUpdatable, WebViewController.SpellListener, WebViewController.ThemeListener, WebViewController.ExplanationClickListener {
    //region property
    protected lateinit var rootView: View
    private lateinit var refreshLayout: SmartRefreshLayout
    protected lateinit var noteView: ImageTextView
    protected lateinit var editView: ImageTextView
    protected lateinit var favView: ImageTextView
    protected lateinit var shareWordView: ImageTextView
    protected lateinit var webViewContainer: FrameLayout
    protected lateinit var jaInflectorBtn: TextView
    private lateinit var wordTagView: TextView
    protected lateinit var noteBtn: ImageView
    protected lateinit var noteTextView: TextView
    private lateinit var ivToolbarBack: ImageView
    protected lateinit var ivToolbarExpand: ImageView
    protected lateinit var ivToolbarSetting: ImageView
    protected lateinit var bottomToolBar: View
    protected lateinit var flDetails: View
    /**
     * Can be assigned from outside before initView runs; initView creates one only when it is
     * still null, and removeWebView hands it back and clears it.
     */
    var webView: MojiWebView? = null
    private var settingDialog: SettingDialog? = null
    /**
     * Filled from the arguments in onCreate, with an empty TargetItem as the fallback, so it is
     * non-null after onCreate unless something reassigns it.
     */
    protected var targetItem: TargetItem? = null
    protected var note2: Note2? = null
    /**
     * Bound to the main looper in onCreate; onDestroy drops every callback and message still
     * queued on it.
     */
    protected var handler: Handler? = null
    protected var isNoteEnter: Boolean = false

    //endregion
    //region Toolbar
    protected lateinit var tvToolbarTitle: TextView
    protected lateinit var tvToolbarAccent: TextView
    protected lateinit var tvToolbarSpell: TextView

    //endregion
    protected var wordDetailTheme = ThemeManager.getTheme("word_detail_theme", WordDetailTheme::class.java)
    /**
     * Scoped to this fragment, so it outlives view recreation; its first use is in initObserver.
     */
    protected val viewModel by lazy {
        ViewModelProvider(this, ViewModelFactory(WordRepository())).get(
            WordViewModel::class.java
        )
    }
    /**
     * Snapshot of the spell setting that updateSpell compares against to tell whether the web view
     * needs a refresh.
     */
    private var currentSpellSetting = SpellSetting.instance().spell()
    open fun updateFoldState() {
        webView?.refreshFoldState()
    }

    protected abstract fun commentCurrentItem()
    protected abstract fun edit()

    protected abstract fun share()
    protected abstract fun reportTarget()
    protected abstract fun updateBottomBar()
    //region change Text font
    fun changeTextFont() {
        // Preselects index 1 when the Japanese font is on, and picking index 1 turns it on; the
        // views are not restyled here, and the toast tells the user a restart is needed.
        this.activity?.let {
            SingleChoiceDialog.show(it, it.getString(R.string.text_font), arrayOf(it.getString(R.string.text_font_system_default), it.getString(R.string.text_font_jp)), if (ThemeManager.isJapaneseFont()) 1 else 0){ index ->
                ThemeManager.setJapaneseFont((index == 1))
                ToastUtils.make().setGravity(Gravity.CENTER, 0, 0).show(R.string.settings_skin_theme_need_restart_app)
            }
        }
    }

    //endregion
    //region goto Broswer
    fun gotoBrowser() {
        // Opens the browser only when a current word exists, the current search source finds it
        // and a context is attached; otherwise nothing happens.
        val str = getCurrentStr()
        str?.let { word ->
            SearchSource.find(SearchSource.current(), word)?.let {
                context?.let { ctx ->
                    val intent = BrowserActivity.newIntent(context, word)
                    // Words longer than seven characters are cut for the title, e.g. a
                    // ten-character word becomes its first seven characters plus an ellipsis, and
                    // the title reads "<cut word> - <source name>"; a seven-character word stays
                    // whole.
                    val substring = if (word.length > 7) String.format("%s…", word.substring(0, 7)) else word
                    intent.putExtra("title", String.format("%s - %s", substring, SearchSource.current().name))
                    intent.putExtra("/Browser/keyword", word)
                    intent.putExtra("/Browser/needTransferMojiUrl", false)
                    intent.putExtra("/Browser/service_id", SearchSource.current().serviceId)
                    PostcardNavigator.navigate(ctx, intent)
                }
            }
        }

    }

    /**
     * Menu entry that reports the target and closes the setting dialog.
     */
    private fun setReportEntity(): TitleIconDelegateEntity {
        return TitleIconDelegateEntity(
            getString(R.string.report),
            R.drawable.ic_small_more,
            wordDetailTheme.moreIcon()
        ) {
            reportTarget()
            settingDialog?.dismiss()
        }
    }

    //endregion
    fun removeWebView(): MojiWebView? {
        // Detaches the web view from whatever parent holds it, so the caller can add it elsewhere
        // without Android throwing.
        webView?.let {
            val webViewWrapper = it.parent
            if (webViewWrapper is ViewGroup) {
                webViewWrapper.removeView(it)
            }
        }
        // Returns the detached view, or null if none was held, and clears the field so the next
        // initView builds a fresh one.
        return webView.let {
            val detached = webView
            webView = null
            detached
        }
    }

//region view

    protected open fun initObserver() {
        // Tied to viewLifecycleOwner, so the observer is removed when the view is destroyed and is
        // not stacked up when the cached root view is reused.
        viewModel.loginState().observe(viewLifecycleOwner, Observer {
            PromptHelper.showPrompt(
                activity as BaseCompatActivity,
                22,
                it
            )
        })
    }

    protected open fun initView(view: View) {
        // The page background follows the theme index from the spell settings; loadTheme later
        // sets it again without that index.
        view.background = ContextCompat.getDrawable(
            requireContext(),
            MojiWebView.backgroundFor(SpellSetting.instance().themeIndex())
        )
        refreshLayout = view.findViewById(R.id.word_details_refresh)
        noteView = view.findViewById(R.id.word_details_toolbar_note)
        editView = view.findViewById(R.id.word_details_toolbar_edit)
        favView = view.findViewById(R.id.word_details_toolbar_fav)
        shareWordView = view.findViewById(R.id.word_details_toolbar_share)
        jaInflectorBtn = view.findViewById(R.id.jaInflectorBtn)
        wordTagView = view.findViewById(R.id.wordTag)
        noteBtn = view.findViewById(R.id.noteBtn)
        noteTextView = view.findViewById(R.id.noteText)
        wordTagView.visibility = View.GONE

        webViewContainer = view.findViewById(R.id.mojiWebViewContainer)
        // The root view is reused across onCreateView calls, so the container may still hold an
        // earlier web view and is emptied first.
        webViewContainer.removeAllViews()
        // The WebView is handed in from outside and may still sit in another parent; it must be
        // detached before addView or Android throws. A page the fragment manager restores after a
        // recreate is handed none, so it makes its own.
        if (webView == null) webView = MojiWebView(requireContext())
        webView?.let {
            val webViewWrapper = it.parent
            if (webViewWrapper is ViewGroup) {
                webViewWrapper.removeView(it)
            }
            webViewContainer.addView(it)
        }
        // Listeners are attached only after the view is in the container.
        webView?.onAttached()
        webView?.setSpellListener(this)
        webView?.setExplanationClickListener(this)
        // Lets the web view switch pull-to-refresh on and off as its own state changes.
        webView?.setRefreshStateListener {
            refreshLayout.setEnableRefresh(it)
        }
        tvToolbarTitle = view.findViewById(R.id.tv_toolbar_title)
        tvToolbarAccent = view.findViewById(R.id.tv_toolbar_accent)
        tvToolbarSpell = view.findViewById(R.id.tv_toolbar_spell)
        ivToolbarBack = view.findViewById(R.id.iv_back)
        ivToolbarExpand = view.findViewById(R.id.iv_expand)
        ivToolbarSetting = view.findViewById(R.id.iv_setting)
        bottomToolBar = view.findViewById(R.id.bottom_normal_bar)
        flDetails = view.findViewById(R.id.fl_details)
        editView.setOnClickListener {
            edit()
        }
        favView.setOnClickListener {
            // Clicks that arrive after the activity is destroyed are ignored.
            if (isActivityDestroyed) return@setOnClickListener
            EventLogger.logEvent("entryDetail_collection")
        }
        ivToolbarBack.setOnClickListener {
            if (isActivityDestroyed) return@setOnClickListener
            baseCompatActivity?.onBackPressed()
        }
        ivToolbarExpand.setOnClickListener {
            // Fold state is stored per current URL key; the flag is flipped and the web view
            // redraws from the saved value.
            val key = UrlKeys.currentKey()
            val folded = SpellSetting.instance().isFolded(key)
            SpellSetting.instance().setFolded(!folded, key)
            webView?.refreshFoldState()
        }
        ivToolbarSetting.setOnClickListener {
            (activity as? ContentShowActivity)?.let {item ->
                ItemMenuDialog(item, getCreatedBy(), targetItem, { share() }, { edit() }, {reportTarget()}, { gotoBrowser() }, { item.applyTheme() }, { updateFoldState() }, { changeTextFont() }, { FontDialog(item).show()  }).show()
            }

        }
        // The refresh indicator is closed at once, without waiting for loadTask to finish.
        refreshLayout.setOnRefreshListener { loadTask(true, false); it.finishRefresh() }
        // Runs last so subclasses can rely on every view above being bound.
        updateBottomBar()
    }

    abstract override fun initContent()
    abstract fun loadTask(
        isRefresh: Boolean,
        isAutoPlay: Boolean
    )

    /**
     * Shortcut for a load that is not a refresh.
     */
    fun loadTask(isAutoPlay: Boolean) {
        loadTask(false, isAutoPlay)
    }

    protected abstract fun updateToolbarText(expanded: Boolean )

    protected fun loadNote(targetId: String?, targetType: Int, createdBy: String?) {
        // Does nothing unless both the id and the creator are non-empty, so an earlier note2 and
        // note text remain shown in that case; the check also makes the !! below safe.
        if (!TextUtils.isEmpty(targetId) && !TextUtils.isEmpty(createdBy)) {
            val realmDBContext = RealmManager.getInstance().createContext()
            note2 = NoteQuery.findNote(NoteStore, realmDBContext, targetId, targetType, createdBy!!)
            if (!TextUtils.isEmpty(note2?.content)) {
                noteTextView.text = note2?.let { NoteFormatter.formatContent(it, true) }
                noteTextView.visibility = View.VISIBLE
            } else {
                // INVISIBLE rather than GONE keeps the note area's space in the layout when there
                // is no content.
                noteTextView.visibility = View.INVISIBLE
            }
        }
    }

//endregion

    protected abstract fun getCurrentStr(): String?
    protected abstract fun getCreatedBy(): String?

    //region life cycle
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        handler = Handler(Looper.getMainLooper())
        // A missing argument bundle gives a null item and false for the note-entry flag.
        targetItem = arguments?.getParcelable("com.obvitec.kana.extra.obj.targetItem")
        isNoteEnter = arguments?.getBoolean("com.obvitec.kana.extra.is_note_enter") ?: false
        if (targetItem == null) {
            targetItem = TargetItem()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // Inflated only once per fragment instance, with no parent, so the same view tree, and the
        // web view inside it, survives when the fragment's view is destroyed and recreated.
        if (!this::rootView.isInitialized) {
            rootView = inflater.inflate(R.layout.fragment_word_detail, null)
        }
        // A reused root may still belong to its old container, and a view with a parent cannot be
        // added again.
        if (rootView.parent != null) {
            (rootView.parent as ViewGroup).removeView(rootView)
        }
        return rootView
    }

    override fun onDestroy() {
        super.onDestroy()
        handler?.removeCallbacksAndMessages(null)
    }

    override fun onResume() {
        super.onResume()
        // Runs in this order on every resume to pick up theme, spell and fold changes made on
        // other screens.
        updateTheme()
        updateSpell()
        updateFoldState()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Views are bound before the base class's onViewCreated and before initObserver, so both
        // can use them.
        initView(view)
        super.onViewCreated(view, savedInstanceState)
        initObserver()
    }
    //endregion

    override fun loadTheme() {
        // Every text colour, icon and background comes from wordDetailTheme, and the dark-mode
        // flag from WordPageStyle at call time.
        view?.background = ContextCompat.getDrawable(requireContext(), MojiWebView.backgroundFor())
        tvToolbarTitle.setTextColor(wordDetailTheme.textColor())
        tvToolbarSpell.setTextColor(wordDetailTheme.textColor())
        tvToolbarAccent.setTextColor(wordDetailTheme.textColor())

        ivToolbarBack.setImageDrawable(wordDetailTheme.backIcon())
        ivToolbarBack.background = wordDetailTheme.backgroundDrawable()
        ivToolbarExpand.setImageDrawable(wordDetailTheme.expandIcon())
        ivToolbarExpand.background = wordDetailTheme.backgroundDrawable()
        ivToolbarSetting.setImageDrawable(wordDetailTheme.settingIcon())
        ivToolbarSetting.background = wordDetailTheme.backgroundDrawable()

        //bottom bar
        noteView.apply {
            background = wordDetailTheme.backgroundDrawable()
            applyTheme(true, true, WordPageStyle.isDarkMode())
//            using Japanese Font
            if (!ThemeManager.usesSystemFont()) {
                // Loads the Japanese typeface from the assets on each call whenever the system
                // font is not in use.
                getTextView().typeface = TypefaceUtils.load(noteView.context.assets, "fonts/noto_sans_jp_regular.otf")
            }
        }
        editView.apply {
            background = wordDetailTheme.backgroundDrawable()
            applyTheme(true, true, WordPageStyle.isDarkMode())
//            using Japanese Font
            if (!ThemeManager.usesSystemFont()) {
                getTextView().typeface = TypefaceUtils.load(editView.context.assets, "fonts/noto_sans_jp_regular.otf")
            }
        }
        favView.apply {
            background = wordDetailTheme.backgroundDrawable()
            // The favourite button passes false as the first flag where the other three buttons
            // pass true.
            applyTheme(false, true, WordPageStyle.isDarkMode())
//            using Japanese Font
            if (!ThemeManager.usesSystemFont()) {
                getTextView().typeface = TypefaceUtils.load(favView.context.assets, "fonts/noto_sans_jp_regular.otf")
            }
        }
        shareWordView.apply {
            background = wordDetailTheme.backgroundDrawable()
            applyTheme(true, true, WordPageStyle.isDarkMode())
//            using Japanese Font
            if (!ThemeManager.usesSystemFont()) {
                getTextView().typeface = TypefaceUtils.load(shareWordView.context.assets, "fonts/noto_sans_jp_regular.otf")
            }
        }
        bottomToolBar.setBackgroundResource(ToolbarBackground.resolve(WordPageStyle))
    }

    /**
     * Empty by default; subclasses may override it to react to explanation clicks.
     */
    override fun explanationClick(foldState: String) {
    }

    //region WebView update
    override fun updateSpell() {
        // Refreshes the web view only when the spell setting differs from the last snapshot, then
        // stores the new value so later resumes skip the refresh.
        if (currentSpellSetting != SpellSetting.instance().spell()) {
            webView?.refreshSpell()
            currentSpellSetting = SpellSetting.instance().spell()
        }

    }

    override fun updateTheme() {
        // Native views are themed first, then the web content gets the matching theme parameters.
        loadTheme()
        webView?.applyWebTheme(WordPageStyle.themeParams())
    }

//endregion

    //region animator
    override fun updateToolbar(show: Boolean) {
        // Title and spell slide in or out from the top while the accent text stays put;
        // updateToolbarText then receives the same flag.
        if (show) {
            val array: Array<TextView> = arrayOf(
                tvToolbarTitle,
                tvToolbarSpell
            )
            array.forEach {
                ViewAnimator.slide(it, true, AnimDirection.SLIDE_FROM_TOP)
            }
            updateToolbarText(true)

        } else {
            val array: Array<TextView> = arrayOf(
                tvToolbarTitle,
                tvToolbarSpell
            )
            array.forEach {
                ViewAnimator.slide(it, false, AnimDirection.SLIDE_FROM_TOP)
            }
            updateToolbarText(false)
        }

    }
companion object {
    const val REQUEST_NOTE_DETAIL = 100
}
//endregion
}
