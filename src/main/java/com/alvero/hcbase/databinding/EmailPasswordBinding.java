/*
 * Resolves the views of the e-mail-and-password form, its two inputs, password icon, visibility
 * toggle and two dividers, once by id when the layout is inflated, so a screen can read them as
 * fields.
 */
package com.alvero.hcbase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.alvero.hcbase.R;

/** The views of layout/email_password.xml. */
public final class EmailPasswordBinding {
    private final View rootView;
    public final EditText accountInput;
    public final EditText passwordInput;
    public final ImageView passwordIcon;
    /**
     * Held as plain View, so only View methods such as setOnClickListener and setSelected are
     * available without a cast.
     */
    public final View visibilityToggle;
    public final View topDivider;
    public final View bottomDivider;

    /**
     * Every field is final and set here, so a binding never points at views of a later inflation.
     */
    private EmailPasswordBinding(View rootView) {
        this.rootView = rootView;
        accountInput = rootView.findViewById(R.id.account_input);
        passwordInput = rootView.findViewById(R.id.password_input);
        passwordIcon = rootView.findViewById(R.id.password_icon);
        visibilityToggle = rootView.findViewById(R.id.visibility_toggle);
        topDivider = rootView.findViewById(R.id.top_divider);
        bottomDivider = rootView.findViewById(R.id.bottom_divider);
    }

    public View getRoot() {
        return rootView;
    }

    public static EmailPasswordBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return new EmailPasswordBinding(inflater.inflate(R.layout.email_password, parent, attachToParent));
    }
}
