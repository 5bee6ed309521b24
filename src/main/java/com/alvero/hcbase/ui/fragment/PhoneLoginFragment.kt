/*
 * Runs the phone-number login screen: a country picker, a phone field, a next button, a row of
 * alternative login icons and a dialog with more of them. onCreateView inflates the binding, and
 * initView then sets the texts, the input watcher, the click handlers, the view-model observer and
 * the icon grid, in that order. The next button checks the number against mCountryCode and asks
 * the view model to send a code. The registration result it posts back opens the follow-up login
 * screen with the same number and code. A country picked on the selection screen comes back
 * through onActivityResult.
 */
package com.alvero.hcbase.ui.fragment

import aa.ThemeManager
import analytics.EventLogger
import ba.LoginTheme
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.Html
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import binder.ThirdAuthItemBinder
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.alvero.hcbase.R
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.alvero.hcbase.ui.LoginActivity
import com.alvero.hcbase.databinding.PhoneLoginBinding
import com.drakeet.multitype.MultiTypeAdapter
import config.AppConfig
import country.CountryNames
import dialog.ThirdAuthDialog
import ha.ActivityNavigator
import ha.PhoneNumberValidator
import link.LinkUtils
import oa.PostcardNavigator
import platform.ThirdPartyPlatforms
import thirdlogin.ThirdLoginManager
import util.PasswordVisibilityHelper
import util.ToastHelper

/**
 * Routed page for logging in by phone number, with alternative logins offered beside it.
 */
@Route(path = "/HCAccount/PhoneLoginFragment")
class PhoneLoginFragment : BaseLoginPlatformFragment() {

    /**
     * Assigned in onCreateView; every other method here reads it, so none of them may run before
     * the view is inflated.
     */
    private lateinit var viewBinding: PhoneLoginBinding

    /**
     * Runs at construction, before any view exists. Falls back to "86" only when countryCode
     * returns an empty string.
     */
    private var mCountryCode: String = countryCode.ifEmpty { "86" }

    /**
     * Bound in initView to the phone field and its toggle icon.
     */
    private lateinit var viewShowHideHelper: PasswordVisibilityHelper
    /**
     * Assigned after initView returns. This order works because phoneUtil is read only inside the
     * next-button click handler, which cannot fire before the view has been returned.
     */
    private lateinit var phoneUtil: PhoneNumberUtil

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        viewBinding = PhoneLoginBinding.inflate(inflater, container, false)
        initView()
        phoneUtil = PhoneNumberUtil.getInstance()
        return viewBinding.root
    }

    private fun initListener() {

        // Opens the country selection screen with REQUEST_CODE_PHONE_LOGIN; onActivityResult acts
        // only on results that carry that code and RESULT_OK.
        viewBinding.layoutCountry.setOnClickListener {
            ARouter.getInstance()
                .build("/HCAccount/SelectCountry").withTransition(
                PostcardNavigator.enterAnim,
                PostcardNavigator.exitAnim
            )
                .navigation(
                    activity,
                    REQUEST_CODE_PHONE_LOGIN
                )
        }

        viewBinding.btnThirdLoginMore.setOnClickListener {
            // The dialog hands back the chosen item, and nothing happens unless checkAgreement
            // lets the block run.
            ThirdAuthDialog(it.context) { item ->
                checkAgreement(viewBinding.cbAgreement, viewBinding.viewAgreement) {
                    // -1 is the mail login, everything else goes through a third-party platform
                    if (item.authType == -1) {
                        (activity as LoginActivity).showLoginFragment()
                    } else {
                        ThirdLoginManager.login(getBaseCompatActivity()!!, item, viewModel.loginSource)
                    }
                    // The event is logged after the login has been started. An authType with no
                    // branch here, such as 1, starts a login but logs nothing.
                    when (item.authType) {
                        -1 -> EventLogger.logEvent("login_mail")
                        0 -> EventLogger.logEvent("login_wechat")
                        2 -> EventLogger.logEvent("login_QQ")
                        3 -> EventLogger.logEvent("login_facebook")
                        4 -> EventLogger.logEvent("login_Weibo")
                        8 -> EventLogger.logEvent("login_huawei")
                    }
                }
            }.show()
        }

        viewBinding.btnNext.setOnClickListener {
            val phoneNumber = viewBinding.etPhone.text.toString()
            // mCountryCode is converted with toIntOrNull before being passed to the validator. The raw
            // string is still what goes to sendCode on success.
            if (!PhoneNumberValidator.isValid(phoneUtil, phoneNumber, mCountryCode.toIntOrNull())) {
                // An invalid number stops here, so sendCode is never called and no registration
                // event follows.
                ToastHelper.show(context, R.string.phone_number_invalid)
                return@setOnClickListener
            }
            // The registration result of this request arrives through the observer set up in
            // initObserver.
            viewModel.sendCode(mCountryCode, phoneNumber)
        }
    }

    private fun initThirdLoginPlatformImg(view: RecyclerView) {
        val items = ThirdPartyPlatforms.getPlatformTypes(false)
        // One column per auth item, so all platform icons sit on a single row. This assumes
        // getPlatformTypes() is non-empty, since GridLayoutManager rejects a span count below 1.
        view.layoutManager = GridLayoutManager(view.context, items.size)

        val adapter = MultiTypeAdapter().apply {
            // Registered for the boxed Integer class because the adapter looks up a binder by the
            // runtime class of each item, and a List of Int holds java.lang.Integer objects.
            register(Int::class.javaObjectType, ThirdAuthItemBinder {
                checkAgreement(viewBinding.cbAgreement, viewBinding.viewAgreement) {
                    // -1 is the mail login, everything else goes through a third-party platform
                    if (it.authType == -1) {
                        (activity as LoginActivity).showLoginFragment()
                    } else {
                        // Same path and event mapping as the dialog handler in initListener, so
                        // the icon row and the dialog behave alike.
                        ThirdLoginManager.login(getBaseCompatActivity()!!, it, viewModel.loginSource)
                    }
                    when (it.authType) {
                        -1 -> EventLogger.logEvent("login_mail")
                        0 -> EventLogger.logEvent("login_wechat")
                        2 -> EventLogger.logEvent("login_QQ")
                        3 -> EventLogger.logEvent("login_facebook")
                        4 -> EventLogger.logEvent("login_Weibo")
                        8 -> EventLogger.logEvent("login_huawei")
                    }
                }
            })
            // The items are set before notifyDataSetChanged, so the first layout pass already sees
            // the full list.
            this.items = items
            notifyDataSetChanged()
        }
        view.adapter = adapter
    }

    private fun initView() {
        // Builds the agreement sentence with two HTML links. They only respond to taps because
        // LinkMovementMethod is set on the same view a few lines below.
        viewBinding.tvAgreement.text =
            Html.fromHtml(
                getString(
                    R.string.login_agreement_format,
                    LinkUtils.toHtmlLink(AppConfig.getInstance().termsOfUseUrl, getString(R.string.login_sign_up_privacy_content)),
                    LinkUtils.toHtmlLink(AppConfig.getInstance().privacyUrl, getString(R.string.about_privacy_info))
                )
            )
        // The first label uses the construction-time mCountryCode and looks up its name; later
        // labels come from the name returned by the selection screen.
        viewBinding.tvCountryCode.text =
            getString(R.string.country_code_format, CountryNames().getCountryName(mCountryCode), mCountryCode)
        viewBinding.tvAgreement.movementMethod = LinkMovementMethod.getInstance()
        viewShowHideHelper = PasswordVisibilityHelper().apply {
            bind(viewBinding.etPhone, viewBinding.ivPasswordToggle, null, null, null, null)
        }
        // Starts disabled. afterTextChanged re-enables it once the field is non-blank,
        // and this flag is the only guard against an empty submit before validation.
        viewBinding.btnNext.isEnabled = false
        viewBinding.etPhone.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable) {
                // For example, input of "  " is blank and keeps the button disabled, while "1"
                // enables it.
                viewBinding.btnNext.isEnabled = !s.isBlank()
            }
        })
        initListener()
        initObserver()
        initThirdLoginPlatformImg(viewBinding.recyclerViewThirdAuth)
    }

    override fun loadTheme() {
        super.loadTheme()
        // The view background and the title, country label and phone text colors come from the
        // "login_theme" entry. Both divider lines take the theme's background color.
        val loginTheme = ThemeManager.getTheme("login_theme", LoginTheme::class.java)
        view?.background = ThemeManager.getBackground()
        viewBinding.tvTitle.setTextColor(loginTheme.textColor)
        viewBinding.tvCountryCode.setTextColor(loginTheme.textColor)
        viewBinding.etPhone.setTextColor(loginTheme.textColor)
        viewBinding.viewDividerTop.setBackgroundColor(loginTheme.backgroundColor)
        viewBinding.viewDividerBottom.setBackgroundColor(loginTheme.backgroundColor)
    }

    @SuppressLint("SetTextI18n", "StringFormatInvalid")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CODE_PHONE_LOGIN && resultCode == Activity.RESULT_OK) {
            // mCountryCode becomes an empty string when the code extra is missing.
            mCountryCode = data?.getStringExtra("com.alvero.hcbase.COUNTRY_CODE") ?: ""
            val countryName = data?.getStringExtra("com.alvero.hcbase.COUNTRY_NAME")
            // The label is rewritten only when the name extra is present and the code is not
            // blank; otherwise the old label stays.
            if (countryName == null || mCountryCode.isBlank()) {
                return
            }
            viewBinding.tvCountryCode.text = getString(R.string.country_code_format, countryName, mCountryCode)
        }
    }

    private fun initObserver() {
        // Fires after sendCode reports whether the number is registered. An event whose value is
        // null (already handled, when the page comes back) is skipped.
        viewModel.registrationState.observe(viewLifecycleOwner) { event ->
            val isRegistered = event.getContentIfNotHandled() ?: return@observe
            // The agreement check runs again here, so the next screen opens only after it has
            // passed.
            checkAgreement(viewBinding.cbAgreement, viewBinding.viewAgreement) {
                val phoneNumber = viewBinding.etPhone.text.toString()
                // -2 for an already registered number, 7 for a new one
                val type = if (isRegistered) -2 else 7
                // The number is read from the field again at this point rather than taken from the
                // request. If no activity is available, nothing opens.
                getBaseCompatActivity()?.let { ActivityNavigator.openSubsetLogin(it, phoneNumber, mCountryCode, type) }
            }
        }
    }

    companion object {
        /**
         * Request code shared by the country-selection navigation and the check in
         * onActivityResult; both must use the same value.
         */
        const val REQUEST_CODE_PHONE_LOGIN = 1001
    }
}
