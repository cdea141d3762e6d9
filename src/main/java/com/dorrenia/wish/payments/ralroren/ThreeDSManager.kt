/*
 * Holds process-wide 3DS state. The SDK is initialized only after observeConfig has been called
 * and the remote flag has delivered true. Every later true value runs initialization again, while
 * false changes nothing. The initialized flag decides whether challenge requests carry a device
 * identifier.
 */
package com.dorrenia.wish.payments.ralroren

import appconfig2.AppConfigManager
import com.dorrenia.wish.api.model.RiskResponse
import com.dorrenia.wish.application.main.WishApplication
import app.startup.DeviceIdManager
import challenge.ChallengeRequest
import fraud.ralroren.RalroRenClient
import fraud.ralroren.RalroRenConfig
import payment.threeds.ChallengeFlow

object ThreeDSManager {
    /**
     * This flag is only ever set to true and never reset, so it remains true after the remote flag
     * is later switched off.
     */
    private var initialized = false

    private fun initSdk(isRalrorenEnabled: Boolean) {
        if (isRalrorenEnabled) {
            initialized = isRalrorenEnabled
            val config = RalroRenConfig.Builder()
            RalroRenClient.getInstance().initialize(WishApplication.instance, config.build())
        }
    }

    fun createTransaction(
        riskResponse: RiskResponse
    ): ChallengeFlow {
        // A null version is sent as an empty string here, whereas buildChallengeParameters passes
        // it unchanged.
        return RalroRenClient.getInstance().createTransaction(
            riskResponse.threeDSServerTransID,
            riskResponse.version ?: ""
        )
    }

    fun buildChallengeParameters(riskResponse: RiskResponse): ChallengeRequest {
        return ChallengeRequest.Builder(
            riskResponse.version,
            riskResponse.threeDSServerTransID
        ).setClientToken(getDeviceIdentifier())
            .setAcsUrl(riskResponse.aCSUrl)
            .setPayload(riskResponse.encodedChallengeRequest)
            .setAcsReferenceNumber(riskResponse.acsReferenceNumber)
            .setAcsSignedContent(riskResponse.acsSignedContent)
            .setAcsTransId(riskResponse.acsTransID)
            .build()
    }

    fun getDeviceIdentifier(): String? {
        // Returns null until initialization has happened, so requests built earlier get a null
        // client token.
        return if (initialized) {
            DeviceIdManager.getInstance().getDeviceId()
        } else {
            null
        }
    }

    fun isInitialized(): Boolean {
        return initialized
    }

    fun observeConfig(appConfigManager: AppConfigManager) {
        // observeForever has no lifecycle owner, so this observer stays registered until it is
        // explicitly removed.
        appConfigManager.shouldEnableAldabexFraud3ds.observeForever { isEnabled ->
            initSdk(isEnabled)
        }
    }

    enum class PaymentProcessor(val processorName: String) {
        BRAINTREE("braintree"),
        ADYEN("adyen"),
        STRIPE("stripe")
    }
}
