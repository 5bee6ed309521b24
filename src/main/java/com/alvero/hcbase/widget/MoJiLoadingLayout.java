package com.alvero.hcbase.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/** A full-size overlay with a spinning progress indicator; hidden until a page shows it. */
public class MoJiLoadingLayout extends FrameLayout {
    public MoJiLoadingLayout(Context context) {
        this(context, null);
    }

    public MoJiLoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        addView(new ProgressBar(context), new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // Being clickable, the shown overlay takes the touches meant for the views beneath it.
        setClickable(true);
        // Stays hidden until a page makes it visible.
        setVisibility(GONE);
    }
}
