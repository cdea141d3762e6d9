package camera

import android.hardware.camera2.CaptureResult
import android.media.Image

import java.io.Closeable

/** Captured image together with its capture metadata, orientation and format. */
data class CombinedCaptureResult(
    val image: Image,
    val metadata: CaptureResult,
    val orientation: Int,
    val format: Int
) : Closeable {
  /**
   * Only the image holds a releasable resource, so closing this result closes just the image.
   */
  override fun close() = image.close()
}
