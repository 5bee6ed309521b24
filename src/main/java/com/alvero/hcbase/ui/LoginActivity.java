/*
 * Hosts the sign-in flow as a stack of fragments. onCreate registers with UserManager and the
 * LOGIN event tag, then showLoginPage opens the first page based on UserManager.loginType. It also
 * watches fragments being resumed and destroyed, and restyles the background and back button by
 * back stack depth. Back, from the toolbar or the system, pops while more than one entry remains
 * and otherwise finishes. Activity results go to ThirdLoginManager, to crop handling for codes 100
 * and 101, and to every fragment tree, while bus events can open sign-up, handle sign-up failure
 * or rebuild the login page.
 */
package com.alvero.hcbase.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LiveData;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alvero.hcbase.R;
import com.alvero.hcbase.ui.fragment.SubsetLoginFragment;
import com.alvero.hcbase.widget.MojiToolbar;

import aa.ThemeManager;

import account.MojiCurrentUserManager;

import d7.CropHelper;
import d7.ImageType;

import fa.Event;
import fa.EventTracker;
import fa.ResultData;

import ha.ActivityNavigator;

import kotlin.jvm.functions.Function1;

import util.ToastHelper;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import l9.SignUpManager;

import thirdlogin.ThirdLoginManager;

import user.UserManager;

import p5.KeyboardHelper;

import kotlin.Unit;

/**
 * Container for SignIn Fragments
 */
@Route(path = "/HCAccount/LoginActivity")
public final class LoginActivity extends BaseMojiActivity {
    public static final Companion Companion = new Companion(null);
    /**
     * Fragment management
     */
    private FragmentManager fragmentManager;
    /**
     * Set in initMojiToolbar and null until then, which is why every use checks it.
     */
    private MojiToolbar toolbar;
    /**
     * Listeners told about each finished crop, either directly in onCropFinished or through
     * CropCallback after an upload. Copy-on-write lets iteration in both places tolerate changes
     * to the list. It is cleared in onDestroy.
     */
    private final CopyOnWriteArrayList<CropHelper.CropListener> cropListeners = new CopyOnWriteArrayList<>();

    /**
     * Pops one fragment when the back stack holds more than one entry, otherwise finishes the
     * activity. For example, a count of 2 pops to 1, while 1, 0 or a null manager finishes. The
     * keyboard is hidden before popping.
     */
    private final void handleBack() {
        FragmentManager currentManager = this.fragmentManager;
        if ((currentManager != null ? currentManager.getBackStackEntryCount() : 0) > 1) {
            KeyboardHelper.hideKeyboard(this);
            FragmentManager manager = this.fragmentManager;
            if (manager != null) {
                manager.popBackStack();
                return;
            }
            return;
        }
        finish();
    }

    /**
     * Lets the fragment lifecycle callbacks restyle the page.
     */
    public static final void updateBackground(LoginActivity loginActivity) {
        loginActivity.refreshToolbarTheme();
    }

    /**
     * Gives CropCallback the live listener list itself, not a copy.
     */
    public static final CopyOnWriteArrayList getCropListeners(LoginActivity loginActivity) {
        return loginActivity.cropListeners;
    }

    /**
     * Chooses one of three looks from the back stack depth and the fragment in fragment_container.
     * At most one entry with SubsetLoginFragment showing uses the subset background and back icon.
     * At most one entry with any other fragment uses the theme background and hides back. More
     * than one entry uses the theme background and shows back, matching handleBack, which pops in
     * that case.
     */
    private final void refreshToolbarTheme() {
        if (getSupportFragmentManager().getBackStackEntryCount() <= 1) {
            if (getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof SubsetLoginFragment) {
                getDefaultRootView().setBackgroundResource(R.drawable.subset_login_bg);
                MojiToolbar mojiToolbar = this.toolbar;
                if (mojiToolbar != null) {
                    ImageView backView = mojiToolbar.getBackView();
                    if (backView != null) {
                        backView.setImageDrawable(getDrawable(R.drawable.subset_login_back));
                    }
                }
                return;
            }
            setRootBackground(ThemeManager.INSTANCE.getBackground());
            MojiToolbar mojiToolbar = this.toolbar;
            if (mojiToolbar != null) {
                mojiToolbar.hideBackView();
                return;
            }
            return;
        }
        setRootBackground(ThemeManager.INSTANCE.getBackground());
        MojiToolbar mojiToolbar = this.toolbar;
        if (mojiToolbar != null) {
            mojiToolbar.showBackView();
        }
    }

    /**
     * Delivers the result depth-first: first to the fragment itself, then to each non-null
     * fragment of its child manager, recursively, so nested fragments at any depth receive it.
     */
    private final void dispatchActivityResult(Fragment fragment, int requestCode, int resultCode, Intent data) {
        fragment.onActivityResult(requestCode, resultCode, data);
        List<Fragment> fragments = fragment.getChildFragmentManager().getFragments();
        Intrinsics.checkNotNullExpressionValue(fragments, "fragment.childFragmentManager.fragments");
        for (Fragment child : fragments) {
            if (child != null) {
                dispatchActivityResult(child, requestCode, resultCode, data);
            }
        }
    }

    private static final void onBackClick(LoginActivity loginActivity, View view) {
        Intrinsics.checkNotNullParameter(loginActivity, "this$0");
        loginActivity.handleBack();
    }

    @Override
    protected void initMojiToolbar(MojiToolbar mojiToolbar) {
        super.initMojiToolbar(mojiToolbar);
        this.toolbar = mojiToolbar;
        if (mojiToolbar != null) {
            // Toolbar back goes through handleBack, the same path as the system back button.
            mojiToolbar.setBackOnclickListener(view -> {
                onBackClick(this, view);
            });
        }
    }

    /**
     * When logged in, uploads the crop for the current user and leaves listener notification to
     * CropCallback.onSuccess. When not logged in there is no upload, and each listener gets the
     * local file at once.
     */
    private static final void onCropFinished(LoginActivity loginActivity, ImageType cropType, Activity activity, File file) {
        Intrinsics.checkNotNullParameter(loginActivity, "this$0");
        UserManager accountManager = UserManager.INSTANCE;
        if (accountManager.isLoggedIn()) {
            CropHelper.uploadCroppedImage(activity, file, cropType, accountManager.getUserId(), new CropCallback(loginActivity, cropType, activity, file));
            return;
        }
        if (!loginActivity.cropListeners.isEmpty()) {
            for (CropHelper.CropListener cropListener : loginActivity.cropListeners) {
                Intrinsics.checkNotNull(cropListener);
                cropListener.onFinishCrop(cropType, activity, file);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // ThirdLoginManager sees the result first, then the base class, then crop handling, then
        // every fragment tree.
        forwardActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100 || requestCode == 101) {
            // Request code 100 maps to AVATAR and 101 to FRONTCOVER; other codes skip crop
            // handling.
            ImageType cropType = requestCode == 100 ? ImageType.AVATAR : ImageType.FRONTCOVER;
            CropHelper.handleResult(this, cropType, data, (resultType, hostActivity, file) -> onCropFinished(this, resultType, hostActivity, file));
        }
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        Intrinsics.checkNotNullExpressionValue(supportFragmentManager, "supportFragmentManager");
        // The count is taken once before the loop, while the fragment list is fetched again on
        // each pass.
        int fragmentCount = supportFragmentManager.getFragments().size();
        for (int i = 0; i < fragmentCount; i++) {
            Fragment fragment = supportFragmentManager.getFragments().get(i);
            if (fragment != null) {
                dispatchActivityResult(fragment, requestCode, resultCode, data);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy.
        UserManager.INSTANCE.register(this);
        setDefaultContentView(true);
        setRootBackground(ThemeManager.INSTANCE.getBackground());
        this.fragmentManager = getSupportFragmentManager();
        // Events under this tag reach onMessageEvent, where matchesTag checks them against the
        // registered tags.
        registerEventBusTag("LOGIN");
        showLoginPage();
        initObserver();
    }

    private final void forwardActivityResult(int requestCode, int resultCode, Intent data) {
        ThirdLoginManager.INSTANCE.onActivityResult(requestCode, resultCode, data);
    }

    private final void initObserver() {
        LiveData data = getViewModel().getData();
        // Shows the login result toast whenever the observed ResultData carries non-null data; a
        // value with null data is ignored.
        final class ResultObserver extends Lambda implements Function1 {
            @Override
            public Object invoke(Object value) {
                invoke((ResultData) value);
                return Unit.INSTANCE;
            }

            public final void invoke(ResultData<Unit> resource) {
                if (resource.getData() != null) {
                    ToastHelper.show(LoginActivity.this, R.string.login_result_toast);
                }
            }

            ResultObserver() {
                super(1);
            }
        }
        Function1 resultObserver = new ResultObserver();
        // Observation is tied to this activity's lifecycle, so updates stop once it is destroyed.
        data.observe(this, value -> invokeObserver(resultObserver, value));
    }

    private static final void invokeObserver(Function1 observer, Object value) {
        Intrinsics.checkNotNullParameter(observer, "$tmp0");
        observer.invoke(value);
    }

    private final void showLoginPage() {
        // Routes on loginType. -1000 opens the welcome page; 7 or -2 opens the subset login
        // prefilled with the last user's phone and country code. -1 opens welcome if
        // MojiCurrentUserManager reports registered, otherwise the login page, and any other value
        // opens home, so 5, for example, goes to home.
        int loginStatus = UserManager.INSTANCE.loginType();
        if (loginStatus == -1000) {
            ActivityNavigator.openWelcome(this);
        } else if (loginStatus == 7 || loginStatus == -2) {
            ActivityNavigator.openSubsetLogin(this, getPhoneNumber(), getCountryCode(), -2, true);
        } else if (loginStatus != -1) {
            ActivityNavigator.openHome(this);
        } else if (MojiCurrentUserManager.INSTANCE.isRegistered()) {
            ActivityNavigator.openWelcome(this);
        } else {
            ActivityNavigator.openLoginPage(this, true);
        }
        FragmentManager manager = this.fragmentManager;
        if (manager != null) {
            // After a fragment directly in this manager is resumed or destroyed,
            // refreshToolbarTheme restyles the page; passing false means fragments nested in
            // children do not trigger it.
            manager.registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
                @Override
                public void onFragmentResumed(FragmentManager fragmentManager, Fragment fragment) {
                    Intrinsics.checkNotNullParameter(fragmentManager, "fm");
                    Intrinsics.checkNotNullParameter(fragment, "f");
                    super.onFragmentResumed(fragmentManager, fragment);
                    LoginActivity.updateBackground(LoginActivity.this);
                }

                @Override
                public void onFragmentDestroyed(FragmentManager fragmentManager, Fragment fragment) {
                    Intrinsics.checkNotNullParameter(fragmentManager, "fm");
                    Intrinsics.checkNotNullParameter(fragment, "f");
                    super.onFragmentDestroyed(fragmentManager, fragment);
                    LoginActivity.updateBackground(LoginActivity.this);
                }
            }, false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        UserManager.INSTANCE.unregister(this);
        // Drops the crop listeners along with the page.
        this.cropListeners.clear();
        // Clears ThirdLoginManager's state so a later login screen starts fresh.
        ThirdLoginManager.INSTANCE.release();
    }

    @Override
    public void onMessageEvent(Event event) {
        Intrinsics.checkNotNullParameter(event, "event");
        super.onMessageEvent(event);
        // Only EventTracker events are handled. The tags are tested in order and at most one
        // branch runs.
        if (!(event instanceof EventTracker)) {
            return;
        } else if (event.matchesTag("login_show_sign_up_account", getEventBusTags())) {
            // Opens sign-up with the account and password carried on the event.
            ActivityNavigator.openSignUpAccount(this, ((EventTracker) event).account, ((EventTracker) event).password);
        } else if (event.matchesTag("sign_up_fail", getEventBusTags())) {
            SignUpManager.INSTANCE.handleSignUpFail(this);
        } else if (event.matchesTag("show_login", getEventBusTags())) {
            // Removes any fragment tagged login_ui_tag, then reruns showLoginPage, which routes
            // again from the current loginType. commitAllowingStateLoss lets the removal go ahead
            // even after state has been saved, and checkNotNull throws if the manager was not set
            // in onCreate.
            FragmentManager currentManager = this.fragmentManager;
            Intrinsics.checkNotNull(currentManager);
            Fragment loginFragment = currentManager.findFragmentByTag("login_ui_tag");
            if (loginFragment != null) {
                FragmentManager manager = this.fragmentManager;
                Intrinsics.checkNotNull(manager);
                manager.beginTransaction().remove(loginFragment).commitAllowingStateLoss();
            }
            showLoginPage();
        }
    }

    @Override
    protected boolean isImmerseBarEnable() {
        return true;
    }

    @Override
    protected boolean checkNetwork() {
        return true;
    }

    @Override
    public void onBackPressed() {
        // System back shares handleBack with the toolbar button.
        handleBack();
    }

    public final void showLoginFragment() {
        ActivityNavigator.openLoginFragment(this);
    }

    /**
     * Looks up the stored login info of the last logged-in user by id; throws if the stored
     * country code is null.
     */
    public final String getCountryCode() {
        String lastLoginUserId = MojiCurrentUserManager.INSTANCE.getLastLoginUserId();
        String countryCode = UserManager.INSTANCE.getLoginInfo().countryCode(lastLoginUserId);
        Intrinsics.checkNotNullExpressionValue(countryCode, "MojiCurrentUserManager.m…ntryCode(lastLoginUserId)");
        return countryCode;
    }

    /**
     * Same lookup as getCountryCode for the phone number; throws if the stored value is null.
     */
    public final String getPhoneNumber() {
        String lastLoginUserId = MojiCurrentUserManager.INSTANCE.getLastLoginUserId();
        String phoneNumber = UserManager.INSTANCE.getLoginInfo().phoneNumber(lastLoginUserId);
        Intrinsics.checkNotNullExpressionValue(phoneNumber, "MojiCurrentUserManager.m…neNumber(lastLoginUserId)");
        return phoneNumber;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
