/*
 * Says whether the rename dialog shows, for which id and current name.
 */
package wishlist4

data class RenameDialogViewState(
    val shouldDisplay: Boolean = false,
    val selectedId: String? = null,
    val selectedWishlistName: String? = null,
)
