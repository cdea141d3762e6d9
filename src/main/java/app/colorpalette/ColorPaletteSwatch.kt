/*
 * A Parcelable colour swatch holding a hex value and whether that colour is in stock.
 */
package app.colorpalette

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ColorPaletteSwatch(val hexValue: String, val inStock: Boolean) : Parcelable {

    override fun toString(): String = "ColorPaletteSpec(hexValue=$hexValue, inStock=$inStock)"
}
