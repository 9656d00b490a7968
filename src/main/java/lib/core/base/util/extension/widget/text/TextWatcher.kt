/*
 * Lets callers add a TextWatcher that handles only afterTextChanged, set through a builder block.
 * The other two callbacks do nothing.
 */
package lib.core.base.util.extension.widget.text

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

/** Adds a text watcher built with [init], e.g. `textWatcher { afterTextChanged { ... } }`. */
fun EditText.textWatcher(init: TextWatcherDsl.() -> Unit) {
    addTextChangedListener(TextWatcherDsl().apply(init))
}

class TextWatcherDsl : TextWatcher {

    /**
     * Null until afterTextChanged is called, so a watcher built without it ignores every change.
     * Calling it twice keeps only the last block.
     */
    private var afterChanged: ((Editable?) -> Unit)? = null

    fun afterTextChanged(block: (Editable?) -> Unit) {
        afterChanged = block
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        afterChanged?.invoke(s)
    }
}
