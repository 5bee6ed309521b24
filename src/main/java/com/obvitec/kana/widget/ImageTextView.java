/*
 * Displays an image stacked above a text label in a vertical LinearLayout, with separate day and
 * night image resources and text colors read from the ImageTextView styleable attributes. The
 * constructor reads those attributes and then calls setupViews. setupViews applies the text, the
 * pixel text size and the color and image chosen by ThemeManager's current night mode, then adds
 * both children. applyTheme switches theme later without consulting ThemeManager, and the setters
 * change the child views directly.
 */
package com.obvitec.kana.widget;

import aa.ThemeManager;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvitec.kana.R;

import kotlin.jvm.internal.Intrinsics;

public final class ImageTextView extends LinearLayout {
    /**
     * Each image resource is 0 when its attribute is absent.
     */
    private int dayImageRes;
    private int nightImageRes;
    /**
     * Each color is 0, which is fully transparent, when its attribute is absent.
     */
    private int dayTextColor;
    private int nightTextColor;
    /**
     * Null when itvText is not set, because TypedArray.getString returns null for a missing
     * attribute.
     */
    private String text;
    /**
     * Kept in pixels; the initial 12 is always replaced by the attribute value, whose default is
     * 0.
     */
    private float textSize;
    private boolean enabled;

    private ImageView imageView;
    private TextView textView;

    // init 必须后调用改方法
    private void setupViews() {
        textView.setText(text);
        // The size is given in PX because getDimension has already converted the attribute to
        // pixels.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        updateTextColor();

        textView.setGravity(Gravity.CENTER);
        updateImageRes();
        // The image is added first, so it sits above the text in the vertical layout.
        addView(imageView);
        addView(textView);
    }

    private void updateImageRes() {
        if (ThemeManager.INSTANCE.isNightMode()) {
            imageView.setImageResource(nightImageRes);
        } else {
            imageView.setImageResource(dayImageRes);
        }
    }

    private void updateTextColor() {
        if (ThemeManager.INSTANCE.isNightMode()) {
            textView.setTextColor(nightTextColor);
        } else {
            textView.setTextColor(dayTextColor);
        }
    }

    /**
     * night chooses the night resources when true and the day ones when false, whatever the
     * current theme; the flags limit which child is updated.
     */
    public final void applyTheme(boolean applyImage, boolean applyText, boolean night) {
        if (night) {
            if (applyImage) imageView.setImageResource(nightImageRes);
            if (applyText) textView.setTextColor(nightTextColor);
        } else {
            if (applyImage) imageView.setImageResource(dayImageRes);
            if (applyText) textView.setTextColor(dayTextColor);
        }
    }


    public ImageTextView(Context context, AttributeSet attrs) {
        // The context check follows the delegation because this() must be the first statement.
        this(context, attrs, 0);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    public ImageTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Intrinsics.checkNotNullParameter(context, "context");
        text = "";
        textSize = 12.0F;
        setOrientation(LinearLayout.VERTICAL);
        setVerticalGravity(Gravity.CENTER_VERTICAL);
        if (imageView == null)  imageView = new ImageView(context);
        if (textView == null) textView = new TextView(context);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ImageTextView);
        Intrinsics.checkNotNullExpressionValue(typedArray, "context.obtainStyledAttr\u2026.styleable.ImageTextView)");

        // All attributes are read before setupViews is called, because setupViews uses them.
        dayImageRes = typedArray.getResourceId(R.styleable.ImageTextView_itvDayImage, 0);
        nightImageRes = typedArray.getResourceId(R.styleable.ImageTextView_itvNightImage, 0);
        text = typedArray.getString(R.styleable.ImageTextView_itvText);

        textSize = typedArray.getDimension(R.styleable.ImageTextView_itvTextSize, 0.0F);
        dayTextColor = typedArray.getColor(R.styleable.ImageTextView_itvTextColor, 0);
        nightTextColor = typedArray.getColor(R.styleable.ImageTextView_itvTextColorNight, 0);
        enabled = typedArray.getBoolean(R.styleable.ImageTextView_itvTouchEnabled, false);
        // Recycled once all attributes are read; the TypedArray must not be touched afterwards.
        typedArray.recycle();

        setupViews();
    }

    /**
     * Default-argument helper: mask bit 1 defaults applyImage to true, bit 2 defaults applyText to
     * true, bit 4 defaults night to false. For example, mask 7 gives applyTheme(true, true,
     * false).
     */
    public static void applyTheme$default(ImageTextView imageTextView, boolean applyImage, boolean applyText, boolean night, int mask, Object marker) {
        // For example, mask 2 with applyImage false and night true gives applyTheme(false, true,
        // true).
        if ((mask & 1) != 0) {
            applyImage = true;
        }

        if ((mask & 2) != 0) {
            applyText = true;
        }

        if ((mask & 4) != 0) {
            night = false;
        }

        imageTextView.applyTheme(applyImage, applyText, night);
    }

    public final ImageView getImageView() {
        // Both constructors create the children, so normally the constructor's instance is
        // returned. The fallback would create a view that is never added to this layout.
        if (imageView == null) {
            imageView = new ImageView(getContext());
        }
        return imageView;
    }

    public final TextView getTextView() {
        if (textView == null) {
            textView = new TextView(getContext());
        }
        return textView;
    }

    public final void setImageRes(int resId) {
        if (this.imageView == null) {
            return;
        }
        if (resId == 0) {
            this.imageView.setImageResource(0);
        } else {
            this.imageView.setImageResource(resId);
        }
    }

    public final void setText(int resId) {
        if (this.textView == null) {
            return;
        }
        this.textView.setText(resId);
    }

    public final void setTextColor(int resId) {
        if (this.textView == null) {
            return;
        }
        // 0 is used directly as the color value, which is transparent; any other value is treated
        // as a color resource id and resolved through Resources.getColor.
        if (resId == 0) {
            textView.setTextColor(resId);
        } else {
            textView.setTextColor(getResources().getColor(resId));
        }
    }

    public final void setTextSize(float size) {
        if (this.textView == null) {
            return;
        }
        // The one-argument setTextSize uses SP units, unlike the PX units used in setupViews. For
        // example, 12f means 12sp here.
        textView.setTextSize(size);
    }
}
