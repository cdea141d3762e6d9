package ui.model

/**
 * The size of an element: a fit mode, a fixed size in dp or a fraction of the parent for each
 * axis, with optional bounds. Every field defaults to null (not set).
 */
data class Dimension(
    val widthDp: ScrollVariant? = null,
    val widthDpInt: Int? = null,
    val widthPercent: Float? = null,
    val minWidthDp: Int? = null,
    val maxWidthDp: Int? = null,
    val heightDp: VisibilityVariant? = null,
    val heightDpInt: Int? = null,
    val heightPercent: Float? = null,
    val minHeightDp: Int? = null,
    val maxHeightDp: Int? = null,
    val aspectRatio: Float? = null,
)
