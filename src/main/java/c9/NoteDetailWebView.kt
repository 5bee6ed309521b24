package c9

import android.content.Context
import android.util.AttributeSet
import com.zalveno.base.notedetails.NoteWebView

/** The note editor's page. */
class NoteDetailWebView(context: Context, attrs: AttributeSet?) : NoteWebView(context, attrs)
