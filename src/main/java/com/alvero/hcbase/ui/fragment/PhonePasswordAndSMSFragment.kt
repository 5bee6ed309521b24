/*
 * A login screen for one known phone number whose single input field switches between password
 * login (-2) and SMS code login (7). onCreateView inflates the binding, then initView applies the
 * current mode, binds the visibility helper, wires the listeners and starts observing the captcha
 * result. The login button validates the input and, by mode, calls viewModel.verifyCode or
 * viewModel.loginWithPassword. The get-code button opens CaptchaHelper and passes its result to
 * viewModel.sendCode. The loginMode field is shared state: the click listeners read it, and the
 * init methods rewrite it.
 */
package com.alvero.hcbase.ui.fragment

import android.os.Bundle
import android.text.InputType
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alvero.hcbase.ui.BaseCompatActivity
import com.alvero.hcbase.widget.MojiToolbar
import aa.ThemeManager
import ba.LoginTheme
import com.alvero.hcbase.databinding.FragmentPhonePasswordAndSmsBinding
import analytics.EventLogger
import ha.ActivityNavigator
import ha.CaptchaHelper
import com.alvero.hcbase.R
import oa.CountdownHandler
import p5.KeyboardHelper
import util.PasswordVisibilityHelper
import util.ToastHelper

/**
 * 手机号 + (密码、验证码)
 */
@Route(path = "/Login/PhonePasswordAndSMSFragment")
class PhonePasswordAndSMSFragment : PhoneLoginBaseFragment(),
    PasswordVisibilityHelper.Listener {
    /**
     * Assigned in onCreateView; reading it before then throws.
     */
    private lateinit var binding: FragmentPhonePasswordAndSmsBinding
    /**
     * Created in onCreateView before initView, because initInputView binds it and
     * initViewWithPassword reads its visibility state.
     */
    private var viewShowHideHelper: PasswordVisibilityHelper? = null

    @Autowired(name = "com.alvero.hcbase.MOBILE_PHONE")
    @JvmField
    var phone: String = ""

    @Autowired(name = "com.alvero.hcbase.COUNTRY_CODE")
    @JvmField
    var mCountryCode: String = ""

    // -2: login with password, 7: login with SMS verify code
    @Autowired(name = "login_mode")
    @JvmField
    var loginMode = 7
    @Autowired(name = "is_last_login")
    @JvmField
    var isFromLastLogin: Boolean = false

    override fun getPhoneNumber(): String = phone

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding must exist before initView, since every init step reads its views.
        binding = FragmentPhonePasswordAndSmsBinding.inflate(inflater, container, false)
        viewShowHideHelper = PasswordVisibilityHelper()
        initView()
        return binding.root
    }

    private var handler: CountdownHandler? = null
    private var currentSecond = 0

    private fun initListener() {
        // Clearing the field keeps a typed password from being sent as a code, or the reverse. Any
        // mode other than -2 flips to -2.
        binding.tvSwitch.setOnClickListener {
            binding.etPassword.setText("")
            loginMode =
                if (loginMode == -2) 7 else -2
            initWithMode(loginMode)
            updatePasswordVisibleView()
        }
        binding.btnLogin.setOnClickListener {
            // The keyboard is hidden only in password mode.
            if (loginMode == -2 && KeyboardHelper.hasSoftKeyboard()) {
                hideSoftKeyboard()
            }
            loginAndBind(
                mCountryCode,
                phone,
                binding.etPassword.text.toString(),
                loginMode
            )
        }
        // The handler is created after initWithMode has set the tvGetCode listener, which is fine
        // because that listener reads handler only when clicked.
        handler = CountdownHandler(binding.tvGetCode)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Passing null removes every pending callback and message, so none run after the fragment
        // is destroyed.
        handler?.removeCallbacksAndMessages(null)
    }

    override fun onResume() {
        super.onResume()
        viewShowHideHelper?.refresh()
    }

    /**
     * Reached through the helper's Listener and after a mode switch. In code mode only the clear
     * icon is hidden, and the eye icon is left as it is.
     */
    override fun updatePasswordVisibleView() {
        if (loginMode == -2) {
            if (!binding.etPassword.text.isBlank()) {
                binding.ivClear.visibility = View.VISIBLE
                binding.ivEye.visibility = View.VISIBLE
            } else {
                binding.ivClear.visibility = View.GONE
                binding.ivEye.visibility = View.GONE
            }
        } else {
            binding.ivClear.visibility = View.GONE
        }
    }

    private fun initInputView() {
        // The first two arguments are null. The helper gets the input, eye, clear and login views,
        // with this fragment as its listener.
        viewShowHideHelper?.bind(
            null,
            null,
            binding.etPassword,
            binding.ivEye,
            binding.ivClear,
            binding.btnLogin,
            this
        )
    }

    private fun initView() {
        initWithMode(loginMode)
        initInputView()
        initListener()
        initObserver()
        // Fills the format string with the country code followed by the phone number.
        binding.tvPhone.text = getString(R.string.login_phone_format, mCountryCode, phone)
        if (isFromLastLogin) {
            binding.tvLastLogin.visibility = View.VISIBLE
            binding.tvLastLogin.setOnClickListener {
                // This cast requires the host activity to be a BaseCompatActivity.
                ActivityNavigator.openLastLogin(activity as BaseCompatActivity)
            }
        }
    }

    private fun initViewWithPassword() {
        loginMode = -2
        binding.tvSwitch.text = getString(R.string.login_with_verify_code)
        binding.etPassword.setHint(getString(R.string.hint_input_password))
        // The input type never masks the text by itself, so the transformationMethod below follows
        // the helper's current visibility state, which carries over across mode switches.
        binding.etPassword.inputType = InputType.TYPE_CLASS_TEXT or
                InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
        if (viewShowHideHelper?.isPasswordVisible == true) {
            binding.etPassword.transformationMethod = HideReturnsTransformationMethod.getInstance()
        } else {
            binding.etPassword.transformationMethod = PasswordTransformationMethod.getInstance()
        }
        binding.tvGetCode.visibility = View.GONE
    }

    /**
     * Stays false until captchaResult emits. It is passed negated to CaptchaHelper.show, so the
     * first request passes true and later ones pass false.
     */
    private var hasShowTCaptchaDialog: Boolean = false
    private fun initViewWithVerifyCode() {
        loginMode = 7
        binding.etPassword.setHint(getString(R.string.hint_input_verify_code))
        binding.etPassword.inputType = InputType.TYPE_CLASS_NUMBER
        binding.tvSwitch.text = getString(R.string.login_with_password)
        binding.tvGetCode.visibility = View.VISIBLE
        binding.ivClear.visibility = View.GONE
        // Each entry into code mode replaces the previous click listener.
        binding.tvGetCode.setOnClickListener {
            val phoneNumber = phone
            if (phoneNumber.isEmpty()) {
                showToast(R.string.phone_number_empty)
                return@setOnClickListener
            }
            handler?.sendEmptyMessage(0)
            // When baseCompatActivity is null, no captcha is shown and no code is sent.
            baseCompatActivity?.let {
                CaptchaHelper.show(it, !hasShowTCaptchaDialog) { result ->
                    viewModel.sendCode(
                        phoneNumber,
                        mCountryCode,
                        result
                    )
                }
            }
        }
    }

    /**
     * Any value other than -2, for example 5, selects code mode, and initViewWithVerifyCode then
     * sets loginMode to 7.
     */
    private fun initWithMode(loginMode: Int) {
        if (loginMode == -2) {
            initViewWithPassword()
        } else {
            initViewWithVerifyCode()
        }
    }

    private fun loginAndBind(countryCode: String, phoneNumber: String, passwordOrCode: String, loginMode: Int) {
        // The emptiness check comes first, and the toast argument depends on the mode: 33 for code
        // mode and 1 otherwise.
        if (passwordOrCode.isEmpty()) {
            ToastHelper.show(
                activity as BaseCompatActivity?,
                if (loginMode == 7) 33 else 1,
                false
            )
            return
        }
        // Only passwords are checked against the length bounds. A non-empty code of any length is
        // accepted.
        if (loginMode == -2 &&
            (passwordOrCode.length < BaseLoginPlatformFragment.MIN_PASSWORD_LENGTH ||
            passwordOrCode.length > BaseLoginPlatformFragment.MAX_PASSWORD_LENGTH)
        ) {
            ToastHelper.show(
                baseCompatActivity,
                15,
                false
            )
            return
        }
        if (loginMode == 7) {
            EventLogger.logEvent("login_verifySMS")
            viewModel.verifyCode(countryCode, phoneNumber, passwordOrCode)
        } else {
            EventLogger.logEvent("login_password")
            viewModel.loginWithPassword(countryCode, phoneNumber, passwordOrCode)
        }
    }

    override fun initMojiToolbar(mojiToolbar: MojiToolbar?) {
        mojiToolbar?.applyDefaultStyle()
        mojiToolbar?.setBackOnclickListener {
            // Ignores the back press if the activity is already gone, before it touches the
            // keyboard or the back stack.
            if (isActivityDestroyed()) return@setBackOnclickListener
            hideSoftKeyboard()
            activity?.supportFragmentManager?.popBackStack()
        }
    }

    override fun loadTheme() {
        super.loadTheme()
        // The title, phone, input and get-code texts all take the login theme's single text color.
        val loginTheme = ThemeManager.getTheme("login_theme", LoginTheme::class.java)
        view?.background = ThemeManager.getBackground()
        binding.tvTitle.setTextColor(loginTheme.textColor)
        binding.tvPhone.setTextColor(loginTheme.textColor)
        binding.etPassword.setTextColor(loginTheme.textColor)
        binding.tvGetCode.setTextColor(loginTheme.textColor)
    }

    private fun initObserver() {
        // The block runs only when the event yields content, and then it marks the captcha as
        // shown.
        viewModel.captchaResult().observe(viewLifecycleOwner) { event ->
            event.getContentIfNotHandled()?.let {
                hasShowTCaptchaDialog = true
                currentSecond = 0
                handler?.sendEmptyMessage(0)
                // Re-runs the get-code listener, which now passes false to CaptchaHelper.show
                // because hasShowTCaptchaDialog is true.
                binding.tvGetCode.performClick()
            }
        }
    }
}
