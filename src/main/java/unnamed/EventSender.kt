package unnamed

/** Processes app events; only its class is used, as a CrashGuard key. */
object AppEventsProcessor

/** The types of event request. */
enum class EventType { CUSTOM_APP_EVENTS }

/** A request of events sent to the analytics service. */
data class EventRequest(val type: EventType, val name: String, val batch: List<AppEvent>)

/** Builds event batches. */
object EventListUtils {
    fun wrap(event: AppEvent) = listOf(event)
}

/** Sends event requests to the analytics service. */
object EventSender {
    fun send(type: EventType, name: String, batch: List<AppEvent>) {
        AnalyticsService.send(EventRequest(type, name, batch))
    }
}
