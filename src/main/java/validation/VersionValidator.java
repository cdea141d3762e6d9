package validation;

import androidx.annotation.Nullable;

import java.util.regex.Pattern;

/** Checks a 3-D Secure protocol version such as "2.1.0": numbers separated by dots. */
public final class VersionValidator {
    private static final Pattern VERSION = Pattern.compile("\\d+(\\.\\d+)+");

    private VersionValidator() {
    }

    public static boolean isValid(@Nullable String version) {
        return version != null && VERSION.matcher(version).matches();
    }
}
