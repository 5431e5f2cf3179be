package unnamed

import android.util.Log

/** Warnings to the Android log. */
object DebugLog {
    fun warn(message: String) {
        Log.w("unnamed", message)
    }
}

/** Switches for debug output. */
object DebugFlags {
    var enabled = false
}
