/*
 * Shows an email-and-password login form that is prefilled with the stored email and can be tinted
 * by the login theme. `onCreateView` inflates the binding and runs setup, and `loadTheme` and
 * `onActivityCreated` depend on that binding being ready. Both inputs start unfocusable and are
 * re-enabled 200 ms after the activity is created. `isFromLastLogin`, set by the ARouter injector,
 * swaps the forgot-password link for a switch-login link and can keep the username locked.
 */
package com.alvero.hcbase.ui.fragment

import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.alvero.hcbase.ui.BaseCompatActivity
import aa.ThemeManager
import ba.LoginTheme
import com.alvero.hcbase.databinding.FragmentEmailLoginBinding
import fa.EventTracker
import ha.ActivityNavigator
import util.PasswordVisibilityHelper
import oa.PostcardNavigator

@Route(path = "/HCAccount/EmailLoginFragment")
class EmailLoginFragment : BaseLoginPlatformFragment() {

    @JvmField
    @Autowired(name = "is_last_login")
    var isFromLastLogin = false

    private lateinit var viewBinding: FragmentEmailLoginBinding
    /**
     * Created in `initView`, so calls before `onCreateView` use null and do nothing.
     */
    private var viewShowHideHelper: PasswordVisibilityHelper? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        viewBinding = FragmentEmailLoginBinding.inflate(inflater, container, false)
        initView()
        initListener()
        return viewBinding.root
    }

    private fun initInputView() {
        viewBinding.userNameView.setSelection(0)
        // The username and password views, their clear and eye buttons, and the login button are
        // handed to the helper in this order.
        viewShowHideHelper?.bind(
            viewBinding.userNameView,
            viewBinding.userNameClearView,
            viewBinding.passwordView,
            viewBinding.passwordEyeView,
            viewBinding.passwordClearView,
            viewBinding.loginButton
        )
        // Sets the email keyboard variation after binding.
        viewBinding.userNameView.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
        val email = userEmail
        // A blank stored email leaves the field empty. Otherwise the cursor goes to the end, so an
        // 11-character email gives selection 11.
        if (!email.isBlank()) {
            viewBinding.userNameView.setText(email)
            viewBinding.userNameView.setSelection(email.length)
        }
    }

    private fun initView() {
        viewBinding.userNameView.isFocusable = false
        viewBinding.passwordView.isFocusable = false
        viewShowHideHelper = PasswordVisibilityHelper()
        initInputView()
        if (isFromLastLogin) {
            // 从上次登录跳转过来的
            viewBinding.switchLoginView.visibility = View.VISIBLE
            viewBinding.forgetPasswordView.visibility = View.GONE
            viewBinding.switchLoginView.setOnClickListener {
                // The cast throws if the host is not a `BaseCompatActivity`.
                ActivityNavigator.toLoginSwitch(activity as BaseCompatActivity)
            }
        }
    }

    private fun initListener() {
        viewBinding.forgetPasswordView.setOnClickListener {
            context?.let {
                // Passes the typed username to the forgot-password route so it can be prefilled.
                val postcard = ARouter.getInstance().build("/HCAccount/ForgetPassword")
                    .withString("com.alvero.hcbase.USERNAME", viewBinding.userNameView.text.toString())
                PostcardNavigator.navigate(postcard, it)
            }
        }
        viewBinding.loginButton.setOnClickListener {
            // Sends the helper's two inputs, which are null if there is no helper, to the base
            // login flow. It then selects the password so a retry overwrites it.
            initLoginAndSignUp(viewShowHideHelper?.firstInput, viewShowHideHelper?.secondInput)
            viewBinding.passwordView.selectAll()
            viewBinding.passwordView.requestFocus()
        }
        viewBinding.tipView.setOnClickListener {
            EventTracker.track(
                "login_show_sign_up_account",
                viewShowHideHelper?.firstInput,
                null
            )
        }
    }

    override fun loadTheme() {
        super.loadTheme()
        // Needs `viewBinding` from `onCreateView`, because `lateinit` throws otherwise.
        view?.background = ThemeManager.getBackground()
        val theme = ThemeManager.getTheme("login_theme", LoginTheme::class.java)
        viewBinding.titleView.setTextColor(theme.textColor)
        viewBinding.userNameView.setTextColor(theme.textColor)
        viewBinding.passwordView.setTextColor(theme.textColor)
        viewBinding.tipView.setTextColor(theme.textColor)
        viewBinding.topDividerView.setBackgroundColor(theme.backgroundColor)
        viewBinding.bottomDividerView.setBackgroundColor(theme.backgroundColor)
    }

    override fun onResume() {
        super.onResume()
        // Re-syncs the bound views, for example after returning from another screen.
        viewShowHideHelper?.refresh()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewBinding.userNameView.postDelayed({
            // 延迟恢复输入框的可聚焦状态
            viewBinding.userNameView.isFocusable = !(isFromLastLogin && !viewBinding.userNameView.text.isNullOrEmpty())
            viewBinding.userNameView.isFocusableInTouchMode = viewBinding.userNameView.isFocusable
            viewBinding.passwordView.isFocusable = true
            viewBinding.passwordView.isFocusableInTouchMode = true
        }, 200L)
    }
}
