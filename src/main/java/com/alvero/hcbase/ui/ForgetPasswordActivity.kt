/*
 * Hosts the password-reset screen: it lays out the default themed container and registers with
 * MojiCurrentUserManager. It then builds the reset fragment through ARouter, forwards the username
 * under the same extra key its own autowired field uses, and swaps the fragment into the
 * container. Registration in onCreate is paired with unregistration in onDestroy.
 */
package com.alvero.hcbase.ui

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import account.MojiCurrentUserManager
import aa.ThemeManager

@Route(path = "/HCAccount/ForgetPassword")
class ForgetPasswordActivity : com.alvero.hcbase.ui.BaseCompatActivity() {

    @JvmField
    @Autowired(name = "com.alvero.hcbase.USERNAME")
    var username: String? = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setDefaultContentView(true)
        setRootBackground(ThemeManager.getBackground())
        MojiCurrentUserManager.register(this)
        val fragment = ARouter.getInstance()
            .build("/HCAccount/ResetPasswordFragment")
            .withString("com.alvero.hcbase.USERNAME", username)
            .navigation() as Fragment
        // commitAllowingStateLoss lets the replace go through even if the activity state has
        // already been saved, instead of throwing.
        getSupportFragmentManager()
            ?.beginTransaction()
            ?.replace(getDefaultContainerId(), fragment)
            ?.commitAllowingStateLoss()
    }

    override fun isImmerseBarEnable(): Boolean = true

    override fun onDestroy() {
        super.onDestroy()
        // Balances the register call made in onCreate.
        MojiCurrentUserManager.unregister(this)
    }
}
