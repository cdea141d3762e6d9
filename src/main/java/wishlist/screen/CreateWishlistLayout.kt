package wishlist.screen

import androidx.compose.runtime.Composable

/**
 * Shows the create or rename wishlist dialog: CreateWishlistLayout in a Dialog, as
 * createWishlistDialog does.
 */
@Suppress("FunctionNaming", "MissingDoc", "LongParameterList")
@Composable
fun showDialog(
    wishlistAction: WishlistAction,
    wishlistName: String? = null,
    suggestedNames: List<String>,
    onClickConfirm: (String) -> Unit,
    onDismissRequest: () -> Unit,
) = createWishlistDialog(wishlistAction, wishlistName, suggestedNames, onClickConfirm, onDismissRequest)
