/*
 * Injects the routed "is_last_login" flag into an EmailLoginFragment, using the field's current
 * value as the default when the argument key is absent.
 */
package com.alvero.hcbase.ui.fragment

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

private const val field_isFromLastLogin = "is_last_login"

/**
 * ARouter加载依赖注入
 */
class `EmailLoginFragment$$ARouter$$Autowired` : ISyringe {

    private var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        target.let {
            target as EmailLoginFragment
            // The `!!` throws if the fragment was created without an arguments Bundle.
            target.isFromLastLogin = target.arguments!!.getBoolean(field_isFromLastLogin, target.isFromLastLogin)
        }
    }
}
