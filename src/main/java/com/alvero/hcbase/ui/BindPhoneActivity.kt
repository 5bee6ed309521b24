/*
 * Shows a single phone-verification tab with a tip text and sends the entered code to the
 * presenter's verifyPhone, without touching thirdAuthItem.
 */
package com.alvero.hcbase.ui

import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.annotation.Route
import com.alvero.hcbase.ui.fragment.PhoneMessageFragment
import com.alvero.hcbase.R

@Route(path = "/HCAccount/BindPhone")
class BindPhoneActivity : BindBaseActivity() {

    override fun addFragments(fragments: ArrayList<Fragment>) {
        super.addFragments(fragments)

        // The fragment and its title are appended after the superclass's entries, one each, so
        // their positions stay paired.
        fragments.add(PhoneMessageFragment.newInstance())
        titles.add(getString(R.string.phone_tab_title))
        binding.tipText.setText(getString(R.string.bind_phone_tip))
    }

    override fun submitPhoneVerification(countryCode: String, phoneNumber: String, verifyCode: String) {
        presenter.verifyPhone(countryCode, phoneNumber, verifyCode)
    }
}
