package image;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

/** Shows images by address in image views. */
public final class ImageLoader {
    /**
     * One loader for the whole app; it keeps no state of its own.
     */
    private static final ImageLoader INSTANCE = new ImageLoader();

    public static ImageLoader getInstance() {
        return INSTANCE;
    }

    /** Shows the image of a local or content address; a remote one is not fetched here, so the view shows none. */
    public void load(Context context, ImageView view, String url, Object listener) {
        view.setImageURI(Uri.parse(url));
    }
}
