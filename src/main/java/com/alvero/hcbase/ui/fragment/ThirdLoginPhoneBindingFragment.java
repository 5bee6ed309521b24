/*
 * Screen where a user who signed in through a third-party account links a phone number, routed by
 * ARouter under the path in the annotation. onCreateView inflates the binding and then wires the
 * views, the listeners and the view-model observer. "Send code" first shows a captcha, and its
 * callback asks the view model to send an SMS code. A captcha result from the view model re-clicks
 * the send button. Bind then checks the number with libphonenumber and, if an earlier third-party
 * auth result and its item exist, passes them with the code to the view model.
 */
package com.alvero.hcbase.ui.fragment;

import aa.ThemeManager;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.alvero.hcbase.entities.ThirdAuthItem;
import com.alvero.hcbase.ui.BaseCompatActivity;

import com.alvero.hcbase.databinding.ThirdLoginPhoneBinding;

import ha.CaptchaHelper;
import ha.PhoneNumberValidator;

import util.ToastHelper;

import ba.LoginTheme;

import fa.ResultData;

import com.alvero.hcbase.R;

import country.CountryNames;

import oa.CountdownHandler;
import util.PasswordVisibilityHelper;
import oa.PostcardNavigator;

import kotlin.text.StringsKt;

import com.alibaba.android.arouter.launcher.ARouter;

import kotlin.Unit;

@Route(path = "/HCAccount/ThirdLoginPhoneBindingFragment")
public final class ThirdLoginPhoneBindingFragment extends PhoneLoginBaseFragment {

    private ThirdLoginPhoneBinding binding;
    /**
     * Created at the end of initListener and drained in onDestroy.
     */
    private CountdownHandler handler;
    private PasswordVisibilityHelper viewShowHideHelper;
    private PhoneNumberUtil phoneUtil;
    /**
     * Starts false and is set true by the first captcha result; its negation is passed to
     * CaptchaHelper.show.
     */
    private boolean hasShowTCaptchaDialog = false;
    /**
     * Reset to 0 whenever a captcha result arrives.
     */
    private int currentSecond;

    private void initView() {
        viewShowHideHelper = new PasswordVisibilityHelper();
        // Password visibility helper bound to the phone field, its clear icon, the code field and
        // the bind button; the two null slots are left empty.
        viewShowHideHelper.bind(binding.phoneEdit, binding.phoneClearImage, binding.codeEdit, null, null, binding.bindButton);
        // The label uses the name CountryNames gives for the current code together with the code
        // itself.
        binding.countryCodeText.setText(getString(R.string.country_code_format,
                new CountryNames().getCountryName(getCountryCode()), getCountryCode()));
    }

    private void initListener() {
        binding.countryCodeLayout.setOnClickListener(v -> {
            // Request code 1002 is what onActivityResult matches to read the picked country.
            ARouter.getInstance().build("/HCAccount/SelectCountry").withTransition(PostcardNavigator.enterAnim, PostcardNavigator.exitAnim)
                    .navigation(this.getActivity(), 1002);
        });

        binding.sendCodeText.setOnClickListener(v -> {
            String mobile = binding.phoneEdit.getText().toString();
            if (mobile.isEmpty()) {
                showToast(R.string.phone_number_empty);
                return;
            }
            // Reached only for a non-empty number, so an empty field neither signals the handler
            // nor shows the captcha.
            if (handler != null) {
                handler.sendEmptyMessage(0);
            }
            // 拉起验证码dialog
            BaseCompatActivity baseCompatActivity = this.getBaseCompatActivity();
            if (baseCompatActivity != null) {
                // The callback runs with the captcha's code and sends the SMS request for the
                // number read when the button was clicked.
                CaptchaHelper.show(baseCompatActivity, !hasShowTCaptchaDialog, (code) -> {
                    getViewModel().sendCode(mobile, getCountryCode(), code);
                    return Unit.INSTANCE;
                });
            }
        });

        // 绑定账号
        binding.bindButton.setOnClickListener(v -> {
            String mobile = binding.phoneEdit.getText().toString();
            // toIntOrNull turns a numeric code such as "86" into 86; an empty or non-numeric code
            // becomes null.
            if (!PhoneNumberValidator.isValid(phoneUtil, mobile, StringsKt.toIntOrNull(getCountryCode()))) {
                ToastHelper.show(getContext(), R.string.phone_number_invalid);
                return;
            }
            loginAndBind(getCountryCode(), mobile, binding.codeEdit.getText().toString());
        });
        // 创建handel 实现倒计时
        handler = new CountdownHandler(binding.sendCodeText);
    }

    private void loginAndBind(String countryCode, String mobile, String validCode) {
        // With no verification code the "empty code" tip (33) shows, and no binding is attempted.
        if (validCode.isEmpty()) {
            // The tip is shown on the hosting activity, cast to BaseCompatActivity.
            ToastHelper.show((BaseCompatActivity) getActivity(), 33, false);
            return;
        }

        // Binding needs the earlier third-party auth result and its item; if either is missing
        // the click does nothing and shows no message.
        ResultData<ThirdAuthItem> authItemResultData = getViewModel().getThirdAuthResult().getValue();
        if (authItemResultData != null) {
            ThirdAuthItem authItem = authItemResultData.getData();
            if (authItem != null) {
                getViewModel().bindPhone(countryCode, mobile, validCode, authItem);
            }
        }
    }

    @Override
    protected void loadTheme() {
        super.loadTheme();
        // One theme lookup colours four views. The root background is set only while the fragment
        // still has a view.
        LoginTheme theme = ThemeManager.INSTANCE.getTheme("login_theme", LoginTheme.class);
        View view = getView();
        if (view != null) {
            view.setBackground(ThemeManager.INSTANCE.getBackground());
        }
        binding.titleText.setTextColor(theme.getTextColor());
        binding.countryCodeText.setTextColor(theme.getTextColor());

        binding.codeEdit.setTextColor(theme.getTextColor());

        binding.sendCodeText.setTextColor(theme.getTextColor());
    }

    @SuppressLint({"SetTextI18n", "StringFormatInvalid"})
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1002 && resultCode == Activity.RESULT_OK) {
            // With no Intent or no extra the code becomes "", and the label below is then left
            // unchanged.
            String countryCode = data != null ? data.getStringExtra("com.alvero.hcbase.COUNTRY_CODE") : null;
            setCountryCode(countryCode == null ? "" : countryCode);
            String countryName = data != null ? data.getStringExtra("com.alvero.hcbase.COUNTRY_NAME") : null;
            // The label keeps its previous text when the picker returned no name or when StringsKt.isBlank
            // rejects the stored code.
            if (countryName != null && !StringsKt.isBlank(this.getCountryCode())) {
                binding.countryCodeText.setText(getString(R.string.country_code_format, countryName, getCountryCode()));
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        binding = ThirdLoginPhoneBinding.inflate(inflater, parent, false);
        initView();
        initListener();
        initObserver();
        // Set after the listeners are attached; it is read only when the bind button is clicked,
        // by which time it exists.
        phoneUtil = PhoneNumberUtil.getInstance();
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // The null token removes every pending message and callback, so none reach the
            // send-code label after destroy.
            handler.removeCallbacksAndMessages(null);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        if (viewShowHideHelper != null) {
            // Refreshes the helper's view state each time the fragment resumes.
            viewShowHideHelper.refresh();
        }
    }

    private void initObserver() {
        getViewModel().captchaResult().observe(getViewLifecycleOwner(), resultData -> {
            // getContentIfNotHandled yields the value once, so one result triggers this block only
            // once.
            Boolean data = resultData.getContentIfNotHandled();
            if (data != null) {
                hasShowTCaptchaDialog = true;
                currentSecond = 0;
                if (handler != null) {
                    handler.sendEmptyMessage(0);
                }
                // Re-runs the send-code listener. Since the flag is now true, CaptchaHelper.show
                // gets false this time.
                binding.sendCodeText.performClick();
            }
        });
    }

    @Override
    public String getPhoneNumber() {
        return binding.phoneEdit.getText().toString();
    }
}
