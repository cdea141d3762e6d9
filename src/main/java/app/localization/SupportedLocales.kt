package app.localization

import java.util.Locale

/**
 * Locales the checkout serves; see countryLocales in LocaleMatcher.
 */
object SupportedLocales {
    val primaryLocale: Locale = Locale("en", "AU")
    val fallbackLocale: Locale = Locale.UK
    val tertiaryLocale: Locale = Locale("en", "NZ")
    val quaternaryLocale: Locale = Locale.US
    val secondaryLocale: Locale = Locale.CANADA
    val secondaryAlternateLocale: Locale = Locale.CANADA_FRENCH
    val firstFallbackLanguageLocale: Locale = Locale.FRANCE
    val secondFallbackLanguageLocale: Locale = Locale.ITALY
    val thirdFallbackLanguageLocale: Locale = Locale("es", "ES")
}
