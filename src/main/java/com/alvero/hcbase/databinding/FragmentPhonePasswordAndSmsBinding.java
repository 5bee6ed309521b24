/*
 * Exposes the phone login page that offers a password or an SMS code: switch, get-code, phone and
 * title texts, the password input, clear and eye buttons and the login button, resolved by id
 * once. inflate goes through bind, which also wraps a view inflated elsewhere.
 */
package com.alvero.hcbase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alvero.hcbase.R;

/** The views of layout/fragment_phone_password_and_sms.xml. */
public final class FragmentPhonePasswordAndSmsBinding {
    private final View rootView;
    public final TextView tvSwitch;
    public final TextView tvGetCode;
    public final TextView tvPhone;
    public final TextView tvTitle;
    public final EditText etPassword;
    /**
     * Declared as plain View, so only View methods are reachable on it without a cast.
     */
    public final View tvLastLogin;
    public final View btnLogin;
    public final View ivClear;
    public final View ivEye;

    private FragmentPhonePasswordAndSmsBinding(View rootView) {
        this.rootView = rootView;
        tvSwitch = rootView.findViewById(R.id.tv_switch);
        tvGetCode = rootView.findViewById(R.id.tv_get_code);
        tvPhone = rootView.findViewById(R.id.tv_phone);
        tvTitle = rootView.findViewById(R.id.tv_title);
        etPassword = rootView.findViewById(R.id.et_password);
        tvLastLogin = rootView.findViewById(R.id.tv_last_login);
        btnLogin = rootView.findViewById(R.id.btn_login);
        ivClear = rootView.findViewById(R.id.iv_clear);
        ivEye = rootView.findViewById(R.id.iv_eye);
    }

    public View getRoot() {
        return rootView;
    }

    public static FragmentPhonePasswordAndSmsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return bind(inflater.inflate(R.layout.fragment_phone_password_and_sms, parent, attachToParent));
    }

    /**
     * Takes the root as given; the caller must pass a view from fragment_phone_password_and_sms,
     * or missing ids leave fields null.
     */
    public static FragmentPhonePasswordAndSmsBinding bind(View rootView) {
        return new FragmentPhonePasswordAndSmsBinding(rootView);
    }
}
