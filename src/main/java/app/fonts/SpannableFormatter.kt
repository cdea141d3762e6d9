package app.fonts

import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import crashreporting.CrashReporter
import java.util.Locale
import java.util.regex.Matcher
import java.util.regex.Pattern

/**
 * A utility class to format spannable strings, keeping spanned arguments as they are.
 */
class SpannableFormatter {
    companion object {
        private val formatPattern: Pattern = Pattern.compile("%([0-9]+\\\$|<?)([^a-zA-z%]*)([[a-zA-Z%]&&[^tT]]|[tT][a-zA-Z])")
        /**
         * Also consumes one character before the '%', which is why start is shifted by one below;
         * a specifier at the very start of the text cannot match this pattern.
         */
        private val altFormatPattern: Pattern = Pattern.compile("[^[0-9]+%]%([0-9]+\\\$|<?)([^a-zA-z%]*)([[a-zA-Z%]&&[^tT]]|[tT][a-zA-Z])")

        /**
         * @return the prefix followed by the text, keeping the prefix's spans
         */
        fun prepend(prefix: CharSequence, text: CharSequence): SpannableString =
            SpannableString(SpannableStringBuilder(prefix).append(text))

        /**
         * @return a [SpannableString] representing a given string and arguments
         */
        fun format(format: CharSequence?, vararg args: Any): SpannableString {
            return formatWithLocale(Locale.getDefault(), format, *args)
        }

        /**
         * @return a [SpannableString] representing a given string and arguments in a given [Locale]
         */
        fun formatWithLocale(locale: Locale?, format: CharSequence?, vararg args: Any): SpannableString {
            val s = SpannableStringBuilder(format)

            try {
                var cursor = 0
                var argumentIndex = -1

                // Scan for format specifiers in text and replace them with the given arguments
                while (cursor < s.length) {
                    // Rechecked on every pass because earlier replacements can remove the last %s
                    // or %1$s.
                    val result: Matcher = if (!s.contains("%s") && !s.contains("%1\$s")) {
                        altFormatPattern.matcher(s)
                    } else {
                        formatPattern.matcher(s)
                    }

                    // If a format specifier wasn't found anywhere in the remaining text, stop processing.
                    if (!result.find(cursor)) {
                        break
                    }

                    // The alternative pattern also matches the character before the specifier.
                    val start: Int = if (!s.contains("%s") && !s.contains("%1\$s")) {
                        result.start() + 1
                    } else {
                        result.start()
                    }
                    val end: Int = result.end()
                    val replacement: CharSequence

                    // Group 1: "argument_index$" or "<" - Selects the argument to use.
                    // Group 2: Flags, width and precision.
                    // Group 3: The conversion.
                    val argumentString: String? = result.group(1)
                    val flags: String? = result.group(2)
                    val conversion: String? = result.group(3)

                    // %% and %n consume no argument. "2$" selects args[1], and "<" reuses the last
                    // index.
                    if (conversion == "%") {
                        replacement = "%"
                    } else if (conversion == "n") {
                        replacement = "\n"
                    } else {
                        // Check which argument to use for the replacement
                        val index = if (argumentString == null || argumentString.isEmpty()) {
                            // No index is given, so use the next argument
                            ++argumentIndex
                        } else if (argumentString == "<") {
                            // Reference the previous argument in the chain
                            argumentIndex
                        } else {
                            // Explicit index was given, so use that in the given index
                            argumentString.substring(0, argumentString.length - 1).toInt() - 1
                        }

                        // Get the argument to format
                        val value = args[index]
                        // A Spanned argument is inserted as is so its spans survive; other
                        // conversions go through String.format.
                        replacement = if (conversion == "s" && value is Spanned) {
                            value
                        } else {
                            String.format(locale!!, "%" + flags + conversion, value)
                        }
                    }

                    s.replace(start, end, replacement)

                    // Resuming after the inserted text keeps any '%' inside an argument from being
                    // parsed again. For example, replacing "%s" at index 4 with "50%" moves the
                    // cursor to 7.
                    cursor = start + replacement.length
                }
            } catch (e: Exception) {
                // An out-of-range argument index, a null locale or a bad flag all land here; the
                // caller gets an empty string instead of an exception.
                CrashReporter.recordException(Exception("Exception occurred while formatting spannable string.", e))
                return SpannableString("")
            }

            return SpannableString(s)
        }
    }
}
