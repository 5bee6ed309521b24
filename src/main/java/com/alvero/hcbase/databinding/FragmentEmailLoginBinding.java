/*
 * Binds the e-mail login fragment's views: inflate creates the tree and hands it to bind, which
 * wraps any root view, so a fragment can either inflate here or wrap the view it already has. The
 * fields cover username and password inputs, their clear and eye buttons, login, switch and
 * forgot-password actions, texts and dividers.
 */
package com.alvero.hcbase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alvero.hcbase.R;

/** The views of layout/fragment_email_login.xml. */
public final class FragmentEmailLoginBinding {
    private final View rootView;
    public final EditText userNameView;
    public final EditText passwordView;
    public final TextView tipView;
    public final TextView titleView;
    public final View userNameClearView;
    public final View passwordEyeView;
    public final View passwordClearView;
    public final View loginButton;
    public final View switchLoginView;
    public final View forgetPasswordView;
    public final View topDividerView;
    public final View bottomDividerView;

    /**
     * Lookups run once here; if the layout lacks an id, that field stays null for the binding's
     * life.
     */
    private FragmentEmailLoginBinding(View rootView) {
        this.rootView = rootView;
        userNameView = rootView.findViewById(R.id.user_name_view);
        passwordView = rootView.findViewById(R.id.password_view);
        tipView = rootView.findViewById(R.id.tip_view);
        titleView = rootView.findViewById(R.id.title_view);
        userNameClearView = rootView.findViewById(R.id.user_name_clear_view);
        passwordEyeView = rootView.findViewById(R.id.password_eye_view);
        passwordClearView = rootView.findViewById(R.id.password_clear_view);
        loginButton = rootView.findViewById(R.id.login_button);
        switchLoginView = rootView.findViewById(R.id.switch_login_view);
        forgetPasswordView = rootView.findViewById(R.id.forget_password_view);
        topDividerView = rootView.findViewById(R.id.top_divider_view);
        bottomDividerView = rootView.findViewById(R.id.bottom_divider_view);
    }

    public View getRoot() {
        return rootView;
    }

    public static FragmentEmailLoginBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return bind(inflater.inflate(R.layout.fragment_email_login, parent, attachToParent));
    }

    /**
     * There is no check that rootView came from fragment_email_login; a view from another layout
     * gives null fields wherever ids are absent.
     */
    public static FragmentEmailLoginBinding bind(View rootView) {
        return new FragmentEmailLoginBinding(rootView);
    }
}
