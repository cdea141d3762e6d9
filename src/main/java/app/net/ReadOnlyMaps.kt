package app.net

/**
 * An inline wrapper that usually adds no runtime object but is a distinct type from a plain Map.
 */
@JvmInline
value class ReadOnlyMaps(val value: Map<String, String>)
