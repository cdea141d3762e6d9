/*
 * Title-cases the first character of a non-empty string when it is lowercase, using the default
 * locale, and keeps the rest unchanged.
 */
package richtext

import java.util.Locale

/**
 * Capitalizes the first letter of a word
 */
internal val FirstLetterCapitalizer: (String) -> CharSequence = {
    if (it.isNotEmpty()) {
        buildString {
            val c = it[0]
            append(
                if (c.isLowerCase()) {
                    c.titlecase(Locale.getDefault())
                } else {
                    c.toString()
                },
            )
            append(it.substring(1))
        }
    } else {
        it
    }
}
