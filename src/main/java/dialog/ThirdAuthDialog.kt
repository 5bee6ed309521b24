package dialog

import android.content.Context
import androidx.appcompat.app.AlertDialog
import com.alvero.hcbase.entities.ThirdAuthItem
import platform.ThirdPartyPlatforms

/** A list of the other ways of signing in; a pick hands on its item. */
class ThirdAuthDialog(private val context: Context, private val onPick: (ThirdAuthItem) -> Unit) {
    fun show() {
        // Labels and picks come from this one list, so which maps to types[which].
        val types = ThirdPartyPlatforms.getPlatformTypes(false)
        AlertDialog.Builder(context)
            .setItems(types.map { context.getString(ThirdPartyPlatforms.getPlatformName(it)) }.toTypedArray()) { _, which ->
                onPick(ThirdPartyPlatforms.getAuthItem(types[which]))
            }.show()
    }
}
