package unnamed

import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

/** A pending camera-frame encode request: the call with its arguments and the result it answers. */
class CameraFrameHandler(val call: MethodCall, private val result: MethodChannel.Result) {
    fun sendResult(value: Any?) = result.success(value)
}
