package wishlist.resources

import com.dorrenia.wish.R

/**
 * The string ids that the wishlist screens show.
 */
object WishlistDimens {
    val title = R.string.wishlist_screen_title
    val dialog_title = R.string.wishlist_confirm_dialog_title
    val dialog_description = R.string.wishlist_confirm_dialog_description
    val dialog_primary_button = R.string.wishlist_confirm_dialog_primary_button
    val feed_post_edit_menu_item = R.string.wishlist_edit_menu_item
    val rename_list_menu_item = R.string.wishlist_rename_list_menu_item
    val saved_item_delete_menu_item = R.string.wishlist_delete_menu_item
    val make_wishlist_private_menu_item = R.string.wishlist_make_private_menu_item
    val make_wishlist_public_menu_item = R.string.wishlist_make_public_menu_item
}
