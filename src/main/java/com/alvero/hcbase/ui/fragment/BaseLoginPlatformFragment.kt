/*
 * Shared base for login screens, all using one activity-scoped LoginViewModel. initLoginAndSignUp
 * checks the account, then its format, then the password, stopping at the first failure with a
 * numbered toast. Valid input becomes a ThirdAuthItem that reaches viewModel.login only through
 * checkAgreement. The remaining getters read stored details of the last-logged-in user from
 * MojiCurrentUserManager on every access.
 */
package com.alvero.hcbase.ui.fragment

import android.text.Html
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.CheckBox
import androidx.fragment.app.activityViewModels
import com.alvero.hcbase.entities.ThirdAuthItem
import account.MojiCurrentUserManager
import com.alvero.hcbase.R
import config.AppConfig
import ra.ConfirmDialog
import link.LinkUtils
import oa.FormValidator
import util.ToastHelper
import viewmodel.LoginViewModel

/**
 * 登录页面的公共Fragment
 */
abstract class BaseLoginPlatformFragment : BaseCompatFragment() {

    /**
     * activityViewModels scopes the model to the host activity, so sibling fragments see the same
     * login state.
     */
    val viewModel: LoginViewModel by activityViewModels()

    companion object {
        const val MIN_PASSWORD_LENGTH = 6
        const val MAX_PASSWORD_LENGTH = 18
    }

    /**
     * With no checkbox, or a ticked one, callback runs at once. When the box is unticked, agreeing
     * in the dialog only ticks it and never calls callback, so the user has to submit again.
     */
    fun checkAgreement(checkBox: CheckBox? = null, anchorView: View? = null, callback: () -> Unit) {
        if (checkBox != null && !checkBox.isChecked) {
            val dialog = ConfirmDialog(context)
            dialog.setup()
            dialog.setMessage(
                Html.fromHtml(
                    getString(
                        R.string.agreement_prompt,
                        LinkUtils.toHtmlLink(
                            AppConfig.getInstance().termsOfUseUrl,
                            getString(R.string.login_sign_up_privacy_content)
                        ),
                        LinkUtils.toHtmlLink(
                            AppConfig.getInstance().privacyUrl,
                            getString(R.string.about_privacy_info)
                        )
                    )
                )
            )
            // Without LinkMovementMethod, the anchors produced by Html.fromHtml would show as text
            // but not respond to taps.
            dialog.messageView().movementMethod = LinkMovementMethod.getInstance()
            dialog.setPositiveButton(resources.getString(R.string.agree)) {
                checkBox.isChecked = true
            }
            dialog.create()
            dialog.show()
        } else {
            callback()
        }
    }

    /**
     * Re-evaluated on each read, so a change of last-login user is picked up without caching.
     */
    private val password: String
        get() {
            val userId = MojiCurrentUserManager.lastLoginUserId
            return MojiCurrentUserManager.current().encrypt(userId)
        }

    val phoneNumber: String
        get() {
            val userId = MojiCurrentUserManager.lastLoginUserId
            return MojiCurrentUserManager.current().phoneNumber(userId)
        }

    val countryCode: String
        get() {
            val userId = MojiCurrentUserManager.lastLoginUserId
            return MojiCurrentUserManager.current().countryCode(userId)
        }

    val userEmail: String
        get() {
            // An account passed in the arguments, for example the one ForgetPasswordActivity
            // forwards under this key, takes priority. The stored email is used only when that
            // argument is missing or empty.
            var email = arguments?.getString("com.alvero.hcbase.USERNAME", "") ?: ""
            val userId = MojiCurrentUserManager.lastLoginUserId
            if (TextUtils.isEmpty(email)) {
                email = MojiCurrentUserManager.current().userEmail(userId)
            }
            return email
        }

    fun initLoginAndSignUp(
        account: String?,
        password: String?,
        checkBox: CheckBox? = null
    ) {
        // The keyboard is closed before any toast so the message is not hidden behind it.
        hideSoftKeyboard()
        // error 0: account is empty
        if (account.isNullOrEmpty()) {
            ToastHelper.show(baseCompatActivity, 0, false)
            return
        }

        // error 8: invalid phone number, error 9: invalid account otherwise
        if (!FormValidator.isValidUserName(account)) {
            // By this point the account has failed the username check, so the phone-shaped test
            // only selects which error code is shown.
            if (FormValidator.isPhone(account)) {
                ToastHelper.show(
                    baseCompatActivity,
                    8,
                    false
                )
            } else {
                ToastHelper.show(
                    baseCompatActivity,
                    9,
                    false
                )
            }
            return
        }

        // error 1: password is empty
        if (password.isNullOrEmpty()) {
            ToastHelper.show(baseCompatActivity, 1, false)
            return
        }

        // Reached only with a non-empty, valid account and a non-empty password. authType is set
        // to -1 for this account-and-password login.
        val auth = ThirdAuthItem().also {
            it.authType = -1
            it.account = account
            it.password = password
        }

        // The login request is sent only once the agreement requirement is met.
        checkAgreement(checkBox) {
            viewModel.login(auth)
        }
    }
}
