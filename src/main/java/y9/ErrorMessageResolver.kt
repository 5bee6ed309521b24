package y9

import com.blankj.utilcode.util.Utils
import m9.ErrorCodes

/** The message of a server error code, else of the fallback code; null when neither has one. */
object ErrorMessageResolver {
    /**
     * Example: an unknown code with fallback 23 gives code 23's message.
     */
    fun resolve(code: Int, fallback: Int): String? = (ErrorCodes.getMessage(code) ?: ErrorCodes.getMessage(fallback))?.let { Utils.getApp().getString(it) }
}
