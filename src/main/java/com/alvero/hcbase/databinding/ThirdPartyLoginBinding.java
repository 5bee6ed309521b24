/*
 * Wraps the third-party login layout: a login button text, a name text, an avatar image and a
 * switch-account button, resolved by id once when inflated so callers can fill in the name and
 * picture and wire the buttons.
 */
package com.alvero.hcbase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvero.hcbase.R;

/** The views of layout/third_party_login.xml. */
public final class ThirdPartyLoginBinding {
    private final View rootView;
    /**
     * A TextView, so its label can be set as well as its click listener.
     */
    public final TextView loginButton;
    public final TextView nameText;
    public final ImageView avatarImage;
    public final View switchAccountButton;

    private ThirdPartyLoginBinding(View rootView) {
        this.rootView = rootView;
        loginButton = rootView.findViewById(R.id.login_button);
        nameText = rootView.findViewById(R.id.name_text);
        avatarImage = rootView.findViewById(R.id.avatar_image);
        switchAccountButton = rootView.findViewById(R.id.switch_account_button);
    }

    public View getRoot() {
        return rootView;
    }

    public static ThirdPartyLoginBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return new ThirdPartyLoginBinding(inflater.inflate(R.layout.third_party_login, parent, attachToParent));
    }
}
