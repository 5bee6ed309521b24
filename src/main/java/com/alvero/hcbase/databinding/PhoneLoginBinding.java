/*
 * Gives the phone login page typed access to its phone input, agreement check box and texts,
 * country picker area, a list of third-party sign-in options, the next and more buttons, a
 * password toggle and dividers. The constructor resolves each by id once; inflate and bind both
 * end there, bind accepting an already-inflated root.
 */
package com.alvero.hcbase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import com.alvero.hcbase.R;

/** The views of layout/phone_login.xml. */
public final class PhoneLoginBinding {
    private final View rootView;
    public final EditText etPhone;
    public final CheckBox cbAgreement;
    /**
     * The binding only holds the RecyclerView; the caller sets its adapter and layout manager, and
     * it shows nothing until both are set.
     */
    public final RecyclerView recyclerViewThirdAuth;
    public final TextView tvAgreement;
    public final TextView tvCountryCode;
    public final TextView tvTitle;
    public final View layoutCountry;
    public final View btnThirdLoginMore;
    public final View viewAgreement;
    public final View ivPasswordToggle;
    public final View btnNext;
    public final View viewDividerTop;
    public final View viewDividerBottom;

    private PhoneLoginBinding(View rootView) {
        this.rootView = rootView;
        etPhone = rootView.findViewById(R.id.et_phone);
        // Typed CheckBox, so the XML element must be a CheckBox or a subclass for this cast to
        // pass.
        cbAgreement = rootView.findViewById(R.id.cb_agreement);
        recyclerViewThirdAuth = rootView.findViewById(R.id.recycler_view_third_auth);
        tvAgreement = rootView.findViewById(R.id.tv_agreement);
        tvCountryCode = rootView.findViewById(R.id.tv_country_code);
        tvTitle = rootView.findViewById(R.id.tv_title);
        layoutCountry = rootView.findViewById(R.id.layout_country);
        btnThirdLoginMore = rootView.findViewById(R.id.btn_third_login_more);
        viewAgreement = rootView.findViewById(R.id.view_agreement);
        ivPasswordToggle = rootView.findViewById(R.id.iv_password_toggle);
        btnNext = rootView.findViewById(R.id.btn_next);
        viewDividerTop = rootView.findViewById(R.id.view_divider_top);
        viewDividerBottom = rootView.findViewById(R.id.view_divider_bottom);
    }

    public View getRoot() {
        return rootView;
    }

    public static PhoneLoginBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return bind(inflater.inflate(R.layout.phone_login, parent, attachToParent));
    }

    /**
     * Also usable on a view inflated elsewhere, such as an included phone_login, as long as the
     * ids are present under it.
     */
    public static PhoneLoginBinding bind(View rootView) {
        return new PhoneLoginBinding(rootView);
    }
}
