/*
 * Inflates account_center and, in the private constructor, looks up its toolbar, logout button and
 * list by id once, so callers get them as fields. An id that is not found leaves its field null.
 */
package com.alvero.hcbase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.alvero.hcbase.R;
import com.alvero.hcbase.widget.MojiToolbar;

/** The views of layout/account_center.xml. */
public final class AccountCenterBinding {
    private final View rootView;
    public final MojiToolbar toolbar;
    public final View logoutButton;
    public final RecyclerView recyclerView;

    private AccountCenterBinding(View rootView) {
        this.rootView = rootView;
        toolbar = rootView.findViewById(R.id.toolbar);
        logoutButton = rootView.findViewById(R.id.logout_button);
        recyclerView = rootView.findViewById(R.id.recycler_view);
    }

    public View getRoot() {
        return rootView;
    }

    /**
     * With attachToParent true, LayoutInflater.inflate returns the parent, so getRoot gives the
     * parent and the lookups search its whole tree.
     */
    public static AccountCenterBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return new AccountCenterBinding(inflater.inflate(R.layout.account_center, parent, attachToParent));
    }
}
