package detection

import android.graphics.RectF

/** One object found in an image: its box (as fractions of the image), confidence and class index. */
data class Detection(val box: RectF, val confidence: Float, val classIndex: Int)
