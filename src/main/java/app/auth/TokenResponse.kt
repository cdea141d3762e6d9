/*
 * Reads token from a successful result's JSON; a 401 throws UnauthorizedException, and any other
 * failure throws BuyerGuaranteeDialogs carrying the response body.
 */
package app.auth

import app.net.NetworkResult
import org.json.JSONObject

class TokenResponse(
        networkResult: NetworkResult
) {
    val token: String

    init {
        if (networkResult.isSuccessful) {
            val json = JSONObject(networkResult.responseString)
            token = json.getString("token")
        } else {
            if (networkResult.statusCode == 401) {
                throw UnauthorizedException
            } else {
                throw BuyerGuaranteeDialogs(networkResult.responseString)
            }
        }
    }
}
