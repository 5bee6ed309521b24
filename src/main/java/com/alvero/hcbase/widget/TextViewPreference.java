package com.alvero.hcbase.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.preference.Preference;

/** A settings row that shows a text (its summary) beside its title. */
public class TextViewPreference extends Preference {
    public TextViewPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The text is set as the row's summary, so it replaces any summary set before.
     */
    public void setContentText(CharSequence text) {
        setSummary(text);
    }
}
