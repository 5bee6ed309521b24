package util

import android.text.Editable
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.EditText

/**
 * Ties a form's two inputs to their buttons: each clear button shows while its input has text and
 * empties it, the eye shows or hides the second input, the keyboard's action on the second input
 * presses submit. The listener hears every change, to adjust the page's own views.
 */
class PasswordVisibilityHelper {
    private var first: EditText? = null
    private var firstClear: View? = null
    private var second: EditText? = null
    private var secondClear: View? = null
    private var listener: Listener? = null

    /**
     * Starts false and is flipped only by the eye button.
     */
    var isPasswordVisible = false
        private set

    val firstInput: String
        get() = first?.text?.toString() ?: ""

    val secondInput: String
        get() = second?.text?.toString() ?: ""

    @JvmOverloads
    fun bind(first: EditText?, firstClear: View?, second: EditText?, eye: View?, secondClear: View?, submit: View?, listener: Listener? = null) {
        this.first = first
        this.firstClear = firstClear
        this.second = second
        this.secondClear = secondClear
        this.listener = listener
        val watcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) = refresh()
        }
        // One watcher for both inputs: any change refreshes both clear buttons and the listener.
        first?.addTextChangedListener(watcher)
        second?.addTextChangedListener(watcher)
        // setText fires the watcher, so the clear button hides itself.
        firstClear?.setOnClickListener { first?.setText("") }
        secondClear?.setOnClickListener { second?.setText("") }
        eye?.setOnClickListener {
            isPasswordVisible = !isPasswordVisible
            second?.transformationMethod =
                if (isPasswordVisible) HideReturnsTransformationMethod.getInstance() else PasswordTransformationMethod.getInstance()
            // Puts the cursor back at the end after the transformation changes.
            second?.setSelection(second.length())
            refresh()
        }
        // Any editor action presses submit. With no submit view it returns false and the system
        // handles the action.
        second?.setOnEditorActionListener { _, _, _ -> submit?.performClick() ?: false }
        // Sets the clear buttons for text already in the inputs.
        refresh()
    }

    fun refresh() {
        firstClear?.visibility = if (firstInput.isEmpty()) View.GONE else View.VISIBLE
        secondClear?.visibility = if (secondInput.isEmpty()) View.GONE else View.VISIBLE
        // Runs on every text change and every eye toggle.
        listener?.updatePasswordVisibleView()
    }

    interface Listener {
        fun updatePasswordVisibleView()
    }
}
