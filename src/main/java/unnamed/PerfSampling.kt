package unnamed

import android.graphics.Bitmap
import android.webkit.WebView
import java.lang.ref.WeakReference
import java.util.Queue
import java.util.UUID
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.atomic.AtomicReference

/** Switches the SDK's features on or off. */
object FeatureFlags {
    var enabled = false
}

/** Whether image metrics are sent. */
object PerfSettings {
    var ENABLED = false
}

/** Records sampled performance events in its queue, if there is one. */
object PerfSampler {
    var paused = false
    var queue: ConcurrentLinkedQueue<PerfEvent>? = null

    fun record(event: PerfEvent) {
        queue?.add(event)
    }
}

/** Tracks performance and hands its events on to be sampled. */
class PerfTracker

/** A performance event. */
class PerfEvent

/** The SDK's shared state: its config and the latest captured bitmap. */
class SdkContext {
    val config = SdkConfig()
    var captured: Bitmap? = null

    fun snapshot() = SdkSnapshot(captured)

    companion object {
        private val instance = SdkContext()

        fun instance() = instance
    }
}

/** The SDK's settings. */
class SdkConfig {
    var enabled = false
    var requiresWebView = false
    var webViewRef: WeakReference<WebView>? = null
    var sampleCount = 0
}

/** What SdkContext holds at one moment. */
class SdkSnapshot(val bitmap: Bitmap?)

/** Caches bitmaps of an SDK and app. */
class BitmapCache(val sdk: SdkContext, val info: AppInfo) {
    val holder = AtomicReference(BitmapStore())

    companion object {
        var instance: BitmapCache? = null
    }
}

/** The queue of cached bitmaps. */
class BitmapStore {
    val queue: Queue<Bitmap> = ConcurrentLinkedQueue()

    fun put(bitmap: Bitmap) {
        queue.add(bitmap)
    }
}

/** The app's info, made once per run. */
object AppUtils {
    private val info = AppInfo(UUID.randomUUID().toString())

    fun info() = info
}

/** The app's info: the id of this run's session. */
class AppInfo(private val session: String) {
    fun sessionId() = session
}

/** Settings of image metrics. */
class MetricsConfig {
    companion object {
        val DEFAULT = MetricsConfig()
    }
}

/** Image metrics of a session, sent to the analytics service. */
class ImageMetrics(val config: MetricsConfig, val sessionId: String) {
    fun send() = AnalyticsService.send(this)
}
