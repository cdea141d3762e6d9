/*
 * Maps country codes to flag drawables and checks the device's default language for Arabic or
 * Japanese.
 */
package app.device

import app.attrs.AppContextHolder
import java.util.Locale

object LocaleFlags {
    @JvmStatic
    fun getFlagResourceId(countryCode: String?): Int {
        // A code such as "US" becomes the name flag_us. getIdentifier returns 0 when no drawable
        // matches, and that includes the empty name used for a null code.
        return AppContextHolder.resources.getIdentifier(
            if (countryCode != null) "flag_" + countryCode.lowercase(
                Locale.ROOT
            ) else "",
            "drawable", AppContextHolder.context.getPackageName()
        )
    }

    @JvmStatic
    val isArabicLocale: Boolean
        get() = isDeviceLanguage("ar")

    @JvmStatic
    val isJapaneseLocale: Boolean
        get() = isDeviceLanguage("ja")

    private fun isDeviceLanguage(languageCode: String): Boolean {
        // Uses contains rather than equality and reads the default locale on each call, so locale
        // changes are picked up.
        return Locale.getDefault().language.contains(languageCode)
    }
}
