/*
 * Shows a phone-number and password login form on top of PhoneLoginBaseFragment. onCreateView
 * inflates the binding and runs initView, which fills the phone and country code from the
 * arguments that newInstance packs. initView also wires the country picker and hands the inputs to
 * PasswordVisibilityHelper. Both inputs start unfocusable and become focusable 200 ms after
 * onActivityCreated. The picker opens through ARouter with request code 1001, and onActivityResult
 * writes the chosen code back into the shared countryCode field that initView first set.
 */
package com.alvero.hcbase.ui.fragment

import aa.ThemeColorResolver
import aa.ThemeManager
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import ba.LoginTheme
import com.alvero.hcbase.databinding.PhonePasswordBinding
import k9.ThemeColorKeys
import util.PasswordVisibilityHelper
import oa.PostcardNavigator
import com.alibaba.android.arouter.launcher.ARouter

class PhonePasswordFragment : PhoneLoginBaseFragment() {

    /**
     * Assigned in initView just before initInputView runs, so the safe call there reaches a real
     * helper.
     */
    private var viewShowHideHelper: PasswordVisibilityHelper? = null
    /**
     * Assigned in onCreateView; getPhoneNumber checks isInitialized so it returns an empty string
     * before that.
     */
    private lateinit var viewBinding: PhonePasswordBinding

    private fun initInputView() {
        // Puts the cursor at the start of the prefilled number.
        viewBinding.phoneInput.setSelection(0)
        // Passes the phone field with its clear view and the password field with its toggle view,
        // leaving the last two slots null.
        viewShowHideHelper?.bind(
            viewBinding.phoneInput, viewBinding.phoneClear,
            viewBinding.passwordInput, viewBinding.passwordToggle,
            null, null
        )
    }

    private fun initListener() {
        // The area and the code text open the same picker route; request code 1001 must match the
        // check in onActivityResult.
        viewBinding.countryArea.setOnClickListener {
            ARouter.getInstance().build("/HCAccount/SelectCountry")
                .withTransition(PostcardNavigator.enterAnim, PostcardNavigator.exitAnim)
                .navigation(activity, 1001)
        }
        viewBinding.countryCodeText.setOnClickListener {
            ARouter.getInstance().build("/HCAccount/SelectCountry")
                .withTransition(PostcardNavigator.enterAnim, PostcardNavigator.exitAnim)
                .navigation(activity, 1001)
        }
    }

    private fun initView() {
        // Focus is turned off here and restored by the delayed task in onActivityCreated.
        viewBinding.phoneInput.run {
            isFocusable = false
        }

        viewBinding.passwordInput.run {
            isFocusable = false
        }

        viewBinding.phoneInput.setText(
            arguments?.getString("com.alvero.hcbase.MOBILE_PHONE")
        )
        // A missing or empty code falls back to "86"; for example, newInstance() with defaults
        // stores "" and the text shows "+86".
        countryCode = arguments?.getString("com.alvero.hcbase.COUNTRY_CODE").let {
            if (it.isNullOrEmpty()) "86" else it
        }

        // The true default applies only when arguments is null; a bundle without the key yields
        // false from getBoolean. When false, the phone field and both country controls are
        // disabled, and the password field stays editable.
        val enableAccountView =
            arguments?.getBoolean("com.alvero.hcbase.ENABLE_ACCOUNT_VIEW") ?: true

        viewBinding.countryCodeText.run {
            setText("+$countryCode")
            isEnabled = enableAccountView
        }

        viewBinding.countryArea.run {
            isEnabled = enableAccountView
        }
        viewBinding.phoneInput.run {
            isEnabled = enableAccountView
        }

        viewShowHideHelper = PasswordVisibilityHelper()
        initListener()
        initInputView()
    }

    override fun getPhoneNumber(): String {
        if (!this::viewBinding.isInitialized) return ""
        // Trimmed so leading or trailing spaces are dropped from the number.
        return viewBinding.phoneInput.text.toString().trim()
    }

    override fun loadTheme() {
        super.loadTheme()
        view?.background = ThemeManager.getBackground()
        val loginTheme = ThemeManager.getTheme(
            "login_theme",
            LoginTheme::class.java
        )
        viewBinding.phoneInput.setTextColor(loginTheme.textColor)
        viewBinding.passwordInput.setTextColor(loginTheme.textColor)
        viewBinding.phoneDivider.setBackgroundColor(loginTheme.backgroundColor)
        viewBinding.passwordDivider.setBackgroundColor(loginTheme.backgroundColor)
        viewBinding.countryCodeText.setTextColor(
            ThemeColorResolver.resolve(ThemeColorKeys.COUNTRY_CODE_TEXT)
        )
        viewBinding.bottomDivider.setBackgroundColor(ThemeColorResolver.resolve(ThemeColorKeys.BOTTOM_DIVIDER))
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Posted to the phone view's queue and run 200 ms later, re-enabling focus and touch focus
        // on both inputs.
        viewBinding.phoneInput.postDelayed({
            viewBinding.phoneInput.run {
                isFocusable = true
                isFocusableInTouchMode = true
            }
            viewBinding.passwordInput.run {
                isFocusable = true
                isFocusableInTouchMode = true
            }
        }, 200)
    }

    @SuppressLint("SetTextI18n")
    override fun onActivityResult(
        requestCode: Int, resultCode: Int, data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only results from the picker request that report RESULT_OK change the code.
        if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
            val countryCode = data?.getStringExtra("com.alvero.hcbase.COUNTRY_CODE")
            viewBinding.countryCodeText.setText("+$countryCode")
            // The shared field keeps its old value when the result carries no code.
            countryCode?.let { this.countryCode = it }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        viewBinding = PhonePasswordBinding.inflate(inflater, container, false)

        initView()

        return viewBinding.root
    }

    companion object {
        /**
         * Empty defaults are stored as they are; initView turns an empty country code into "86".
         */
        fun newInstance(
            mobilePhone: String = "",
            countryCode: String = "",
            enableAccountView: Boolean = true
        ): PhonePasswordFragment {
            val fragment = PhonePasswordFragment()
            fragment.arguments = Bundle().apply {
                putString("com.alvero.hcbase.MOBILE_PHONE", mobilePhone)
                putString("com.alvero.hcbase.COUNTRY_CODE", countryCode)
                putBoolean("com.alvero.hcbase.ENABLE_ACCOUNT_VIEW", enableAccountView)
            }

            return fragment
        }
    }

    /**
     * Trimmed the same way as getPhoneNumber.
     */
    fun getPassword(): String {
        return viewBinding.passwordInput.text.toString().trim()
    }
}
