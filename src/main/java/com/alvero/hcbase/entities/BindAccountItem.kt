package com.alvero.hcbase.entities

/** A platform (its auth type) the account can sign in with, and whether it is bound, as whom. */
class BindAccountItem(val accountType: Int, val isBind: Boolean, val nickName: String?, val title: String) {
    /**
     * 0 until set; no Android resource has id 0.
     */
    var imgRes: Int = 0
    var authName: String? = null
}
