/*
 * Handles the outcome of one cropped-image upload, for a single image type and file, on behalf of
 * AccountCenterActivity. onUploaded shows a review toast, caches the request id and local path
 * under the current user and image type, and puts the fragment into the auditing state for that
 * type. onSuccess forwards the type, host activity and file to every registered crop listener and
 * resets the avatar path for avatars, and onFail does nothing. It reaches the activity's state
 * only through the activity's static access$ methods.
 */
package com.alvero.hcbase.ui;

import android.app.Activity;
import android.view.Gravity;

import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.ToastUtils;
import com.alvero.hcbase.ui.fragment.BaseAccountCenterFragment;

import d7.CropHelper;
import d7.ImageType;

import kotlin.jvm.internal.Intrinsics;

import java.io.File;
import java.util.concurrent.CopyOnWriteArrayList;

import com.alvero.hcbase.R;

import user.UserManager;

import ma.CacheManager;

public final class UploadCallback implements CropHelper.ResultCallback {
    /**
     * All four values are fixed by AccountCenterActivity.uploadImage when the callback is created
     * and stay the same for every event it receives.
     */
    final AccountCenterActivity accountActivity;
    final ImageType imageType;
    final Activity hostActivity;
    final File file;

    UploadCallback(AccountCenterActivity accountActivity, ImageType imageType, Activity hostActivity, File file) {
        this.accountActivity = accountActivity;
        this.imageType = imageType;
        this.hostActivity = hostActivity;
        this.file = file;
    }

    @Override
    public void onFail() {
    }

    @Override
    public void onSuccess() {
        // The list is empty once the activity has been destroyed, so a late success notifies no
        // listener.
        if (!AccountCenterActivity.access$getCropListeners(this.accountActivity).isEmpty()) {
            for (CropHelper.CropListener listener : (CopyOnWriteArrayList<CropHelper.CropListener>) AccountCenterActivity.access$getCropListeners(this.accountActivity)) {
                listener.onFinishCrop(this.imageType, this.hostActivity, this.file);
            }
        }

        // For a front cover, UserManager is left unchanged.
        if (imageType == ImageType.AVATAR) {
            UserManager.setAvatarPath(null);
        }

    }

    @Override
    public void onUploaded(String requestId, File file) {
        Intrinsics.checkNotNullParameter(requestId, "requestId");
        ToastUtils.make().setGravity(Gravity.CENTER, 0, 0).show(R.string.image_uploaded_for_review);
        // Stored under the same user id and image type value that the activity's observer clears
        // when the image is approved.
        CacheManager.getInstance().saveRequestId(UserManager.INSTANCE.getUserId(), imageType.getValue(), requestId);
        CacheManager cacheManager = CacheManager.getInstance();
        UserManager userManager = UserManager.INSTANCE;
        // The file parameter shadows the field; a null file is stored as a null local path.
        cacheManager.saveLocalPath(userManager.getUserId(), imageType.getValue(), file != null ? file.getAbsolutePath() : null);
        Fragment fragment;
        // Exactly one of the two fragment updates runs, chosen by the callback's image type, and
        // only if the fragment is attached and is a BaseAccountCenterFragment.
        if (imageType == ImageType.AVATAR) {
            fragment = AccountCenterActivity.access$getCurrentFragment(this.accountActivity);
            if (fragment != null && !fragment.isDetached()) {
                if (fragment instanceof BaseAccountCenterFragment) {
                    ((BaseAccountCenterFragment)fragment).setAvatarAuditingStatus();
                }
            }
        }

        if (imageType == ImageType.FRONTCOVER) {
            fragment = AccountCenterActivity.access$getCurrentFragment(this.accountActivity);
            if (fragment != null && !fragment.isDetached()) {
                if (fragment instanceof BaseAccountCenterFragment) {
                    ((BaseAccountCenterFragment)fragment).setFrontCoverAuditingStatus();
                }
            }
        }

    }
}
