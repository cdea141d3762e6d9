/*
 * Holds optional display values, namely a color string, a bitmap and a text spec, each defaulting
 * to null.
 */
package app.wheel

import android.graphics.Bitmap
import com.dorrenia.wish.api_models.common.TextSpec

data class WheelWedgesViewState(
  val backgroundColor: String? = null,
  val wedgeImageBitmap: Bitmap? = null,
  val wedgeDisplayNameSpec: TextSpec? = null
)
