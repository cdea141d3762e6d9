/*
 * Describes the actions and dialog or refresh state changes that a wishlist screen can raise, each
 * subclass carrying only the data that action needs. Because the class is sealed, a `when` over it
 * can be exhaustive.
 */
package com.dorrenia.wish.ui.buoi.wishlist.viewmodel

sealed class AddressVerificationResponse {
    data class MakeListPublicOrPrivate(val wishlistId: String, val isPrivate: Boolean) : AddressVerificationResponse()
    data class Rename(val itemId: String, val newName: String) : AddressVerificationResponse()
    data class RetryFetchList(val status: Boolean) : AddressVerificationResponse()
    data class CreateWishlist(val listName: String) : AddressVerificationResponse()
    object Scroll : AddressVerificationResponse()
    object ClickGoToMerchantProfilePage : AddressVerificationResponse()
    data class ChangeConfirmDialogStatus(val status: Boolean) : AddressVerificationResponse()
    data class ChangeCreateDialogStatus(val status: Boolean) : AddressVerificationResponse()
    data class ChangeRefreshStatus(val refreshStatus: Boolean) : AddressVerificationResponse()
    /**
     * The id and name default to null, so a caller can send only the status.
     */
    data class ChangeRenameDialogStatus(val status: Boolean, val selectedId: String? = null, val selectedWishlistName: String? = null) : AddressVerificationResponse()
}
