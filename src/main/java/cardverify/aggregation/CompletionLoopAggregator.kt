/*
 * Collects per-frame analysis results from the completion loop and turns them into one
 * CompletionLoopResult for the listener. Each frame goes through onResult, which appends
 * object-detection and bob outputs, feeds OCR name and expiry into agreement stores, and records
 * which models ever produced output. When processing ends, normally or early, calculateIsCardValid
 * combines a bob foil score with a data-consistency check, and the most agreed name and expiry are
 * attached.
 */
package cardverify.aggregation

import analysis.FrameAnalysis
import android.content.Context
import app.payment.bob.BobDetector
import app.payment.bob.ObjectDetector
import com.getbouncer.cardverify.ui.base.SavedFrame
import com.getbouncer.cardverify.ui.base.VerifyConfig
import com.getbouncer.cardverify.ui.local.result.CompletionLoopListener
import com.getbouncer.cardverify.ui.local.result.CompletionLoopResult
import com.getbouncer.cardverify.ui.local.result.InvalidReason
import framework.KeyedStore
import framework.MutableStore
import framework.clip
import handler.ResultHandler
import issuer.IssuerLookup

/**
 * Aggregates the object detection, bob and OCR results of the completion loop and reports the final result to the
 * listener.
 */
internal class CompletionLoopAggregator(
    private val context: Context,
    private val sessionId: String?,
    private val listener: CompletionLoopListener,
    size: Int?
) : ResultHandler<FrameAnalysis.Result, Unit>(Unit) {
    /**
     * These stay true once any frame carried that model's output, letting calculateIsCardValid
     * tell a model that never ran from one that ran.
     */
    private var objectDetectRan = false
    private var bobRan = false

    /**
     * Created through AggregatorStoreFactory only on the first onResult call.
     */
    private val lazyStore = lazy(AggregatorStoreFactory)

    /**
     * When size is given it is only the initial capacity; the list still grows past it.
     */
    val objectDetectResults: MutableList<ObjectDetector.FrameRecognition> =
        size?.let { ArrayList(it) } ?: ArrayList()

    val bobResults: MutableList<BobDetector.Prediction> =
        size?.let { ArrayList(it) } ?: ArrayList()

    private val nameAgreements: KeyedStore<String> = MutableStore()
    private val expiryAgreements: KeyedStore<IssuerLookup.Result> = MutableStore()

    override suspend fun onResult(result: FrameAnalysis.Result, savedFrame: SavedFrame) {
        onResult(result)
    }

    override suspend fun onAllDataProcessed() {
        val (isCardValid, invalidReason) = calculateIsCardValid()
        // Null when mostAgreed returns no pair, which leaves both expiry year and month null in
        // the result.
        val expiryAgreement = expiryAgreements.mostAgreed(VerifyConfig.MINIMUM_EXPIRY_AGREEMENT)?.second

        val result = CompletionLoopResult(
            isCardValid,
            invalidReason,
            objectDetectResults.toList(),
            bobResults.toList(),
            nameAgreements.mostAgreed(VerifyConfig.MINIMUM_NAME_AGREEMENT)?.second,
            expiryAgreement?.year,
            expiryAgreement?.month
        )
        listener.onCompletionLoopDone(result)
    }

    /**
     * Reports whatever was gathered so far, in the same shape as onAllDataProcessed.
     */
    override suspend fun onTerminatedEarly() {
        val (isCardValid, invalidReason) = calculateIsCardValid()
        val expiryAgreement = expiryAgreements.mostAgreed(VerifyConfig.MINIMUM_EXPIRY_AGREEMENT)?.second

        listener.onCompletionLoopDone(
            CompletionLoopResult(
                isCardValid,
                invalidReason,
                objectDetectResults.toList(),
                bobResults.toList(),
                nameAgreements.mostAgreed(VerifyConfig.MINIMUM_NAME_AGREEMENT)?.second,
                expiryAgreement?.year,
                expiryAgreement?.month
            )
        )
    }

    internal data class CardValidationResult(
        val isCardValid: Boolean,
        val invalidReason: InvalidReason?,
        val objectDetectResults: List<ObjectDetector.FrameRecognition>,
        val bobResults: List<BobDetector.Prediction>
    )

    /**
     * Returns whether this card is valid and the reason it is invalid
     */
    private suspend fun calculateIsCardValid(): CardValidationResult {
        // calculate card validation
        val bobSignalValue: Boolean
        if (bobResults.isNotEmpty()) {
            // Each score is (secondPositive + positive - negative) / 8; for example 0.5, 0.5 and 0
            // give 0.125.
            val agg = bobResults.map {
                (it.secondPositiveProbability + it.positiveProbability - it.negativeProbability) / 8
            }
            // bias the average, cap it and compare it with the threshold
            val averageBiasedFoilProbability =
                (agg.average().toFloat() + 0.3f).clip(0f, 0.9f)
            // Continuing the example, 0.125 + 0.3 = 0.425 exceeds 0.3, so the signal is true;
            // scores of 0, 0 and 1 give -0.125 + 0.3 = 0.175 and false. A true signal counts
            // against validity below.
            bobSignalValue = averageBiasedFoilProbability > 0.3f
        } else {
            // if no results exist
            bobSignalValue = true
        }

        val dataConsistencySignalValue = calculateAvgBinDataConsistencyNewObjRuleTriggered(
            context, objectDetectResults, sessionId
        )

        /**
         * bobResults only grows when a frame had bob output, so an empty list means bobRan is
         * false and bobSignalValue is true, which always ends here as ModelDownloadFailure.
         */
        return if ((!objectDetectRan && dataConsistencySignalValue) || (!bobRan && bobSignalValue)) {
            CardValidationResult(
                isCardValid = false,
                invalidReason = InvalidReason.ModelDownloadFailure,
                objectDetectResults = objectDetectResults.toList(),
                bobResults = bobResults.toList()
            )
        } else if (!dataConsistencySignalValue && !bobSignalValue) {
            // valid - all signals pass
            CardValidationResult(
                isCardValid = true,
                invalidReason = null,
                objectDetectResults = objectDetectResults.toList(),
                bobResults = bobResults.toList()
            )
        } else {
            // invalid - at least one signal fails
            CardValidationResult(
                isCardValid = false,
                invalidReason = InvalidReason.ValidationFailure,
                objectDetectResults = objectDetectResults.toList(),
                bobResults = bobResults.toList()
            )
        }
    }

    suspend fun onResult(result: FrameAnalysis.Result) {
        objectDetectRan = objectDetectRan || result.objectDetect != null
        bobRan = bobRan || result.bob != null

        result.objectDetect?.let { objectDetectResults.add(it) }
        result.bob?.let { bobResults.add(it) }
        // Only non-null OCR names and expiries are counted toward agreement.
        result.ocr?.let { ocr ->
            ocr.name?.let { nameAgreements.add(it) }
            ocr.expiry?.let { expiryAgreements.add(it) }
        }

        lazyStore.value.trackResult()
    }
}
