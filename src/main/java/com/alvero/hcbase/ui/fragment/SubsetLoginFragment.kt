/*
 * Builds a login screen that offers a dialog of third-party platforms, a grid of the same platform
 * types, and a button that signs in by asking another installed app for an account result. Every
 * entry point first goes through checkAgreement with the agreement checkbox and text, so no action
 * runs until that check calls back. A platform choice either switches the hosting LoginActivity to
 * the mail form, opens an auth page, or hands off to ThirdLoginManager, and then logs an analytics
 * event keyed by auth type. A string returned by the other app goes to the shared viewModel's
 * handleAccountResult. The binding must be inflated in onCreateView before any listener or theme
 * code touches it.
 */
package com.alvero.hcbase.ui.fragment

import config.AppConfig
import aa.ThemeManager
import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.AppUtils
import com.alvero.hcbase.entities.ThirdAuthItem
import com.alvero.hcbase.ui.LoginActivity
import com.alvero.hcbase.databinding.SubsetLoginBinding
import binder.ThirdAuthItemBinder
import analytics.EventLogger
import ha.ActivityNavigator
import util.ToastHelper
import apps.ThirdPartyApp
import com.alvero.hcbase.R
import login.ActivityResultStringContract
import platform.ThirdPartyPlatforms
import thirdlogin.ThirdLoginManager
import com.drakeet.multitype.MultiTypeAdapter
import link.LinkUtils
import dialog.ThirdAuthDialog

@Route(path = "/Login/SubsetLoginFragment")
class SubsetLoginFragment : BaseLoginPlatformFragment() {

    private lateinit var binding: SubsetLoginBinding

    /**
     * Registered as a field initializer so it exists before the fragment is created, as the
     * Activity Result API requires; a null result and a blank string both show the same failure
     * toast, and only non-blank text reaches the view model.
     */
    private val activityForResult = registerForActivityResult(ActivityResultStringContract()) { result: String? ->
        if (result != null) {
            if (result.isNotBlank()) {
                viewModel.handleAccountResult(result)
            } else {
                ToastHelper.show(context, R.string.login_account_done_fail);
            }
        } else {
            ToastHelper.show(context, R.string.login_account_done_fail)
        }
    }

    private fun initListener() {
        // The dialog's callback receives the chosen item, and the whole action, including the
        // event log, runs only after the agreement check passes.
        binding.moreLoginButton.setOnClickListener { view: View ->
            ThirdAuthDialog(view.context) { item: ThirdAuthItem ->
                checkAgreement(binding.agreementCheckBox, binding.agreementText) {
                    // Auth type -1 is e-mail login
                    if (item.getAuthType() == -1) {
                        (activity as LoginActivity).showLoginFragment()
                    } else {
                        // The !! throws if the fragment has no compat activity at this moment.
                        ThirdLoginManager.login(baseCompatActivity!!, item, viewModel.loginSource)
                    }
                    // Logging comes after the login call, so the event is sent whatever the
                    // login's outcome unless that call throws; auth types without a branch here
                    // log nothing.
                    val authType: Int = item.getAuthType()
                    when (authType) {
                        0 -> EventLogger.logEvent("login_wechat")
                        2 -> EventLogger.logEvent("login_QQ")
                        3 -> EventLogger.logEvent("login_facebook")
                        4 -> EventLogger.logEvent("login_Weibo")
                        8 -> EventLogger.logEvent("login_huawei")
                        -1 -> EventLogger.logEvent("login_mail")
                    }
                }
            }.show()
        }
        binding.loginButton.setOnClickListener {
            checkAgreement(binding.agreementCheckBox, binding.agreementText) {
                val app: ThirdPartyApp = ThirdPartyApp.OBVITEC
                // Checked first so that a missing app gives its own toast rather than a launch
                // failure; the return leaves only the checkAgreement lambda.
                if (!AppUtils.isAppInstalled(app.getPackageName())) {
                    ToastHelper.show(context, R.string.app_not_installed)
                    return@checkAgreement
                }
                try {
                    // The action together with setPackage targets only that app; launch throws
                    // ActivityNotFoundException if the app has no matching activity, and the catch
                    // turns that into a toast.
                    val intent = Intent("com.alvero.obvitec.ui.SubsetLogin.Action")
                        .setPackage(app.getPackageName())
                    activityForResult.launch(intent)
                } catch (e: ActivityNotFoundException) {
                    ToastHelper.show(context, R.string.app_launch_failed)
                }
            }
        }
    }

    private fun initThirdLoginPlatformImg(recyclerViewThirdAuth: RecyclerView) {
        // The span count equals the number of platform types, so all icons sit in one row; an
        // empty list gives span count 0, which GridLayoutManager refuses with an exception.
        val thirdLoginPlatform: List<Int> = ThirdPartyPlatforms.getPlatformTypes(true)
        recyclerViewThirdAuth.layoutManager = GridLayoutManager(recyclerViewThirdAuth.context, thirdLoginPlatform.size)
        val adapter = MultiTypeAdapter()
        // Items are boxed Integer auth types, so the binder is registered under the Java object
        // type rather than the primitive int class.
        adapter.register(Int::class.javaObjectType, ThirdAuthItemBinder { item: ThirdAuthItem ->
            checkAgreement(binding.agreementCheckBox, binding.agreementText) {
                // Type 7 opens an auth page through the navigator and is skipped when there is no
                // activity; every other non-mail type goes through ThirdLoginManager.
                when (item.getAuthType()) {
                    -1 -> (activity as LoginActivity).showLoginFragment()
                    7 -> baseCompatActivity?.let {
                        ActivityNavigator.openAuthPage(it, "7");
                    }
                    else -> {
                        ThirdLoginManager.login(baseCompatActivity!!, item, viewModel.loginSource)
                    }
                }
                // Same event mapping as the dialog path; type 7 has no branch and logs nothing.
                when (item.getAuthType()) {
                    0 -> EventLogger.logEvent("login_wechat")
                    2 -> EventLogger.logEvent("login_QQ")
                    3 -> EventLogger.logEvent("login_facebook")
                    4 -> EventLogger.logEvent("login_Weibo")
                    8 -> EventLogger.logEvent("login_huawei")
                    -1 -> EventLogger.logEvent("login_mail")
                }
            }
        })
        // Assigning items does not refresh the adapter by itself, hence the explicit notify before
        // the adapter is attached.
        adapter.items = thirdLoginPlatform
        adapter.notifyDataSetChanged()
        recyclerViewThirdAuth.adapter = adapter
    }

    private fun initView() {
        // The format string receives two HTML anchors built from the configured terms and privacy
        // URLs, which Html.fromHtml turns into clickable spans.
        binding.termsText.text = Html.fromHtml(
            getString(
                R.string.login_agreement_format, LinkUtils.toHtmlLink(
                    AppConfig.getInstance().termsOfUseUrl,
                    getString(R.string.login_sign_up_privacy_content)
                ), LinkUtils.toHtmlLink(
                    AppConfig.getInstance().privacyUrl,
                    getString(R.string.about_privacy_info)
                )
            )
        )
        // Without LinkMovementMethod the link spans render but taps on them do nothing.
        binding.termsText.movementMethod = LinkMovementMethod.getInstance()
        initListener()
        initThirdLoginPlatformImg(binding.recyclerViewThirdAuth)
    }

    override fun loadTheme() {
        super.loadTheme()
        // Picks the background drawable from ThemeManager's night-mode flag each time the theme is
        // loaded.
        binding.background.setBackgroundResource(
            if (ThemeManager.isNightMode()) R.drawable.login_background_dark else R.drawable.login_background_light)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated with attachToRoot false because the fragment manager attaches the returned root
        // view itself.
        binding = SubsetLoginBinding.inflate(inflater, container, false)
        initView();
        initListener();
        return binding.root;
    }

}
