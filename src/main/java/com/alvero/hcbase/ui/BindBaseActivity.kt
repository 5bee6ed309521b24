package com.alvero.hcbase.ui

import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import com.alvero.hcbase.R
import com.alvero.hcbase.databinding.ActivityBindBaseBinding
import com.alvero.hcbase.entities.ThirdAuthItem
import com.alvero.hcbase.ui.fragment.EmailMessageFragment
import com.alvero.hcbase.ui.fragment.EmailPasswordFragment
import com.alvero.hcbase.ui.fragment.PhoneMessageFragment
import server.AccountServer
import user.MojiUser
import user.UserManager
import util.ToastHelper

/**
 * Base of the binding pages: tabs of the pages a subclass adds (a phone with its SMS code, an
 * account with its password, an e-mail with its code) and a submit button that hands the shown tab's input to the
 * subclass. A third-party sign-in that waits for an account comes as the extra THIRD_AUTH_ITEM.
 */
open class BindBaseActivity : BaseCompatActivity(), UserManager.AccountListener {
    /**
     * Set in onCreate before addFragments runs, so subclasses may use it there.
     */
    lateinit var binding: ActivityBindBaseBinding
    /**
     * One title per page, in the same order as the pages, because getPageTitle indexes this list
     * by position.
     */
    val titles = ArrayList<String>()
    var thirdAuthItem: ThirdAuthItem? = null
    val presenter = Presenter()
    private val fragments = ArrayList<Fragment>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Null when the screen is opened without a waiting third-party sign-in.
        thirdAuthItem = intent.getSerializableExtra(THIRD_AUTH_ITEM) as ThirdAuthItem?
        binding = ActivityBindBaseBinding.inflate(layoutInflater)
        setDefaultContentView(binding.root, true)
        // Pages and titles must be filled before the adapter is set. With no pages the pager is
        // empty.
        addFragments(fragments)
        @Suppress("DEPRECATION")
        binding.pager.adapter = object : FragmentPagerAdapter(supportFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            override fun getCount() = fragments.size
            override fun getItem(position: Int) = fragments[position]
            override fun getPageTitle(position: Int) = titles[position]
            // After a recreate the pager shows the pages the fragment manager restored; they take
            // the new ones' places, so submit and results reach the shown pages.
            override fun instantiateItem(container: ViewGroup, position: Int) =
                super.instantiateItem(container, position).also { fragments[position] = it as Fragment }
        }
        binding.submitButton.setOnClickListener {
            // The shown page decides the submit. A page of any other type makes the button do
            // nothing.
            when (val page = fragments[binding.pager.currentItem]) {
                is PhoneMessageFragment -> submitPhoneVerification(page.countryCode, page.getPhoneNumber(), page.getVerifyCode())
                is EmailPasswordFragment -> submitEmailPassword(page.email, page.password)
                is EmailMessageFragment -> submitEmailVerification(page.email, page.verifyCode)
            }
        }
    }

    /**
     * Called once, in onCreate, after the binding exists.
     */
    open fun addFragments(fragments: ArrayList<Fragment>) {}

    open fun submitPhoneVerification(countryCode: String, phoneNumber: String, verifyCode: String) {}

    open fun submitEmailPassword(email: String, password: String) {}

    open fun submitEmailVerification(email: String, verifyCode: String) {}

    /** The country picker (1001) answers this screen; its pages hear it. */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        fragments.forEach { it.onActivityResult(requestCode, resultCode, data) }
    }

    override fun onUserChange(user: MojiUser, changeType: Int, success: Boolean) {}

    /**
     * When the account is cleared, the binding no longer applies, so the page closes.
     */
    override fun onAccountCleared() = finish()

    /** The binding requests: on success the page closes with RESULT_OK, on failure the server's tip shows. */
    inner class Presenter {
        // The requests run on the calling thread; the result is known when the call returns.
        private val server = AccountServer.getInstance()

        /** Binds the phone to the signed-in account. */
        fun verifyPhone(countryCode: String, phone: String, code: String) =
            request { UserManager.updateUser(user(server.bindPhone(UserManager.getToken(), countryCode, phone, code)), 1) }

        /** Signs in by phone and code, linking the waiting third-party sign-in to that account. */
        fun bindByPhone(countryCode: String, phone: String, code: String, item: ThirdAuthItem?) =
            request { signIn(server.linkWithCode(item?.openId, countryCode, phone, code), item?.authType ?: 7) }

        /** Signs in by account and password, linking the waiting third-party sign-in to that account. */
        fun bindByEmail(item: ThirdAuthItem) = request { signIn(server.linkWithPassword(item.openId, item.account, item.password), item.authType) }

        // The session's account and token sign the user in under the given login type.
        private fun signIn(session: AccountServer.Session, loginType: Int) = UserManager.login(user(session.account), session.token, loginType)

        private fun user(account: AccountServer.Account) = MojiUser(account.id, account.countryCode, account.phone, account.email)

        // Only AccountServer.Failure is turned into a tip and leaves the page open. Any other
        // exception propagates, and no success tip or result is set.
        private fun request(call: () -> Unit) {
            try {
                call()
                ToastHelper.show(this@BindBaseActivity, R.string.bind_success)
                setResult(RESULT_OK)
                finish()
            } catch (e: AccountServer.Failure) {
                ToastHelper.show(this@BindBaseActivity, e.code, false)
            }
        }
    }

    companion object {
        const val THIRD_AUTH_ITEM = "com.alvero.hcbase.THIRD_AUTH_ITEM"
    }
}
