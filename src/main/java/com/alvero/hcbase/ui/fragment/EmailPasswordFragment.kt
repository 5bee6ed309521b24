/*
 * Shows an email field and a password field for login, with no listeners or observers of its own.
 * onCreateView inflates the binding and calls initView, which makes both fields unfocusable, fills
 * and enables the account field from the arguments, and binds the password visibility helper.
 * onActivityCreated restores focus 200 ms later, and loadTheme colors the text and dividers from
 * the login theme. Callers read trimmed values through the email and password getters.
 */
package com.alvero.hcbase.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.alvero.hcbase.databinding.EmailPasswordBinding
import aa.ThemeManager
import ba.LoginTheme
import util.PasswordVisibilityHelper

/**
 * 编辑邮箱和密码
 */
class EmailPasswordFragment : BaseCompatFragment() {

    /**
     * Null until initView creates it, just before initInputView uses it.
     */
    private var viewShowHideHelper: PasswordVisibilityHelper? = null

    private lateinit var viewBinding: EmailPasswordBinding


    private fun initInputView() {
        viewBinding.apply {
            accountInput.setSelection(0)

            // The helper gets the account field, the password icon, the password field and the
            // visibility toggle, with the last two arguments null.
            viewShowHideHelper?.bind(
                accountInput,
                passwordIcon,
                passwordInput,
                visibilityToggle,
                null,
                null
            )
        }
    }


    private fun initView() {
        viewBinding.apply {
            accountInput.setFocusable(false)
            passwordInput.setFocusable(false)
            // Missing arguments default to an enabled field, matching newInstance's default.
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
            passwordInput.setTextColor(textColor)


            // Both dividers use the theme's backgroundColor.
            topDivider.setBackgroundColor(theme.backgroundColor)


            bottomDivider.setBackgroundColor(theme.backgroundColor)

        }

    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewBinding.apply {
            // Focus stays off for 200 ms after the activity is created, and this runnable then
            // re-enables both fields together.
            accountInput.postDelayed({
                accountInput.setFocusable(true)
                accountInput.isFocusableInTouchMode = true

                passwordInput.setFocusable(true)
                passwordInput.isFocusableInTouchMode = true
            }, 200)

        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        viewBinding = EmailPasswordBinding.inflate(inflater, container, false)
        initView()
        return viewBinding.root
    }


    val email: String
        get() {
            // Returns "" instead of throwing when called before onCreateView has set the binding.
            if (!::viewBinding.isInitialized) {
                return ""
            }
            return viewBinding.accountInput.text.toString().trim()
        }

    /**
     * Trimmed like email, so spaces at either end of a password are dropped; for example, " abc "
     * becomes "abc".
     */
    val password: String
        get() {
            if (!::viewBinding.isInitialized) {
                return ""
            }
            return viewBinding.passwordInput.text.toString().trim()
        }


    companion object {
        /**
         * Writes the two keys that initView reads back into the account field.
         */
        fun newInstance(
            userName: String = "",
            enableAccountView: Boolean = true
        ): EmailPasswordFragment {
            return EmailPasswordFragment().apply {
                arguments = Bundle().apply {
                    putString("com.alvero.hcbase.USERNAME", userName)
                    putBoolean("com.alvero.hcbase.ENABLE_ACCOUNT_VIEW", enableAccountView)
                }
            }
        }
    }
}
