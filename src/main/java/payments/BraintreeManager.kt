package payments

import android.content.Context
import android.net.Uri
import com.braintreepayments.api.BraintreeClient

/**
 * Holds the app's Braintree client, made from the client token that the cart's Braintree service
 * fragment was started with; a later initialize replaces it.
 */
object BraintreeManager {
    var client: BraintreeClient? = null
        private set

    /** appLinkReturnUri names the return link of a browser switch; the v4 client returns through returnUrlScheme. */
    @JvmStatic
    fun initialize(context: Context, token: String, appLinkReturnUri: Uri, returnUrlScheme: String) {
        client = BraintreeClient(context, token, returnUrlScheme)
    }
}
