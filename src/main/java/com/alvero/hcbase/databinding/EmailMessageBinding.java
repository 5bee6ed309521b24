/*
 * Wraps the e-mail verification-code form: the constructor finds the account and code inputs, the
 * send-code button, a visibility toggle and three dividers by id, and the fields keep those
 * references for the binding's lifetime.
 */
package com.alvero.hcbase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alvero.hcbase.R;

/** The views of layout/email_message.xml. */
public final class EmailMessageBinding {
    private final View rootView;
    public final EditText accountInput;
    public final EditText codeInput;
    public final TextView sendCodeButton;
    public final View visibilityToggle;
    public final View topDivider;
    public final View middleDivider;
    public final View bottomDivider;

    private EmailMessageBinding(View rootView) {
        this.rootView = rootView;
        accountInput = rootView.findViewById(R.id.account_input);
        codeInput = rootView.findViewById(R.id.code_input);
        sendCodeButton = rootView.findViewById(R.id.send_code_button);
        visibilityToggle = rootView.findViewById(R.id.visibility_toggle);
        topDivider = rootView.findViewById(R.id.top_divider);
        middleDivider = rootView.findViewById(R.id.middle_divider);
        bottomDivider = rootView.findViewById(R.id.bottom_divider);
    }

    public View getRoot() {
        return rootView;
    }

    public static EmailMessageBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The constructor is private and there is no bind method, so a view inflated elsewhere
        // cannot be wrapped; this always inflates email_message anew.
        return new EmailMessageBinding(inflater.inflate(R.layout.email_message, parent, attachToParent));
    }
}
