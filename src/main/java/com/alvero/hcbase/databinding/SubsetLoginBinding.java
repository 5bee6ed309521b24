/*
 * Exposes a login panel's views: agreement check box and texts, a list of third-party sign-in
 * options, the login and more-login buttons and a background view. inflate delegates to bind,
 * which wraps any root view through the private constructor.
 */
package com.alvero.hcbase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import com.alvero.hcbase.R;

/** The views of layout/subset_login.xml. */
public final class SubsetLoginBinding {
    private final View rootView;
    public final CheckBox agreementCheckBox;
    public final RecyclerView recyclerViewThirdAuth;
    public final TextView termsText;
    public final View moreLoginButton;
    public final View loginButton;
    public final View agreementText;
    public final View background;

    private SubsetLoginBinding(View rootView) {
        this.rootView = rootView;
        agreementCheckBox = rootView.findViewById(R.id.agreement_check_box);
        recyclerViewThirdAuth = rootView.findViewById(R.id.recycler_view_third_auth);
        termsText = rootView.findViewById(R.id.terms_text);
        moreLoginButton = rootView.findViewById(R.id.more_login_button);
        loginButton = rootView.findViewById(R.id.login_button);
        agreementText = rootView.findViewById(R.id.agreement_text);
        // A child view with id background, not the root's background drawable; changing it leaves
        // the root's own background as it is.
        background = rootView.findViewById(R.id.background);
    }

    public View getRoot() {
        return rootView;
    }

    public static SubsetLoginBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return bind(inflater.inflate(R.layout.subset_login, parent, attachToParent));
    }

    /**
     * Wraps the view as given; ids missing from it leave the matching fields null.
     */
    public static SubsetLoginBinding bind(View rootView) {
        return new SubsetLoginBinding(rootView);
    }
}
