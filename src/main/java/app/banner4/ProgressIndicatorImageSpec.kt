/*
 * Optional width, height and image URL for a progress indicator image.
 */
package app.banner4

data class ProgressIndicatorImageSpec(
        val width: Int? = null,
        val imageUrl: String? = null,
        val height: Int? = null
)
