/*
 * Keeps the phone-and-password form's views: phone and password inputs, the country-code text and
 * area, a phone clear button, a password toggle and three dividers, each found by id once at
 * inflate time.
 */
package com.alvero.hcbase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alvero.hcbase.R;

/** The views of layout/phone_password.xml. */
public final class PhonePasswordBinding {
    private final View rootView;
    public final EditText phoneInput;
    public final EditText passwordInput;
    public final TextView countryCodeText;
    public final View phoneClear;
    public final View passwordToggle;
    public final View countryArea;
    public final View phoneDivider;
    public final View passwordDivider;
    public final View bottomDivider;

    /**
     * Every assignment is final, so the fields stay bound to this tree; inflating again needs a
     * new binding.
     */
    private PhonePasswordBinding(View rootView) {
        this.rootView = rootView;
        phoneInput = rootView.findViewById(R.id.phone_input);
        passwordInput = rootView.findViewById(R.id.password_input);
        countryCodeText = rootView.findViewById(R.id.country_code_text);
        phoneClear = rootView.findViewById(R.id.phone_clear);
        passwordToggle = rootView.findViewById(R.id.password_toggle);
        countryArea = rootView.findViewById(R.id.country_area);
        phoneDivider = rootView.findViewById(R.id.phone_divider);
        passwordDivider = rootView.findViewById(R.id.password_divider);
        bottomDivider = rootView.findViewById(R.id.bottom_divider);
    }

    public View getRoot() {
        return rootView;
    }

    public static PhonePasswordBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // With the constructor private, this is the only way to get the binding, and it always
        // inflates a fresh tree.
        return new PhonePasswordBinding(inflater.inflate(R.layout.phone_password, parent, attachToParent));
    }
}
