package app.net

/**
 * An inline wrapper that usually adds no runtime object but is a distinct type from a plain Map.
 */
@JvmInline
value class ReadOnlyMaps(val value: Map<String, String>) {
    companion object {
        /** A read-only copy, so later changes to the given map do not reach it. */
        fun of(map: Map<String, String>): Map<String, String> = java.util.Collections.unmodifiableMap(LinkedHashMap(map))
    }
}
