/*
 * Shows the account-and-security settings screen: a routed fragment supplies the preference list,
 * and the activity fills in the phone, email and third-party binding rows from the view model's
 * bindAccounts data. Tapping a binding row either starts a third-party login through
 * ThirdLoginManager, whose result goes to viewModel.authorize, or opens a confirm dialog that asks
 * the view model to unbind. The pendingItem field carries the account being unbound from the
 * dialog to the unbindSuccess observer. The thirdAuthItem field carries the account being
 * authorized to onActivityResult. UserManager account and session listeners are registered in
 * onCreate and removed in onDestroy, and they reload the bindings or close the screen.
 */
package com.alvero.hcbase.ui

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.preference.Preference
import androidx.preference.PreferenceGroupAdapter
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.alvero.hcbase.account.thirdlib.base.AuthorizeResult
import com.alvero.hcbase.account.thirdlib.base.ShareAndLoginHandle
import com.alvero.hcbase.entities.BindAccountItem
import com.alvero.hcbase.entities.ThirdAuthItem
import com.alvero.hcbase.ui.fragment.AccountAndSecuritySettingsFragment
import com.alvero.hcbase.widget.MojiToolbar
import com.alvero.hcbase.widget.TextViewPreference
import aa.ThemeManager
import network.NetworkManager
import util.ToastHelper
import com.alvero.hcbase.R
import user.MojiUser
import user.UserManager
import repository.AccountRepository
import platform.ThirdPartyPlatforms
import thirdlogin.ThirdLoginManager
import viewmodel.AccountViewModel
import viewmodel.AccountViewModelFactory
import ra.ConfirmDialog
import config.AppConfig

@Route(path = "/Account/AccountAndSecuritySettingsActivity")
class AccountAndSecuritySettingsActivity : BaseCompatActivity(), UserManager.AccountListener,
    UserManager.SessionListener {

    /**
     * Created lazily on first access, which is initObserver during onCreate. ViewModelProvider
     * scopes it to this activity, so the same instance survives configuration changes.
     */
    private val viewModel: AccountViewModel by lazy {
        ViewModelProvider(this, AccountViewModelFactory(AccountRepository()))
            .get(AccountViewModel::class.java)
    }

    /**
     * Set when the user confirms an unbind and cleared once the unbindSuccess observer has handled
     * the result; the observer ignores results while it is null.
     */
    private var pendingItem: BindAccountItem? = null

    /**
     * The auth request of the most recent bind attempt. Only its authType is read, to decide
     * whether activity results go to ThirdLoginManager, and it is never cleared, so later results
     * are checked against the last attempt.
     */
    private var thirdAuthItem: ThirdAuthItem? = null


    /**
     * Does nothing until a bind has been started from onBindItemClicked. After that, a result for
     * an item with authType 4, for example, reaches ThirdLoginManager before the superclass sees
     * it.
     */
    private fun handleAuthResult(requestCode: Int, resultCode: Int, data: Intent?) {
        thirdAuthItem?.let { item ->
            if (isSupportedAuthType(item.authType)) {
                ThirdLoginManager.onActivityResult(requestCode, resultCode, data)
            }
        }
    }

    // Auth types whose login result has to be forwarded from onActivityResult
    private fun isSupportedAuthType(authType: Int): Boolean {
        val supportedTypes = listOf(2, 4, 3, 8)
        return authType in supportedTypes
    }

    /**
     * The suppression covers the use of PreferenceGroupAdapter, which the preference library marks
     * as restricted API.
     */
    @SuppressLint("RestrictedApi")
    fun updatePreferences(bindAccountItems: List<BindAccountItem>, preferenceAdapter: PreferenceGroupAdapter) {
        // Walks the adapter's flattened preferences by position and matches each one by key. Rows
        // with no item or no key are skipped, and keys not listed below are left untouched. Each
        // binding row takes the first item of its account type: wechat 0, QQ 2, sinawebo 4,
        // facebook 3, hw 8.
        val childCount = preferenceAdapter.itemCount
        for (i in 0 until childCount) {
            val preference = preferenceAdapter.getItem(i) ?: continue
            val key = preference.key ?: continue
            when (key) {
                "phone_setting" -> {
                    if (preference is TextViewPreference) {
                        // The number is shown only when isPhoneBound is true; otherwise the row
                        // shows the not_bound text.
                        val phone =
                            if (UserManager.getMojiUser().isPhoneBound) UserManager.getMojiUser().phone else getString(
                                R.string.not_bound
                            )
                        preference.setContentText(phone)
                    }
                }
                "email_setting" -> {
                    if (preference is TextViewPreference) {
                        val email: String? = UserManager.getMojiUser().email
                        // A null email and an empty email both fall back to the not_bound text.
                        preference.setContentText(if (!email.isNullOrEmpty()) email else getString(R.string.not_bound))
                    }
                }
                "wechat_binding_setting" -> {
                    // firstOrNull yields null when the list has no type-0 entry;
                    // bindPreferenceSummary then leaves the row text as it was, and a click does
                    // nothing.
                    val wechatItem = bindAccountItems.firstOrNull { item ->
                        item.accountType == 0
                    }
                    bindPreferenceSummary(wechatItem, preference)
                    if (preference is TextViewPreference) {
                        // The listener is replaced on every bindAccounts update, so it captures
                        // the item from the latest list. The isDestroyed check drops clicks that
                        // arrive after destruction, and returning false reports the click as not
                        // handled by this listener.
                        preference.setOnPreferenceClickListener {
                            if (!isDestroyed) {
                                onBindItemClicked(wechatItem)
                            }
                            false
                        }
                    }
                }

                "QQ_binding_setting" -> {
                    val qqItem = bindAccountItems.firstOrNull { item ->
                        item.accountType == 2
                    }
                    bindPreferenceSummary(qqItem, preference)
                    if (preference is TextViewPreference) {
                        preference.setOnPreferenceClickListener {
                            if (!isDestroyed) {
                                onBindItemClicked(qqItem)
                            }
                            false
                        }
                    }
                }

                "sinawebo_binding_setting" -> {
                    val sinaItem = bindAccountItems.firstOrNull { item ->
                        item.accountType == 4
                    }
                    bindPreferenceSummary(sinaItem, preference)
                    if (preference is TextViewPreference) {
                        preference.setOnPreferenceClickListener {
                            if (!isDestroyed) {
                                onBindItemClicked(sinaItem)
                            }
                            false
                        }
                    }
                }

                "facebook_binding_setting" -> {
                    val facebookItem = bindAccountItems.firstOrNull { item ->
                        item.accountType == 3
                    }
                    bindPreferenceSummary(facebookItem, preference)
                    if (preference is TextViewPreference) {
                        preference.setOnPreferenceClickListener {
                            if (!isDestroyed) {
                                onBindItemClicked(facebookItem)
                            }
                            false
                        }
                    }
                }

                "hw_binding_setting" -> {
                    val hmsItem = bindAccountItems.firstOrNull { item ->
                        item.accountType == 8
                    }
                    bindPreferenceSummary(hmsItem, preference)
                    if (preference is TextViewPreference) {
                        preference.setOnPreferenceClickListener {
                            if (!isDestroyed) {
                                onBindItemClicked(hmsItem)
                            }
                            false
                        }
                    }
                }
            }
        }
    }

    /**
     * A null item, or a preference that is not a TextViewPreference, changes nothing. A bound item
     * shows its nickName and an unbound one shows not_bound.
     */
    fun bindPreferenceSummary(
        bindAccountItem: BindAccountItem?,
        preference: Preference
    ) {
        if (bindAccountItem != null && preference is TextViewPreference) {
            preference.setContentText(
                if (bindAccountItem.isBind) bindAccountItem.nickName
                else getString(R.string.not_bound)
            )
        }
    }

    /**
     * The item's title is formatted into both the title and message resources. Confirming stores
     * the item in pendingItem before calling unbindAccount, so the unbindSuccess observer knows
     * which account the result is for. Cancelling only dismisses the dialog and leaves pendingItem
     * unchanged.
     */
    private fun showUnbindDialog(bindAccountItem: BindAccountItem?) {
        val commonDialog = ConfirmDialog(this)
        commonDialog.setup()
        commonDialog.setTitle(getString(R.string.unbind_dialog_title, bindAccountItem?.title))
        commonDialog.setMessage(getString(R.string.unbind_dialog_message, bindAccountItem?.title))
        commonDialog.setNegativeListener { commonDialog.dismiss() }
        commonDialog.setPositiveButton(getString(R.string.unbind_confirm)) {
            commonDialog.dismiss()
            pendingItem = bindAccountItem
            showProgress()
            viewModel.unbindAccount(bindAccountItem!!.accountType)
        }
        commonDialog.show()
    }


    @SuppressLint("RestrictedApi")
    fun initObserver(){
        // Each list update sets an icon resource and an auth name on every item by accountType
        // before the rows are refreshed. authName is later passed to unlinkFromInBackground on
        // unbind. If the fragment's list adapter is not a PreferenceGroupAdapter, the update is
        // dropped.
        viewModel.bindAccounts.observe(this, Observer { list->
            list.forEach {
                it.imgRes = ThirdPartyPlatforms.getImageRes(it.accountType)
                it.authName = ThirdPartyPlatforms.getAuthName(it.accountType)
            }
            val adapter = fragment.listView.adapter
            if (adapter is PreferenceGroupAdapter) {
                updatePreferences(list, adapter)
            }
        })

        // The progress shown by the confirm button is hidden first, even when the result is then
        // ignored.
        viewModel.unbindSuccess.observe(this, Observer { success->
            hiddenProgress()
            // A result is read once, for the unbind confirmed here; one redelivered later is stale.
            pendingItem ?: return@Observer

            if (success) {
                ToastHelper.show(this@AccountAndSecuritySettingsActivity, getString(R.string.unbind_success))

                // The unbound account was the one used to log in
                if (UserManager.loginType() == pendingItem!!.accountType) {
                    // The stored login type is overwritten with -1000, so it no longer equals the
                    // removed account type.
                    UserManager.setLoginType(-1000)
                }

                // Besides the server-side unbind, the link on the current parse user is removed in
                // the background using the item's authName; with no current user this step is
                // skipped.
                val parseUser = UserManager.currentParseUser()
                parseUser?.unlinkFromInBackground(pendingItem?.authName)

                // Reloading makes the bindAccounts observer redraw the row, which then shows
                // not_bound.
                viewModel.refreshBindAccounts()
            } else {
                // On failure the toast appears only while the network is connected, so an offline
                // failure shows no message here.
                if (NetworkManager.getInstance().isConnected) {
                    ToastHelper.show(this@AccountAndSecuritySettingsActivity, getString(R.string.unbind_failed))
                }
            }
            pendingItem = null
        })

        viewModel.loading.observe(this, Observer { isLoading ->
            if (isLoading) showProgress() else hiddenProgress()
        })

        viewModel.errorMessage.observe(this, Observer {  msg ->
            ToastHelper.show(this@AccountAndSecuritySettingsActivity, msg)
        })

        // A successful authorize after a third-party login reloads the bindings, so the newly
        // bound account appears in its row.
        viewModel.loginSuccess.observe(this, Observer { success ->
            if (success) {
                viewModel.refreshBindAccounts()
            }
        })
    }

    /**
     * Assigned in onCreate before initObserver; the bindAccounts observer reads its listView, and
     * any access before assignment throws UninitializedPropertyAccessException.
     */
    lateinit var fragment: AccountAndSecuritySettingsFragment


    override fun initMojiToolbar(toolbar: MojiToolbar?) {
        super.initMojiToolbar(toolbar)
        toolbar?.setToolbarTitle(getString(R.string.account_and_security))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        handleAuthResult(requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Steps run in order: listeners are registered, the fragment is added, observers are attached,
     * and then the first load is requested. commitAllowingStateLoss lets the add go through even
     * if the state has already been saved.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setDefaultContentView(true)
        setRootBackground(ThemeManager.getBackground())
        UserManager.addAccountListener(this)
        UserManager.addSessionListener(this)

        fragment = ARouter.getInstance()
            .build("/Account/AccountAndSecuritySettingsFragment")
            .navigation() as AccountAndSecuritySettingsFragment

        supportFragmentManager.beginTransaction()
            .add(getDefaultContainerId(), fragment)
            .commitAllowingStateLoss()

        initObserver()

        // This first load fills all binding rows through the bindAccounts observer.
        viewModel.refreshBindAccounts()
    }

    override fun onDestroy() {
        super.onDestroy()
        UserManager.removeAccountListener(this)
        UserManager.removeSessionListener(this)
        // ThirdLoginManager is released only after both UserManager listeners have been removed.
        ThirdLoginManager.release()
    }

    override fun onUserChange(user: MojiUser, changeType: Int, success: Boolean) {
        // Callbacks that arrive after destruction are ignored.
        if (isDestroyed) return
        // Only change types 1 and 2 trigger a reload of the bindings.
        if (changeType == 1 || changeType == 2) {
            viewModel.refreshBindAccounts()
        }
    }

    override fun onAccountCleared() {}
    override fun onAccountRefreshed() {}

    /**
     * A closed session finishes the screen unless it is already destroyed.
     */
    override fun onSessionClosed() {
        if (isDestroyed) return
        finish()
    }

    /**
     * Unsupported cases stop with a toast: an unbound type-1 item cannot be bound, and an unbound
     * type-8 item can be bound only when AppConfig enables third-party login. Any bind or unbind
     * also needs a bound phone or a non-empty email. For example, an unbound type-2 item with a
     * bound phone starts a login, and a bound one opens the unbind dialog.
     */
    fun onBindItemClicked(bindAccountItem: BindAccountItem?) {
        val item = bindAccountItem ?: return

        val type = item.accountType
        when {
            type == 1 && !item.isBind -> {
                ToastHelper.show(this, getString(R.string.bind_not_supported))
                return
            }
            item.accountType == 8
                && !AppConfig.getInstance().isThirdLoginEnabled
                && !item.isBind -> {
                ToastHelper.show(this, getString(R.string.hw_bind_not_supported))
                return
            }
        }

        val phoneBound = UserManager.getMojiUser().isPhoneBound
        val email: CharSequence? = UserManager.getMojiUser().email

        if (!phoneBound && email.isNullOrEmpty()) {
            Toast.makeText(this, R.string.bind_phone_or_email_first, Toast.LENGTH_SHORT).show()
            return
        }

        if (item.isBind) {
            showUnbindDialog(item)
        } else {
            // A fresh ThirdAuthItem is kept in the field so onActivityResult can check its
            // authType. Only success is acted on, by passing the result to viewModel.authorize;
            // cancel and failure do nothing.
            thirdAuthItem = ThirdAuthItem().apply { authType = item.accountType }
            ThirdLoginManager.login(this, thirdAuthItem!!, object : ShareAndLoginHandle.Callback {
                override fun onSuccess(result: AuthorizeResult) {
                    viewModel.authorize(result)
                }

                override fun onCancel() {}
                override fun onFail() {}
            })
        }
    }

    override fun isImmerseBarEnable(): Boolean {
        return true
    }

    override fun isSupportRemoveAllFragment(): Boolean {
        return true
    }

}
