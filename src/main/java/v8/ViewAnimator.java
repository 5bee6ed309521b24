package v8;

import android.view.View;
import android.widget.TextView;

public final class ViewAnimator {
    private ViewAnimator() {
    }

    /** Slides the view in (show) or out, from and to its direction (the top is the only one). */
    public static void slide(TextView view, boolean show, AnimDirection direction) {
        float offset = -view.getHeight();
        // Cancelling first keeps an earlier hide's end action from hiding a view that is shown
        // again.
        view.animate().cancel();
        if (show) {
            view.setVisibility(View.VISIBLE);
            view.setTranslationY(offset);
            view.animate().translationY(0f).setDuration(200L);
        } else {
            // INVISIBLE, not GONE, so the view keeps its layout space.
            view.animate().translationY(offset).setDuration(200L).withEndAction(() -> view.setVisibility(View.INVISIBLE));
        }
    }
}
