/*
 * Runs SwitchTask ops 9 to 22 against job, provider, thread, connection and sampling helpers. The
 * test class is itself the DataCallback and adds both data and errors to one list. Several tests
 * compare that list joined with other values, so one assertion covers both order and content. The
 * feature and sampler settings are static, so @After resets them.
 */
package unnamed

import android.app.job.JobParameters
import android.graphics.Bitmap
import android.os.*
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import java.util.concurrent.*
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.robolectric.*

@RunWith(RobolectricTestRunner::class)
class SwitchTaskJobsTest : DataCallback {
    private val got = ArrayList<Any?>()
    private val sdk = SdkContext.instance()

    override fun onData(data: Any?) { got.add(data) }
    override fun onError(e: Exception) { got.add(e) }

    private fun run(a: Any?, op: Int, b: Any?) = SwitchTask(a, op, b).run()

    private fun perf(on: Boolean) {
        FeatureFlags.enabled = on
        PerfSettings.ENABLED = on
        sdk.config.enabled = on
    }

    @After fun reset() {
        perf(false)
        sdk.config.sampleCount = 0
        sdk.captured = null
        PerfSampler.queue = null
        PerfSampler.paused = false
        BitmapCache.instance = null
        AnalyticsService.requests.clear()
    }

    @Test fun op9FinishesJob() {
        val s = Robolectric.buildService(JobInfoSchedulerService::class.java).get()
        run(s, 9, JobParameters(null, null, 1, null, null, null, 0, false, false, false, null, null, null))
        // The job is expected to be finished without asking for a reschedule.
        assertTrue(Shadows.shadowOf(s).run { getIsJobFinished() && !getIsRescheduleNeeded() })
    }

    @Test fun op10And11Provide() {
        val p = LazyProvider()
        p.callback = ProviderCallback { got.add(it) }
        val r = ResultFuture<Any?> { 5 }
        run(p, 10, r)
        // The callback gets the ResultFuture r itself, not 5, and a second provide is expected to
        // throw.
        assertThrows(IllegalStateException::class.java) { run(p, 10, r) }
        val b = ListBuffer<Any?>()
        run(b, 11, r)
        b.results = got
        run(b, 11, r)
        // Before results exists, r waits in pending. Once results is set, op 11 stores get()'s 5
        // in it, so the joined list reads r, 5, r.
        assertEquals(listOf(r, 5, r), got + b.pending)
    }

    @Test fun op13AppliesThreadConfig() {
        val policy = StrictMode.ThreadPolicy.Builder().detectAll().build()
        run(ThreadConfig(10, policy), 13, Runnable { got.add(Process.getThreadPriority(Process.myTid())) })
        run(ThreadConfig(0, null), 13, Runnable {})
        // The runnable sees priority 10, and ThreadConfig(0, null) is expected to leave the
        // earlier policy in force, so their string forms match.
        assertEquals(listOf(10, "$policy"), got + "${StrictMode.getThreadPolicy()}")
        // Restores a lax policy, so the detect-all policy set on this thread does not reach later
        // tests.
        StrictMode.setThreadPolicy(StrictMode.ThreadPolicy.LAX)
    }

    @Test fun op12To20HandOn() {
        val e = Exception()
        // Op 12 takes a map entry whose key is the handler, and the handler is expected to get the
        // event's payload e.
        run(mapOf(EventHandler<Any> { got.add(it.event) } to 0).entries.first(), 12, EventData<Any>(e))
        lateinit var item: ConnectionItem
        item = ConnectionItem { got.add(item.state) }
        val st = ConnectionState({ got.add(item.state) }, null, null)
        // The item's own callback is expected to run before its state is set, adding null, and the
        // state's runnable after, adding st.
        run(item, 20, st)
        val (h, h2) = List(2) { TaskHolder() }
        run(Callable { 7 }, 14, h)
        // Op 14 is expected to store a Callable's result or thrown exception in the holder's
        // TaskCompletion.
        run(Callable { throw e }, 14, h2)
        run(DataSource { 3 }, 16, this)
        // Op 16 is expected to pass the read value to onData or the thrown exception to onError,
        // so 3 and e land in got.
        run(DataSource { throw e }, 16, this)
        assertEquals(listOf(e, null, st, 3, e, 7, e), got + h.future.result + h2.future.error)
    }

    @Test fun op21DropsAndReleases() {
        val pool = ConnectionPool()
        val (old, kept, gone) = List(3) { ConnectionItem {} }
        kept.state = ConnectionState({}, ConnectionHolder { true }, "k")
        gone.state = ConnectionState({}, ConnectionHolder { false }, "d")
        pool.active += old
        pool.byKey += mapOf("k" to kept, "d" to gone)
        run(pool, 21, kept)
        run(pool, 21, gone)
        // Both released items, and old from active, are expected to end idle with active empty;
        // only the item whose holder returns true keeps its key.
        assertEquals(listOf(setOf(old, kept, gone), setOf(), setOf("k")), listOf(pool.idle, pool.active, pool.byKey.keys))
    }

    @Test fun op22SamplesUpToTen() {
        perf(true)
        // A captured 2x2 bitmap gives op 22 something to sample.
        sdk.captured = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888)
        PerfSampler.queue = ConcurrentLinkedQueue()
        repeat(12) {
            // Only the last of the twelve runs is paused.
            PerfSampler.paused = it == 11
            run(PerfTracker(), 22, PerfEvent())
        }
        val cached = BitmapCache.instance!!.holder.get().queue
        // The eleven unpaused runs are expected to queue and count eleven samples, while the cache
        // holds all twelve and its head bitmap is immutable.
        assertEquals(listOf(11, 11, 12, false), listOf(PerfSampler.queue!!.size, sdk.config.sampleCount, cached.size, cached.peek().isMutable))
        assertTrue(AnalyticsService.requests.last() is ImageMetrics)
    }
}
