package com.dorrenia.wish.api.service.standalone

import com.adyen.threeds2.Transaction
import com.dorrenia.wish.api.model.AdyenChallengeShopperResponse
import com.dorrenia.wish.api.model.AdyenIdentifyShopperResponse
import com.dorrenia.wish.api.model.AdyenRedirectShopperResponse
import app.popup.CheckoutErrorSpec
import org.json.JSONObject

/**
 * Callbacks of the Adyen payment services (device info, challenge info, 3DS2 steps).
 */
class AdyenServiceCallbacks {
    /** Gets the transaction id of a finished payment step. */
    fun interface SuccessCallback {
        fun onSuccess(transactionId: String)
    }

    /** errorCode is -1 when no response arrived; the spec and the raw body may be null. */
    fun interface FailureCallback {
        fun onFailure(errorMessage: String?, errorCode: Int, checkoutErrorSpec: CheckoutErrorSpec?, adyenJsonResponse: JSONObject?)
    }

    /** The server asks for a 3DS2 challenge on the given transaction. */
    fun interface AdyenChallengeCallback {
        fun onChallenge(response: AdyenChallengeShopperResponse, transaction: Transaction, threeDSToken: String)
    }

    fun interface IdentifyShopperCallback {
        fun onIdentifyShopper(response: AdyenIdentifyShopperResponse)
    }

    fun interface RedirectShopperCallback {
        fun onRedirect(response: AdyenRedirectShopperResponse)
    }
}
