/*
 * Decodes image bytes into a Bitmap, scales it to a requested size, rotates it by a given angle
 * and compresses it into an output stream. EncoderRegistry keeps one encoder per format, with 0
 * for JPEG and 1 for PNG. XifReader separately maps an image's EXIF orientation tag to degrees of
 * rotation.
 */
package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.media.ExifInterface
import java.io.InputStream
import java.io.OutputStream

/** Reads the rotation that an image's EXIF orientation asks for. */
class XifReader(input: InputStream) {
    private val exif = ExifInterface(input)

    /**
     * A missing tag defaults to 0, and any value other than the three rotations gives 0; for
     * example, ORIENTATION_ROTATE_180 yields 180.
     */
    fun rotationDegrees(): Int = when (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0)) {
        ExifInterface.ORIENTATION_ROTATE_90 -> 90
        ExifInterface.ORIENTATION_ROTATE_180 -> 180
        ExifInterface.ORIENTATION_ROTATE_270 -> 270
        else -> 0
    }
}

/** Encodes image bytes, scaled and turned, into one compress format. */
class ImageEncoder(private val format: Bitmap.CompressFormat) {
    fun encode(
        context: Context,
        bytes: ByteArray,
        out: OutputStream,
        width: Int,
        height: Int,
        rowStride: Int,
        orientation: Int,
        flag: Boolean,
        quality: Int,
    ) {
        val decoded = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
        val scaled = Bitmap.createScaledBitmap(decoded, width, height, true)
        val matrix = Matrix()
        matrix.postRotate(orientation.toFloat())
        // The region covers the whole scaled bitmap, and the matrix turns it, so a 90 degree turn
        // of 640x480 gives a 480x640 result.
        Bitmap.createBitmap(scaled, 0, 0, width, height, matrix, true).compress(format, quality, out)
    }
}

/** The image encoders by format code. */
object EncoderRegistry {
    val encoders = mapOf(
        0 to ImageEncoder(Bitmap.CompressFormat.JPEG),
        1 to ImageEncoder(Bitmap.CompressFormat.PNG),
    )
}
