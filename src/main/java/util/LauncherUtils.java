package util;

import android.app.Activity;
import android.content.Intent;

import androidx.activity.result.ActivityResultLauncher;
import androidx.core.app.ActivityOptionsCompat;

import oa.PostcardNavigator;

/** Starts a screen for its result, sliding it in like the other screens. */
public final class LauncherUtils {
    private LauncherUtils() {
    }

    public static void launch(ActivityResultLauncher<Intent> launcher, Intent intent, Activity activity) {
        // The options carry the slide animations to the launched screen; the activity only
        // supplies the context.
        launcher.launch(intent, ActivityOptionsCompat.makeCustomAnimation(activity, PostcardNavigator.enterAnim, PostcardNavigator.exitAnim));
    }
}
