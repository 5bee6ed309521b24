/*
 * Shows a web course page and keeps the toolbar in step with it. onCreate inflates the view
 * binding lazily, installs the page-change callback and scroll listener, then loads one fixed
 * address. On each page change the toolbar title is set, and a contents button is shown only for
 * addresses containing "/kana-guide". Tapping that button toggles a menu flag and passes it to the
 * page's script through window.onMenuChange, and any scroll closes the menu. Back moves through
 * the web history before leaving, and it latches the button hidden.
 */
package com.obvitec.kana.ui;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;

import com.obvitec.kana.R;
import com.alvero.hcbase.ui.BaseCompatActivity;
import com.alvero.hcbase.widget.MojiToolbar;
import com.alvero.hcbase.widget.MojiWebView;

import com.obvitec.kana.databinding.ActivityIntroductoryCourseBinding;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class IntroductoryCourseActivity extends BaseCompatActivity {
    /**
     * Whether the page's menu is open; setMenuOpen passes it to the page, and each tap on the
     * contents button flips it.
     */
    private boolean menuOpen;
    /**
     * Latch read by updateToolbarMenu; every back press sets it, and only a "/kana-guide" page
     * change reported with started false clears it.
     */
    private boolean rightButtonHidden;
    /**
     * Built on the first getBinding call, which onCreate makes before setting the content view, so
     * every later call returns that same binding.
     */
    private final Lazy binding = LazyKt.lazy(new BindingFactory());
    private final String guideUrl = "https://shop.example/intro-course";

    private final class BindingFactory extends Lambda<ActivityIntroductoryCourseBinding> implements Function0<ActivityIntroductoryCourseBinding> {
        BindingFactory() {
            super(0);
        }

        @Override
        public ActivityIntroductoryCourseBinding invoke() {
            // Runs once, on first access to the lazy binding, using the activity's layout
            // inflater.
            return ActivityIntroductoryCourseBinding.inflate(getLayoutInflater());
        }
    }

    // Updates the title and the contents menu whenever the web page changes.
    private final class PageChangeCallback extends Lambda implements Function4 {
        PageChangeCallback() {
            super(4);
        }

        public final void onPageChanged(MojiWebView view, String url, String title, boolean started) {
            getDefaultToolbar().setToolbarTitle(title);
            // Example: after a back press, a "/kana-guide" change with started true leaves the
            // latch set, so the button stays hidden until a change with started false arrives; any
            // other address hides the button.
            if (kotlin.text.StringsKt.contains(url, "/kana-guide", false)) {
                if (!started) {
                    setRightButtonHidden(IntroductoryCourseActivity.this, false);
                }
                refreshToolbarMenu(IntroductoryCourseActivity.this, true);
            } else {
                refreshToolbarMenu(IntroductoryCourseActivity.this, false);
            }
        }

        @Override
        public Object invoke(Object view, Object url, Object title, Object started) {
            // The web container passes the four arguments untyped, so they are cast here before
            // the typed handler runs.
            onPageChanged((MojiWebView) view, (String) url, (String) title, (Boolean) started);
            return Unit.INSTANCE;
        }
    }

    /**
     * Static helpers let the inner callback reach the activity's private latch and toolbar update.
     */
    public static final void setRightButtonHidden(IntroductoryCourseActivity introductoryCourseActivity, boolean hidden) {
        introductoryCourseActivity.rightButtonHidden = hidden;
    }

    public static final void refreshToolbarMenu(IntroductoryCourseActivity introductoryCourseActivity, boolean show) {
        introductoryCourseActivity.updateToolbarMenu(show);
    }

    private final ActivityIntroductoryCourseBinding getBinding() {
        return (ActivityIntroductoryCourseBinding) this.binding.getValue();
    }

    private static final void onBackClicked(IntroductoryCourseActivity introductoryCourseActivity, View view) {
        Intrinsics.checkNotNullParameter(introductoryCourseActivity, "this$0");
        introductoryCourseActivity.onBackPressed();
    }

    private static final void onWebViewScrolled(IntroductoryCourseActivity introductoryCourseActivity, View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        Intrinsics.checkNotNullParameter(introductoryCourseActivity, "this$0");
        // Any scroll closes the menu, which also calls the page script even when the menu is
        // already closed.
        introductoryCourseActivity.setMenuOpen(false);
    }

    private final void setMenuOpen(boolean open) {
        this.menuOpen = open;
        // The boolean is joined in as text, so the page runs window.onMenuChange(true) or
        // window.onMenuChange(false).
        getBinding().webViewContainer.getWebView().loadUrl("javascript:window.onMenuChange(" + open + ")");
    }

    private final void updateToolbarMenu(boolean show) {
        // The button shows only when asked to and not latched hidden.
        if (!show || this.rightButtonHidden) {
            getDefaultToolbar().getRightImageView().setVisibility(View.GONE);
            return;
        }
        MojiToolbar defaultToolbar = getDefaultToolbar();
        defaultToolbar.showRightImage(R.drawable.ic_toc);
        // Each refresh sets a new click listener, which replaces the one before, so one tap
        // toggles the menu only once.
        defaultToolbar.getRightImageView().setOnClickListener(view -> onMenuClicked(this, view));
    }

    private static final void onMenuClicked(IntroductoryCourseActivity introductoryCourseActivity, View view) {
        Intrinsics.checkNotNullParameter(introductoryCourseActivity, "this$0");
        introductoryCourseActivity.setMenuOpen(!introductoryCourseActivity.menuOpen);
    }

    @Override
    protected void initMojiToolbar(MojiToolbar mojiToolbar) {
        super.initMojiToolbar(mojiToolbar);
        // Only a non-null toolbar gets the back listener; that listener goes through
        // onBackPressed, so the toolbar arrow follows the same web-history rule.
        if (mojiToolbar == null) {
            return;
        }
        mojiToolbar.setBackOnclickListener(view -> onBackClicked(this, view));
    }

    @Override
    protected boolean isImmerseBarEnable() {
        return true;
    }

    @Override
    public void onBackPressed() {
        // Steps back in the web view history first; the activity closes only when no history
        // remains.
        if (getBinding().webViewContainer.getWebView().canGoBack()) {
            getBinding().webViewContainer.getWebView().goBack();
        } else {
            super.onBackPressed();
        }
        // Always latches the button hidden after back; only a later page change with started
        // false clears the latch.
        this.rightButtonHidden = true;
        // Hides the button at once instead of waiting for the next page change.
        updateToolbarMenu(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDefaultContentView(getBinding().getRoot(), true);
        super.setRootBackground(new ColorDrawable(getColor(R.color.color_f8f8f8)));
        getBinding().webViewContainer.setWebViewCallback(new PageChangeCallback());
        getBinding().webViewContainer.getWebView().setOnScrollChangeListener((view, scrollX, scrollY, oldScrollX, oldScrollY) -> onWebViewScrolled(this, view, scrollX, scrollY, oldScrollX, oldScrollY));
        getBinding().webViewContainer.loadUrl(this.guideUrl);
    }
}
