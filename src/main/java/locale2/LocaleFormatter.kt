package locale2

import java.util.Locale

/** Formats a locale as its IETF BCP 47 language tag, such as "en-US". */
internal object LocaleFormatter {
    fun format(locale: Locale): String = locale.toLanguageTag()
}
