/*
 * Runs SwitchTask with camera and scanner op codes and records what each sends to a Flutter event
 * sink or method result. Rec implements both interfaces as one list: successes are added as plain
 * values and errors as a code-message-details list. One assertion can then compare a whole
 * sequence of outputs.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import io.flutter.plugin.common.EventChannel
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import java.io.ByteArrayOutputStream
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SwitchTaskCameraTest {
    class Rec : ArrayList<Any?>(), EventChannel.EventSink, MethodChannel.Result {
        override fun success(v: Any?) { add(v) }
        override fun error(c: String?, m: String?, d: Any?) { add(listOf(c, m, d)) }
    }

    val rec = Rec()
    /**
     * Each helper call builds a new SwitchTask and runs it synchronously on the test thread.
     */
    fun run(a: Any?, op: Int, b: Any?) = SwitchTask(a, op, b).run()
    fun check(vararg want: Any?) = assertEquals(want.toList(), rec)
    /**
     * Attaches rec as the sink, as onListen would when a stream starts listening.
     */
    fun listening(h: SinkStreamHandler) = h.apply { onListen(null, rec) }

    // Op 8: a 40x20 JPEG, left half red (EXIF 90 if exif), to w x 10 turned -90.
    fun frame(exif: Boolean, format: Int = 1, w: Int = 30): List<Any?> {
        val bmp = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888)
        // Fills only the 20x20 left half with red, using a stride of 20 to match that width.
        bmp.setPixels(IntArray(400) { Color.RED }, 0, 20, 0, 0, 20, 20)
        val b = ByteArrayOutputStream().also { bmp.compress(Bitmap.CompressFormat.JPEG, 90, it) }.toByteArray()
        val app1 = "FFE1001E4578696600004D4D002A000000080001011200030000000100060000"
        // Splices the prebuilt segment in after the two-byte JPEG start marker and keeps the rest
        // of the image bytes as they were.
        val jpeg = if (!exif) b else b.copyOf(2) + app1.chunked(2).map { it.toInt(16).toByte() } + b.copyOfRange(2, b.size)
        val call = MethodCall(listOf(jpeg, w, 10, 160, -90, true, format, false, 90))
        run(CameraFrameHandler(call, rec), 8, RuntimeEnvironment.getApplication())
        // Returns a copy of what was recorded and clears rec, so each call to frame starts empty.
        return rec.toList().also { rec.clear() }
    }

    /**
     * Expects exactly one success, a byte array, and decodes it as a bitmap.
     */
    fun decode(got: List<Any?>) = (got.single() as ByteArray).let { BitmapFactory.decodeByteArray(it, 0, it.size) }

    /**
     * With w at 30, the 40x20 input is expected back 10 wide and 30 tall.
     */
    @Test fun op8() = assertEquals(10 to 30, decode(frame(false)).run { width to height })

    @Test fun op8Branches() {
        // Format 9 and a zero width are each expected to make op 8 answer with a single null.
        assertEquals(listOf(null), frame(false, 9))
        assertEquals(listOf(null), frame(false, w = 0))
        // EXIF 90 and -90 cancel: just the swap; top left stays red.
        val b = decode(frame(true))
        assertTrue(b.width == 10 && b.height == 30 && Color.red(b.getPixel(2, 2)) > 200)
    }

    @Test fun op17() { run(EventSinkHolder(rec), 17, "v"); check("v") }

    @Test fun op18() {
        val h = BufferStreamHandler()
        val b = byteArrayOf(1)
        // The first send comes before any listener and the third after onCancel, so both find a
        // null sink and only the middle send reaches rec.
        run(h, 18, b); run(listening(h), 18, b)
        h.onCancel(null); run(h, 18, b)
        check(b)
    }

    /**
     * An error is expected as code "-1", the exception message and the exception itself.
     */
    @Test fun op19() { val e = Exception("e"); run(listening(ErrorStreamHandler()), 19, e); check(listOf("-1", "e", e)) }

    @Test fun op23() { run(listening(BarcodeStreamHandler()), 23, mapOf("a" to 1)); check(mapOf("a" to 1)) }

    @Test fun op24And25Once() {
        val h = BarcodeScannerHandler().apply { pendingResult = rec }
        // The second call is expected to send nothing, so the pending result is answered at most
        // once and then cleared; op 25 below behaves the same way.
        run(h, 24, "bad"); run(h, 24, "bad")
        h.pendingResult = rec
        val data = listOf(mapOf("v" to 1))
        run(h, 25, data); run(h, 25, data)
        // Op 25 is expected to wrap the barcode data in a map named "barcode".
        check(listOf("MOBILE_SCANNER_BARCODE_ERROR", "bad", null), mapOf("name" to "barcode", "data" to data))
    }

    @Test fun op26() {
        // Op 26 is expected to turn a CameraState into nested maps, with textureId as a Long.
        run(rec, 26, CameraState(7, 6.0, 4.0, 1, 2))
        check(mapOf("textureId" to 7L, "size" to mapOf("width" to 6.0, "height" to 4.0),
            "currentTorchState" to 1, "numberOfCameras" to 2))
    }

    @Test fun op27ByType() {
        // Each known exception type is expected to get its own error code, and any other exception
        // falls back to GENERIC.
        for (e in listOf(AlreadyStartedException(), CameraException(), NoCameraException(), Exception())) run(e, 27, rec)
        val codes = listOf("ALREADY_STARTED", "CAMERA", "NO_CAMERA", "GENERIC").map { "MOBILE_SCANNER_${it}_ERROR" }
        assertEquals(codes, rec.map { (it as List<*>)[0] })
    }

    @Test fun op28() { run(rec, 28, mapOf("p" to 1)); check(mapOf("p" to 1)) }

    /**
     * An unhandled op is expected to report the exception's simple class name and message, with
     * null details.
     */
    @Test fun elseOp() { run(rec, 15, IllegalStateException("x")); check(listOf("IllegalStateException", "x", null)) }
}
