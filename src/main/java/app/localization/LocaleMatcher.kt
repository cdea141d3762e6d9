/*
 * Picks a supported locale for a client by first narrowing on the merchant's country, then
 * matching the client's language.
 */
package app.localization

import java.util.Locale

/**
 * Keyed by country, and some countries allow a second locale. setOf keeps insertion order, so the
 * first listed locale wins when two share a language. If two country keys collide, mapOf keeps the
 * last pair.
 */
private val countryLocales =
    mapOf(
        SupportedLocales.primaryLocale.country to
            setOf(SupportedLocales.primaryLocale),
        SupportedLocales.fallbackLocale.country to
            setOf(SupportedLocales.fallbackLocale),
        SupportedLocales.tertiaryLocale.country to
            setOf(SupportedLocales.tertiaryLocale),
        SupportedLocales.quaternaryLocale.country to
            setOf(SupportedLocales.quaternaryLocale),
        SupportedLocales.secondaryLocale.country to
            setOf(SupportedLocales.secondaryLocale, SupportedLocales.secondaryAlternateLocale),
        SupportedLocales.firstFallbackLanguageLocale.country to
            setOf(SupportedLocales.firstFallbackLanguageLocale, SupportedLocales.fallbackLocale),
        SupportedLocales.secondFallbackLanguageLocale.country to
            setOf(SupportedLocales.secondFallbackLanguageLocale, SupportedLocales.fallbackLocale),
        SupportedLocales.thirdFallbackLanguageLocale.country to
            setOf(SupportedLocales.thirdFallbackLanguageLocale, SupportedLocales.fallbackLocale)
    )

/**
 * Returns null when the merchant's country has no entry or none of its locales share the client's
 * language. For example, a country mapped to {thirdFallbackLanguageLocale, fallbackLocale} with a
 * client speaking fallbackLocale's language yields fallbackLocale.
 */
fun findMatchingLocale(merchantLocale: Locale, clientLocale: Locale): Locale? {
    val matchingLocales = countryLocales[merchantLocale.country] ?: return null

    return matchingLocales.firstOrNull { it.language == clientLocale.language }
}
