package com.alvero.hcbase.ui;

import android.app.Activity;

import d7.CropType;
import d7.ImageCropper;

import h7.ToastHelper;

import kotlin.jvm.internal.Intrinsics;

import java.io.File;
import java.util.concurrent.CopyOnWriteArrayList;

import k9.Strings;

import l9.AccountManager;

import ma.UserProfileManager;

/**
 * Receives upload results for a crop started by a logged-in user in LoginActivity.onCropFinished.
 */
public final class CropCallback implements ImageCropper.CropResultListener {
    final LoginActivity activity;
    final CropType cropType;
    final Activity hostActivity;
    final File imageFile;

    CropCallback(LoginActivity loginActivity, CropType cropType, Activity activity, File file) {
        this.activity = loginActivity;
        this.cropType = cropType;
        this.hostActivity = activity;
        this.imageFile = file;
    }

    @Override
    public void onSuccess() {
        // Listeners hear about the crop only after the upload succeeds. A successful avatar upload
        // also clears the stored avatar path.
        if (!LoginActivity.getCropListeners(this.activity).isEmpty()) {
            for (ImageCropper.CropListener cropListener : (CopyOnWriteArrayList<ImageCropper.CropListener>) LoginActivity.getCropListeners(this.activity)) {
                Intrinsics.checkNotNull(cropListener);
                cropListener.onFinishCrop(this.cropType, this.hostActivity, this.imageFile);
            }
        }
        if (this.cropType == CropType.AVATAR) {
            AccountManager.setAvatarPath(null);
        }
    }

    @Override
    public void onUploadResult(String str, File file) {
        // Records the remote image value from the server and the local file path under the crop
        // type's key. If the file is null, the local path is stored as null.
        ToastHelper.showMessage(this.activity.getBaseContext(), this.activity.getString(Strings.image_upload_toast));
        UserProfileManager profileManager = UserProfileManager.getInstance();
        AccountManager accountManager = AccountManager.INSTANCE;
        String userId = accountManager.getUserId();
        CropType type = this.cropType;
        Intrinsics.checkNotNull(type);
        profileManager.updateRemoteImage(userId, type.getTypeKey(), str);
        UserProfileManager.getInstance().updateLocalImage(accountManager.getUserId(), this.cropType.getTypeKey(), file != null ? file.getAbsolutePath() : null);
    }

    @Override
    public void onFail() {
    }
}
