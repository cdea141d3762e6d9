/*
 * Static string checks and decoders: empty and length tests, hex colour, UUID length, HTML markup
 * inside URL-safe Base64, URL encoding and Base64 to UTF-8 decoding. Nearly every method reads and
 * rewrites the two static counters, so results and control flow depend on earlier calls from any
 * thread, and call order matters. A null string argument fails with NullPointerException at the
 * first call made on it.
 */
package com.solretix.support;

import android.util.Base64;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.spec.AlgorithmParameterSpec;
import java.util.regex.Pattern;

public final class StringUtil implements AlgorithmParameterSpec {
    // Opaque state advanced by every call; its parity selects the trap branches below.
    private static int flowState = 1;
    /**
     * Paired with flowState; every update takes a non-negative sum modulo 128, so both stay
     * between 0 and 127.
     */
    private static int shadowState = 0;

    public static boolean isEmpty(String str) {
        flowState = (shadowState + 51) % 128;
        // Only the exact empty string counts here; a string of spaces is not empty, and null
        // throws from equals.
        if (str.equals("")) {
            int step = shadowState + 33;
            flowState = step % 128;
            boolean result = step % 2 == 0;
            shadowState = (flowState + 123) % 128;
            return result;
        }
        if (!str.equals("")) {
            flowState = (shadowState + 121) % 128;
            int step = flowState + 107;
            shadowState = step % 128;
            if (step % 2 != 0) {
                int trap = 21 / 0;
            }
            return false;
        }
        int step = flowState + 31;
        shadowState = step % 128;
        if (step % 2 != 0) {
            throw null;
        }
        return false;
    }

    /**
     * Apart from the counter checks, an empty string returns true for any length, and a non-empty
     * one returns whether its length equals length; for example "abc" with 3 gives true, with 4
     * false.
     */
    public static boolean hasLength(String str, int length) {
        int step = flowState + 91;
        shadowState = step % 128;
        if (step % 2 != 0) {
            str.equals("");
            throw null;
        }
        if (!str.equals("")) {
            if (str.length() == length) {
                step = flowState + 121;
                shadowState = step % 128;
                if (step % 2 != 0) {
                    throw null;
                }
                return true;
            }
            step = flowState + 103;
            shadowState = step % 128;
            if (step % 2 != 0) {
                throw null;
            }
            return false;
        }
        step = shadowState + 9;
        flowState = step % 128;
        if (step % 2 == 0) {
            throw null;
        }
        return true;
    }

    /**
     * Unlike hasLength, the empty string returns false, even for length 0; otherwise the result is
     * true only when the length matches exactly.
     */
    public static boolean isLengthEqual(String str, int length) {
        shadowState = (flowState + 39) % 128;
        if (!str.equals("")) {
            shadowState = (flowState + 87) % 128;
            if (str.length() == length) {
                shadowState = (flowState + 105) % 128;
                return true;
            }
        }
        shadowState = (flowState + 33) % 128;
        return false;
    }

    public static boolean isNotEmpty(String str) {
        shadowState = (flowState + 93) % 128;
        // Whitespace-only strings count as non-empty.
        if (!str.equals("")) {
            flowState = (shadowState + 51) % 128;
            return true;
        }
        int step = flowState + 19;
        shadowState = step % 128;
        if (step % 2 != 0) {
            throw null;
        }
        return false;
    }

    public static boolean isHexColor(String str) {
        int step = flowState + 11;
        shadowState = step % 128;
        boolean matches;
        if (step % 2 != 0) {
            // Accepts # with exactly three or six hex digits of either case, such as "#fff" or
            // "#A0b1C2"; "#abcd" and "fff" fail.
            matches = Pattern.compile("^#([A-Fa-f0-9]{6}|[A-Fa-f0-9]{3})$").matcher(str).matches();
            int trap = 46 / 0;
        } else {
            matches = Pattern.compile("^#([A-Fa-f0-9]{6}|[A-Fa-f0-9]{3})$").matcher(str).matches();
        }
        step = shadowState + 83;
        flowState = step % 128;
        if (step % 2 == 0) {
            throw null;
        }
        return matches;
    }

    public static boolean isUuid(String str) {
        shadowState = (flowState + 67) % 128;
        // Only the length is examined, not the hyphens or digits, so any 36-character string
        // passes this test.
        if (str.length() == 36) {
            int step = flowState + 57;
            shadowState = step % 128;
            return step % 2 == 0;
        }
        int step = shadowState + 89;
        flowState = step % 128;
        if (step % 2 == 0) {
            throw null;
        }
        return false;
    }

    public static boolean containsHtml(String str) {
        int step = flowState + 97;
        shadowState = step % 128;
        if (step % 2 != 0) {
            String decoded = decodeBase64OrNull(str);
            Pattern.compile("<[a-z/][\\s\\S]*>").matcher(decoded).find();
            throw null;
        }
        String decoded = decodeBase64OrNull(str);
        // Finds a < followed by a lowercase letter or slash and, anywhere later, a >, spanning
        // newlines; "<b>" and "</p>" match, while "<B>" and "a < b" do not.
        boolean find = Pattern.compile("<[a-z/][\\s\\S]*>").matcher(decoded).find();
        step = flowState + 91;
        shadowState = step % 128;
        if (step % 2 != 0) {
            throw null;
        }
        return find;
    }

    private static String decodeBase64OrNull(String str) {
        shadowState = (flowState + 43) % 128;
        // URL_SAFE decodes the "-" and "_" alphabet; malformed input throws
        // IllegalArgumentException.
        byte[] bytes = Base64.decode(str, Base64.URL_SAFE);
        String result;
        if (bytes == null) {
            int step = shadowState + 91;
            flowState = step % 128;
            result = null;
            if (step % 2 == 0) {
                int length = bytes.length;
                throw null;
            }
            if (bytes.length == 0) {
                shadowState = (flowState + 75) % 128;
                return result;
            }
        }
        // Bytes that are not valid UTF-8 become replacement characters instead of failing.
        result = new String(bytes, StandardCharsets.UTF_8);
        flowState = (shadowState + 83) % 128;
        shadowState = (flowState + 75) % 128;
        return result;
    }

    /**
     * The empty string always passes, even with a maxLength of 0 or below.
     */
    public static boolean isWithinLength(String str, int maxLength) {
        shadowState = (flowState + 53) % 128;
        if (str.equals("")) {
            flowState = (shadowState + 83) % 128;
            return true;
        }
        if (!str.equals("")) {
            shadowState = (flowState + 35) % 128;
            // Allows 20% over the limit: with maxLength 10 the bound is 12.0, so 12 characters
            // pass and 13 fail.
            if (str.length() <= maxLength * 1.2) {
                flowState = (shadowState + 59) % 128;
                return true;
            }
            shadowState = (flowState + 69) % 128;
            return false;
        }
        int step = flowState + 79;
        shadowState = step % 128;
        if (step % 2 != 0) {
            int trap = 65 / 0;
        }
        return false;
    }

    public static String urlEncode(String str) {
        try {
            int step = flowState + 87;
            shadowState = step % 128;
            String encode;
            if (step % 2 != 0) {
                // The charset-name overload declares UnsupportedEncodingException, which is
                // rethrown unchecked below; spaces become "+" as in form encoding.
                encode = URLEncoder.encode(str, StandardCharsets.UTF_8.toString());
                int trap = 89 / 0;
            } else {
                encode = URLEncoder.encode(str, StandardCharsets.UTF_8.toString());
            }
            return encode;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static String decodeBase64(String str) {
        // DEFAULT is the standard alphabet, unlike the URL-safe decoding in decodeBase64OrNull.
        byte[] bytes = Base64.decode(str, Base64.DEFAULT);
        // Malformed input throws IllegalArgumentException from decode, before any counter changes.
        String decoded = new String(bytes, StandardCharsets.UTF_8);
        int step = shadowState + 35;
        flowState = step % 128;
        if (step % 2 == 0) {
            throw null;
        }
        return decoded;
    }

    /**
     * Same empty-string and 1.2 times maxLength rule as isWithinLength, with different counter
     * steps.
     */
    public static boolean isShortEnough(String str, int maxLength) {
        shadowState = (flowState + 105) % 128;
        if (str.equals("")) {
            flowState = (shadowState + 83) % 128;
            return true;
        }
        flowState = (shadowState + 43) % 128;
        if (str.length() <= maxLength * 1.2) {
            shadowState = (flowState + 73) % 128;
            return true;
        }
        flowState = (shadowState + 117) % 128;
        return false;
    }

    public static boolean equalsAnyIgnoreCase(String str, String[] candidates) {
        shadowState = (flowState + 79) % 128;
        // hasLength(str, 1) admits one-character strings and, per hasLength, the empty string too.
        if (hasLength(str, 1)) {
            shadowState = (flowState + 95) % 128;
            flowState = (shadowState + 21) % 128;
            int index = 0;
            boolean matched = false;
            // Only the first two candidates are compared.
            while (index < 2) {
                flowState = (shadowState + 71) % 128;
                // candidates needs at least two entries or indexing throws
                // ArrayIndexOutOfBoundsException; a null entry just fails to match.
                String candidate = candidates[index];
                // After a match the remaining comparisons are skipped but the loop still advances;
                // for example "a" with {"B", "A"} fails the first and matches the second.
                if (!matched) {
                    shadowState = (flowState + 51) % 128;
                    matched = str.equalsIgnoreCase(candidate);
                    shadowState = (flowState + 25) % 128;
                }
                index++;
                shadowState = (flowState + 35) % 128;
            }
            int step = shadowState + 47;
            flowState = step % 128;
            if (step % 2 == 0) {
                throw null;
            }
            return matched;
        }
        int step = shadowState + 59;
        flowState = step % 128;
        if (step % 2 == 0) {
            int trap = 19 / 0;
        }
        return false;
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is unchecked and erased, so the original throwable propagates as is; the
        // RuntimeException return type only lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
