/*
 * Declares what an address verification flow needs from its host: the entered address, the pending
 * response action, the attempt count and error keys, plus callbacks for retry, confirmation,
 * results and errors.
 */
package com.dorrenia.wish.activity.cart.shipping

import com.dorrenia.wish.api.model.WishShippingInfo
import com.dorrenia.wish.dialog.address.AddressVerificationInfo

interface AddressVerificationListener {
    val enteredShippingAddress: WishShippingInfo?

    fun onRetryVerification()

    fun onAddressConfirmed(wishShippingInfo: WishShippingInfo?)

    fun onVerificationResult(info: WishShippingInfo?, verificationInfoResponse: AddressVerificationInfo?)

    val verificationEvent: AddressVerificationInfo.ResponseAction?

    fun onVerificationError(
        errorMessage: String?,
        errorCode: Int,
        errorKeys: List<String>?,
    ): Boolean

    fun errorKeys(): List<String>?

    val verificationCount: Int
}
