/*
 * Runs the account center screen, where the user's avatar and front cover images are picked,
 * uploaded and tracked through review. onCreate sets the content view, gets a ProfileViewModel,
 * shows either the restored fragment or the root fragment, registers with UserManager, starts
 * observing upload states and asks the view model to load the two images by their cached ids.
 * Picked images come back through onActivityResult, go to CropHelper, and are uploaded with an
 * UploadCallback that updates the cache and the fragment. The observer maps each status onto the
 * fragment's status setters, clears cached entries on approval and shows toasts on rejection.
 * UploadCallback reaches currentFragment and cropListeners through the static access$ methods.
 */
package com.alvero.hcbase.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.ToastUtils;
import com.alvero.hcbase.ui.fragment.BaseAccountCenterFragment;

import aa.ThemeManager;

import d7.CropHelper;
import d7.ImageType;

import ha.ActivityNavigator;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.io.File;
import java.util.HashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import com.alvero.hcbase.R;

import user.UserManager;

import ma.CacheManager;

import pa.ProfileViewModel;

import kotlin.Unit;

@Route(path = "/AccountCenter/AccountCenter")
public final class AccountCenterActivity extends BaseCompatActivity implements UserManager.Listener {
    public static final AccountCenterActivity.Companion Companion = new AccountCenterActivity.Companion(null);
    /**
     * Set once in onCreate and may be null; both the upload-state observer and UploadCallback read
     * it to push status changes into the screen.
     */
    private Fragment currentFragment;
    /**
     * Holds the current fragment when it is a BaseAccountCenterFragment, and is cleared in
     * onDestroy. Because it is copy-on-write, UploadCallback iterates a snapshot, so an add or
     * clear during iteration does not disturb the loop.
     */
    private final CopyOnWriteArrayList<CropHelper.CropListener> cropListeners = new CopyOnWriteArrayList<>();
    /**
     * Assigned in onCreate before initObserver and loadImages run; reading it before then throws.
     */
    private ProfileViewModel viewModel;

    private final void initObserver() {
        // The user id is captured once, when the observer is registered, so every later cache
        // write from this observer uses the id that was current during onCreate.
        final String userId = UserManager.INSTANCE.getUserId();
        final ProfileViewModel profileViewModel = this.viewModel;
        if (profileViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
        }

        LiveData uploadStates = profileViewModel.getUploadStates();
        // Status per image type: 1 = auditing, 2 = approved, -1 = not allowed
        final class UploadStatesObserver extends Lambda implements Function1 {
            UploadStatesObserver() {
                super(1);
            }

            @Override
            public Object invoke(Object statusMap) {
                this.invoke((HashMap<ImageType, Integer>) statusMap);
                return Unit.INSTANCE;
            }

            /**
             * The avatar status and the front cover status are handled independently. Each of them
             * moves the fragment into one of three states, and a missing or unknown value leaves
             * that image type unchanged. For example, {AVATAR: 2} clears the avatar cache and
             * shows the normal avatar state, while the front cover is untouched.
             */
            public final void invoke(HashMap<ImageType, Integer> statusMap) {
                Integer avatarStatus = statusMap.get(ImageType.AVATAR);
                final Integer frontCoverStatus = statusMap.get(ImageType.FRONTCOVER);
                Fragment fragment;
                if (avatarStatus != null && avatarStatus == 1) {
                    fragment = AccountCenterActivity.access$getCurrentFragment(AccountCenterActivity.this);
                    // The fragment is only updated when it exists, is not detached and is a
                    // BaseAccountCenterFragment; the same guard is repeated in every branch.
                    if (fragment != null && !fragment.isDetached()) {
                        if (fragment instanceof BaseAccountCenterFragment) {
                            ((BaseAccountCenterFragment)fragment).setAvatarAuditingStatus();
                        }
                    }
                } else if (avatarStatus != null && avatarStatus == 2) {
                    // On approval, the cached request id and local path for the avatar are reset
                    // to empty strings and UserManager's avatar path to null, and only then is the
                    // normal state shown.
                    CacheManager.getInstance().saveRequestId(userId, ImageType.AVATAR.getValue(), "");
                    CacheManager.getInstance().saveLocalPath(userId, ImageType.AVATAR.getValue(), "");
                    UserManager.setAvatarPath(null);
                    fragment = AccountCenterActivity.access$getCurrentFragment(AccountCenterActivity.this);
                    if (fragment != null && !fragment.isDetached()) {
                        if (fragment instanceof BaseAccountCenterFragment) {
                            ((BaseAccountCenterFragment)fragment).setAvatarNormalStatus();
                        }
                    }
                } else if (avatarStatus != null && avatarStatus == -1) {
                    // When both images are rejected, one combined toast is shown here instead of
                    // two separate ones.
                    if (frontCoverStatus != null && frontCoverStatus == -1) {
                        ToastUtils.make().setGravity(Gravity.CENTER, 0, 0).show(R.string.avatar_and_front_cover_not_allowed);
                    } else {
                        ToastUtils.make().setGravity(Gravity.CENTER, 0, 0).show(R.string.avatar_not_allowed);
                    }

                    fragment = AccountCenterActivity.access$getCurrentFragment(AccountCenterActivity.this);
                    if (fragment != null && !fragment.isDetached()) {
                        if (fragment instanceof BaseAccountCenterFragment) {
                            ((BaseAccountCenterFragment)fragment).setAvatarNotAllowedStatus();
                        }
                    }
                }

                if (frontCoverStatus != null && frontCoverStatus.intValue() == 1) {
                    fragment = AccountCenterActivity.access$getCurrentFragment(AccountCenterActivity.this);
                    if (fragment != null && !fragment.isDetached()) {
                        if (fragment instanceof BaseAccountCenterFragment) {
                            ((BaseAccountCenterFragment)fragment).setFrontCoverAuditingStatus();
                        }
                    }
                } else if (frontCoverStatus != null && frontCoverStatus.intValue() == 2) {
                    // The front cover approval clears the same two cache entries as the avatar
                    // approval but does not touch UserManager's avatar path.
                    CacheManager.getInstance().saveRequestId(userId, ImageType.FRONTCOVER.getValue(), "");
                    CacheManager.getInstance().saveLocalPath(userId, ImageType.FRONTCOVER.getValue(), "");
                    fragment = AccountCenterActivity.access$getCurrentFragment(AccountCenterActivity.this);
                    if (fragment != null && !fragment.isDetached()) {
                        if (fragment instanceof BaseAccountCenterFragment) {
                            ((BaseAccountCenterFragment)fragment).setFrontCoverNormalStatus();
                        }
                    }
                } else if (frontCoverStatus != null && frontCoverStatus == -1) {
                    // The front cover toast is skipped when the avatar is also -1, because the
                    // avatar branch has already shown the combined message. For example, {AVATAR:
                    // -1, FRONTCOVER: -1} produces one toast and both not-allowed states.
                    if (avatarStatus == null || avatarStatus != -1) {
                        ToastUtils.make().setGravity(Gravity.CENTER, 0, 0).show(R.string.front_cover_not_allowed);
                    }

                    fragment = AccountCenterActivity.access$getCurrentFragment(AccountCenterActivity.this);
                    if (fragment != null && !fragment.isDetached()) {
                        if (fragment instanceof BaseAccountCenterFragment) {
                            ((BaseAccountCenterFragment)fragment).setFrontCoverNotAllowedStatus();
                        }
                    }
                }

            }
        }
        final Function1 observer = new UploadStatesObserver();
        // The activity is the lifecycle owner, so LiveData delivers updates only while the
        // activity is started and drops the observer once it is destroyed.
        uploadStates.observe(this, value -> observer.invoke(value));
    }

    /**
     * Called from the onActivityResult callback. It uploads the cropped file for the current user,
     * and the UploadCallback carries the same type, host activity and file so it can notify the
     * crop listeners and the fragment later.
     */
    private static final void uploadImage(final AccountCenterActivity activity, ImageType imageType, final Activity hostActivity, final File file) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        Intrinsics.checkNotNullParameter(imageType, "imageType");
        CropHelper.uploadCroppedImage(hostActivity, file, imageType, UserManager.INSTANCE.getUserId(), new UploadCallback(activity, imageType, hostActivity, file));
    }

    @Override
    public void finishSafely() {
        // Guards against calling finish on an activity that is already destroyed.
        if (!this.isDestroyed()) {
            this.finish();
        }

    }

    /**
     * Gives UploadCallback access to the private listener list.
     */
    public static final CopyOnWriteArrayList access$getCropListeners(AccountCenterActivity $this) {
        return $this.cropListeners;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 100 maps to the avatar and 101 to the front cover. For example, 101 hands
        // FRONTCOVER to CropHelper; any other code only reaches super.
        if (requestCode == 100 || requestCode == 101) {
            final ImageType imageType;
            if (requestCode == 100) {
                imageType = ImageType.AVATAR;
            } else {
                imageType = ImageType.FRONTCOVER;
            }
            // The upload uses the type that CropHelper passes back, not the local imageType.
            CropHelper.handleResult(this, imageType, data,
                    (type, hostActivity, file) -> AccountCenterActivity.uploadImage(this, type, hostActivity, file));
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setDefaultContentView(false);
        this.setRootBackground(ThemeManager.INSTANCE.getBackground());
        // The provider is scoped to this activity, so the same ProfileViewModel instance is
        // returned across configuration changes.
        ViewModel model = (new ViewModelProvider(this)).get(ProfileViewModel.class);
        Intrinsics.checkNotNullExpressionValue(model, "ViewModelProvider(this).\u2026ileViewModel::class.java)");
        this.viewModel = (ProfileViewModel)model;
        // A fragment restored from saved state is kept; else the root fragment is added, with
        // commitAllowingStateLoss.
        Fragment restored = this.getSupportFragmentManager().findFragmentById(this.getDefaultContainerId());
        this.currentFragment = restored != null ? restored : ActivityNavigator.getRootFragment(this);
        Fragment fragment = this.currentFragment;
        if (fragment != null) {
            if (restored == null) {
                this.getSupportFragmentManager().beginTransaction().add(this.getDefaultContainerId(), fragment).commitAllowingStateLoss();
            }
            if (fragment instanceof BaseAccountCenterFragment) {
                // A restored fragment is registered as a crop listener as well, not only a newly
                // added one.
                this.cropListeners.add((CropHelper.CropListener)fragment);
            }
        }

        UserManager userManager = UserManager.INSTANCE;
        // Paired with removeListener in onDestroy; onLogin and onLogout do nothing here.
        userManager.addListener(this);
        // Must run after viewModel is assigned, because initObserver reads it.
        this.initObserver();
        String avatarId = CacheManager.getInstance().getImageId(userManager.getUserId(), ImageType.AVATAR.getValue());
        String frontCoverId = CacheManager.getInstance().getImageId(userManager.getUserId(), ImageType.FRONTCOVER.getValue());
        ProfileViewModel profileViewModel = this.viewModel;
        if (profileViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
        }

        // Both cached ids must be non-null; a null id throws here, before loadImages is called.
        Intrinsics.checkNotNullExpressionValue(avatarId, "avatarId");
        Intrinsics.checkNotNullExpressionValue(frontCoverId, "frontCoverId");
        profileViewModel.loadImages(avatarId, frontCoverId);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After this, any UploadCallback that finishes late sees an empty list and notifies
        // nobody.
        this.cropListeners.clear();
        UserManager.INSTANCE.removeListener(this);
    }

    @Override
    public void onLogin() {
    }

    @Override
    public void onLogout() {
    }

    /**
     * Returns null when no fragment was available in onCreate, and callers check for that.
     */
    public static final Fragment access$getCurrentFragment(AccountCenterActivity $this) {
        return $this.currentFragment;
    }


    @Override
    protected boolean isImmerseBarEnable() {
        return true;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
