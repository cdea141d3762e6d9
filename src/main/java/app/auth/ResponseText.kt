/*
 * Holds a successful response body; a failed result throws ReferralSectionSpec carrying that body.
 */
package app.auth

import app.net.NetworkResult

class ResponseText(
        networkResult: NetworkResult
) {
    val body: String

    init {
        if (!networkResult.isSuccessful) {
            throw ReferralSectionSpec(networkResult.responseString)
        }
        body = networkResult.responseString
    }
}
