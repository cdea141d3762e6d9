package json.parser;

import net.minidev.json.parser.ParseException;

/**
 * <p>
 * Base class that contains the JSON parsing logic shared by parsers whose whole input is held in memory.
 * <p>
 * Access to the input itself is implemented by subclasses of this class, such as {@link StringJsonParser}.
 */
abstract class BaseJsonParser extends PartialState {

    protected int length; // Length of the input

    public BaseJsonParser(int flags) {
        super(flags);
    }

    /**
     * Sets token to the input range [start, end).
     */
    protected abstract void captureRange(int start, int end);

    /**
     * Sets token to the range with surrounding whitespace removed.
     */
    protected abstract void trimRange(int start, int end);

    /**
     * Returns -1 when the character does not occur from fromIndex on.
     */
    protected abstract int indexOfChar(char c, int fromIndex);

    /**
     * Reads an unquoted token up to one of the stop characters.
     */
    @Override
    protected void readUnquoted(boolean[] acceptUntil) {
        int start = pos;
        skipUnquoted(acceptUntil);
        trimRange(start, pos);
    }

    /**
     * Determine the next numeric token and parse the value.
     */
    @Override
    protected Object readNumber(boolean[] acceptUntil) {
        final int start = pos;

        read();
        skipDigits();

        // No '.', 'E' or 'e' follows the digits, so this is an integer.
        if (current != '.' && current != 'E' && current != 'e') {
            // Integer number
            skipSpace();
            // Only characters below '~' index acceptUntil, so it needs at least 126 entries. Any
            // of them outside the stop set, other than the end marker, makes the whole run a plain
            // string, or an error in strict mode.
            if (current >= '\0' && current < '~' && !acceptUntil[current] && current != '\u001A') {
                // unexpected char behind number
                skipUnquoted(acceptUntil);
                trimRange(start, pos);
                if (!acceptNonQuote) {
                    throw sneakyThrow(new ParseException(pos, 1, token));
                }
                return token;
            }
            trimRange(start, pos);
            return parseNumber(token);
        }

        if (current == '.') {
            // Decimal portion of number
            read();
            skipDigits();
        }

        if (current != 'E' && current != 'e') {
            skipSpace();
            if (current >= '\0' && current < '~' && !acceptUntil[current] && current != '\u001A') {
                // unexpected char behind number
                skipUnquoted(acceptUntil);
                trimRange(start, pos);
                if (!acceptNonQuote) {
                    throw sneakyThrow(new ParseException(pos, 1, token));
                }
                return token;
            }
            trimRange(start, pos);
            return extractFloat();
        }

        // Exponent portion of number
        buffer.append('E');
        read(); // skip the 'E'

        // An exponent needs a sign or digit after it, so "1e" or "1ex" is not a number.
        if (!((current == '+') || (current == '-') || (current >= '0' && current <= '9'))) {
            // bad token. Do something
            skipUnquoted(acceptUntil);
            trimRange(start, pos);
            if (!acceptNonQuote) {
                throw sneakyThrow(new ParseException(pos, 1, token));
            }
            if (!lenientNumbers) {
                validateNumber();
            }
            return token;
        }

        buffer.append(current);
        read(); // skip the sign or first digit
        skipDigits();

        skipSpace();
        if (current >= '\0' && current < '~' && !acceptUntil[current] && current != '\u001A') {
            // unexpected char behind number
            skipUnquoted(acceptUntil);
            trimRange(start, pos);
            if (!acceptNonQuote) {
                throw sneakyThrow(new ParseException(pos, 1, token));
            }
            return token;
        }
        trimRange(start, pos);
        return extractFloat();
    }

    /**
     * Determine the next string token and parse the value.
     */
    @Override
    protected void readString() {
        // Double-quoted strings always take this path; single-quoted ones only with
        // acceptSingleQuote.
        if ((acceptSingleQuote) || (current != '\'')) {
            // Strings in double quotes, or in single quotes when those are accepted
            int toIndex = indexOfChar(current, pos + 1);
            if (toIndex == -1)
                throw sneakyThrow(new ParseException(length, 3, null)); // End of input before closing quote
            captureRange(pos + 1, toIndex); // Optimistic case
            if (token.indexOf('\\') == -1) {
                // Optimistic case
                validateString();
                // Moves to the closing quote, so read() leaves current just past it.
                pos = toIndex;
                read();
            } else {
                // Complex string
                buffer.clear();
                readEscapedString();
            }
            return;
        }

        if (!acceptNonQuote) {
            throw sneakyThrow(new ParseException(pos, 0, current));
        }

        // Unquoted text runs until a stop character.
        readUnquoted(PartialState.stopChars);
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
