package d7;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import server.ImageServer;

/** The cropped avatar or cover: taking it from the crop screen's result, and uploading it for review. */
public final class CropHelper {
    private CropHelper() {
    }

    /** The crop screen answers with the file Uri of the cropped image as its data. */
    public static void handleResult(Activity activity, ImageType type, Intent data, CropListener listener) {
        // A result with no data or no path is ignored, and the listener is not called.
        Uri uri = data != null ? data.getData() : null;
        if (uri != null && uri.getPath() != null) {
            listener.onFinishCrop(type, activity, new File(uri.getPath()));
        }
    }

    public static void uploadCroppedImage(Activity activity, File file, ImageType type, String userId, ResultCallback callback) {
        byte[] image = new byte[(int) file.length()];
        try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
            // readFully fills the whole array or throws, so a short read also ends in onFail.
            in.readFully(image);
        } catch (IOException e) {
            // Nothing is uploaded after a read failure, and onSuccess is not called.
            callback.onFail();
            return;
        }
        // The upload runs on the caller's thread, and onUploaded always comes before onSuccess.
        callback.onUploaded(ImageServer.getInstance().upload(userId, type.getValue(), image), file);
        callback.onSuccess();
    }

    public interface CropListener {
        void onFinishCrop(ImageType type, Activity activity, File file);
    }

    public interface ResultCallback {
        void onSuccess();

        void onFail();

        /** The upload's review request id, and the local file. */
        void onUploaded(String requestId, File file);
    }
}
