package login

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract

/** Starts another app's screen and reads the text it answers with (its EXTRA_TEXT), or null. */
class ActivityResultStringContract : ActivityResultContract<Intent, String?>() {
    override fun createIntent(context: Context, input: Intent): Intent = input

    /**
     * A cancel or any code other than RESULT_OK gives null, as does a reply without text.
     */
    override fun parseResult(resultCode: Int, intent: Intent?): String? =
        if (resultCode == Activity.RESULT_OK) intent?.getStringExtra(Intent.EXTRA_TEXT) else null
}
