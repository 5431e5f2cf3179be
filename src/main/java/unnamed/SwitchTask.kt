/*
 * Runs one of many unrelated small jobs through a single Runnable, picked by an integer op code,
 * and casts its two untyped arguments to whatever that branch expects. Callers build an instance
 * with the arguments in the order the branch reads them, then hand it to an executor, handler or
 * thread. All the work happens in run(). Many branches first check CrashGuard for a class and skip
 * the work when that class is disabled, and they send any Throwable to CrashGuard.handleError
 * instead of letting it escape. Other branches reply to Flutter channel sinks and method results,
 * or update shared pool, buffer and tracker state.
 */
package unnamed

import android.app.job.JobParameters
import android.content.Context
import android.os.Bundle
import android.os.Process
import android.os.StrictMode
import android.view.View
import android.widget.EditText
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import io.flutter.plugin.common.EventChannel
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugins.camera.media.ImageStreamReader
import io.sentry.android.core.SentryLogcatAdapter
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.Callable

/**
 * Holds no state beyond its constructor values, so each call to run() repeats the same job. If the
 * op code and argument types do not match, the casts fail with ClassCastException at run time.
 */
class SwitchTask(
    val first: Any?,
    val op: Int,
    val second: Any?,
) : Runnable {
    override fun run() {
        when (op) {
            // Passes the view to the handler only when it is an EditText. Other views are ignored
            // without notice, and a failure inside handle() is reported instead of thrown.
            0 -> {
                val view = first as View
                val handler = second as ViewInputHandler
                if (!CrashGuard.isDisabled(ViewInputHandler::class.java)) {
                    try {
                        if (view is EditText) {
                            handler.handle(view)
                        }
                    } catch (throwable: Throwable) {
                        CrashGuard.handleError(ViewInputHandler::class.java, throwable)
                    }
                }
            }
            1 -> {
                val id = first as Int?
                val events = second as List<AppEvent>
                // Re-inserts the events only when the id is absent from keyOne and present in
                // keyTwo. A null id passes the first test, and the second then depends on keyTwo
                // containing null.
                if (id !in AppEventBuffer.keyOne && id in AppEventBuffer.keyTwo) {
                    // Caps re-insertion. Once flushCount reaches 5, the whole buffer is cleared,
                    // not just these events, and the counter restarts at 0. For example, five
                    // calls each prepend their events, and the sixth empties the buffer and
                    // returns.
                    if (AppEventBuffer.flushCount >= 5) {
                        AppEventBuffer.events().clear()
                        AppEventBuffer.flushCount = 0
                        return
                    }
                    // Inserting at index 0 puts the returned events ahead of anything queued
                    // since, and keeps their own order among themselves.
                    AppEventBuffer.events().addAll(0, events)
                    AppEventBuffer.flushCount++
                }
            }
            2 -> {
                val eventName = first as String
                val params = second as Bundle
                if (!CrashGuard.isDisabled(EventLogger::class.java)) {
                    try {
                        // A new AnalyticsLogger is built on every call from the shared context.
                        // Here logEvent takes the bundle before the event name.
                        AnalyticsLogger(ContextProvider.context()).delegate.logEvent(params, eventName)
                    } catch (e: Throwable) {
                        CrashGuard.handleError(EventLogger::class.java, e)
                    }
                }
            }
            3 -> {
                val manager = first as IndexingManager
                val task = second as TimerTask
                val tag = IndexingManager.TAG
                if (!CrashGuard.isDisabled(IndexingManager::class.java)) {
                    try {
                        try {
                            // Cancelling the old timer and clearing lastHash together mean the
                            // next op 4 run finds a null lastHash. Any non-null digest then
                            // differs from it, so update() is called.
                            manager.timer?.cancel()
                            manager.lastHash = null
                            val timer = Timer()
                            // Starts at once and then repeats every 1000 ms. The previous timer is
                            // cancelled first so only one schedule drives the task. Scheduling a
                            // TimerTask that was already scheduled throws IllegalStateException;
                            // the new timer is then cancelled and the inner catch logs it.
                            try {
                                timer.scheduleAtFixedRate(task, 0L, 1000L)
                            } catch (e: IllegalStateException) {
                                timer.cancel()
                                throw e
                            }
                            // Stored only after scheduling succeeds. On failure, manager.timer
                            // still refers to the old timer, which was already cancelled.
                            manager.timer = timer
                        } catch (e: Exception) {
                            // Only Exceptions are logged here. Errors pass to the outer catch and
                            // reach CrashGuard.
                            SentryLogcatAdapter.e(tag, "Error scheduling indexing job", e)
                        }
                    } catch (e: Throwable) {
                        CrashGuard.handleError(IndexingManager::class.java, e)
                    }
                }
            }
            4 -> {
                val payload = first as String
                val manager = second as IndexingManager
                if (!CrashGuard.isDisabled(IndexingManager::class.java)) {
                    try {
                        // Hashes the payload bytes in Encodings.CHARSET, so identical payloads
                        // produce identical digests.
                        val bytes = payload.toByteArray(Encodings.CHARSET)
                        val hash = HashUtil.digest("MD5", bytes)
                        val stableKey = ConfigProvider.current()
                        // Skips the rebuild when the digest matches the last one stored on the
                        // manager. A null digest always forces an update, so a failure to hash
                        // never suppresses the work.
                        if (hash == null || hash != manager.lastHash) {
                            val params = EventParamsBuilder.build(payload, stableKey, ContextProvider.appInfo())
                            manager.update(params, hash)
                        }
                    } catch (e: Throwable) {
                        CrashGuard.handleError(IndexingManager::class.java, e)
                    }
                }
            }
            5 -> {
                val client = first as BillingClientWrapper
                val listener = second as Runnable
                if (!CrashGuard.isDisabled(BillingClientWrapper::class.java)) {
                    try {
                        // Passes a fresh ArrayList copy of pendingPurchases, so later changes to
                        // the client's list do not change the list the query received.
                        client.queryPurchaseHistory(ArrayList(client.pendingPurchases), listener)
                    } catch (e: Throwable) {
                        CrashGuard.handleError(BillingClientWrapper::class.java, e)
                    }
                }
            }
            6 -> {
                val name = first as String
                val event = second as AppEvent
                if (!CrashGuard.isDisabled(AppEventsProcessor::class.java)) {
                    try {
                        // Wraps the single event into a batch for EventSender. Because the two
                        // guards nest, a disabled EventSender skips only the send, while a failure
                        // while wrapping is reported under AppEventsProcessor.
                        val batch = EventListUtils.wrap(event)
                        if (!CrashGuard.isDisabled(EventSender::class.java)) {
                            try {
                                EventSender.send(EventType.CUSTOM_APP_EVENTS, name, batch)
                            } catch (e: Throwable) {
                                CrashGuard.handleError(EventSender::class.java, e)
                            }
                        }
                    } catch (e: Throwable) {
                        CrashGuard.handleError(AppEventsProcessor::class.java, e)
                    }
                }
            }
            7 -> {
                val manager = first as PrivacyManager
                // Registers eleven filters in the order listed, each paired with one RuleType. Ten
                // are RuleFilter instances, and the one for FilterSensitiveParams is a FilterRule.
                ProtectionRuleRegistry.register(RuleFilter(20), RuleType.AAM)
                ProtectionRuleRegistry.register(RuleFilter(22), RuleType.RestrictiveDataFiltering)
                ProtectionRuleRegistry.register(RuleFilter(23), RuleType.PrivacyProtection)
                ProtectionRuleRegistry.register(RuleFilter(24), RuleType.EventDeactivation)
                ProtectionRuleRegistry.register(RuleFilter(25), RuleType.IapLogging)
                ProtectionRuleRegistry.register(RuleFilter(26), RuleType.ProtectedMode)
                ProtectionRuleRegistry.register(RuleFilter(27), RuleType.MACARuleMatching)
                ProtectionRuleRegistry.register(RuleFilter(28), RuleType.BlocklistEvents)
                ProtectionRuleRegistry.register(RuleFilter(29), RuleType.FilterRedactedEvents)
                ProtectionRuleRegistry.register(FilterRule(0), RuleType.FilterSensitiveParams)
                ProtectionRuleRegistry.register(RuleFilter(21), RuleType.CloudBridge)
            }
            8 -> {
                val request = first as CameraFrameHandler
                val context = second as Context
                // Arguments arrive from the method call as a positional list: bytes, width,
                // height, row stride, orientation delta, read-EXIF flag, format code,
                // output-format flag and quality. A short list or a wrong type throws before any
                // result is sent.
                val args = request.call.arguments as List<*>
                val inputBytes = args[0] as ByteArray
                var inputWidth = args[1] as Int
                var inputHeight = args[2] as Int
                val inputRowStride = args[3] as Int
                val orientationDelta = args[4] as Int
                val readExif = args[5] as Boolean
                val formatCode = args[6] as Int
                val outputFormat = args[7] as Boolean
                val quality = args[8] as Int
                var exifOrientation = 0
                if (readExif) {
                    try {
                        // Any parse failure leaves exifOrientation at 0, so the image is treated
                        // as unrotated.
                        exifOrientation = XifReader(ByteArrayInputStream(inputBytes)).rotationDegrees()
                    } catch (e: Exception) {
                    }
                }
                // Images rotated by 90 or 270 degrees have their width and height swapped
                val swapsWidthAndHeight = exifOrientation == 90 || exifOrientation == 270
                // For example, a 640x480 frame with EXIF 90 is passed to the encoder as 480 wide
                // and 640 high.
                if (swapsWidthAndHeight) {
                    val width = inputWidth
                    inputWidth = inputHeight
                    inputHeight = width
                }
                // An unknown formatCode answers the call with null and returns before any output
                // stream is created.
                val encoder = EncoderRegistry.encoders[formatCode]
                if (encoder == null) {
                    DebugLog.warn("No support format.")
                    request.sendResult(null)
                    return
                }
                // Adds the EXIF rotation and the caller's rotation without reducing the sum modulo
                // 360. For example, EXIF 270 plus a delta of 180 reaches the encoder as 450.
                val outputOrientation = exifOrientation + orientationDelta
                val outputStream = ByteArrayOutputStream()
                try {
                    encoder.encode(
                        context,
                        inputBytes,
                        outputStream,
                        inputWidth,
                        inputHeight,
                        inputRowStride,
                        outputOrientation,
                        outputFormat,
                        quality,
                    )
                    request.sendResult(outputStream.toByteArray())
                } catch (e: Exception) {
                    if (DebugFlags.enabled) {
                        e.printStackTrace()
                    }
                    request.sendResult(null)
                } finally {
                    outputStream.close()
                }
            }
            9 -> {
                val service = first as JobInfoSchedulerService
                val params = second as JobParameters
                // Reports the job as finished with wantsReschedule set to false, so JobScheduler
                // does not retry this run.
                service.jobFinished(params, false)
            }
            10 -> {
                val provider = first as LazyProvider
                val result = second as ResultFuture<Any?>
                // Enforces a single provision. Any value other than the UNSET sentinel means
                // provide already ran, and the exception escapes run().
                if (provider.value !== LazyProvider.UNSET) {
                    throw IllegalStateException("provide() can be called only once.")
                }
                var callback: ProviderCallback<Any?>? = null
                // Takes the callback and stores the value in one locked step. The callback is
                // invoked after the lock is released, so its work does not hold the provider's
                // monitor.
                synchronized(provider) {
                    callback = provider.callback
                    provider.callback = null
                    provider.value = result
                }
                // A callback must have been registered before the value is provided
                callback!!.onProvided(result)
            }
            11 -> {
                val buffer = first as ListBuffer<Any?>
                val result = second as ResultFuture<Any?>
                // While results is null, the future is parked in pending. Once a results list
                // exists, the future's value from get() is appended directly. Both paths run under
                // the buffer's lock.
                synchronized(buffer) {
                    if (buffer.results == null) {
                        buffer.pending.add(result)
                    } else {
                        buffer.results?.add(result.get())
                    }
                }
            }
            12 -> {
                // Only the entry's key is used, and its value is ignored.
                val entry = first as Map.Entry<EventHandler<Any>, *>
                val event = second as EventData<Any>
                val handler = entry.key
                handler.handle(event)
            }
            13 -> {
                val threadConfig = first as ThreadConfig
                val action = second as Runnable
                // Both settings apply to the thread that executes run(), so the action runs with
                // that priority and StrictMode policy. Neither setting is restored after the
                // action returns.
                Process.setThreadPriority(threadConfig.priority)
                threadConfig.threadPolicy?.let { policy ->
                    StrictMode.setThreadPolicy(policy)
                }
                action.run()
            }
            14 -> {
                val callable = first as Callable<*>
                val holder = second as TaskHolder
                // An exception from call(), or from setResult itself, completes the future through
                // setError. Errors are not caught, so the future is left without a result or an
                // error.
                try {
                    val value = callable.call()
                    holder.future.setResult(value)
                } catch (e: Exception) {
                    holder.future.setError(e)
                }
            }
            16 -> {
                val dataSource = first as DataSource
                val dataCallback = second as DataCallback
                try {
                    // Reading and delivering share one try, so an exception thrown by onData is
                    // also reported through onError.
                    dataCallback.onData(dataSource.read())
                } catch (e: Exception) {
                    dataCallback.onError(e)
                }
            }
            17 -> {
                val holder = first as EventSinkHolder
                val sink = holder.sink
                // Unlike the nearby stream branches, this sink is used without a null check, and
                // the argument is passed through without a cast.
                sink.success(second)
            }
            18 -> {
                val handler = first as BufferStreamHandler
                val bytes = second as ByteArray
                // With no listener attached, sink is null and the bytes are dropped.
                handler.sink?.success(bytes)
            }
            19 -> {
                val handler = first as ErrorStreamHandler
                val error = second as Exception
                // Reports every failure with error code -1, the exception's message (which may be
                // null), and the exception itself as details.
                handler.sink?.error("-1", error.message, error)
            }
            20 -> {
                val item = first as ConnectionItem
                val connectionState = second as ConnectionState
                // Order matters here. onActivate runs before the item takes the new state, and
                // onDone runs only after the state is assigned. If onActivate throws, the item's
                // state is left unchanged.
                connectionState.onActivate.run()
                item.state = connectionState
                item.onDone.run()
            }
            21 -> {
                val pool = first as ConnectionPool
                val item = second as ConnectionItem
                // All pool bookkeeping happens under the pool's lock. activeSnapshot is taken
                // before this item is added, so release() runs for the item and then for each item
                // that was active beforehand.
                synchronized(pool) {
                    val activeSnapshot = HashSet(pool.active)
                    pool.idle.remove(item)
                    pool.active.add(item)
                    val connectionState = item.state
                    // An item counts as reusable only when it has a state whose holder's checker
                    // reports it is connected. A null holder makes the item not reusable, while a
                    // null checker throws.
                    val reusable = (connectionState != null) &&
                        connectionState.holder?.let { it.checker!!.isConnected() } == true
                    if (!reusable) {
                        val currentState = item.state
                        // Removes the key mapping for items that are not reusable, so byKey no
                        // longer returns them.
                        if (currentState?.key() != null) {
                            pool.byKey.remove(item.state?.key())
                        }
                    }
                    pool.release(item)
                    for (snapshotItem in activeSnapshot) {
                        pool.release(snapshotItem as ConnectionItem)
                    }
                }
            }
            22 -> {
                val tracker = first as PerfTracker
                val event = second as PerfEvent
                // Nothing in this branch runs unless FeatureFlags.enabled is set.
                if (FeatureFlags.enabled) {
                    val config = SdkContext.instance().config
                    if (config.enabled) {
                        val bitmap = SdkContext.instance().snapshot().bitmap
                        if (bitmap != null) {
                            val webViewReady = if (!config.requiresWebView) {
                                true
                            } else {
                                config.webViewRef?.get() != null
                            }
                            if (webViewReady) {
                                if (BitmapCache.instance == null) {
                                    BitmapCache.instance = BitmapCache(SdkContext.instance(), AppUtils.info())
                                }
                                val cache = BitmapCache.instance!!
                                // Caches a copy of the current bitmap with the same config, not
                                // the original bitmap. The cache singleton is created on first
                                // use, without any locking.
                                cache.holder.get().put(bitmap.copy(bitmap.config, false))
                            }
                        }
                    }
                    if (PerfSettings.ENABLED) {
                        ImageMetrics(MetricsConfig.DEFAULT, AppUtils.info().sessionId()).send()
                    }
                    // While the sampler is paused, the event is recorded and the branch returns
                    // early, skipping the queue checks below.
                    if (PerfSampler.paused) {
                        PerfSampler.record(event)
                        return
                    }
                    val queue = PerfSampler.queue
                    // When a queue exists, sampleCount grows on every call, but the event is
                    // recorded only while the queue holds fewer than 10 items. For example, at
                    // size 10 the count still rises and the event is dropped. With a null queue,
                    // nothing is recorded.
                    if (queue != null) {
                        val queueSize = queue.size
                        val latestConfig = SdkContext.instance().config
                        latestConfig.sampleCount++
                        if (queueSize < 10) {
                            PerfSampler.record(event)
                        }
                    }
                }
            }
            23 -> {
                val handler = first as BarcodeStreamHandler
                val event = second as Map<*, *>
                // Delivery is skipped when no listener is attached.
                handler.sink?.success(event)
            }
            24 -> {
                val handler = first as BarcodeScannerHandler
                val message = second as String
                // A Flutter method result may be answered only once. Clearing pendingResult after
                // sending the error means a later success or error finds nothing to answer.
                handler.pendingResult?.error("MOBILE_SCANNER_BARCODE_ERROR", message, null)
                handler.pendingResult = null
            }
            25 -> {
                val handler = first as BarcodeScannerHandler
                val barcodes = second as List<Map<String, Any?>>
                // Wraps the barcode list in a map whose name is barcode and whose data holds the
                // list, then clears the pending result in the same way.
                handler.pendingResult?.success(MapUtils.of(KeyValuePair("name", "barcode"), KeyValuePair("data", barcodes)))
                handler.pendingResult = null
            }
            26 -> {
                val result = first as MethodChannel.Result
                val state = second as CameraState
                // Answers the call with the texture id, a nested size map, the torch state and the
                // camera count.
                result.success(
                    MapUtils.of(
                        KeyValuePair("textureId", state.textureId),
                        KeyValuePair("size", MapUtils.of(
                            KeyValuePair("width", state.width),
                            KeyValuePair("height", state.height),
                        )),
                        KeyValuePair("currentTorchState", state.torchState),
                        KeyValuePair("numberOfCameras", state.cameras),
                    ),
                )
            }
            27 -> {
                val error = first as Exception
                val result = second as MethodChannel.Result
                // Maps the exception to a fixed error code and message. The exception and its own
                // message are not sent, and any other type becomes the generic error.
                when {
                    error is AlreadyStartedException -> result.error("MOBILE_SCANNER_ALREADY_STARTED_ERROR", "The scanner was already started.", null)
                    error is CameraException -> result.error("MOBILE_SCANNER_CAMERA_ERROR", "An error occurred when opening the camera.", null)
                    error is NoCameraException -> result.error("MOBILE_SCANNER_NO_CAMERA_ERROR", "No cameras available.", null)
                    else -> result.error("MOBILE_SCANNER_GENERIC_ERROR", "An unknown error occurred.", null)
                }
            }
            28 -> {
                val sink = first as EventChannel.EventSink
                val payload = second as Map<*, *>
                // Both this branch and the default branch hand the sink and the second argument
                // straight to ImageStreamReader's static members.
                ImageStreamReader.a(sink, payload)
            }
            else -> {
                val sink = first as EventChannel.EventSink
                val error = second as IllegalStateException
                ImageStreamReader.c(sink, error)
            }
        }
    }
}
