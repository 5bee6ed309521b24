/*
 * Provides a password-entry screen whose submit button checks the typed password and hands it to
 * the abstract doSubmitClick. onCreateView inflates the binding, then initView binds a
 * PasswordVisibilityHelper to the password edit, its toggle, its clear view and the submit button,
 * and initListener wires the submit click. Subclasses decide what happens to a password that
 * passes the checks.
 */
package com.alvero.hcbase.ui.fragment;

import aa.ThemeManager;

import ba.LoginTheme;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.alvero.hcbase.databinding.SetUpPasswordBinding;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import util.PasswordVisibilityHelper;
import util.ToastHelper;

public abstract class BaseSetUpPasswordFragment extends BaseCompatFragment {
    /**
     * The allowed length runs from 6 to 18 characters, both included.
     */
    private static final int MAX_PASSWORD_LENGTH = 18;
    private static final int MIN_PASSWORD_LENGTH = 6;
    public static final Companion Companion = new Companion(null);
    /**
     * Public, but getBinding throws if it is read before onCreateView has set it.
     */
    public SetUpPasswordBinding binding;
    private PasswordVisibilityHelper viewShowHideHelper;

    /**
     * The submit handler calls this only with a non-empty password of 6 to 18 characters.
     */
    public abstract void doSubmitClick(String password);

    public static final class Companion {
        private Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    private final void initView() {
        initMojiToolbar(getBinding().toolbar);
        getBinding().passwordEdit.setSelection(0);
        this.viewShowHideHelper = new PasswordVisibilityHelper();
        // The first pair is null and the password edit fills the third slot, which is why the
        // submit handler reads it with getSecondInput.
        this.viewShowHideHelper.bind(null, null, getBinding().passwordEdit, getBinding().passwordToggle, getBinding().passwordClear, getBinding().submitButton);
        showKeyboard(getBinding().passwordEdit);
    }

    private static final void initListener$lambda$0(BaseSetUpPasswordFragment baseSetUpPasswordFragment, View view) {
        String password;
        Intrinsics.checkNotNullParameter(baseSetUpPasswordFragment, "this$0");
        baseSetUpPasswordFragment.hideSoftKeyboard();
        PasswordVisibilityHelper passwordVisibilityHelper = baseSetUpPasswordFragment.viewShowHideHelper;
        if (passwordVisibilityHelper == null) {
            password = null;
        } else {
            password = passwordVisibilityHelper.getSecondInput();
        }
        boolean isEmpty = true;
        if (password != null && password.length() != 0) {
            isEmpty = false;
        }
        // A null helper or an empty password gives toast 1 and returns before the length check.
        if (isEmpty) {
            ToastHelper.show(baseSetUpPasswordFragment.getBaseCompatActivity(), 1, false);
            return;
        }
        // For example, "abc12" (5 characters) and a 19-character password give toast 15, while
        // "abc123" (6 characters) is passed to doSubmitClick.
        if (password.length() < MIN_PASSWORD_LENGTH || password.length() > MAX_PASSWORD_LENGTH) {
            ToastHelper.show(baseSetUpPasswordFragment.getBaseCompatActivity(), 15, false);
        } else {
            baseSetUpPasswordFragment.doSubmitClick(password);
        }
    }

    @Override
    protected void loadTheme() {
        super.loadTheme();
        View view = getView();
        if (view != null) {
            view.setBackground(ThemeManager.INSTANCE.getBackground());
        }
        LoginTheme loginTheme = ThemeManager.INSTANCE.getTheme("login_theme", LoginTheme.class);
        getBinding().titleText.setTextColor(loginTheme.getTextColor());
        getBinding().passwordEdit.setTextColor(loginTheme.getTextColor());
        getBinding().passwordLine.setBackgroundColor(loginTheme.getBackgroundColor());
        // The hint uses the theme's secondary text colour; the title and the password edit use the
        // main text colour.
        getBinding().hintText.setTextColor(loginTheme.getSecondaryTextColor());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        SetUpPasswordBinding inflate = SetUpPasswordBinding.inflate(inflater, container, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(inflater, container, false)");
        setBinding(inflate);
        initView();
        initListener();
        LinearLayout root = getBinding().getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "binding.root");
        return root;
    }

    private final void initListener() {
        getBinding().submitButton.setOnClickListener(view -> initListener$lambda$0(this, view));
    }

    /**
     * Never returns null in practice, because throwUninitializedPropertyAccessException throws
     * before the final return is reached.
     */
    public final SetUpPasswordBinding getBinding() {
        SetUpPasswordBinding setUpPasswordBinding = this.binding;
        if (setUpPasswordBinding != null) {
            return setUpPasswordBinding;
        }
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        return null;
    }

    public final void setBinding(SetUpPasswordBinding setUpPasswordBinding) {
        Intrinsics.checkNotNullParameter(setUpPasswordBinding, "<set-?>");
        this.binding = setUpPasswordBinding;
    }
}
