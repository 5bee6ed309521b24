/*
 * Shows a series of content pages in a ViewPager whose data, current index, count and mode come
 * from ContentPageManager. onCreate applies the themes, creates the manager and then the views,
 * and registers a load listener. When loading finishes, setupViewPager builds the adapter and
 * posts pager setup. Each page change moves the manager's index, refreshes the "n/total" label and
 * asks that page's fragment to load. In modes 1 and 2 a question bar offers a close button, and in
 * mode 1 also a next button that finishes with RESULT_OK.
 */
package com.obvitec.kana.ui;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.obvitec.kana.R;
import com.obvitec.kana.lifecycle.MainPageLifecycleManager;
import com.obvitec.kana.ui.fragment.AbsContentFragment;
import com.alvero.hcbase.ui.BaseCompatActivity;
import com.alvero.hcbase.widget.MoJiLoadingLayout;

import aa.ThemeManager;

import b9.CustomWordDetailTheme;
import b9.WordDetailTheme;

import f9.ContentPageManager;
import f9.ContentPagerAdapter;

import i9.ToolbarColors;

import j9.GuidePopup;

import oa.StatusBarUtils;
import oa.StringUtils;

import p3.PagerTransformer;

import v8.DrawableUtils;

import user.UserManager;

import z7.WordPageStyle;

public class ContentShowActivity extends BaseCompatActivity {
    private View contentRootView;
    private TextView pageIndexView;
    private ViewPager viewPager;
    /**
     * Created in onCreate before initView, because setupQuestionBar reads its mode.
     */
    private ContentPageManager contentPageManager;
    private ContentPagerAdapter pagerAdapter;
    private FragmentManager fragmentManager;
    /**
     * Bound to the main looper; all of its pending callbacks and messages are removed in
     * onDestroy.
     */
    private Handler handler;
    private View questionBar;

    private MoJiLoadingLayout progressView;
    private WordDetailTheme wordDetailTheme;

    private void initPager() {
        viewPager.setAdapter(pagerAdapter);
        // The starting page comes from the manager, so the pager opens at its current index rather
        // than at 0.
        viewPager.setCurrentItem(contentPageManager.getCurrentIndex());
        // Keeps up to two pages on each side of the current one alive.
        viewPager.setOffscreenPageLimit(2);
        // 延迟加载当前Fragment
        viewPager.postDelayed(this::loadCurrentFragment, 100L);
    }

    @Override
    public int getNavigationBarColor() {
        // Reads the navigation bar color from the theme stored under the
        // "custom_word_detail_theme" key.
        CustomWordDetailTheme theme = ThemeManager.INSTANCE.getTheme("custom_word_detail_theme", CustomWordDetailTheme.class);
        return theme.getNavigationBarColor();
    }

    public interface ThemeUpdatable {
        void updateSpell();

        void updateTheme();
    }

    private void onNextClick(View view) {
        // Only this path sets RESULT_OK; closing leaves the activity's default result, which is
        // RESULT_CANCELED.
        setResult(Activity.RESULT_OK);
        finish();
    }

    private void onCloseClick(View view) {
        finish();
    }

    private void initView() {
        pageIndexView = findViewById(R.id.pageIndex);
        progressView = findViewById(R.id.progressBar);
        setupQuestionBar();
    }

    private void setupViewPager() {
        viewPager = findViewById(R.id.viewPager);
        viewPager.setPageTransformer(true, new PagerTransformer());
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The index is updated before the label is refreshed, so the label shows the newly
                // selected page.
                contentPageManager.setCurrentIndex(position);
                updatePageIndexText();
                if (null != contentPageManager) {
                    contentPageManager.notifyPageChanged(position);
                }
                // viewpage selected 变化以后，加载相应的 fragment
                AbsContentFragment f = getFragmentAt(position);
                if (null != f) {
                    f.loadTask(true);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Built only after content has loaded, because the adapter reads its pages from
        // contentPageManager.
        pagerAdapter = new ContentPagerAdapter(fragmentManager, contentPageManager);
        // Posted so that adapter setup runs after the current message on the pager's queue.
        viewPager.post(this::initPager);
        updatePageIndexText();
    }

    private void setupQuestionBar() {
        questionBar = findViewById(R.id.questionBar);
        // Modes 1 and 2 show the bar and every other mode hides it, but the click listeners are
        // attached in every mode.
        if (contentPageManager.getMode() == 1 ||
            contentPageManager.getMode() == 2) {
            questionBar.setVisibility(View.VISIBLE);
        } else {
            questionBar.setVisibility(View.GONE);
        }
        View closeBtn = findViewById(R.id.closeActivity);
        View nextBtn = findViewById(R.id.question_next);

        // Mode 1 gives both buttons their own backgrounds and shows next; mode 2 hides next and
        // styles only close.
        if (contentPageManager.getMode() == 1) {
            closeBtn.setBackground(DrawableUtils.createBackground(Color.WHITE, Color.parseColor("#F4612C"), 0f));
            nextBtn.setBackground(DrawableUtils.createBackground(Color.WHITE, Color.parseColor("#78A24C"), 0f));
            nextBtn.setVisibility(View.VISIBLE);
        } else if (contentPageManager.getMode() == 2) {
            nextBtn.setVisibility(View.GONE);
            closeBtn.setBackground(DrawableUtils.createBackground(Color.WHITE, Color.parseColor("#3E7EF6"), 0f));
        }
        closeBtn.setOnClickListener(this::onCloseClick);
        nextBtn.setOnClickListener(this::onNextClick);
    }

    private void loadCurrentFragment() {
        // Uses the same lookup as onPageSelected, so the first page gets loaded even though
        // selecting an initial page may not raise onPageSelected.
        AbsContentFragment f = getFragmentAt(contentPageManager.getCurrentIndex());
        if (null != f) {
            f.loadTask(true);
        }
    }

    private boolean shouldHidePageIndex() {
        return false;
    }

    private void updatePageIndexText() {
        // Shows a 1-based position, for example index 0 of 5 pages gives "1/5".
        pageIndexView.setText(StringUtils.format("%d/%d", contentPageManager.getCurrentIndex() + 1, contentPageManager.getCount()));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after super has finished the activity, so this slide animation replaces the default
        // exit transition.
        overridePendingTransition(R.anim.slide_in_to_right, R.anim.slide_out_to_right);
    }

    private void updateStatusBarTheme() {
        // A light status bar is requested whenever the page style is not in dark mode.
        StatusBarUtils.setLightStatusBar(this, !WordPageStyle.INSTANCE.isDarkMode());
    }


    @Override
    protected boolean isImmerseBarEnable() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers the shared MainPageLifecycleManager so it observes this activity's lifecycle
        // events.
        getLifecycle().addObserver(MainPageLifecycleManager.getInstance());
        setContentView(R.layout.activity_word_details);
        contentRootView = findViewById(R.id.contentRootView);
        CustomWordDetailTheme customWordDetailTheme = ThemeManager.INSTANCE.getTheme("custom_word_detail_theme", CustomWordDetailTheme.class);
        contentRootView.setBackground(customWordDetailTheme.getBackgroundDrawable());

        wordDetailTheme = ThemeManager.INSTANCE.getTheme("word_detail_theme", WordDetailTheme.class);
        // 设置顶部 status bar 颜色
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(ToolbarColors.getToolbarBgColor()));

        // Depends on WordPageStyle's dark-mode flag, so it must be rerun after a theme change, as
        // applyTheme does.
        updateStatusBarTheme();
        fragmentManager = getSupportFragmentManager();
        handler = new Handler(Looper.getMainLooper());
        contentPageManager = new ContentPageManager(this);
        // Must follow the creation of contentPageManager, because initView reaches
        // setupQuestionBar, which reads the mode.
        initView();
        contentPageManager.setLoadListener(new ContentPageManager.ContentLoadListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onLoadFinished(boolean result) {
                // Runs whether or not loading succeeded, since result is ignored.
                setupViewPager();
            }
        });
    }

    @Override
    protected void onDestroy() {
        if (null != pagerAdapter) {
            // Released before super.onDestroy, and only if loading ever finished and created the
            // adapter.
            pagerAdapter.release();
        }
        super.onDestroy();
        if (null != handler)
            handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 引导浮窗
        if(!UserManager.INSTANCE.hasShownGuide()) {
            new GuidePopup(this).show();
            // Set right after showing so that later resumes skip the popup.
            UserManager.INSTANCE.setGuideShown(true);
        }
    }

    public void updatePageIndexVisibility() {
        if (shouldHidePageIndex()) {
            // shouldHidePageIndex always returns false, so this branch is not taken and the label
            // is always shown.
            pageIndexView.setVisibility(View.GONE);
        } else {
            pageIndexView.setVisibility(View.VISIBLE);
        }
    }

    private AbsContentFragment getFragmentAt(int index) {
        if (null == contentPageManager || null == viewPager || null == contentPageManager.getPageItem(index)) {
            return null;
        }
        // Builds the same tag from pager id, page fragmentId and index that the adapter uses, so
        // the fragment must already be added under that tag.
        String tag = ContentPagerAdapter.makeFragmentTag(viewPager.getId(), contentPageManager.getPageItem(index).fragmentId, index);
        return (AbsContentFragment) fragmentManager.findFragmentByTag(tag);
    }

    public void applyTheme() {
        updateStatusBarTheme();
        loadTheme();
        // Must be called only after setupViewPager has created pagerAdapter; each fragment must
        // implement ThemeUpdatable or the cast fails.
        for (int i = 0; i < pagerAdapter.getFragments().size(); i++) {
            ThemeUpdatable item = (ThemeUpdatable) pagerAdapter.getFragments().get(i);
            item.updateTheme();
            item.updateSpell();
        }
    }

    @Override
    public void loadTheme() {
        super.loadTheme();

        pageIndexView.setBackground(DrawableUtils.createRoundedBackground(WordPageStyle.INSTANCE, 10.0F));
        // wordDetailTheme is assigned in onCreate, so this reads the theme fetched there.
        pageIndexView.setTextColor(wordDetailTheme.textColor());
    }

    @Override
    public MoJiLoadingLayout getProgressView() {
        // Null until initView has looked up the loading layout.
        return progressView;
    }

    public ContentPageManager getPageManager() {
        return contentPageManager;
    }

    public Handler getHandler() {
        return handler;
    }

    public ViewPager getViewPager() {
        return viewPager;
    }
}
