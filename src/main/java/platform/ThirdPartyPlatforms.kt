package platform

import androidx.annotation.StringRes
import com.alvero.hcbase.R
import com.alvero.hcbase.entities.ThirdAuthItem

/**
 * The ways of signing in that the platform grids and dialogs offer, by auth type: -1 account
 * (e-mail) and password, 7 the phone page. Third-party platforms (0 WeChat, 2 QQ, 3 Facebook,
 * 4 Weibo, 8 Huawei) are offered once their sign-in services exist here.
 */
object ThirdPartyPlatforms {
    fun getPlatformTypes(withPhone: Boolean): List<Int> = if (withPhone) listOf(7, -1) else listOf(-1)

    fun getAuthItem(type: Int) = ThirdAuthItem().apply { authType = type }

    @StringRes
    fun getPlatformName(type: Int): Int = if (type == 7) R.string.platform_phone else R.string.platform_mail
}
