package fullscreen

/**
 * Only placement is required; every other setting may be null.
 */
class FullscreenConfiguration(
    val placement: String,
    val initialHeight: Float?,
    val background: String?,
    val canScroll: Boolean?,
    val canDismiss: Boolean?
)
