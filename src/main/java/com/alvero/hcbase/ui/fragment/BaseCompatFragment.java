/*
 * Serves as a base fragment for the pages. Route parameters are injected through ARouter only when
 * arguments exist, and the loadTheme hook runs after the view is created. It also gives
 * null-tolerant helpers for the host activity, the soft keyboard, toasts and the toolbar's back
 * button, and each checks whether the fragment is still attached before touching its context or
 * activity.
 */
package com.alvero.hcbase.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alvero.hcbase.ui.BaseCompatActivity;
import com.alvero.hcbase.widget.MojiToolbar;

/**
 * Base of the pages: route parameters are injected from the arguments in onCreate, and the theme
 * is applied once the view exists.
 */
public class BaseCompatFragment extends Fragment {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ARouter reads route parameters from the arguments, so a fragment without arguments skips
        // injection.
        if (getArguments() != null) {
            ARouter.getInstance().inject(this);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after the view exists, so an override of loadTheme can style the view's children.
        loadTheme();
    }

    @Nullable
    public BaseCompatActivity getBaseCompatActivity() {
        Activity activity = getActivity();
        // Null when the fragment is detached or its host is not a BaseCompatActivity.
        return activity instanceof BaseCompatActivity ? (BaseCompatActivity) activity : null;
    }

    public boolean isActivityDestroyed() {
        Activity activity = getActivity();
        // True when detached, finishing or already destroyed; callers use it before touching the
        // activity.
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }

    protected void loadTheme() {
    }

    public void initContent() {
    }

    /**
     * A null toolbar is ignored. The guard stops requireActivity from throwing when a back click
     * arrives after the host is gone.
     */
    protected void initMojiToolbar(MojiToolbar toolbar) {
        if (toolbar != null) {
            toolbar.setBackOnclickListener(view -> {
                if (!isActivityDestroyed()) {
                    requireActivity().onBackPressed();
                }
            });
        }
    }

    public void hideSoftKeyboard() {
        Activity activity = getActivity();
        // Without a focused view there is no window token to hide the keyboard from, so nothing
        // happens.
        View focus = activity != null ? activity.getCurrentFocus() : null;
        if (focus != null) {
            InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    public void showKeyboard(View view) {
        // Focus comes first so that showSoftInput targets this view; SHOW_IMPLICIT only requests
        // the keyboard, so the system may still decline to show it.
        view.requestFocus();
        InputMethodManager manager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    public void showToast(@StringRes int resId) {
        // getContext is null once detached, and then the toast is skipped.
        if (getContext() != null) {
            Toast.makeText(getContext(), resId, Toast.LENGTH_SHORT).show();
        }
    }

    public void showToast(String message) {
        if (getContext() != null) {
            Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
        }
    }
}
