/*
 * Opens a screen by intent or by ARouter postcard with the same enter and exit animations;
 * navigateToPath builds a route's postcard and passes it to the postcard overload.
 */
package oa;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.obvitec.kana.R;

/** Opens screens by intent or by route, sliding the new screen in from the right. */
public final class PostcardNavigator {
    /**
     * Mutable and public; LoginChecker uses them too, so a change affects every later navigation.
     */
    public static int enterAnim = R.anim.slide_in_to_right;
    public static int exitAnim = R.anim.slide_out_to_right;

    private PostcardNavigator() {
    }

    public static void navigate(Context context, Intent intent) {
        context.startActivity(intent);
        // Only an activity can override its transition; other contexts get the default animation.
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(enterAnim, exitAnim);
        }
    }

    public static void navigate(Postcard postcard, Context context) {
        postcard.withTransition(enterAnim, exitAnim).navigation(context);
    }

    public static void navigateToPath(ARouter router, Context context, String path) {
        navigate(router.build(path), context);
    }
}
