/*
 * Holds the views of the third-login phone page: title, country-code and send-code texts, phone
 * and code inputs, a phone clear image, the country-code area and the bind button, each found by
 * id once.
 */
package com.alvero.hcbase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alvero.hcbase.R;

/** The views of layout/third_login_phone.xml. */
public final class ThirdLoginPhoneBinding {
    private final View rootView;
    public final TextView titleText;
    public final TextView countryCodeText;
    public final TextView sendCodeText;
    public final EditText phoneEdit;
    public final EditText codeEdit;
    public final View phoneClearImage;
    public final View countryCodeLayout;
    public final View bindButton;

    /**
     * Eight lookups run here, once; the fields are final and keep pointing at this tree.
     */
    private ThirdLoginPhoneBinding(View rootView) {
        this.rootView = rootView;
        titleText = rootView.findViewById(R.id.title_text);
        countryCodeText = rootView.findViewById(R.id.country_code_text);
        sendCodeText = rootView.findViewById(R.id.send_code_text);
        phoneEdit = rootView.findViewById(R.id.phone_edit);
        codeEdit = rootView.findViewById(R.id.code_edit);
        phoneClearImage = rootView.findViewById(R.id.phone_clear_image);
        countryCodeLayout = rootView.findViewById(R.id.country_code_layout);
        bindButton = rootView.findViewById(R.id.bind_button);
    }

    public View getRoot() {
        return rootView;
    }

    public static ThirdLoginPhoneBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // getRoot is parent rather than the page's own root when attachToParent is true, as
        // inflate then returns parent.
        return new ThirdLoginPhoneBinding(inflater.inflate(R.layout.third_login_phone, parent, attachToParent));
    }
}
