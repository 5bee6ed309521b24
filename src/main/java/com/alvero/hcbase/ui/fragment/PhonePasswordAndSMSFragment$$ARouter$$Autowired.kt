/*
 * When ARouter calls inject on the fragment, this copies four route arguments into its @Autowired
 * fields, using the same keys as the annotations. Each lookup passes the field's current value as
 * the default, so a missing key leaves the declared initial value in place.
 */
package com.alvero.hcbase.ui.fragment

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `PhonePasswordAndSMSFragment$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(
            SerializationService::class.java
        )
        // The cast throws if inject gets any other target, and each arguments!! throws if the
        // fragment was created without an arguments Bundle.
        val substitute = target as PhonePasswordAndSMSFragment
        substitute.phone = substitute.arguments!!
            .getString("com.alvero.hcbase.MOBILE_PHONE", substitute.phone)
        substitute.mCountryCode = substitute.arguments!!
            .getString("com.alvero.hcbase.COUNTRY_CODE", substitute.mCountryCode)
        substitute.loginMode = substitute.arguments!!
            .getInt("login_mode", substitute.loginMode)
        substitute.isFromLastLogin = substitute.arguments!!
            .getBoolean("is_last_login", substitute.isFromLastLogin)

    }
}
