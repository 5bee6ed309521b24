/*
 * Holds the reset-password form's views: title, privacy and action texts, username, password and
 * code inputs, the agreement check box and its layout, clear and show-hide buttons and two
 * dividers. The constructor looks each up by id once after inflate; the class holds references and
 * no behaviour.
 */
package com.alvero.hcbase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.alvero.hcbase.R;

/** The views of layout/reset_password.xml. */
public final class ResetPasswordBinding {
    private final View rootView;
    public final TextView titleView;
    public final TextView privacyTextView;
    /**
     * TextView rather than View, so callers can set its text as well as its click listener.
     */
    public final TextView sendVerifyCodeBtn;
    public final TextView submitBtn;
    public final EditText userNameView;
    public final EditText passwordView;
    public final EditText etVerifyCode;
    public final CheckBox agreementCheckBox;
    public final View userNameClearView;
    public final View passwordClearView;
    public final View passwordShowHideView;
    public final View agreementLayout;
    public final View firstDivider;
    public final View secondDivider;

    /**
     * An id absent from reset_password leaves its field null; a view of a different class fails
     * the cast here with ClassCastException, not later at use.
     */
    private ResetPasswordBinding(View rootView) {
        this.rootView = rootView;
        titleView = rootView.findViewById(R.id.title_view);
        privacyTextView = rootView.findViewById(R.id.privacy_text_view);
        sendVerifyCodeBtn = rootView.findViewById(R.id.send_verify_code_btn);
        submitBtn = rootView.findViewById(R.id.submit_btn);
        userNameView = rootView.findViewById(R.id.user_name_view);
        passwordView = rootView.findViewById(R.id.password_view);
        etVerifyCode = rootView.findViewById(R.id.et_verify_code);
        agreementCheckBox = rootView.findViewById(R.id.agreement_check_box);
        userNameClearView = rootView.findViewById(R.id.user_name_clear_view);
        passwordClearView = rootView.findViewById(R.id.password_clear_view);
        passwordShowHideView = rootView.findViewById(R.id.password_show_hide_view);
        agreementLayout = rootView.findViewById(R.id.agreement_layout);
        firstDivider = rootView.findViewById(R.id.first_divider);
        secondDivider = rootView.findViewById(R.id.second_divider);
    }

    public View getRoot() {
        return rootView;
    }

    public static ResetPasswordBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // No bind method exists, so the binding cannot wrap a view inflated elsewhere; this always
        // inflates reset_password anew.
        return new ResetPasswordBinding(inflater.inflate(R.layout.reset_password, parent, attachToParent));
    }
}
