/*
 * Wraps the set-up-password layout, whose root is a LinearLayout: the toolbar, title, hint and
 * tips texts, password input with toggle and clear buttons, a line and the submit button are found
 * by id once when it is inflated.
 */
package com.alvero.hcbase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvero.hcbase.R;
import com.alvero.hcbase.widget.MojiToolbar;

/** The views of layout/set_up_password.xml. */
public final class SetUpPasswordBinding {
    /**
     * Typed LinearLayout so getRoot hands back the concrete layout without a cast at the call
     * site.
     */
    private final LinearLayout rootView;
    public final MojiToolbar toolbar;
    public final TextView titleText;
    public final TextView hintText;
    public final TextView tipsView;
    public final EditText passwordEdit;
    public final View passwordToggle;
    public final View passwordClear;
    public final View passwordLine;
    public final View submitButton;

    private SetUpPasswordBinding(LinearLayout rootView) {
        this.rootView = rootView;
        toolbar = rootView.findViewById(R.id.toolbar);
        titleText = rootView.findViewById(R.id.title_text);
        hintText = rootView.findViewById(R.id.hint_text);
        tipsView = rootView.findViewById(R.id.tips_view);
        passwordEdit = rootView.findViewById(R.id.password_edit);
        passwordToggle = rootView.findViewById(R.id.password_toggle);
        passwordClear = rootView.findViewById(R.id.password_clear);
        passwordLine = rootView.findViewById(R.id.password_line);
        submitButton = rootView.findViewById(R.id.submit_button);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static SetUpPasswordBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The cast needs the returned view to be a LinearLayout; with attachToParent true, inflate
        // returns parent, so parent must then be a LinearLayout or this throws ClassCastException.
        return new SetUpPasswordBinding((LinearLayout) inflater.inflate(R.layout.set_up_password, parent, attachToParent));
    }
}
