/*
 * Shows a phone-number and SMS-code login form. It reads the phone number, country code and an
 * edit flag from its arguments, applies theme colours to the inputs, and returns the typed values
 * through getPhoneNumber and getVerifyCode. Tapping send checks the number, messages the countdown
 * handler and opens a captcha through CaptchaHelper, whose callback asks the shared viewModel to
 * send the code. Each captcha result from the viewModel marks the captcha as shown, messages the
 * handler and clicks send again. Request code 1001 links the country picker route to
 * onActivityResult, which writes the chosen code back into countryCode and its label.
 */
package com.alvero.hcbase.ui.fragment

import aa.ThemeColorResolver
import aa.ThemeManager
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import ba.LoginTheme
import com.alvero.hcbase.databinding.FragmentPhoneMessageBinding
import ha.CaptchaHelper
import com.alvero.hcbase.R
import k9.ThemeColorKeys
import oa.CountdownHandler
import util.PasswordVisibilityHelper
import oa.PostcardNavigator
import com.alibaba.android.arouter.launcher.ARouter

/**
 * 手机号验证码登录 Fragment
 *
 * 功能：
 * 1. 输入手机号
 * 2. 输入验证码
 * 3. 倒计时重发
 */
class PhoneMessageFragment : PhoneLoginBaseFragment() {

    private lateinit var viewBinding: FragmentPhoneMessageBinding
    private var viewShowHideHelper: PasswordVisibilityHelper? = null

    /**
     * Starts false, so the first send passes true to CaptchaHelper.show; only the captcha observer
     * sets it, and it never goes back to false in this class.
     */
    var hasShowTCaptchaDialog = false

    /**
     * 倒计时秒数（单位：秒）
     */
    private var currentSecond = 0

    /**
     * 用于发送验证码倒计时的 Handler
     */
    var handler: Handler? = null

    /**
     * 加载主题
     */
    override fun loadTheme() {
        // Reads viewBinding, which is lateinit, so this must only run after onCreateView has
        // inflated the binding.
        super.loadTheme()

        // 使用 ThemeManager 设置背景
        view?.background = ThemeManager.getBackground()

        // 获取登录相关主题
        val loginTheme = ThemeManager.getTheme("login_theme", LoginTheme::class.java)

        // 输入框文字颜色
        viewBinding.phoneInput.setTextColor(loginTheme.textColor)
        viewBinding.verifyCodeInput.setTextColor(loginTheme.textColor)

        // 分割线颜色
        viewBinding.dividerPhone.setBackgroundColor(loginTheme.backgroundColor)
        viewBinding.dividerCode.setBackgroundColor(loginTheme.backgroundColor)
        viewBinding.dividerCountry.setBackgroundColor(ThemeColorResolver.resolve(ThemeColorKeys.DIVIDER))
        viewBinding.dividerBottom.setBackgroundColor(ThemeColorResolver.resolve(ThemeColorKeys.DIVIDER))

        // 国家码文字颜色
        viewBinding.countryCodeText.setTextColor(ThemeColorResolver.resolve(ThemeColorKeys.COUNTRY_CODE_TEXT))

        // 发送验证码文字颜色
        viewBinding.sendCodeButton.setTextColor(loginTheme.textColor)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        viewBinding = FragmentPhoneMessageBinding.inflate(inflater, container, false)
        initView()
        return viewBinding.root
    }

    /**
     * 初始化视图
     */
    @SuppressLint("SetTextI18n")
    private fun initView() {
        // Both fields start unable to take focus; the delayed task in onActivityCreated turns
        // focus back on.
        viewBinding.phoneInput.isFocusable = false
        viewBinding.verifyCodeInput.isFocusable = false

        // 初始化手机号
        val mobilePhone: String = arguments?.getString("com.alvero.hcbase.MOBILE_PHONE") ?: ""
        // A missing argument yields "", so the field is simply left empty.
        viewBinding.phoneInput.setText("")
        viewBinding.phoneInput.text?.append(mobilePhone)

        // 初始化国家码
        val country = arguments?.getString("com.alvero.hcbase.COUNTRY_CODE")
        // A missing or empty country falls back to "86": newInstance() with its default "" ends up
        // showing "+86".
        this.countryCode = if (country.isNullOrEmpty()) {
            "86"
        } else {
            country
        }

        // 是否可编辑
        val enableAccountView: Boolean = arguments?.getBoolean("com.alvero.hcbase.ENABLE_ACCOUNT_VIEW") ?: true

        viewBinding.countryCodeText.text = "+${this.countryCode}"
        // When editing is off, the country picker and phone field are disabled, but the
        // verify-code field stays editable.
        viewBinding.countryCodeText.isEnabled = enableAccountView
        viewBinding.countryCodeLayout.isEnabled = enableAccountView
        viewBinding.phoneInput.isEnabled = enableAccountView

        // 初始化密码可见性切换
        viewShowHideHelper = PasswordVisibilityHelper()

        // 初始化监听器和视图
        initListener()
        initInputView()

        // 初始化 Observer
        initObserver()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // 延迟设置可获取焦点
        viewBinding.phoneInput.postDelayed({
            viewBinding.phoneInput.isFocusable = true
            viewBinding.phoneInput.isFocusableInTouchMode = true
            viewBinding.verifyCodeInput.isFocusable = true
            viewBinding.verifyCodeInput.isFocusableInTouchMode = true
        }, 200)
    }

    /**
     * 初始化监听器
     */
    private fun initListener() {
        // 选择国家码
        viewBinding.countryCodeLayout.setOnClickListener {
            // The layout and its label open the same route with request code 1001, which
            // onActivityResult matches.
            ARouter.getInstance()
                .build("/HCAccount/SelectCountry")
                .withTransition(PostcardNavigator.enterAnim, PostcardNavigator.exitAnim)
                .navigation(activity, 1001)
        }

        viewBinding.countryCodeText.setOnClickListener {
            ARouter.getInstance()
                .build("/HCAccount/SelectCountry")
                .withTransition(PostcardNavigator.enterAnim, PostcardNavigator.exitAnim)
                .navigation(activity, 1001)
        }

        // 发送验证码
        viewBinding.sendCodeButton.setOnClickListener {
            // A number that is blank after trimming shows a toast and stops here, so neither the
            // handler message nor the captcha happens.
            val phoneNumber: String = viewBinding.phoneInput.text.toString().trim()
            if (phoneNumber.isEmpty()) {
                showToast(R.string.phone_number_empty)
                return@setOnClickListener
            }

            handler?.sendEmptyMessage(0)
            // With no baseCompatActivity, the handler has already been messaged but no captcha is
            // shown and no code is sent.
            baseCompatActivity?.let {
                CaptchaHelper.show(it, !hasShowTCaptchaDialog) { ticketMap ->
                    this.viewModel.sendCode(phoneNumber, this.countryCode, ticketMap)
                }
            }
        }

        // Until this line runs, handler is null, which is why its uses go through "?.".
        this.handler = CountdownHandler(viewBinding.sendCodeButton)
    }

    /**
     * 初始化输入视图
     */
    private fun initInputView() {
        // 设置光标位置
        viewBinding.verifyCodeInput.setSelection(0)

        // 绑定 PasswordVisibilityHelper
        viewShowHideHelper?.bind(viewBinding.phoneInput, viewBinding.visibilityToggle, null, null, null, null)
    }

    /**
     * 初始化观察者
     */
    private fun initObserver() {
        // A null content ends the callback with no effect, so an event is acted on at most once.
        this.viewModel.captchaResult().observe(viewLifecycleOwner) { event ->
            event.getContentIfNotHandled() ?: return@observe
            // After the first captcha result, later sends pass false to CaptchaHelper.show, and
            // performClick re-runs the send handler with the same phone check.
            this.hasShowTCaptchaDialog = true
            this.currentSecond = 0
            handler?.sendEmptyMessage(0)
            // 收到结果后重新触发发送按钮
            viewBinding.sendCodeButton.performClick()
        }
    }

    /**
     * 处理页面返回结果
     */
    @SuppressLint("SetTextI18n")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only request 1001 with RESULT_OK changes state; other codes and cancelled results leave
        // countryCode and the label untouched.
        when (requestCode) {
            1001 -> { // 国家码选择
                if (resultCode == Activity.RESULT_OK) {
                    val country = data?.getStringExtra("com.alvero.hcbase.COUNTRY_CODE")
                    if (country != null) {
                        this.countryCode = country
                    }
                    // The label shows countryCode, which keeps its previous value when no code came
                    // back.
                    viewBinding.countryCodeText.text = "+$countryCode"
                }
            }
        }
    }

    /**
     * 销毁调用
     */
    override fun onDestroy() {
        super.onDestroy()
        // A null token removes every pending message and callback on the handler, so no queued
        // countdown step runs after destruction.
        handler?.removeCallbacksAndMessages(null)
    }

    /**
     * 获取输入的手机号
     */
    override fun getPhoneNumber(): String {
        // Before onCreateView the binding is uninitialised, so "" is returned instead of throwing
        // on the lateinit access.
        if (!this::viewBinding.isInitialized) {
            return ""
        }
        return viewBinding.phoneInput.text.toString().trim()
    }

    /**
     * 获取输入的验证码
     */
    fun getVerifyCode(): String {
        // The same guard as getPhoneNumber: with no binding yet, an empty code is returned.
        if (!this::viewBinding.isInitialized) {
            return ""
        }
        return viewBinding.verifyCodeInput.text.toString().trim()
    }

    companion object {
        /**
         * 新建实例
         */
        fun newInstance(mobilePhone: String = "", countryCode: String = "", enableAccountView: Boolean = true): PhoneMessageFragment {
            // Every argument is written, even empty ones; initView turns an empty country code
            // into "86" and an empty phone into an empty field.
            val fragment = PhoneMessageFragment()
            val args = Bundle()
            args.putString("com.alvero.hcbase.MOBILE_PHONE", mobilePhone)
            args.putString("com.alvero.hcbase.COUNTRY_CODE", countryCode)
            args.putBoolean("com.alvero.hcbase.ENABLE_ACCOUNT_VIEW", enableAccountView)
            fragment.arguments = args
            return fragment
        }
    }
}
