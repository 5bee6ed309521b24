/*
 * Attaches a pending third-party authorization to an existing account, either by phone code or by
 * email and password, through tabs set up by BindBaseActivity. Each submit sets authType on the
 * shared thirdAuthItem before handing it to the presenter.
 */
package com.alvero.hcbase.ui

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.annotation.Route
import com.alvero.hcbase.ui.fragment.EmailPasswordFragment
import com.alvero.hcbase.ui.fragment.PhoneMessageFragment
import com.alvero.hcbase.R
import user.UserManager

@Route(path = "/HCAccount/BindExistAccount")
class BindExistAccountActivity : BindBaseActivity() {

    override fun addFragments(fragments: ArrayList<Fragment>) {
        super.addFragments(fragments)
        // The phone tab is left out when the auth request came from phone login. A null
        // thirdAuthItem counts as not from phone login, so both tabs show. Titles and fragments
        // are appended together so their positions stay paired.
        val isFromPhoneLogin = thirdAuthItem?.isFromPhoneLogin ?: false
        if (!isFromPhoneLogin) {
            titles.add(getString(R.string.phone_tab_title))
            fragments.add(PhoneMessageFragment.newInstance())
        }

        titles.add(getString(R.string.email_tab_title))
        fragments.add(EmailPasswordFragment.newInstance())
    }

    override fun submitPhoneVerification(countryCode: String, phoneNumber: String, verifyCode: String) {
        // authType is overwritten with 7, and a null thirdAuthItem reaches the presenter as null.
        thirdAuthItem?.authType = 7
        presenter.bindByPhone(countryCode, phoneNumber, verifyCode, thirdAuthItem)
    }

    override fun submitEmailPassword(email: String, password: String) {
        // The item carries the email credentials with authType -1, and nothing is submitted when
        // thirdAuthItem is null.
        thirdAuthItem?.authType = -1
        thirdAuthItem?.account = email
        thirdAuthItem?.password = password
        thirdAuthItem?.let { presenter.bindByEmail(it) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        UserManager.addAccountListener(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        UserManager.removeAccountListener(this)
    }
}
