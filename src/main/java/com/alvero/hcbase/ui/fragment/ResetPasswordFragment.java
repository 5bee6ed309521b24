/*
 * Builds the password-reset form, or the registration form when isRegister is set, from username,
 * new-password and verification-code fields. onCreateView runs initView, initListener and
 * initObserver in that order, and initView must come first because the submit listener reads its
 * input through the PasswordVisibilityHelper that initView creates. The send-code button checks
 * the username, signals the countdown handler and opens a captcha whose tickets go to the view
 * model's sendVerifyCode. A captcha result observed from the view model sets hasShowTCaptchaDialog
 * and clicks the send button again. Submit checks all three fields and passes a ThirdAuthItem and
 * the code to resetPassword through checkAgreement.
 */
package com.alvero.hcbase.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alvero.hcbase.entities.ThirdAuthItem;
import com.alvero.hcbase.ui.BaseCompatActivity;

import config.AppConfig;
import aa.ThemeManager;

import com.alvero.hcbase.databinding.ResetPasswordBinding;

import helper.ButtonStateHelper;
import ha.CaptchaHelper;

import kotlin.Unit;
import kotlin.text.StringsKt;

import link.LinkUtils;

import com.alvero.hcbase.R;

import ba.LoginTheme;

import oa.CountdownHandler;
import util.PasswordVisibilityHelper;
import util.ToastHelper;
import oa.FormValidator;

/**
 * 重置密码框
 */
@Route(path = "/HCAccount/ResetPasswordFragment")
public final class ResetPasswordFragment extends BaseLoginPlatformFragment {

    /**
     * Filled into the username field only when non-empty, so the empty default leaves the field
     * blank.
     */
    @Autowired(name = "com.alvero.hcbase.USERNAME")
    public String userName = "";
    /**
     * Filled into the password field only when non-empty, the same way as userName.
     */
    @Autowired(name = "com.alvero.hcbase.PASSWORD")
    public String password = "";
    /**
     * Switches the title, password hint, submit text and agreement visibility, and is forwarded
     * unchanged to resetPassword.
     */
    @Autowired(name = EXTRA_IS_REGISTER)
    public boolean isRegister = false;
    public static final String EXTRA_IS_REGISTER = "is_register";
    private ResetPasswordBinding viewBinding;
    private PasswordVisibilityHelper viewShowHideHelper;

    /**
     * Assigned at the end of initListener, but the click and observer lambdas read this field only
     * when they run, so it is already set by then; onDestroy empties its queue.
     */
    private Handler handler;
    private int currentSecond;
    /**
     * Starts false and becomes true once a captcha result is observed; CaptchaHelper.show receives
     * its inverse.
     */
    private boolean hasShowTCaptchaDialog;

    private void initListener() {
        // 获取验证码
        viewBinding.sendVerifyCodeBtn.setOnClickListener(view -> {
            // Returns without doing anything when no activity is attached, since both the toasts
            // and the captcha need one.
            BaseCompatActivity baseCompatActivity = getBaseCompatActivity();
            if (baseCompatActivity == null) {
                return;
            }
            String currentUserName = getCurrentUserName();
            if (TextUtils.isEmpty(currentUserName)) { // 空的
                ToastHelper.show(baseCompatActivity, 0, false);
            } else if (!FormValidator.isValidUserName(currentUserName)) { // 非邮箱号和手机号
                // Input that fails isValidUserName but still passes isPhone gets toast 8; any
                // other rejected input gets toast 9.
                if (FormValidator.isPhone(currentUserName)) { // 海外手机号
                    ToastHelper.show(baseCompatActivity, 8, false);
                } else {
                    ToastHelper.show(baseCompatActivity, 9, false);
                }
            } else { // 邮箱号和手机号
                if (handler != null) {
                    // Sends message 0 to the CountdownHandler that wraps this button, before the
                    // captcha opens.
                    handler.sendEmptyMessage(0);
                }
                // The captcha's tickets are forwarded together with the trimmed username;
                // returning Unit.INSTANCE satisfies the Kotlin function type.
                CaptchaHelper.show(baseCompatActivity, !hasShowTCaptchaDialog, tickets -> {
                    getViewModel().sendVerifyCode(currentUserName, tickets);
                    return Unit.INSTANCE;
                });
            }
        });

        // 更换密码
        viewBinding.submitBtn.setOnClickListener(view -> {
            hideSoftKeyboard();
            // 当前输入的用户名/邮箱/手机号
            String currentUserName = viewShowHideHelper != null ? viewShowHideHelper.getFirstInput() : null;
            String currentPassWord = viewShowHideHelper != null ? viewShowHideHelper.getSecondInput() : null;
            if (TextUtils.isEmpty(currentUserName)) { // 空的
                ToastHelper.show(getBaseCompatActivity(), 0, false);
            } else if (!FormValidator.isValidUserName(currentUserName)) { // 非邮箱号和手机号
                if (FormValidator.isPhone(currentUserName)) { // 海外手机号
                    ToastHelper.show(getBaseCompatActivity(), 8, false);
                } else {
                    ToastHelper.show(getBaseCompatActivity(), 9, false);
                }
            } else { // 邮箱号和手机号
                if (TextUtils.isEmpty(currentPassWord)) {
                    ToastHelper.show(getBaseCompatActivity(), 1, false);
                    return;
                }

                // The bounds are inclusive: a length exactly equal to MIN_PASSWORD_LENGTH or
                // MAX_PASSWORD_LENGTH passes, and one character shorter or longer shows toast 15.
                if (currentPassWord.length() < MIN_PASSWORD_LENGTH || currentPassWord.length() > MAX_PASSWORD_LENGTH) {
                    ToastHelper.show(getBaseCompatActivity(), 15, false);
                    return;
                }
                // Trimmed first, so a code made only of spaces counts as empty and shows toast 33.
                String verifyCode = StringsKt.trim(viewBinding.etVerifyCode.getText().toString()).toString();
                if (TextUtils.isEmpty(verifyCode)) {
                    ToastHelper.show(getBaseCompatActivity(), 33, false);
                    return;
                }
                ThirdAuthItem thirdAuthItem = new ThirdAuthItem();
                // Auth type -1 is sent along with the account and password that were just
                // validated.
                thirdAuthItem.setAuthType(-1);
                thirdAuthItem.setAccount(currentUserName);
                thirdAuthItem.setPassword(currentPassWord);
                // The reset request is handed to checkAgreement as a callback; in reset mode
                // initView has already ticked the box and hidden its layout.
                checkAgreement(viewBinding.agreementCheckBox, viewBinding.agreementLayout, () -> {
                    getViewModel().resetPassword(thirdAuthItem, verifyCode, isRegister);
                    return Unit.INSTANCE;
                });
            }
        });

        // Starts non-clickable; initView has already bound this button and the three inputs
        // through ButtonStateHelper.bindEnableState.
        viewBinding.submitBtn.setClickable(false);

        // 设置倒数时钟
        handler = new CountdownHandler(viewBinding.sendVerifyCodeBtn);
    }

    private void initView() {
        viewShowHideHelper = new PasswordVisibilityHelper();
        // Wires the username and password fields to their clear and show/hide views, with null in
        // the last two slots; the submit handler reads its two values back through this helper.
        viewShowHideHelper.bind(viewBinding.userNameView, viewBinding.userNameClearView, viewBinding.passwordView, viewBinding.passwordShowHideView, viewBinding.passwordClearView, null, null);

        ButtonStateHelper.bindEnableState(viewBinding.submitBtn,
                viewBinding.userNameView,
                viewBinding.passwordView,
                viewBinding.etVerifyCode);

        // The title, the hint and the submit text below each choose between two strings based on
        // isRegister.
        viewBinding.titleView.setText(getString(isRegister ? R.string.hcacc_registerMjCloud : R.string.hcacc_forgetPassword));

        viewBinding.passwordView.setHint(getString(isRegister ? R.string.hcacc_setPassword : R.string.hcacc_newPasswordHint));
        viewBinding.submitBtn.setText(getString(isRegister ? R.string.hcacc_submitAndRegister : R.string.hcacc_confirmChanges));

        // 注册时显示协议勾选框，非注册时默认勾选
        viewBinding.agreementLayout.setVisibility(isRegister ? View.VISIBLE : View.GONE);
        viewBinding.agreementCheckBox.setChecked(!isRegister);
        // 协议链接
        viewBinding.privacyTextView.setText(Html.fromHtml(getString(R.string.hcacc_sign_up_privacy,
                LinkUtils.Companion.toHtmlLink(AppConfig.getInstance().getTermsOfUseUrl(), getString(R.string.login_terms_sign_up_privacy_content)),
                LinkUtils.Companion.toHtmlLink(AppConfig.getInstance().getPrivacyUrl(), getString(R.string.about_privacy_info)))));
        // Without LinkMovementMethod, the two HTML links built above would not respond to taps.
        viewBinding.privacyTextView.setMovementMethod(LinkMovementMethod.getInstance());

        // The cursor is put at 0 before any text is filled in below.
        viewBinding.userNameView.setSelection(0);
        // Uses the email-address text variation, and phone numbers are typed into the same field.
        viewBinding.userNameView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);

        if (!TextUtils.isEmpty(userName)) {
            viewBinding.userNameView.setText(userName);
        }

        if (!TextUtils.isEmpty(password)) {
            viewBinding.passwordView.setText(password);
        }
        // Focuses the username field first, even when it was prefilled.
        showKeyboard(viewBinding.userNameView);
    }

    @Override
    protected void loadTheme() {
        // Runs the base theme first so that the colours below take precedence.
        super.loadTheme();
        // 使用 ThemeManager 获取主题数据，设置背景
        View view = getView();
        // The background is applied only when the fragment already has a view.
        if (view != null) {
            view.setBackground(ThemeManager.INSTANCE.getBackground());
        }
        // 获取当前主题
        LoginTheme theme = ThemeManager.INSTANCE.getTheme("login_theme", LoginTheme.class);
        // 更新 TextView 文本颜色
        viewBinding.titleView.setTextColor(theme.getTextColor());
        viewBinding.userNameView.setTextColor(theme.getTextColor());
        viewBinding.passwordView.setTextColor(theme.getTextColor());
        viewBinding.etVerifyCode.setTextColor(theme.getTextColor());
        // 更新背景颜色
        viewBinding.firstDivider.setBackgroundColor(theme.getBackgroundColor());
        viewBinding.secondDivider.setBackgroundColor(theme.getBackgroundColor());
        // The send-code button uses the same theme text colour as the input fields.
        viewBinding.sendVerifyCodeBtn.setTextColor(theme.getTextColor());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates without attaching, because the root is returned to the fragment framework.
        viewBinding = ResetPasswordBinding.inflate(inflater, container, false);
        initView();
        initListener();
        // The observer is tied to getViewLifecycleOwner, so it is active only while this view
        // exists.
        initObserver();
        return viewBinding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // Drops pending countdown messages so that none of them reach the button after the
            // fragment is destroyed.
            handler.removeCallbacksAndMessages(null);
        }
    }

    // 获取输入的用户名
    private String getCurrentUserName() {
        return StringsKt.trim(viewBinding.userNameView.getText().toString()).toString();
    }

    private void initObserver() {
        getViewModel().captchaResult().observe(getViewLifecycleOwner(), result -> {
            // Acts only when getContentIfNotHandled returns a non-null value.
            Boolean value = result.getContentIfNotHandled();
            if (value != null) {
                hasShowTCaptchaDialog = true;
                currentSecond = 0;
                if (handler != null) {
                    handler.sendEmptyMessage(0);
                }
                // Clicking again repeats the username checks and calls CaptchaHelper.show, this
                // time with false, because the flag was just set.
                viewBinding.sendVerifyCodeBtn.performClick();
            }
        });
    }

    public Handler getHandler() {
        return handler;
    }

    /**
     * Replaces the handler that the send click, the observer and onDestroy all use.
     */
    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public boolean getHasShowTCaptchaDialog() {
        return hasShowTCaptchaDialog;
    }

    /**
     * Changes the value that the next send click inverts and passes to CaptchaHelper.show.
     */
    public void setHasShowTCaptchaDialog(boolean hasShowTCaptchaDialog) {
        this.hasShowTCaptchaDialog = hasShowTCaptchaDialog;
    }
}
