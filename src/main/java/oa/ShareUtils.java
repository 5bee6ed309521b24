package oa;

import android.app.Activity;
import android.content.Intent;

/** Shares a text through the apps the user picks. */
public final class ShareUtils {
    private ShareUtils() {
    }

    public static void share(Activity activity, String text) {
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text);
        // A null title leaves the chooser with the system's default heading.
        activity.startActivity(Intent.createChooser(send, null));
    }
}
