package app.device;

import androidx.annotation.Nullable;

public final class ArrayUtil {
    private ArrayUtil() {
    }

    /** True for a null or zero-length array, and for one that holds only nulls. */
    public static boolean isEmpty(@Nullable Object[] array) {
        if (array == null) {
            return true;
        }
        for (Object item : array) {
            if (item != null) {
                return false;
            }
        }
        return true;
    }
}
