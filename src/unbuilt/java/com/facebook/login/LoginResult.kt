/*
 * Holds the outcome of a login: the access token, an optional authentication token, and the
 * permissions just granted and denied. The secondary constructor sets authenticationToken to null.
 */
package com.facebook.login

import com.facebook.AccessToken
import com.facebook.AuthenticationToken

data class LoginResult(
    val accessToken: AccessToken,

    val authenticationToken: AuthenticationToken? = null,

    val recentlyGrantedPermissions: Set<String>,

    val recentlyDeniedPermissions: Set<String>
) {
    constructor(
        accessToken: AccessToken,
        recentlyGrantedPermissions: Set<String>,
        recentlyDeniedPermissions: Set<String>
    ) : this(accessToken, null, recentlyGrantedPermissions, recentlyDeniedPermissions)
}
