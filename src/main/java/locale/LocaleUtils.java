/*
 * Builds language_country strings from a Locale, such as en_US; a locale with no country gives
 * en_.
 */
package locale;

import androidx.annotation.NonNull;

import java.util.Locale;

/**
 * Util methods for locale.
 */
public final class LocaleUtils {

    @NonNull
    public static String toLanguageCountryTag(@NonNull Locale locale) {
        return locale.getLanguage() + "_" + locale.getCountry();
    }
}
