/*
 * Maps a ColorPaletteSpec to a swatch, copying its hex value and stock flag.
 */
package app.colorpalette

import com.dorrenia.wish.api_models.common.ColorPaletteSpec

fun ColorPaletteSpec.toSwatch(): ColorPaletteSwatch {
    return ColorPaletteSwatch(hexValue, inStock)
}
