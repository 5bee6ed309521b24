/*
 * Binds the phone verification page: title, country-code text and view, the phone input, a
 * visibility toggle, the next button and two dividers. inflate builds the tree and bind wraps any
 * root, both via the private constructor that finds each view once.
 */
package com.alvero.hcbase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alvero.hcbase.R;

/** The views of layout/phone_verify.xml. */
public final class PhoneVerifyBinding {
    private final View rootView;
    public final TextView titleView;
    public final TextView countryCodeText;
    public final EditText phoneEditText;
    public final View countryCodeView;
    public final View visibilityToggle;
    public final View nextButton;
    public final View topDivider;
    public final View bottomDivider;

    private PhoneVerifyBinding(View rootView) {
        this.rootView = rootView;
        titleView = rootView.findViewById(R.id.title_view);
        countryCodeText = rootView.findViewById(R.id.country_code_text);
        phoneEditText = rootView.findViewById(R.id.phone_edit_text);
        countryCodeView = rootView.findViewById(R.id.country_code_view);
        visibilityToggle = rootView.findViewById(R.id.visibility_toggle);
        nextButton = rootView.findViewById(R.id.next_button);
        topDivider = rootView.findViewById(R.id.top_divider);
        bottomDivider = rootView.findViewById(R.id.bottom_divider);
    }

    public View getRoot() {
        return rootView;
    }

    public static PhoneVerifyBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToParent true makes inflate return parent, which bind then wraps, so getRoot is
        // the parent.
        return bind(inflater.inflate(R.layout.phone_verify, parent, attachToParent));
    }

    /**
     * Accepts an existing view, such as one a fragment already holds, without inflating again.
     */
    public static PhoneVerifyBinding bind(View rootView) {
        return new PhoneVerifyBinding(rootView);
    }
}
