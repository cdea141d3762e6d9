/*
 * Lists the two modes the wishlist dialog can run in: create or rename.
 */
package wishlist.screen

enum class WishlistAction {
    CREATE_WISHLIST,
    RENAME_WISHLIST,
}
