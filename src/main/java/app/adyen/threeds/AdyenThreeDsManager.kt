/*
 * Runs the app side of a 3-D Secure 2 authentication with the Adyen SDK. startThreeDs starts the
 * SDK, creates a transaction and sends the device data the SDK generates to the server through
 * AdyenDeviceInfoService. startChallenge takes that same open Transaction together with the
 * server's challenge fields. It shows the challenge screen, then reports the outcome through
 * AdyenChallengeInfoService. Both steps need a BaseActivity, which they get through the fragment's
 * runWithFragment callback. Every way a challenge can end closes the transaction and cleans up the
 * shared SDK service.
 */
package app.adyen.threeds

import android.content.Context
import app.payments.stripe.ServiceFragment2
import com.adyen.threeds2.ChallengeStatusReceiver
import com.adyen.threeds2.CompletionEvent
import com.adyen.threeds2.ProtocolErrorEvent
import com.adyen.threeds2.RuntimeErrorEvent
import com.adyen.threeds2.ThreeDS2Service
import com.adyen.threeds2.Transaction
import com.adyen.threeds2.TransactionResult
import com.adyen.threeds2.customization.ButtonCustomization
import com.adyen.threeds2.customization.LabelCustomization
import com.adyen.threeds2.customization.UiCustomization
import com.adyen.threeds2.parameters.ChallengeParameters
import com.adyen.threeds2.parameters.ConfigParameters
import com.adyen.threeds2.util.AdyenConfigParameters
import com.dorrenia.wish.R
import com.dorrenia.wish.api.model.AdyenChallengeShopperResponse
import com.dorrenia.wish.api.model.AdyenIdentifyShopperResponse
import com.dorrenia.wish.api.service.standalone.AdyenChallengeInfoService
import com.dorrenia.wish.api.service.standalone.AdyenDeviceInfoService
import com.dorrenia.wish.api.service.standalone.AdyenServiceCallbacks
import com.dorrenia.wish.application.main.WishApplication
import com.dorrenia.wish.ui.activities.common.BaseActivity
import com.dorrenia.wish.ui.activities.common.BaseFragment
import crashreporting.CrashReporter
import app.fonts.ColorUtil

object AdyenThreeDsManager {
    @JvmStatic
    fun startThreeDs(
        serviceFragment: ServiceFragment2<*>,
        identifyShopperResponse: AdyenIdentifyShopperResponse,
        adyenAddDeviceInfoService: AdyenDeviceInfoService,
        successCallback: AdyenServiceCallbacks.SuccessCallback,
        challengeSuccessCallback: AdyenServiceCallbacks.AdyenChallengeCallback,
        failureCallback: AdyenServiceCallbacks.FailureCallback,
    ) {
        // The token is the only identify field checked here; without it the flow stops before the
        // SDK is touched, and the failure callback gets no message and code 0.
        if (identifyShopperResponse.threeDs2Token == null) {
            CrashReporter.recordException(Exception("ThreeDs2 Token missing in identify "))
            failureCallback.onFailure(null, 0, null, null)
            return
        }
        // Missing server fields are turned into empty strings rather than stopping the flow; the
        // SDK then gets those values as they are.
        val directoryServerId = identifyShopperResponse.directoryServerId.orEmpty()
        val publicKey = identifyShopperResponse.threeDs2PublicKey.orEmpty()
        val root = identifyShopperResponse.directoryServerRootCertificates.orEmpty()
        val config: ConfigParameters =
            AdyenConfigParameters
                .Builder(directoryServerId, publicKey, root)
                .build()
        // The SDK service needs an Activity to start, so it is started inside the fragment
        // callback, with the colours from buildUiCustomization for its challenge screens.
        serviceFragment.runWithFragment(
            object : BaseFragment.ActivityCallback {
                override fun accept(it: BaseActivity) {
                    ThreeDS2Service.INSTANCE.initialize(it, config, null, buildUiCustomization(it))
                }
            },
        )
        val messageVersion = identifyShopperResponse.messageVersion.orEmpty()
        // The SDK returns a sealed result: Success carries a Transaction whose request parameters
        // describe this device, and Failure carries a status and details.
        val createTransactionResult =
            ThreeDS2Service.INSTANCE.createTransaction(
                identifyShopperResponse.directoryServerId.orEmpty(),
                messageVersion,
            )
        when (createTransactionResult) {
            is TransactionResult.Success -> {
                val transaction = createTransactionResult.transaction
                val authRequestParams = transaction.authenticationRequestParameters
                val transactionId = identifyShopperResponse.transactionId
                val deviceData = authRequestParams.deviceData
                val paymentProcessorValue = serviceFragment.cartContext.paymentProcessor().value()
                val sdkAppId = authRequestParams.sdkAppID
                val sdkTransactionId = authRequestParams.sdkTransactionID
                val sdkReferenceNumber = authRequestParams.sdkReferenceNumber
                val sdkPublicKey = authRequestParams.sdkEphemeralPublicKey

                // The server transaction id and token are sent along with the SDK values. The live
                // transaction is handed on with both callbacks and is not closed here, so a later
                // startChallenge can use it.
                adyenAddDeviceInfoService.submitDeviceInfo(
                    transactionId,
                    deviceData,
                    paymentProcessorValue,
                    sdkAppId,
                    sdkTransactionId,
                    sdkReferenceNumber,
                    sdkPublicKey,
                    identifyShopperResponse.threeDs2Token,
                    transaction,
                    successCallback,
                    challengeSuccessCallback,
                    failureCallback,
                )
            }
            is TransactionResult.Failure -> {
                // The status and details are logged together, but only the details reach the
                // failure callback.
                CrashReporter.recordException(Exception("${createTransactionResult.transactionStatus} ${createTransactionResult.additionalDetails}"))
                failureCallback.onFailure(createTransactionResult.additionalDetails, 0, null, null)
            }
        }
    }

    /**
     * Needs the Transaction made in startThreeDs, still open, and the token from the identify
     * step. This method opens the challenge screen; the result comes later through the receiver
     * callbacks, not as a return value.
     */
    @JvmStatic
    fun startChallenge(
        serviceFragment: ServiceFragment2<*>,
        challengeShopperResponse: AdyenChallengeShopperResponse,
        adyenChallengeInfoService: AdyenChallengeInfoService,
        transaction: Transaction,
        threeDSToken: String,
        successCallback: AdyenServiceCallbacks.SuccessCallback,
        failureCallback: AdyenServiceCallbacks.FailureCallback,
    ) {
        // All four server and ACS fields must be present for the SDK challenge parameters; if any
        // is null the challenge is not started and the caller gets a generic failure.
        if (challengeShopperResponse.serverTransId == null ||
            challengeShopperResponse.acsReferNum == null ||
            challengeShopperResponse.acsTransId == null ||
            challengeShopperResponse.acsSignedContent == null
        ) {
            CrashReporter.recordException(Exception("Challenge response missing params"))
            failureCallback.onFailure(null, 0, null, null)
            return
        }
        val challengeParameters = ChallengeParameters()
        challengeParameters.set3DSServerTransactionID(challengeShopperResponse.serverTransId)
        challengeParameters.acsTransactionID = challengeShopperResponse.acsTransId
        challengeParameters.acsRefNumber = challengeShopperResponse.acsReferNum
        challengeParameters.acsSignedContent = challengeShopperResponse.acsSignedContent

        // doChallenge needs an Activity to show its screens, so it runs inside the fragment
        // callback.
        serviceFragment.runWithFragment(
            object : BaseFragment.ActivityCallback {
                override fun accept(activity: BaseActivity) {
                    transaction.doChallenge(
                        activity, challengeParameters, object : ChallengeStatusReceiver {
                            // Only a completed challenge goes back to the server, with the SDK's
                            // transaction status; the transaction is then closed right after that
                            // request is made.
                            override fun completed(completionEvent: CompletionEvent) {
                                val transactionId = challengeShopperResponse.transactionId
                                val statusResponse = completionEvent.transactionStatus
                                adyenChallengeInfoService.addChallengeInfo(
                                    transactionId,
                                    statusResponse,
                                    threeDSToken,
                                    serviceFragment.cartContext.paymentProcessor().value(),
                                    successCallback,
                                    failureCallback
                                )
                                closeTransaction(transaction)
                            }

                            // Cancel, timeout, protocol error and runtime error are all handled
                            // the same way: the case is logged, and the caller gets the same
                            // failure with null and 0. The caller cannot tell these cases apart,
                            // and each one closes the transaction.
                            override fun cancelled() {
                                CrashReporter.recordException(Exception("Adyen Transaction was Cancelled"))
                                failureCallback.onFailure(null, 0, null, null)
                                closeTransaction(transaction)
                            }

                            override fun timedout() {
                                CrashReporter.recordException(Exception("Adyen Transaction Timedout"))
                                failureCallback.onFailure(null, 0, null, null)
                                closeTransaction(transaction)
                            }

                            override fun protocolError(protocolErrorEvent: ProtocolErrorEvent) {
                                CrashReporter.recordException(Exception("The Transaction Protocol Error"))
                                failureCallback.onFailure(null, 0, null, null)
                                closeTransaction(transaction)
                            }

                            override fun runtimeError(runtimeErrorEvent: RuntimeErrorEvent) {
                                CrashReporter.recordException(Exception("The Transaction Runtime Error"))
                                failureCallback.onFailure(null, 0, null, null)
                                closeTransaction(transaction)
                            }
                        },
                        // challenge timeout in minutes
                        5
                    )
                }
            })
    }

    /**
     * Closes the transaction first, then cleans up the single shared SDK service. Cleanup uses the
     * application instance, not the challenge activity.
     */
    private fun closeTransaction(transaction: Transaction) {
        transaction.close()
        ThreeDS2Service.INSTANCE.cleanup(WishApplication.getInstance())
    }

    /**
     * Turns colour resources into hex colour strings for the SDK. One button style is shared by
     * the verify, continue, next and resend buttons, and a separate red style is used for cancel.
     * All buttons use the same corner radius, taken as a pixel offset from a dimension resource.
     */
    fun buildUiCustomization(context: Context): UiCustomization {
        val buttonCustomization = ButtonCustomization()
        buttonCustomization.setBackgroundColor(ColorUtil.toHexColor(context, R.color.adyen_btn_primary))
        buttonCustomization.setTextColor(ColorUtil.toHexColor(context, R.color.white))
        buttonCustomization.setCornerRadius(context.resources.getDimensionPixelOffset(R.dimen.button_corner_radius))

        val buttonCustomizationCancel = ButtonCustomization()
        buttonCustomizationCancel.setBackgroundColor(ColorUtil.toHexColor(context, R.color.red))
        buttonCustomizationCancel.setTextColor(ColorUtil.toHexColor(context, R.color.white))
        buttonCustomizationCancel.setCornerRadius(context.resources.getDimensionPixelOffset(R.dimen.button_corner_radius))

        val uiCustomization = UiCustomization()
        uiCustomization.setBorderColor(ColorUtil.toHexColor(context, R.color.adyen_btn_primary))
        uiCustomization.setHighlightedBackgroundColor(ColorUtil.toHexColor(context, R.color.adyen_btn_primary))
        uiCustomization.setStatusBarColor(ColorUtil.toHexColor(context, R.color.adyen_btn_primary))
        uiCustomization.setTextColor(ColorUtil.toHexColor(context, R.color.black))

        val labelCustomization = LabelCustomization()
        labelCustomization.setHeadingTextColor(ColorUtil.toHexColor(context, R.color.black))
        labelCustomization.setTextColor(ColorUtil.toHexColor(context, R.color.colorGray777))
        labelCustomization.setInputLabelTextColor(ColorUtil.toHexColor(context, R.color.black))
        uiCustomization.setLabelCustomization(labelCustomization)

        uiCustomization.setButtonCustomization(buttonCustomization, UiCustomization.ButtonType.VERIFY)
        uiCustomization.setButtonCustomization(buttonCustomization, UiCustomization.ButtonType.CONTINUE)
        uiCustomization.setButtonCustomization(buttonCustomization, UiCustomization.ButtonType.NEXT)
        uiCustomization.setButtonCustomization(buttonCustomization, UiCustomization.ButtonType.RESEND)
        uiCustomization.setButtonCustomization(buttonCustomizationCancel, UiCustomization.ButtonType.CANCEL)

        return uiCustomization
    }
}
