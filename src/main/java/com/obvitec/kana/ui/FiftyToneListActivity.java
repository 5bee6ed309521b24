/*
 * Shows the hiragana and katakana lists as two pages of a ViewPager2, with two toggle buttons and
 * a practice button that drive a select-then-exam flow. The first practice press puts every list
 * fragment into select mode, after authorization if the user is not yet authorized. A second press
 * sends the selection to ExamActivity and leaves select mode. Learning-progress updates from the
 * view model, and an exam result of 101, both make every fragment refresh. The initialized flag
 * links the authorization callback to the progress observer, so the first progress update after
 * authorizing opens select mode.
 */
package com.obvitec.kana.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.obvitec.kana.R;
import com.obvitec.kana.databinding.FiftyToneListBinding;
import com.obvitec.kana.entities.LearningProgressEntity;
import com.obvitec.kana.ui.composable.ExamActivity;
import com.obvitec.kana.ui.fragment.FiftyToneListFragment;
import com.alvero.hcbase.ui.BaseCompatActivity;
import com.alvero.hcbase.widget.MojiToolbar;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

import analytics.EventLogger;

import auth.AuthHelper;
import auth.AuthState;

import io.github.inflationx.calligraphy3.TypefaceUtils;

import java.util.Arrays;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import util.LauncherUtils;
import util.TextViewUtils;

import viewmodel.FiftyToneViewModel;

public final class FiftyToneListActivity extends BaseCompatActivity {
    /**
     * Built on the first getViewModel() call and scoped to this activity through
     * ViewModelProvider; the lazy wrapper then keeps returning that instance.
     */
    private final Lazy<FiftyToneViewModel> viewModel = LazyKt.lazy(new ViewModelInitializer());
    /**
     * 回调完成后为true，此后数据更新时进入选择模式
     */
    private boolean initialized = false;
    /**
     * Order is load-bearing: position 0 is hiragana and 1 is katakana. This matches
     * setCurrentItem(0/1) in the click handlers and the position == 0 / position == 1 styling in onPageSelected.
     * The list size is also the page count.
     */
    private final List<String> fragmentTags = Arrays.asList(
            "tag_fragment_hiragana",
            "tag_fragment_katakana");
    /**
     * Assigned in onCreate. Every reader below null-checks it and skips its view work while it is
     * null.
     */
    private FiftyToneListBinding binding;
    /**
     * Registered in the constructor because result launchers must be registered before the
     * activity is started.
     */
    private final ActivityResultLauncher<Intent> exerciseLauncher;

    public FiftyToneListActivity() {
        // Acts only on result code 101: it refreshes every FiftyToneListFragment held by the
        // fragment manager, then passes 101 on as this activity's own result. Any other code is
        // ignored.
        exerciseLauncher =
                registerForActivityResult(
                        new ActivityResultContracts.StartActivityForResult(),
                        result -> {
                            if (result.getResultCode() == 101) {
                                // 刷新所有Fragment并回传结果
                                for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                                    FiftyToneListFragment fiftyToneListFragment = null;
                                    if (fragment instanceof FiftyToneListFragment) {
                                        fiftyToneListFragment = (FiftyToneListFragment) fragment;
                                    }
                                    if (fiftyToneListFragment != null) {
                                        fiftyToneListFragment.refreshViewByData();
                                    }
                                }
                                setResult(101);

                            }
                        });
    }

    /**
     * 查看平假名监听器
     */
    private static final void onHiraganaClick(final FiftyToneListActivity fiftyToneListActivity, View view) {
        // Styles hiragana as selected and katakana as unselected, then jumps to page 0 without
        // animation. When the page actually changes, onPageSelected applies the same styles again.
        FiftyToneListBinding binding = fiftyToneListActivity.binding;
        applyButtonStyle(fiftyToneListActivity, binding != null ? binding.hiraganaButton : null, true);
        FiftyToneListBinding binding2 = fiftyToneListActivity.binding;
        applyButtonStyle(fiftyToneListActivity, binding2 != null ? binding2.katakanaButton : null, false);
        FiftyToneListBinding binding3 = fiftyToneListActivity.binding;
        if (binding3 != null) {
            ViewPager2 viewPager2 = binding3.viewPager;
            if (viewPager2 != null) {
                viewPager2.setCurrentItem(0, false);
            }
        }
    }

    /**
     * 查看片假名监听器
     */
    private static final void onKatakanaClick(final FiftyToneListActivity fiftyToneListActivity, View view) {
        // Mirror of onHiraganaClick: katakana is styled as selected and page 1 is shown.
        FiftyToneListBinding binding = fiftyToneListActivity.binding;
        applyButtonStyle(fiftyToneListActivity, binding != null ? binding.hiraganaButton : null, false);
        FiftyToneListBinding binding2 = fiftyToneListActivity.binding;
        applyButtonStyle(fiftyToneListActivity, binding2 != null ? binding2.katakanaButton : null, true);
        FiftyToneListBinding binding3 = fiftyToneListActivity.binding;
        if (binding3 != null) {
            ViewPager2 viewPager2 = binding3.viewPager;
            if (viewPager2 != null) {
                viewPager2.setCurrentItem(1, false);
            }
        }
    }

    /**
     * 练习按钮
     */
    private static final void onPracticeClick(final FiftyToneListActivity fiftyToneListActivity, View view) {
        // This is always true, so the ternary below is true exactly when a current fragment exists
        // and is in select mode.
        boolean myselectMode = true;
        // 用户在选择模式
        FiftyToneListFragment currentFragment = fiftyToneListActivity.getCurrentFragment();
        if ((currentFragment == null || !currentFragment.isSelectMode()) ? false : myselectMode) {
            // 开始测试
            ActivityResultLauncher<Intent> launcher = fiftyToneListActivity.exerciseLauncher;
            // Second press: the current page's selection goes to ExamActivity under "kana", or
            // null if no fragment is found. Launching through exerciseLauncher routes the exam's
            // result to the handler in the constructor. Select mode is then left on all pages.
            Intent intent = new Intent(fiftyToneListActivity, ExamActivity.class);
            FiftyToneListFragment currentFragment2 = fiftyToneListActivity.getCurrentFragment();
            intent.putExtra("kana", currentFragment2 != null ? currentFragment2.getSelectHangName() : null);
            LauncherUtils.launch(launcher, intent, fiftyToneListActivity);
            // 退出选择模式
            fiftyToneListActivity.exitSelectMode();
        } else {
            // First press: logs which tab was practised. It is hiragana only when the current
            // fragment reports isHira; otherwise it is katakana, which includes the case where no
            // fragment is found. Select mode is then entered directly if the user is authorized.
            FiftyToneListFragment currentFragment3 = fiftyToneListActivity.getCurrentFragment();
            if ((currentFragment3 == null || !currentFragment3.isHira()) ? false : myselectMode) {
                // 平假名
                EventLogger.logEvent("Kana_hiraPractice");
            } else {
                // 片假名
                EventLogger.logEvent("Kana_kanaPractice");
            }
            // 判断是否有权限
            if (AuthState.INSTANCE.isAuthorized()) {
                // 进入选择模式
                fiftyToneListActivity.enterSelectMode();
            } else {
                // Unauthorized path: the callback reloads learning progress and sets initialized.
                // Select mode is therefore opened by the progress observer once the reloaded data
                // arrives, not here.
                AuthHelper.getInstance().authorize(fiftyToneListActivity, () -> {
                    // 刷新学习进度数据
                    fiftyToneListActivity.getViewModel().loadLearningProgress();
                    // 数据返回后进入选择模式
                    fiftyToneListActivity.initialized = true;
                });
            }
        }
    }

    /**
     * 初始化视图
     */
    private void initView() {
        getDefaultRootView().setBackgroundColor(getColor(R.color.white));
        // 查看平假名
        FiftyToneListBinding viewBinding = binding;
        if (viewBinding != null) {
            QMUIRoundButton hiraganaButton = viewBinding.hiraganaButton;
            if (hiraganaButton != null) {
                hiraganaButton.setOnClickListener(view -> onHiraganaClick(FiftyToneListActivity.this, view));
            }
        }
        // 查看片假名
        FiftyToneListBinding viewBinding2 = binding;
        if (viewBinding2 != null) {
            QMUIRoundButton katakanaButton = viewBinding2.katakanaButton;
            if (katakanaButton != null) {
                katakanaButton.setOnClickListener(view -> onKatakanaClick(FiftyToneListActivity.this, view));
            }
        }
        // 初始化ViewPager
        FiftyToneListBinding viewBinding3 = binding;
        if (viewBinding3 != null) {
            ViewPager2 viewPager2 = viewBinding3.viewPager;
            if (viewPager2 != null) {
                // With only two pages, a limit of 1 keeps the other page's fragment alive too, so
                // the loops over getFragments reach both lists.
                viewPager2.setOffscreenPageLimit(1);
                viewPager2.setAdapter(new FragmentStateAdapter(FiftyToneListActivity.this) {
                    @Override
                    public Fragment createFragment(int position) {
                        FiftyToneListFragment fiftyToneListFragment = new FiftyToneListFragment();
                        Bundle bundle = new Bundle();
                        // The tag chosen by position tells the fragment which list it shows;
                        // fragmentTags fixes the 0/1 order.
                        bundle.putString("key_fragment_tag", fragmentTags.get(position));
                        fiftyToneListFragment.setArguments(bundle);
                        // Each fragment gets its own UpdateOtherCellHeadersAction built with
                        // itself, so that fragment can be excluded. The item-select and
                        // locked-item actions instead notify every fragment.
                        fiftyToneListFragment.setOnTabStateChangeCallback(new UpdateOtherCellHeadersAction(FiftyToneListActivity.this, fiftyToneListFragment));
                        fiftyToneListFragment.setOnItemSelectCallback(new SelectItemRowAction(FiftyToneListActivity.this));
                        fiftyToneListFragment.setOnLockedItemClickCallback(new UpdateAllCellHeadersAction(FiftyToneListActivity.this));
                        return fiftyToneListFragment;
                    }

                    @Override
                    public int getItemCount() {
                        return fragmentTags.size();
                    }
                });
                viewPager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
                    @Override
                    public void onPageSelected(int position) {
                        // Keeps the toggle buttons in step with swipes as well as clicks: position
                        // 0 highlights hiragana, and position 1 highlights katakana.
                        FiftyToneListBinding binding = getBinding();
                        applyButtonStyle(FiftyToneListActivity.this, binding != null ? binding.hiraganaButton : null, position == 0);
                        FiftyToneListBinding binding2 = getBinding();
                        applyButtonStyle(FiftyToneListActivity.this, binding2 != null ? binding2.katakanaButton : null, position == 1);
                    }
                });
            }
        }
        // 练习按钮
        FiftyToneListBinding viewBinding4 = binding;
        if (viewBinding4 != null) {
            TextView textView = viewBinding4.exerciseButton;
            if (textView != null) {
                textView.setOnClickListener(view -> onPracticeClick(FiftyToneListActivity.this, view));
            }
        }
    }

    /**
     * 获取当前显示fragment
     */
    private final FiftyToneListFragment getCurrentFragment() {
        // FragmentStateAdapter adds its fragments under the tag "f" plus the item id, which
        // defaults to the position, so this finds the visible page's fragment. Without a binding
        // the tag becomes "fnull", nothing matches, and the result is null.
        Fragment findFragmentByTag = getSupportFragmentManager().findFragmentByTag('f' + "" + (binding != null && binding.viewPager != null ? Integer.valueOf(binding.viewPager.getCurrentItem()) : null));
        if (findFragmentByTag instanceof FiftyToneListFragment) {
            return (FiftyToneListFragment) findFragmentByTag;
        }
        return null;
    }

    /**
     * 进入选择模式
     */
    private final void enterSelectMode() {
        TextView textView;
        // 修改文字
        FiftyToneListBinding viewBinding = binding;
        // Switching the label to confirm means the next practice press launches the exam. Select
        // mode is then entered on every list fragment, not only the visible one.
        if (!(viewBinding == null || (textView = viewBinding.exerciseButton) == null)) {
            textView.setText(getString(R.string.confirm));
        }
        // 进入选择模式
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            FiftyToneListFragment fiftyToneListFragment = null;
            if (fragment instanceof FiftyToneListFragment) {
                fiftyToneListFragment = (FiftyToneListFragment) fragment;
            }
            if (fiftyToneListFragment != null) {
                fiftyToneListFragment.enterSelectMode();
            }
        }
    }

    /**
     * 退出选择模式
     */
    private final void exitSelectMode() {
        // 退出选择模式
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            FiftyToneListFragment fiftyToneListFragment = null;
            if (fragment instanceof FiftyToneListFragment) {
                fiftyToneListFragment = (FiftyToneListFragment) fragment;
            }
            if (fiftyToneListFragment != null) {
                fiftyToneListFragment.exitSelectMode();
            }
        }
        // 恢复文字
        FiftyToneListBinding viewBinding = binding;
        // Restores the practice label after every fragment has left select mode, undoing the
        // confirm text set by enterSelectMode.
        QMUIRoundButton button = viewBinding != null ? viewBinding.exerciseButton : null;
        if (button != null) {
            button.setText(getString(R.string.fifty_tone_go_exercise));
        }
    }

    private static final void onBackClick(final FiftyToneListActivity fiftyToneListActivity, View view) {
        fiftyToneListActivity.onBackPressed();
    }

    /**
     * 应用按钮样式
     */
    private static final void applyButtonStyle(FiftyToneListActivity fiftyToneListActivity, QMUIRoundButton button, boolean selected) {
        // A selected button gets the title-colour background, white text and the 500W font. An
        // unselected one gets the katakana colours and the 400W font. A null button is left alone.
        if (button != null) {
            button.setBackgroundColor(fiftyToneListActivity.getColor(selected ? R.color.title_color : R.color.katakana_btn_color));
            button.setTextColor(fiftyToneListActivity.getColor(selected ? R.color.white : R.color.katakana_text_color));
            button.setTypeface(TypefaceUtils.load(button.getContext().getAssets(), selected ? "fonts/JiangChengYuanTi-500W.ttf" : "fonts/JiangChengYuanTi-400W.ttf"));
        }
    }

    @Override
    protected void initMojiToolbar(MojiToolbar toolbar) {
        ImageView backView;
        TextView titleView;
        // Back icon
        if (!(toolbar == null || (backView = toolbar.getBackView()) == null)) {
            backView.setImageResource(R.drawable.ic_nav_back);
        }
        // Title
        if (!(toolbar == null || (titleView = toolbar.getTitleView()) == null)) {
            TextViewUtils.setTextRes(titleView, R.string.gojuon);
        }
        // Click listener
        if (toolbar != null) {
            // The back arrow goes through onBackPressed, so it leaves select mode before it closes
            // the screen.
            toolbar.setBackOnclickListener(view -> onBackClick(FiftyToneListActivity.this, view));
        }
    }

    @Override
    public void onBackPressed() {
        // While the visible fragment is in select mode, back only leaves select mode on all pages.
        // Otherwise the default back handling runs.
        FiftyToneListFragment currentFragment = getCurrentFragment();
        if ((currentFragment == null || !currentFragment.isSelectMode()) ? false : true) {
            exitSelectMode();
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The binding must be set before initView and initObserver, because both read it.
        binding = FiftyToneListBinding.inflate(getLayoutInflater());
        // 手动设置
        setDefaultContentView(binding.getRoot(), true);
        initView();
        initObserver();
    }

    private final void initObserver() {
        // FunctionObserver adapts the Kotlin function to a LiveData Observer tied to this
        // activity's lifecycle.
        getViewModel().getLearningProgress().observe(this, new FunctionObserver(new Function1<LearningProgressEntity, Unit>() {
            @Override
            public Unit invoke(LearningProgressEntity learningProgressEntity) {
                onProgressChanged(learningProgressEntity);
                return Unit.INSTANCE;
            }

            // Every progress emission first refreshes all list fragments. Only then, if the
            // authorization callback set initialized, is the flag cleared and select mode entered,
            // so the fragments enter it with fresh data and later emissions do not re-enter it.
            public final void onProgressChanged(LearningProgressEntity learningProgressEntity) {
                // 通知Fragment刷新数据
                for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                    FiftyToneListFragment fiftyToneListFragment = null;
                    if (fragment instanceof FiftyToneListFragment) {
                        fiftyToneListFragment = (FiftyToneListFragment) fragment;
                    }
                    if (fiftyToneListFragment != null) {
                        fiftyToneListFragment.refreshViewByData();
                    }
                }
                // 如果已经初始化成功，则触发进入选择模式（一次）
                if (initialized) {
                    initialized = false;
                    enterSelectMode();
                }
            }
        }));
    }

    private final FiftyToneViewModel getViewModel() {
        return this.viewModel.getValue();
    }

    @Override
    protected boolean isImmerseBarEnable() {
        return true;
    }

    public final FiftyToneListBinding getBinding() {
        return this.binding;
    }

    /**
     * 延迟创建ViewModel
     */
    final class ViewModelInitializer extends Lambda<FiftyToneViewModel> implements Function0<FiftyToneViewModel> {
        ViewModelInitializer() {
            super(0);
        }

        @Override
        public final FiftyToneViewModel invoke() {
            // The Function0 handed to LazyKt.lazy; it runs once, on the first access to viewModel.
            return new ViewModelProvider(FiftyToneListActivity.this).get(FiftyToneViewModel.class);
        }
    }
}
