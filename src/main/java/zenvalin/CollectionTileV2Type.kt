/*
 * Maps the JSON type strings to the three tile template kinds.
 */
package zenvalin

enum class CollectionTileV2Type(val value: String) {
    TEMPLATE_STATIC_GRADIENT("template_static_gradient"),
    TEMPLATE_IMAGE_COLLAGE("template_image_collage"),
    TEMPLATE_TOP_IMAGE("template_top_image"),
    ;

    companion object {
        /**
         * Matches the value exactly; an unmatched string throws NoSuchElementException.
         */
        fun fromValue(value: String): CollectionTileV2Type {
            return CollectionTileV2Type.values().first { it.value == value }
        }
    }
}
