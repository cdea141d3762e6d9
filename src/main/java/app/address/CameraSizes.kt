/*
 * Picks a camera output size that fits the display, with the bound capped at 1920x1080, and maps
 * rotation plus mirroring to an EXIF orientation value. chooseOutputSize reads the real display
 * size through get24To7RealDisplaySize and falls back to the shared defaultSize when the display
 * reaches that cap. It then scans the camera's output sizes from largest area down and returns the
 * first size that fits.
 */
package app.address

import android.graphics.Point
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.params.StreamConfigurationMap
import android.util.Size
import android.view.Display

/**
 * Maps a rotation and mirroring to an EXIF orientation value:
 * 1 (normal), 2 (flipped horizontally) or 0 (undefined).
 */
fun computeExifOrientation(rotationDegrees: Int, mirrored: Boolean): Int = when {
    rotationDegrees == 0 && !mirrored -> 1
    rotationDegrees == 0 && mirrored -> 2
    else -> 0
}

fun <T> chooseOutputSize(
    display: Display,
    characteristics: CameraCharacteristics,
    targetClass: Class<T>,
    format: Int? = null,
): Size {
    val screenSize = get24To7RealDisplaySize(display).run {
        // If either side reaches the matching side of defaultSize, the whole bound becomes
        // 1920x1080. A larger screen therefore never raises the limit.
        if (longSide >= defaultSize.longSide || shortSide >= defaultSize.shortSide) {
            defaultSize
        } else {
            this
        }
    }

    val config = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP)
    // Support is queried, but the result is not enforced
    if (format == null) {
        StreamConfigurationMap.isOutputSupportedFor(targetClass)
    } else {
        config?.isOutputSupportedFor(format)
    }

    // Passing a format queries sizes for that image format; otherwise sizes are queried for the
    // target class, such as a surface type.
    val allSizes = if (format == null) {
        config?.getOutputSizes(targetClass)
    } else {
        config?.getOutputSizes(format)
    }

    // Sorted by area, largest first
    val validSizes = allSizes
        ?.sortedWith(compareBy { it.height * it.width })
        ?.map { SmartSize(it.width, it.height) }
        ?.reversed()
        ?: return Size(300, 300)

    // A null map or size array has already returned 300x300 above; here first throws
    // NoSuchElementException when no size fits within screenSize.
    return validSizes.first {
        (it.longSide <= screenSize.longSide && it.shortSide <= screenSize.shortSide)
    }.size
}

private val defaultSize = SmartSize(1920, 1080)

/**
 * Display.getRealSize gives the full physical display size, which is why the deprecation is
 * suppressed.
 */
fun get24To7RealDisplaySize(display: Display): SmartSize {
    val point = Point()
    @Suppress("DEPRECATION")
    display.getRealSize(point)
    return SmartSize(
        point.x,
        point.y,
    )
}
