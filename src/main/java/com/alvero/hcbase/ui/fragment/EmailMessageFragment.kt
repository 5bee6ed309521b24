/*
 * Collects an email address and a verification code for login. onCreateView inflates the binding
 * and then runs initView, initListener and initObserver in that order. The send-code button
 * validates the email, sends message 0 to the countdown handler and calls CaptchaHelper.show,
 * whose callback passes the email to viewModel.sendVerifyCode. When the view model delivers a
 * captcha result, the observer sets hasShowTCaptchaDialog and clicks the button again, so this
 * second pass passes false to CaptchaHelper. The email and verifyCode getters give callers the
 * trimmed field text.
 */
package com.alvero.hcbase.ui.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import ha.CaptchaHelper
import com.alvero.hcbase.databinding.EmailMessageBinding
import event.Event
import k9.ThemeColorKeys
import aa.ThemeColorResolver
import aa.ThemeManager
import ba.LoginTheme
import oa.CountdownHandler
import oa.FormValidator
import util.ToastHelper
import util.PasswordVisibilityHelper

/**
 * 编辑邮箱和验证码
 */
class EmailMessageFragment : PhoneLoginBaseFragment() {
    /**
     * Created in initView just before initInputView runs, so it is null only before onCreateView.
     */
    private var viewShowHideHelper: PasswordVisibilityHelper? = null

    private lateinit var viewBinding: EmailMessageBinding

    /**
     * Assigned a CountdownHandler at the end of initListener and cleared in onDestroy; every use
     * goes through ?. because it is null before onCreateView.
     */
    var handler: Handler? = null

    private var currentSecond = 0

    /**
     * Needs viewBinding and viewShowHideHelper to be set, which is why initView calls it last;
     * only the account field and its toggle are bound, and the other four arguments are null.
     */
    private fun initInputView() {
        viewBinding.apply {
            accountInput.setSelection(0)

            viewShowHideHelper?.bind(
                accountInput,
                visibilityToggle,
                null,
                null,
                null,
                null
            )
        }
    }

    private fun initListener() {
        viewBinding.apply {

            // Checks run in order: empty text, then email format, and input that passes isPhone
            // gets toast code 8 instead of 9.
            sendCodeButton.setOnClickListener {
                baseCompatActivity?.let {
                    // Reads the fragment's email getter, so the text is already trimmed and a
                    // value of only spaces, such as "  ", becomes "" and hits the empty check.
                    val email = email
                    if (email.isEmpty()) {
                        ToastHelper.show(it, 0, false)
                        return@setOnClickListener
                    }
                    if (!FormValidator.isEmail(email)) {
                        if (FormValidator.isPhone(email)) {
                            ToastHelper.show(it, 8, false)
                        } else {
                            ToastHelper.show(it, 9, false)
                        }
                        return@setOnClickListener
                    }
                    // Message 0 is sent before CaptchaHelper.show runs, whatever the captcha
                    // outcome turns out to be.
                    handler?.sendEmptyMessage(0)
                    // The second argument stays true until a captcha result has arrived; inside
                    // the callback, it is the value CaptchaHelper supplies, not the activity.
                    CaptchaHelper.show(it, !hasShowTCaptchaDialog) {
                        viewModel.sendVerifyCode(email, it) }
                }

            }
        }
        handler = CountdownHandler(viewBinding.sendCodeButton)


    }

    /**
     * Set to true only by the captcha-result observer and never reset here, so every later click
     * passes false to CaptchaHelper.show.
     */
    var hasShowTCaptchaDialog = false
    private fun initObserver() {
        // 验证通过后重置倒计时并重新触发发送
        viewModel.captchaResult().observe(viewLifecycleOwner, Observer<Event<Boolean>> {
            // An Event whose content is null is ignored.
            if (it.content != null) {
                hasShowTCaptchaDialog = true
                currentSecond = 0
                handler?.sendEmptyMessage(0)
                // performClick runs the whole listener again, including email validation, so an
                // email edited into an invalid value is rejected on this pass.
                viewBinding.sendCodeButton.performClick()
            }
        })
    }

    @SuppressLint("SetTextI18n")
    private fun initView() {
        viewBinding.apply {
            // Both fields start unfocusable; onActivityCreated turns focus back on after 200 ms.
            accountInput.setFocusable(false)
            codeInput.setFocusable(false)
            // Without arguments, as when newInstance is not used, the field stays enabled.
            accountInput.isEnabled = arguments?.getBoolean("com.alvero.hcbase.ENABLE_ACCOUNT_VIEW") ?: true
            accountInput.setText(arguments?.getString("com.alvero.hcbase.USERNAME"))
        }
        viewShowHideHelper = PasswordVisibilityHelper()
        initInputView()
    }

    override fun loadTheme() {
        super.loadTheme()
        view?.background = ThemeManager.getBackground()

        val theme = ThemeManager.getTheme("login_theme", LoginTheme::class.java)

        viewBinding.apply {

            val textColor = theme.textColor
            accountInput.setTextColor(textColor)
            codeInput.setTextColor(textColor)

            // The top and middle dividers use the theme's backgroundColor, while the bottom one
            // takes the DIVIDER color from ThemeColorResolver.
            topDivider.setBackgroundColor(theme.backgroundColor)

            middleDivider.setBackgroundColor(theme.backgroundColor)

            bottomDivider.setBackgroundColor(ThemeColorResolver.resolve(ThemeColorKeys.DIVIDER))



            sendCodeButton.setTextColor(theme.textColor)
        }

    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewBinding.apply {
            // Posted on accountInput, so the runnable runs on the UI thread after 200 ms and gives
            // both fields touch focus together.
            accountInput.postDelayed({
                accountInput.setFocusable(true)
                accountInput.isFocusableInTouchMode = true

                codeInput.setFocusable(true)
                codeInput.isFocusableInTouchMode = true
            }, 200)

        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        viewBinding = EmailMessageBinding.inflate(inflater, container, false)
        initView()
        initListener()
        initObserver()
        return viewBinding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // A null token removes every pending message and callback, so no countdown message reaches
        // sendCodeButton after destruction.
        handler?.removeCallbacksAndMessages(null)
    }

    /**
     * There is no phone field on this screen, so the inherited phone-number query returns an empty
     * string.
     */
    override fun getPhoneNumber(): String = ""
    val email: String
        get() {
            // Guards calls made before onCreateView, when reading the lateinit binding would
            // throw; those calls get "".
            if (!::viewBinding.isInitialized) {
                return ""
            }
            return viewBinding.accountInput.text.toString().trim()
        }

    val verifyCode: String
        get() {
            if (!::viewBinding.isInitialized) {
                return ""
            }
            return viewBinding.codeInput.text.toString().trim()
        }


    companion object {
        /**
         * Writes both values under the keys initView reads back; the defaults give an empty,
         * editable account field.
         */
        fun newInstance(
            userName: String = "",
            enableAccountView: Boolean = true
        ): EmailMessageFragment {
            return EmailMessageFragment().apply {
                arguments = Bundle().apply {
                    putString("com.alvero.hcbase.USERNAME", userName)
                    putBoolean("com.alvero.hcbase.ENABLE_ACCOUNT_VIEW", enableAccountView)
                }
            }
        }
    }
}
