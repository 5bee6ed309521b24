package j9

import android.app.Dialog
import android.content.Context

/** A dialog of word page settings. */
class SettingDialog(context: Context) : Dialog(context)
