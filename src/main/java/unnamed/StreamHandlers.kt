package unnamed

import io.flutter.plugin.common.EventChannel
import io.flutter.plugin.common.MethodChannel

/** Holds an event sink. */
class EventSinkHolder(val sink: EventChannel.EventSink)

/** A stream handler that keeps the sink of the attached listener, and null while none listens. */
open class SinkStreamHandler : EventChannel.StreamHandler {
    var sink: EventChannel.EventSink? = null

    override fun onListen(arguments: Any?, events: EventChannel.EventSink?) {
        sink = events
    }

    override fun onCancel(arguments: Any?) {
        sink = null
    }
}

/** The stream handler of image buffers. */
class BufferStreamHandler : SinkStreamHandler()

/** The stream handler of errors. */
class ErrorStreamHandler : SinkStreamHandler()

/** The stream handler of barcode events. */
class BarcodeStreamHandler : SinkStreamHandler()

/** The barcode scanner's method result still waiting for an answer. */
class BarcodeScannerHandler {
    var pendingResult: MethodChannel.Result? = null
}
