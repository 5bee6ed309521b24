/*
 * Holds the phone verification-code form's views: phone and code inputs, the country-code text and
 * its surrounding layout, the send-code button, a visibility toggle and four dividers, each found
 * by id once when the layout is inflated.
 */
package com.alvero.hcbase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alvero.hcbase.R;

/** The views of layout/fragment_phone_message.xml. */
public final class FragmentPhoneMessageBinding {
    private final View rootView;
    public final EditText phoneInput;
    public final EditText verifyCodeInput;
    public final TextView countryCodeText;
    public final TextView sendCodeButton;
    public final View countryCodeLayout;
    public final View visibilityToggle;
    public final View dividerPhone;
    public final View dividerCode;
    public final View dividerCountry;
    public final View dividerBottom;

    /**
     * findViewById walks the tree from rootView, so these ten lookups run once here instead of on
     * each access.
     */
    private FragmentPhoneMessageBinding(View rootView) {
        this.rootView = rootView;
        phoneInput = rootView.findViewById(R.id.phone_input);
        verifyCodeInput = rootView.findViewById(R.id.verify_code_input);
        countryCodeText = rootView.findViewById(R.id.country_code_text);
        sendCodeButton = rootView.findViewById(R.id.send_code_button);
        countryCodeLayout = rootView.findViewById(R.id.country_code_layout);
        visibilityToggle = rootView.findViewById(R.id.visibility_toggle);
        dividerPhone = rootView.findViewById(R.id.divider_phone);
        dividerCode = rootView.findViewById(R.id.divider_code);
        dividerCountry = rootView.findViewById(R.id.divider_country);
        dividerBottom = rootView.findViewById(R.id.divider_bottom);
    }

    public View getRoot() {
        return rootView;
    }

    public static FragmentPhoneMessageBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Pass attachToParent false when a fragment manager or adapter will add the view later;
        // with true, getRoot returns parent.
        return new FragmentPhoneMessageBinding(inflater.inflate(R.layout.fragment_phone_message, parent, attachToParent));
    }
}
