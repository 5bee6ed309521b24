package com.alvero.hcbase.ui

import android.content.Intent
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.alvero.hcbase.R
import com.alvero.hcbase.ui.fragment.EmailMessageFragment
import com.alvero.hcbase.ui.fragment.PhoneMessageFragment
import server.AccountServer
import user.UserManager
import util.ToastHelper

/**
 * Verifies the signed-in user by a code sent to the phone or the e-mail the account already has (a
 * tab for each that is bound), then opens what "from" asks for and closes: change_phone binds a new
 * phone, change_email a new security e-mail, change_password sets a new password.
 */
@Route(path = "/HCAccount/VerifyAccount")
class VerifyAccountActivity : BindBaseActivity() {

    override fun addFragments(fragments: ArrayList<Fragment>) {
        super.addFragments(fragments)
        val user = UserManager.getMojiUser()
        if (user.isPhoneBound) {
            titles.add(getString(R.string.phone_tab_title))
            // A missing country code is passed as an empty string.
            fragments.add(PhoneMessageFragment.newInstance(user.phone, user.countryCode ?: "", false))
        }
        if (!user.email.isNullOrEmpty()) {
            titles.add(getString(R.string.email_tab_title))
            fragments.add(EmailMessageFragment.newInstance(user.email, false))
        }
        // An account with neither has nothing to verify by: what "from" asks for opens right away.
        if (fragments.isEmpty()) verified {}
        // This runs inside the base onCreate after the binding is inflated, which is why the
        // binding can be used here.
        binding.tipText.text = getString(R.string.verify_account_tip)
        (binding.submitButton as TextView).setText(R.string.next)
    }

    /**
     * A phone check sends the country code and phone with a null e-mail; an e-mail check sends the
     * reverse.
     */
    override fun submitPhoneVerification(countryCode: String, phoneNumber: String, verifyCode: String) =
        verified { it.verify(UserManager.getToken(), countryCode, phoneNumber, null, verifyCode) }

    override fun submitEmailVerification(email: String, verifyCode: String) =
        verified { it.verify(UserManager.getToken(), null, null, email, verifyCode) }

    /**
     * The check runs on the calling thread. A failure shows the server's tip and keeps the page
     * open.
     */
    private fun verified(check: (AccountServer) -> Unit) {
        try {
            check(AccountServer.getInstance())
        } catch (e: AccountServer.Failure) {
            ToastHelper.show(this, e.code, false)
            return
        }
        // If "from" is absent or any other value, nothing opens and the page just closes.
        when (intent.getStringExtra("from")) {
            "change_phone" -> ARouter.getInstance().build("/HCAccount/BindPhone").navigation(this)
            "change_email" -> ARouter.getInstance().build("/HCAccount/EditUser").navigation(this)
            "change_password" -> startActivity(Intent(this, SetUpPasswordActivity::class.java))
        }
        finish()
    }
}
