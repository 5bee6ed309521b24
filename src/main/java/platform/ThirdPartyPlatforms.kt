package platform

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.alvero.hcbase.R
import com.alvero.hcbase.entities.ThirdAuthItem

/**
 * The ways of signing in that the platform grids and dialogs offer, by auth type: 7 the phone page,
 * -1 account (e-mail) and password, then the third-party platforms 0 WeChat, 2 QQ, 3 Facebook,
 * 4 Weibo, 8 Huawei. 9 is the companion app, which has its own button.
 */
object ThirdPartyPlatforms {
    private val platforms = listOf(0, 2, 3, 4, 8)

    /**
     * With phone this gives [7, -1, 0, 2, 3, 4, 8], without it [-1, 0, 2, 3, 4, 8]; callers show
     * them in this order.
     */
    fun getPlatformTypes(withPhone: Boolean): List<Int> = (if (withPhone) listOf(7, -1) else listOf(-1)) + platforms

    fun getAuthItem(type: Int) = ThirdAuthItem().apply { authType = type }

    @StringRes
    fun getPlatformName(type: Int): Int = when (type) {
        // Any type not listed, -1 included, gets the mail name.
        7 -> R.string.platform_phone
        0 -> R.string.platform_wechat
        2 -> R.string.platform_qq
        3 -> R.string.platform_facebook
        4 -> R.string.platform_weibo
        8 -> R.string.platform_huawei
        9 -> R.string.platform_obvitec
        else -> R.string.platform_mail
    }

    @DrawableRes
    fun getImageRes(type: Int): Int = when (type) {
        // Type 8 and every type not listed get the Huawei icon.
        0 -> R.drawable.ic_platform_wechat
        2 -> R.drawable.ic_platform_qq
        3 -> R.drawable.ic_platform_facebook
        4 -> R.drawable.ic_platform_weibo
        else -> R.drawable.ic_platform_huawei
    }

    /** The name under which the Parse SDK keeps a platform's sign-in on a user. */
    fun getAuthName(type: Int): String = when (type) {
        // Type 8 and any type not listed map to "huawei".
        0 -> "weixin"
        2 -> "qq"
        3 -> "facebook"
        4 -> "weibo"
        else -> "huawei"
    }
}
