/*
 * Drives SwitchTask ops 0 to 7, which act on shared singletons such as CrashGuard, AppEventBuffer,
 * AnalyticsService and BillingService, and checks their effects. Because that state lives in
 * objects, the @After hook clears it, so no test sees another's events, requests or disabled
 * classes.
 */
package unnamed

import android.os.Bundle
import android.widget.EditText
import java.util.TimerTask
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SwitchTaskEventsTest {
    private val app = RuntimeEnvironment.getApplication()
    private fun run(a: Any?, op: Int, b: Any?) = SwitchTask(a, op, b).run()
    private fun ev(n: String) = AppEvent(n, null)

    @After
    fun reset() {
        CrashGuard.disabled.clear(); AnalyticsService.requests.clear(); BillingService.purchases.clear()
        AppEventBuffer.run { keyOne.clear(); keyTwo.clear(); flushCount = 0; events().clear() }
    }

    @Test
    fun editTextIsHandledUnderCrashGuard() {
        val seen = mutableListOf<EditText>()
        val edit = EditText(app)
        // A plain View is not an EditText, so the handler is expected not to run for it.
        run(android.view.View(app), 0, ViewInputHandler { seen.add(it) })
        run(edit, 0, ViewInputHandler { seen.add(it) })
        assertEquals(listOf(edit), seen)
        run(edit, 0, ViewInputHandler { error("boom") })
        // A throwing handler is expected to be caught and to disable ViewInputHandler in
        // CrashGuard rather than propagate.
        assertTrue(CrashGuard.isDisabled(ViewInputHandler::class.java))
        // Once disabled, the handler no longer runs, so seen keeps its single entry.
        run(edit, 0, ViewInputHandler { seen.add(it) })
        assertEquals(1, seen.size)
    }

    @Test
    fun failedFlushIsPutBackByTheRules() {
        AppEventBuffer.keyTwo.addAll(listOf(1, 2)); AppEventBuffer.keyOne.add(2)
        AppEventBuffer.events().add(ev("new"))
        // Only key 1, which is in keyTwo and not in keyOne, is expected to put a failed batch
        // back; 3 is in neither set and 2 is in both.
        run(3, 1, listOf(ev("x"))); run(2, 1, listOf(ev("x")))
        assertEquals(listOf(ev("new")), AppEventBuffer.events())
        run(1, 1, listOf(ev("a"), ev("b")))
        // Events that are put back are expected to go ahead of the ones already buffered.
        assertEquals(listOf(ev("a"), ev("b"), ev("new")), AppEventBuffer.events())
        repeat(4) { run(1, 1, listOf(ev("c"))) }
        // Each put-back counts once, so the first batch plus these four give 5.
        assertEquals(5, AppEventBuffer.flushCount)
        run(1, 1, listOf(ev("d")))
        // The sixth failed flush is expected to clear the buffer and reset the count to 0 instead
        // of putting the batch back.
        assertTrue(AppEventBuffer.events().isEmpty() && AppEventBuffer.flushCount == 0)
    }

    @Test
    fun eventIsLogged() {
        ContextProvider.init(app)
        val params = Bundle()
        run("open", 2, params)
        // Op 2 is expected to buffer an event with the name and the same Bundle that was passed.
        assertEquals(listOf(AppEvent("open", params)), AppEventBuffer.events())
    }

    @Test
    fun indexingSendsOnlyChangedTreesAndAfterReschedule() {
        ContextProvider.init(app)
        val manager = IndexingManager()
        run("tree", 4, manager); run("tree", 4, manager)
        // Sending the same tree twice is expected to make only one request, since the second hash
        // matches the stored one.
        assertEquals(1, AnalyticsService.requests.size)
        assertEquals("c0af77cf8294ff93a5cdb2963ca9f038", manager.lastHash)
        val task = object : TimerTask() { override fun run() {} }
        // Op 3 schedules the task on the manager's timer, after which the unchanged tree is
        // expected to be sent once more.
        run(manager, 3, task)
        run("tree", 4, manager)
        assertEquals(2, AnalyticsService.requests.size)
        val timer = manager.timer
        run(manager, 3, task) // a scheduled task can't be scheduled again: logged, not disabled
        assertTrue(timer === manager.timer && !CrashGuard.isDisabled(IndexingManager::class.java))
        manager.timer?.cancel()
    }

    @Test
    fun billingHistoryIsQueriedThenListenerRuns() {
        // Of the pending purchases "a" and "b", only "b" is known to BillingService, and only it
        // is expected in purchaseHistory.
        val client = BillingClientWrapper().apply { pendingPurchases += listOf("a", "b") }
        BillingService.purchases.add("b")
        var ran = false
        run(client, 5, Runnable { ran = true })
        assertEquals(listOf("b"), client.purchaseHistory)
        assertTrue(ran)
    }

    @Test
    fun customEventIsSent() {
        run("custom", 6, ev("e"))
        // Op 6 is expected to wrap the event in a CUSTOM_APP_EVENTS request that carries the name.
        assertEquals(listOf(EventRequest(EventType.CUSTOM_APP_EVENTS, "custom", listOf(ev("e")))), AnalyticsService.requests)
    }

    @Test
    fun oneRuleIsRegisteredPerType() {
        // Op 7 is expected to register a rule for every RuleType, with FilterSensitiveParams given
        // a FilterRule of kind 0.
        run(PrivacyManager(), 7, null)
        assertEquals(RuleType.entries.toSet(), ProtectionRuleRegistry.rules.keys)
        assertEquals(0, (ProtectionRuleRegistry.rules[RuleType.FilterSensitiveParams] as FilterRule).kind)
    }
}
