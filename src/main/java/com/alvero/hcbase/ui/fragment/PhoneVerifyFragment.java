/*
 * Collects a phone number and country code and asks the shared LoginViewModel to send a
 * verification code. The country starts from the base class code and can be replaced by the result
 * of the country picker. The next button is enabled only for non-blank input and checks the number
 * with libphonenumber before sending. When the view model's registration state emits, the screen
 * opens the login flow with the typed number, the country code and a mode chosen from that result.
 */
package com.alvero.hcbase.ui.fragment;

import aa.ThemeManager;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import ba.LoginTheme;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.alvero.hcbase.R;
import com.alvero.hcbase.ui.BaseCompatActivity;
import com.alvero.hcbase.widget.MojiToolbar;

import com.alvero.hcbase.databinding.PhoneVerifyBinding;

import util.ToastHelper;

import ha.ActivityNavigator;
import ha.PhoneNumberValidator;

import java.util.Objects;

import country.CountryNames;

import util.PasswordVisibilityHelper;
import oa.PostcardNavigator;

import kotlin.text.StringsKt;

/**
 * 手机号输入认证，发送验证码页面。
 */
@Route(path = "/HCAccount/PhoneVerifyFragment")
public final class PhoneVerifyFragment extends PhoneLoginBaseFragment {

    /**
     * Injected from the "from" argument; only the value "bind_phone" switches the title to the
     * bind-phone text.
     */
    @Autowired(name = "from")
    public String from = "bind_phone";

    /**
     * Copied from the base class during construction, after its field initializers ran, so it
     * starts as "86". Later setCountryCode calls do not change it; only the picker result does.
     */
    private String mCountryCode = getCountryCode();

    private PhoneNumberUtil phoneUtil;

    private PhoneVerifyBinding binding;

    private PasswordVisibilityHelper viewShowHideHelper;

    /**
     * Request code for the country picker; onActivityResult reacts only to results that carry it
     * together with RESULT_OK.
     */
    public static final int REQUEST_CODE_PHONE_LOGIN = 1002;

    @SuppressLint({"SetTextI18n", "StringFormatInvalid"})
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == REQUEST_CODE_PHONE_LOGIN && resultCode == Activity.RESULT_OK) {
            String countryCode =  data != null ?data.getStringExtra("com.alvero.hcbase.COUNTRY_CODE") :null;
            // A missing code becomes an empty string, which skips the label update below and makes
            // toIntOrNull yield null during validation.
            mCountryCode = countryCode != null ? countryCode: "";
            String countryName = data != null ? data.getStringExtra("com.alvero.hcbase.COUNTRY_NAME"):null;
            if (countryName != null && !StringsKt.isBlank(mCountryCode) ) {
                binding.countryCodeText.setText(getString(R.string.country_code_format,countryName,mCountryCode));
            }
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = PhoneVerifyBinding.inflate(inflater, container, false);
        initView();
        initListener();
        initObserver();
        // Assigned after initListener because it is read only inside the next button's click
        // handler.
        phoneUtil = PhoneNumberUtil.getInstance();
        return binding.getRoot();
    }

    private void initObserver() {
        getViewModel().getRegistrationState().observe(getViewLifecycleOwner(), event -> {
            // A null content is ignored, so nothing is opened.
            Boolean needLogin = event.getContentIfNotHandled();
            if(needLogin == null){
               return;
            }
            String phoneNumber = binding.phoneEditText.getText().toString();
            // true maps to login mode -2 and false to 7; the number is read again from the field
            // at this moment.
            int loginMode = needLogin ? -2 : 7;
            BaseCompatActivity baseActivity = getBaseCompatActivity();
            if(baseActivity != null){
                ActivityNavigator.openSubsetLogin(baseActivity, phoneNumber, mCountryCode, loginMode, false);
            }
        });
    }

    @Override
    public String getPhoneNumber() {
        return binding.phoneEditText.getText().toString();
    }

    private void initView() {
        initTitleView();
        // Stays disabled until the watcher below sees non-blank input.
        binding.nextButton.setEnabled(false);
        // The label shows the country name looked up from mCountryCode, followed by the code.
        binding.countryCodeText.setText(getString(R.string.country_code_format, new CountryNames().getCountryName(mCountryCode), mCountryCode));
        PasswordVisibilityHelper helper = new PasswordVisibilityHelper();
        // Only the phone field and the visibility toggle are bound; the remaining slots are passed
        // as null.
        helper.bind(binding.phoneEditText,binding.visibilityToggle,null,null,null,null,null);
        viewShowHideHelper = helper;
        binding.phoneEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                binding.nextButton.setEnabled(!StringsKt.isBlank(s));
            }
        });
    }

    private void initTitleView(){
        if(Objects.equals(from,"bind_phone")){
            binding.titleView.setText(getString(R.string.bind_phone_title));
        }
    }

    private void initListener() {
        binding.countryCodeView.setOnClickListener(v->{
            ARouter.getInstance()
                    .build("/HCAccount/SelectCountry")
                    .withTransition(PostcardNavigator.enterAnim,PostcardNavigator.exitAnim)
                    .navigation(getActivity(), REQUEST_CODE_PHONE_LOGIN);
        });

        binding.nextButton.setOnClickListener(v->{
            String phoneNumber = binding.phoneEditText.getText().toString();
            // toIntOrNull returns null for a non-numeric code such as an empty string. An invalid
            // number shows a toast and sends nothing.
            if (!PhoneNumberValidator.isValid(phoneUtil,phoneNumber, StringsKt.toIntOrNull(mCountryCode))) {
                ToastHelper.show(getContext(), R.string.phone_number_invalid);
                return;
            }
            // The outcome arrives through the registration state observed in initObserver.
            getViewModel().sendCode(mCountryCode,phoneNumber);
        });
    }

    @Override
    protected void loadTheme() {
        super.loadTheme();
        LoginTheme loginTheme = ThemeManager.INSTANCE.getTheme("login_theme", LoginTheme.class);
        // 设置页面背景
        View view = getView();
        if (view != null) {
            view.setBackground(ThemeManager.INSTANCE.getBackground());
        }
        binding.titleView.setTextColor(loginTheme.getTextColor());
        binding.countryCodeText.setTextColor(loginTheme.getTextColor());
        binding.phoneEditText.setTextColor(loginTheme.getTextColor());
        binding.topDivider.setBackgroundColor(loginTheme.getBackgroundColor());
        binding.bottomDivider.setBackgroundColor(loginTheme.getBackgroundColor());
    }

    @Override
    protected void initMojiToolbar(MojiToolbar toolbar) {
        if(toolbar == null){
            return;
        }
        toolbar.applyDefaultStyle();
        toolbar.setBackOnclickListener( view -> {
            if (isActivityDestroyed()) {
                return;
            }
            hideSoftKeyboard();
            FragmentActivity activity = getActivity();
            if (activity != null) {
                FragmentManager fragmentManager = activity.getSupportFragmentManager();
                if (fragmentManager != null) {
                    fragmentManager.popBackStack();
                }
            }
        });
    }

}
