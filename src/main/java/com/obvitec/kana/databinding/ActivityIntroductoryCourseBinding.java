/*
 * Binds layout activity_introductory_course, whose root view is itself the MojiWebView, so getRoot
 * and webViewContainer return the same object.
 */
package com.obvitec.kana.databinding;

import android.view.LayoutInflater;
import android.view.View;

import com.alvero.hcbase.widget.MojiWebView;
import com.obvitec.kana.R;

/** View binding of layout activity_introductory_course: the page's web view container is its root. */
public final class ActivityIntroductoryCourseBinding {
    private final MojiWebView rootView;
    public final MojiWebView webViewContainer;

    private ActivityIntroductoryCourseBinding(MojiWebView rootView) {
        this.rootView = rootView;
        this.webViewContainer = rootView;
    }

    public MojiWebView getRoot() {
        return rootView;
    }

    public static ActivityIntroductoryCourseBinding inflate(LayoutInflater inflater) {
        // Inflated with no parent and not attached; the caller sets it as content.
        return bind(inflater.inflate(R.layout.activity_introductory_course, null, false));
    }

    public static ActivityIntroductoryCourseBinding bind(View view) {
        // The cast throws ClassCastException if the view is not a MojiWebView.
        return new ActivityIntroductoryCourseBinding((MojiWebView) view);
    }
}
