package util;

import androidx.annotation.Nullable;

/** Checks over boolean arrays, such as a form's flags per field. */
public final class BooleanArrays {
    private BooleanArrays() {
    }

    /** Whether any entry is true; false for an empty or null array. */
    public static boolean anyTrue(@Nullable boolean[] values) {
        if (values == null) {
            return false;
        }
        for (boolean value : values) {
            if (value) {
                return true;
            }
        }
        return false;
    }
}
