package unnamed

import android.os.Bundle
import java.nio.charset.Charset
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Timer

/** Sends view-tree indexing updates and holds their schedule and last hash. */
class IndexingManager {
    var timer: Timer? = null
    var lastHash: String? = null

    fun update(params: Bundle, hash: String?) {
        AnalyticsService.send(params)
        lastHash = hash
    }

    companion object {
        const val TAG = "IndexingManager"
    }
}

/** The text encoding in use. */
object Encodings {
    val CHARSET: Charset = Charsets.UTF_8
}

/** Hex digests. */
object HashUtil {
    fun digest(algorithm: String, bytes: ByteArray): String? = try {
        MessageDigest.getInstance(algorithm).digest(bytes).joinToString("") { "%02x".format(it) }
    } catch (e: NoSuchAlgorithmException) {
        null
    }
}

/** Holds the current config key, possibly null. */
object ConfigProvider {
    var key: String? = null

    fun current() = key
}
