package contracts

import android.graphics.Typeface
import java.lang.ref.WeakReference

/**
 * Where font families are looked up by name: typefaces handed in by the partner app, fallback
 * font files per family, and groups of font files that make up one family.
 */
interface FontFamilyProvider {
    var partnerTypefaces: Map<String, WeakReference<Typeface>>
    var fallbackFonts: Map<String, String>
    var fontFamilyGroups: Map<String, List<FontSpec>>
}
