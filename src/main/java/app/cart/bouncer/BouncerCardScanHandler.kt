/*
 * Turns the outcomes of a card-verification scan into cart-fragment actions and analytics events.
 * Each non-success callback first calls handleCardScanAborted on the fragment, then sends
 * IMPRESSION_BOUNCER_CARD_SCAN_RESULT with a result_type that repeats the callback's name, so
 * every failure path behaves the same and differs only in that value. cardScanned instead marks
 * the fragment's cart context as verified, completes verification, and logs a separate completion
 * event.
 */
package app.cart.bouncer

import analytics.EventLogger
import com.dorrenia.wish.activity.cart.CartServiceFragment
import com.getbouncer.cardverify.ui.network.CardVerifyActivityResult
import com.getbouncer.cardverify.ui.network.CardVerifyActivityResultHandler

/**
 * Holds the fragment for its whole life; every callback reports back to this one instance.
 */
class BouncerCardScanHandler(
    private val cartServiceFragment: CartServiceFragment,
) : CardVerifyActivityResultHandler {

    override fun analyzerFailure(scanId: String?) {
        cartServiceFragment.handleCardScanAborted()
        // The logged value is a literal matching the callback name, so renaming a callback does
        // not change what analytics receives.
        EventLogger.TrackingEvent.IMPRESSION_BOUNCER_CARD_SCAN_RESULT.sendWithKeyValue(
            "result_type",
            "analyzerFailure",
        )
    }

    override fun cameraError(scanId: String?) {
        cartServiceFragment.handleCardScanAborted()
        EventLogger.TrackingEvent.IMPRESSION_BOUNCER_CARD_SCAN_RESULT.sendWithKeyValue(
            "result_type",
            "cameraError",
        )
    }

    override fun canceledUnknown(scanId: String?) {
        cartServiceFragment.handleCardScanAborted()
        EventLogger.TrackingEvent.IMPRESSION_BOUNCER_CARD_SCAN_RESULT.sendWithKeyValue(
            "result_type",
            "canceledUnknown",
        )
    }

    override fun cardScanned(
        scanId: String?,
        instanceId: String?,
        scanResult: CardVerifyActivityResult,
        payloadVersion: Int,
        encryptedPayload: String,
    ) {
        // When cartContext is null, nothing is marked or completed, yet the completion event below
        // is still sent.
        cartServiceFragment.cartContext?.let { cartContext ->
            cartContext.setBouncerCardVerified(true)
            // The verified flag is already set on the cart context by the time
            // completeCardVerification runs.
            cartServiceFragment.completeCardVerification("bouncer_card_verify")
        }

        EventLogger.TrackingEvent.IMPRESSION_BOUNCER_CARD_SCAN_COMPLETE.send()
    }

    override fun enterManually(scanId: String?) {
        cartServiceFragment.handleCardScanAborted()
        EventLogger.TrackingEvent.IMPRESSION_BOUNCER_CARD_SCAN_RESULT.sendWithKeyValue(
            "result_type",
            "enterManually",
        )
    }

    override fun userCanceled(scanId: String?) {
        cartServiceFragment.handleCardScanAborted()
        EventLogger.TrackingEvent.IMPRESSION_BOUNCER_CARD_SCAN_RESULT.sendWithKeyValue(
            "result_type",
            "userCanceled",
        )
    }

    override fun userMissingCard(scanId: String?) {
        cartServiceFragment.handleCardScanAborted()
        EventLogger.TrackingEvent.IMPRESSION_BOUNCER_CARD_SCAN_RESULT.sendWithKeyValue(
            "result_type",
            "userMissingCard",
        )
    }

    companion object
}
