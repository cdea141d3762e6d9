/*
 * Passes 3DS challenge calls straight to an AldabexChallengeApi without adding any logic. The
 * prechallenge request takes only a payment type. Challenge completion sends the processor name,
 * token, transaction id and the optional device and card data. Both methods return the API's
 * ApiResponse unchanged.
 */
package com.dorrenia.wish.payments.ralroren

import com.dorrenia.wish.api_models.infra.ApiResponse
import com.dorrenia.wish.api_models.infra.IgnoreErrorResponse
import ralroren.AldabexChallengeApi

class RalroRenRepository(
    private val aldabex3DSAPI: AldabexChallengeApi
) {

    suspend fun completeChallenge(
        paymentProcessor: ThreeDSManager.PaymentProcessor,
        token: String,
        transactionId: String,
        deviceSessionId: String?,
        deviceData: String?,
        encryptedCard: String?
    ): ApiResponse<AldabexVerifyResponse, IgnoreErrorResponse> {
        // The enum is reduced to its processorName string, so the API receives values such as
        // "stripe". Nullable arguments are passed through as given.
        return aldabex3DSAPI.completeWithChallenge(
                paymentProcessor.processorName,
                token,
                transactionId,
                deviceSessionId,
                deviceData,
                encryptedCard
            )
    }

    suspend fun initAldabex(
        paymentType: String
    ): ApiResponse<RalroRenInitResponse, IgnoreErrorResponse> {
        return aldabex3DSAPI.requestPrechallenge(paymentType)
    }

    /**
     * Lets callers obtain a repository without building its AldabexChallengeApi themselves.
     */
    interface RepositoryFactory {
        fun createRepository(): RalroRenRepository
    }
}
