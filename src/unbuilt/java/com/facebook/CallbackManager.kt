package com.facebook

import android.content.Intent
import com.facebook.internal.CallbackManagerImpl

interface CallbackManager {

    /**
     * Call this from Activity.onActivityResult() to do normal processing for results from share
     * dialogs and the like.
     *
     * @param requestCode The request code passed in from onActivityResult
     * @param resultCode  The result code passed in from onActivityResult
     * @param data        The intent passed in from onActivityResult
     * @return True if the activity result was handled by one of the callbacks
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean

    object Factory {

        /**
         * Returns a CallbackManager to handle login, share, and other Facebook dialog results
         *
         * @return A new CallbackManager
         */
        @JvmStatic
        fun create(): CallbackManager = CallbackManagerImpl()
    }

    /**
     * The request code, result code and intent of an activity result.
     */
    data class ActivityResultParameters(
        val requestCode: Int,
        val resultCode: Int,
        val data: Intent?
    )
}
