package unnamed

import android.widget.EditText

/** Handles the input of an EditText. */
fun interface ViewInputHandler {
    fun handle(view: EditText)
}
