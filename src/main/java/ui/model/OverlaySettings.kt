package ui.model

/**
 * Model that holds information about the overlay behaviour.
 * @property allowBackdropToClose flag that indicates if clicks over the overlay content will close the overlay
 */
data class OverlaySettings (
    val allowBackdropToClose: Boolean
)
