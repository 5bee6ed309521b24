/*
 * Holds the tip text, pager and submit button of the bind-base activity layout: inflate builds the
 * tree and the constructor resolves each view by id once, so callers read fields instead of
 * searching again.
 */
package com.alvero.hcbase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.alvero.hcbase.R;

/** The views of layout/activity_bind_base.xml. */
public final class ActivityBindBaseBinding {
    private final View rootView;
    public final TextView tipText;
    public final ViewPager pager;
    public final View submitButton;

    private ActivityBindBaseBinding(View rootView) {
        this.rootView = rootView;
        tipText = rootView.findViewById(R.id.tip_text);
        pager = rootView.findViewById(R.id.pager);
        submitButton = rootView.findViewById(R.id.submit_button);
    }

    public View getRoot() {
        return rootView;
    }

    public static ActivityBindBaseBinding inflate(LayoutInflater inflater) {
        // With a null parent, the root's layout_ attributes are not applied until the view is
        // placed in a container.
        return new ActivityBindBaseBinding(inflater.inflate(R.layout.activity_bind_base, null, false));
    }
}
