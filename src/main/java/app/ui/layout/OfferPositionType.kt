package app.ui.layout

/**
 * Enum class that represents the type of text for an Offer.
 */
public enum class OfferPositionType(
    public val value: String,
) {
    /**
     * This is the only entry, so fromValue returns it for every input.
     */
    OFFER_POSITION(
        "OFFER_POSITION",
    );

    public companion object {
        // Unknown values fall back to OFFER_POSITION.
        public fun fromValue(value: String): OfferPositionType = values().firstOrNull { it.value == value } ?: OFFER_POSITION
    }
}
