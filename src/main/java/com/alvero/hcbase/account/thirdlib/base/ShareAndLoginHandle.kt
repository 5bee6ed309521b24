package com.alvero.hcbase.account.thirdlib.base

/** The platforms' sign-in and sharing; a caller hears how an authorization ended. */
interface ShareAndLoginHandle {
    /**
     * Only onSuccess carries data. A cancel or a failure gives no reason.
     */
    interface Callback {
        fun onSuccess(result: AuthorizeResult)
        fun onCancel()
        fun onFail()
    }
}
