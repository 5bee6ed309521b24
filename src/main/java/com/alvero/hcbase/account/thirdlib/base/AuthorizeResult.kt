package com.alvero.hcbase.account.thirdlib.base

/** A platform's answer to an authorization: the platform (its auth type), the user's id there and the token it gave. */
class AuthorizeResult(val type: Int, val userId: String, val token: String)
