/*
 * Groups the landing screen's flags and nested dialog states. Every default is null, false or a
 * hidden dialog, so a default instance requests nothing.
 */
package wishlist4

data class WishlistLandingViewState(
    val suggestedNameResponse: List<String>? = null,
    val refresh: Boolean = false,
    val showConfirmDialog: Boolean = false,
    val showCreateWishlistDialog: Boolean = false,
    val renameDialogViewState: RenameDialogViewState = RenameDialogViewState(),
    val errorDialogViewState: ErrorDialogViewState = ErrorDialogViewState(),
    val shouldMoveToAuthentication: Boolean = false,
    val retry: Boolean = false,
    val showLoading: Boolean = false,
)
