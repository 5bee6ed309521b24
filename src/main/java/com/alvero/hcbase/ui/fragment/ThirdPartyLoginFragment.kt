/*
 * Shows a returning user's avatar and name with a button to sign in again through the platform
 * recorded as the last login type, plus a button that opens the general login page. The last login
 * type is read once when the fragment is constructed and drives both the button label and the path
 * the click takes. Types 0, 2, 3, 4 and 8 go through ThirdLoginManager with the auth item for that
 * type, type 9 asks another installed app for an account result, and any other value makes the
 * click do nothing. Account results flow into the activity-scoped LoginViewModel.
 */
package com.alvero.hcbase.ui.fragment

import aa.ThemeManager
import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.AppUtils
import com.alvero.hcbase.entities.UserInfoItem
import com.alvero.hcbase.ui.BaseCompatActivity
import com.alvero.hcbase.widget.MojiToolbar
import image.ImageLoader
import d7.ImageType
import image.ImageUrls
import com.alvero.hcbase.databinding.ThirdPartyLoginBinding
import ha.ActivityNavigator
import util.ToastHelper
import ba.LoginTheme
import apps.ThirdPartyApp
import com.alvero.hcbase.R
import login.ActivityResultStringContract
import account.MojiCurrentUserManager
import user.UserManager
import platform.ThirdPartyPlatforms
import thirdlogin.ThirdLoginManager
import viewmodel.LoginViewModel

@Route(path = "/Login/ThirdPartyLoginFragment")
class ThirdPartyLoginFragment : BaseCompatFragment() {

    private lateinit var binding: ThirdPartyLoginBinding

    /**
     * activityViewModels scopes the model to the host activity, so it is shared with any fragment
     * there that asks for the same activity-scoped type.
     */
    private val viewModel: LoginViewModel by activityViewModels()

    /**
     * Captured at construction time; a later change in MojiCurrentUserManager is not seen by this
     * instance.
     */
    private val lastLoginType: Int = MojiCurrentUserManager.lastLoginType

    /**
     * Unlike the subset login screen, a null result is ignored without a toast; only a blank
     * string shows the failure message.
     */
    private val activityForResult = registerForActivityResult(ActivityResultStringContract()) { result: String? ->
            if (result == null) return@registerForActivityResult
            if (result.isNotBlank()) {
                viewModel.handleAccountResult(result)
            } else {
                ToastHelper.show(context, R.string.login_account_done_fail)
            }
    }

    private fun initListener() {
        // The label l lets the type 9 branch return from the click lambda alone.
        binding.loginButton.setOnClickListener l@{
            when (lastLoginType) {
                // The auth item is looked up from the same stored type, so the login target
                // matches the platform named on the button.
                0, 2, 3, 4, 8 -> ThirdLoginManager.login(
                    baseCompatActivity!!,
                    (ThirdPartyPlatforms.getAuthItem(lastLoginType)),
                    viewModel.loginSource
                )
                // Sign in through the installed ObviTec app
                9 -> {
                    val app: ThirdPartyApp = ThirdPartyApp.OBVITEC
                    // The install check comes before launching so a missing app gets its own
                    // toast; if the app is present but has no activity for the action, launch
                    // throws and the catch shows the launch failure toast.
                    if (!AppUtils.isAppInstalled(app.getPackageName())) {
                        ToastHelper.show(context, R.string.app_not_installed)
                        return@l
                    }
                    try {
                        val intent = Intent("com.alvero.obvitec.ui.SubsetLogin.Action")
                            .setPackage(app.getPackageName())
                        activityForResult.launch(intent)
                    } catch (e: ActivityNotFoundException) {
                        ToastHelper.show(context, R.string.app_launch_failed)
                    }
                }
            }
        }
        // The cast throws if the host activity is not a BaseCompatActivity.
        binding.switchAccountButton.setOnClickListener { ActivityNavigator.openLoginPage(activity as BaseCompatActivity) }
    }

    override fun initMojiToolbar(toolbar: MojiToolbar?) {
        super.initMojiToolbar(toolbar)
        toolbar?.applyDefaultStyle()
    }

    private fun initView() {
        val userId: String = UserManager.getUserId()
        // An empty id or the guest id returns early, leaving the avatar, name and button label at
        // their layout defaults.
        if (TextUtils.isEmpty(userId)) return
        if (TextUtils.equals(userId, "guest")) return
        val item: UserInfoItem = UserInfoItem(userId)
        ImageLoader.getInstance().load(
            context, binding.avatarImage,
            ImageUrls.build(
                ImageType.AVATAR, item.userId, 1, item.vTag
            ),
            null
        )
        binding.nameText.text = item.name
        // The placeholder is filled with the name ThirdPartyPlatforms gives for lastLoginType, the
        // same value the click handler branches on.
        binding.loginButton.text = getString(R.string.login_with_last_platform, getString(ThirdPartyPlatforms.getPlatformName(lastLoginType)))
    }

    override fun loadTheme() {
        super.loadTheme()
        // view is null before onCreateView returns, so the safe call skips the background then,
        // while the next lines assume binding is already inflated.
        view?.background = ThemeManager.getBackground()
        val loginTheme: LoginTheme =
            ThemeManager.getTheme("login_theme", LoginTheme::class.java)
        binding.nameText.setTextColor(loginTheme.textColor)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated with attachToRoot false because the fragment manager attaches the returned root
        // view itself.
        binding = ThirdPartyLoginBinding.inflate(inflater, container, false)
        initView()
        initListener()
        return binding.root
    }

}
