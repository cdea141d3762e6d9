package header

/**
 * The kind of branded header over a brand's product feed, as the server's header_type names it.
 * The app shows one kind: the header of an authorized brand's feed.
 */
enum class HeaderType {
    AUTHORIZED_BRAND;

    companion object {
        /** The kind the server names (case ignored); a kind this app does not know shows as an authorized brand's header. */
        fun fromName(name: String?): HeaderType = values().firstOrNull { it.name.equals(name, ignoreCase = true) } ?: AUTHORIZED_BRAND
    }
}
