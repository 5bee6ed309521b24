/*
 * Handles the result of uploading a cropped image for the logged-in user, as created in
 * LoginActivity.onCropFinished. On success it passes the crop to each listener in that activity's
 * crop listener list and, for an avatar, clears the stored avatar path. When the upload reports
 * back, it shows a toast and caches the request id and local path under the user id and image type
 * value. Failure does nothing.
 */
package com.alvero.hcbase.ui;

import android.app.Activity;

import com.alvero.hcbase.R;

import d7.CropHelper;
import d7.ImageType;

import util.ToastHelper;

import kotlin.jvm.internal.Intrinsics;

import java.io.File;
import java.util.concurrent.CopyOnWriteArrayList;

import user.UserManager;

import ma.CacheManager;

public final class CropCallback implements CropHelper.ResultCallback {
    final LoginActivity activity;
    final ImageType cropType;
    final Activity hostActivity;
    final File imageFile;

    CropCallback(LoginActivity loginActivity, ImageType cropType, Activity hostActivity, File imageFile) {
        this.activity = loginActivity;
        this.cropType = cropType;
        this.hostActivity = hostActivity;
        this.imageFile = imageFile;
    }

    @Override
    public void onSuccess() {
        if (!LoginActivity.getCropListeners(this.activity).isEmpty()) {
            // This iterates the activity's live CopyOnWriteArrayList, so listeners added or
            // removed during the loop do not disturb it.
            for (CropHelper.CropListener cropListener : (CopyOnWriteArrayList<CropHelper.CropListener>) LoginActivity.getCropListeners(this.activity)) {
                Intrinsics.checkNotNull(cropListener);
                cropListener.onFinishCrop(this.cropType, this.hostActivity, this.imageFile);
            }
        }
        if (this.cropType == ImageType.AVATAR) {
            UserManager.setAvatarPath(null);
        }
    }

    @Override
    public void onUploaded(String requestId, File file) {
        ToastHelper.show(this.activity.getBaseContext(), this.activity.getString(R.string.image_upload_toast));
        CacheManager cacheManager = CacheManager.getInstance();
        UserManager accountManager = UserManager.INSTANCE;
        String userId = accountManager.getUserId();
        ImageType type = this.cropType;
        Intrinsics.checkNotNull(type);
        cacheManager.saveRequestId(userId, type.getValue(), requestId);
        // A null file stores a null path.
        CacheManager.getInstance().saveLocalPath(accountManager.getUserId(), this.cropType.getValue(), file != null ? file.getAbsolutePath() : null);
    }

    @Override
    public void onFail() {
    }
}
