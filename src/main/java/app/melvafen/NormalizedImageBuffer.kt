/*
 * Converts a Bitmap into a direct, native-order ByteBuffer of normalized floats, three per pixel.
 * Both secondary constructors build the data through createImageData and pass it, with the
 * bitmap's size, to the primary constructor. The single-value constructor applies one mean and one
 * std to all three channels. The buffer getter rewinds the shared buffer before returning it, so
 * each reader starts at position zero.
 */
package app.melvafen

import android.graphics.Bitmap
import java.nio.Buffer
import java.nio.ByteBuffer
import java.nio.ByteOrder

class NormalizedImageBuffer(
    private val width: Int,
    private val height: Int,
    private val imageData: ByteBuffer
) {

    val buffer: ByteBuffer get() = (imageData as Buffer).rewind() as ByteBuffer

    constructor(bitmap: Bitmap, mean: Float, std: Float) : this(
        bitmap,
        ImageTransformValues(mean, mean, mean),
        ImageTransformValues(std, std, std)
    )

    constructor(bitmap: Bitmap, mean: ImageTransformValues, std: ImageTransformValues) : this(
        bitmap.width,
        bitmap.height,
        createImageData(bitmap, mean, std)
    )

    companion object {

        private fun createImageData(
            bitmap: Bitmap,
            mean: ImageTransformValues,
            std: ImageTransformValues
        ): ByteBuffer {

            val pixels = IntArray(bitmap.width * bitmap.height)
            bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)

            // Each pixel takes three channels of four bytes each, so a 2x2 bitmap needs 48 bytes.
            val imgData = ByteBuffer.allocateDirect(bitmap.width * bitmap.height * 3 * 4)
            imgData.order(ByteOrder.nativeOrder())

            // Three normalized float channels per pixel; alpha is dropped
            for (i in 0 until pixels.size) {
                val pixelValue = pixels[i]

                // Pixels are packed ARGB ints, so 0xFF336699 yields r=51, g=102 and b=153.
                val r = (pixelValue shr 16 and 0xFF).toFloat()
                val g = (pixelValue shr 8 and 0xFF).toFloat()
                val b = (pixelValue and 0xFF).toFloat()

                // With mean 127.5 and std 127.5, a channel value of 255 maps to 1.0 and a value of
                // 0 maps to -1.0.
                imgData.putFloat((r - mean.red) / std.red)
                imgData.putFloat((g - mean.green) / std.green)
                imgData.putFloat((b - mean.blue) / std.blue)
            }

            return imgData
        }
    }

}
