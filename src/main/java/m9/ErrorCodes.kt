package m9

import com.alvero.hcbase.R

/** The server's error codes that the app has a message for (2 wrong password, 3 no such account, 23 failed, 34 wrong code). */
object ErrorCodes {
    /**
     * A code missing here gets -1 from getCode and null from getMessage.
     */
    private val messages = mapOf(2 to R.string.tip_wrong_password, 3 to R.string.tip_no_account, 23 to R.string.tip_failed, 34 to R.string.tip_wrong_verify_code)

    /** The code itself when the app knows it, else -1. */
    fun getCode(code: Int): Int = if (code in messages) code else -1

    fun getMessage(code: Int): Int? = messages[code]
}
