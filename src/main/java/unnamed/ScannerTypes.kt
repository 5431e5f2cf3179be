package unnamed

/** Builds maps from key-value pairs. */
object MapUtils {
    fun <K, V> of(vararg pairs: Pair<K, V>): Map<K, V> = mapOf(*pairs)
}

/** A key with its value. */
typealias KeyValuePair<K, V> = Pair<K, V>

/** A started camera's state: its texture, preview size, torch state and camera count. */
class CameraState(val textureId: Long, val width: Double, val height: Double, val torchState: Int, val cameras: Int)

/** The scanner was started while already running. */
class AlreadyStartedException : Exception()

/** The camera could not be opened. */
class CameraException : Exception()

/** The device has no camera. */
class NoCameraException : Exception()
