/*
 * Ties each wishlist menu option to a string resource and builds the two-entry label array for the
 * landing menu, whose labels resolve through stringResource during composition.
 */
package wishlist.screen

import kotlin.Pair
import androidx.compose.ui.res.stringResource
import androidx.compose.runtime.Composable
import wishlist.resources.WishlistDimens

/**
 * Each menuId is the resource passed to stringResource to get that option's label.
 */
enum class WishlistItemMenuOption(val menuId: Int) {
    EDIT(WishlistDimens.feed_post_edit_menu_item),
    RENAME_LIST(WishlistDimens.rename_list_menu_item),
    DELETE(WishlistDimens.saved_item_delete_menu_item),
    MAKE_PRIVATE(WishlistDimens.make_wishlist_private_menu_item),
    MAKE_PUBLIC(WishlistDimens.make_wishlist_public_menu_item),
    ;

    companion object {
        @Composable
        fun getWishlistLandingMenuPair(isPublic: Boolean): Array<Pair<String, Int?>> {
            // There are always two entries, with rename first and then one visibility option, and
            // the Int? slot is null in both.
            return arrayOf(
                Pair(stringResource(RENAME_LIST.menuId), null),
                if (isPublic) {
                    Pair(stringResource(MAKE_PUBLIC.menuId), null)
                } else {
                    Pair(
                        stringResource(MAKE_PRIVATE.menuId), null
                    )
                })
        }
    }
}
