package utils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/** Small helpers for lists and other collections. */
public final class ListUtils {
    private ListUtils() {
    }

    /** True for a null or empty collection. */
    public static boolean isEmpty(@Nullable Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    /** A copy of the collection's elements as a list, so the original may change while it is read. */
    @NonNull
    public static <T> List<T> toList(@Nullable Collection<? extends T> collection) {
        return collection == null ? new ArrayList<>() : new ArrayList<>(collection);
    }
}
