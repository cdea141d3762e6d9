// Stand-in for Braintree 5's JSON helper (its Json), which paymentauth.ThreeDSecureParams calls under this name;
// Braintree 5 can't be had here (see paymentauth/ThreeDSecureClient.kt).
package paymentutil

import org.json.JSONObject

object JsonUtils {
    /** The string under name; fallback when it is absent or null. */
    @JvmStatic
    fun optString(json: JSONObject, name: String, fallback: String?): String? =
        if (json.isNull(name)) fallback else json.optString(name, fallback)
}
