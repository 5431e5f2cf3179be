package unnamed

import android.content.Context
import android.os.Bundle

/** An app event: its name and params. */
data class AppEvent(val name: String, val params: Bundle?)

/** The buffered app events, with the flush ids and the count of put-backs. */
object AppEventBuffer {
    val keyOne = mutableSetOf<Int?>()
    val keyTwo = mutableSetOf<Int?>()
    var flushCount = 0
    private val events = mutableListOf<AppEvent>()

    fun events() = events
}

/** Logs app events into AppEventBuffer. */
class EventLogger {
    fun logEvent(params: Bundle, name: String) {
        AppEventBuffer.events().add(AppEvent(name, params))
    }
}

/** The app's analytics logger; its delegate does the logging. */
class AnalyticsLogger(context: Context) {
    val delegate = EventLogger()
}
