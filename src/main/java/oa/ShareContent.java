package oa;

import com.alvero.hcbase.R;
import util.Prefs;

/** What the app says when a user shares it. */
public final class ShareContent {
    private ShareContent() {
    }

    public static String getText() {
        // Read on each call, so it follows the current language.
        return Prefs.app().getString(R.string.share_app_text);
    }
}
