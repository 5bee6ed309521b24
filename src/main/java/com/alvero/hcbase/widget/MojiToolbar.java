/*
 * Builds the toolbar in code as a horizontal row: a 48dp back button, a title that fills the
 * remaining width, and a sub text and a 48dp right image that both start hidden. Sizes are
 * converted from dp with the screen density. Setters show the right-hand parts on demand, and the
 * getters expose the child views so pages can style them or attach listeners.
 */
package com.alvero.hcbase.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

import com.alvero.hcbase.R;

/**
 * The page's title bar: a back button, a title, and on the right an optional text (the sub text,
 * which pages make clickable) or image.
 */
public class MojiToolbar extends LinearLayout {
    private final ImageView backView;
    private final TextView titleView;
    private final TextView subText;
    private final ImageView rightImageView;

    public MojiToolbar(Context context) {
        this(context, null);
    }

    public MojiToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // Heights and paddings go through dp, so the bar keeps the same physical size on every
        // screen density.
        setMinimumHeight(dp(48));
        backView = new ImageView(context);
        backView.setImageResource(R.drawable.ic_nav_back);
        backView.setPadding(dp(12), dp(12), dp(12), dp(12));
        addView(backView, new LayoutParams(dp(48), dp(48)));
        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        // Zero width with weight 1 lets the title take all the space the other children leave,
        // which pushes the sub text and image to the right edge.
        addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        subText = new TextView(context);
        subText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        subText.setPadding(dp(12), 0, dp(12), 0);
        subText.setVisibility(GONE);
        addView(subText);
        rightImageView = new ImageView(context);
        rightImageView.setPadding(dp(12), dp(12), dp(12), dp(12));
        rightImageView.setVisibility(GONE);
        addView(rightImageView, new LayoutParams(dp(48), dp(48)));
    }

    /**
     * Rounds to the nearest pixel; at density 2.75, dp(48) gives 132 and dp(12) gives 33.
     */
    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    public void applyDefaultStyle() {
        // Applies title_color to the title and the sub text; the right image and the back icon
        // keep their own colours.
        titleView.setTextColor(getResources().getColor(R.color.title_color, null));
        subText.setTextColor(getResources().getColor(R.color.title_color, null));
    }

    public void setToolbarTitle(String title) {
        titleView.setText(title);
    }

    public void setSubText(String text) {
        subText.setText(text);
        // Showing the text does not hide the right image, so both can show side by side.
        subText.setVisibility(VISIBLE);
    }

    public void setRightText(String text) {
        // Does the same as setSubText, so the right text is the sub text view.
        setSubText(text);
    }

    public void showRightImage(@DrawableRes int resId) {
        rightImageView.setImageResource(resId);
        rightImageView.setVisibility(VISIBLE);
    }

    public void setBackOnclickListener(OnClickListener listener) {
        // The back view has no click behaviour until a listener is set, for example by
        // BaseCompatFragment.initMojiToolbar.
        backView.setOnClickListener(listener);
    }

    public void hideBackView() {
        backView.setVisibility(GONE);
    }

    public void showBackView() {
        backView.setVisibility(VISIBLE);
    }

    public ImageView getBackView() {
        return backView;
    }

    public TextView getTitleView() {
        return titleView;
    }

    public TextView getSubText() {
        return subText;
    }

    public ImageView getRightImageView() {
        return rightImageView;
    }
}
