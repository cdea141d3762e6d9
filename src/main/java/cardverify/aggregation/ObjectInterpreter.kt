/*
 * Builds an encrypted Base64 scan report from on-device card scan results, scores frames for
 * agreement between detected label counts and a card's bin number, and reorders a detector's
 * location output. The two extension mappers turn per-frame recognitions and screen predictions
 * into serializable result types, and buildEncryptedScanRequest combines them with OCR fields,
 * device, app and model info into one payload. The scoring function stands apart: it needs a
 * Context for bin lookups and, being suspend, must be called from a coroutine. reorderLocations is
 * a standalone array transform that shares no state with the rest.
 */
package cardverify.aggregation

import android.content.Context
import android.util.Base64
import app.payment.detection.ScreenDetector
import app.payment.detection.Recognition
import report.App
import report.Device
import report.Stats
import models.ModelRegistry
import domain.EncryptedPayload
import domain.HardwareChecks
import domain.ModelVersion
import domain.ObjectDetectionBox
import domain.ObjectDetectionResult
import domain.OcrResult
import domain.SavedFrameInfo
import domain.ScanData
import domain.ScanResult
import domain.ScreenDetectionResult
import info.AppInfo
import info.DeviceInfo
import card.BinLookupResult
import card.CardBrand
import card.CardNumbers
import card.OcrData
import crypto.Crypto
import serialization.Serialization
import util.runOrNull

// ─── Interpreter helpers ──────────────────────────────────────────────────────

fun Recognition.FrameRecognition.toPredictionFrame(): ObjectDetectionResult {
    // Copies the frame's IIN and image size, and turns each detection into a box of left, top,
    // width and height with its confidence and label as class id.
    return ObjectDetectionResult(
        detectedIin = this.iin,
        frameWidth = this.image.width,
        frameHeight = this.image.height,
        detectedObjects = this.detections.map { det ->
            ObjectDetectionBox(
                left = det.box().left, top = det.box().top,
                width = det.box().width(), height = det.box().height(),
                confidence = det.confidence(), classId = det.label()
            )
        },
        frameDetails = this.frameDetails.let {
            SavedFrameInfo(
                hasPan = it.hasPan,
                panSideConfidence = it.panSideConfidence,
                noPanSideConfidence = it.noPanSideConfidence,
                noCardConfidence = it.noCardConfidence
            )
        }
    )
}

/**
 * The three probabilities are mapped by position: A to card, B to print, C to screen confidence.
 */
fun ScreenDetector.Prediction.toObjectPrediction(): ScreenDetectionResult {
    return ScreenDetectionResult(
        cardConfidence = this.probabilityA,
        printConfidence = this.probabilityB,
        screenConfidence = this.probabilityC,
        frameDetails = this.frameDetails.let {
            SavedFrameInfo(
                hasPan = it.hasPan,
                panSideConfidence = it.panSideConfidence,
                noPanSideConfidence = it.noPanSideConfidence,
                noCardConfidence = it.noCardConfidence
            )
        }
    )
}

fun buildEncryptedScanRequest(
    instanceId: String,
    scanId: String?,
    deviceInfo: DeviceInfo?,
    appInfo: AppInfo?,
    scan: ScanData?,
    ocrData: OcrData,
    frameRecognitions: List<Recognition.FrameRecognition>?,
    predictions: List<ScreenDetector.Prediction>?,
    // accepted but not included in the payload
    extraInfo: String?,
): String {
    val json = Serialization.json()

    // The IIN, last four digits and expiry fields stay null when OCR found no number or expiry;
    // cvc and name are passed through as read.
    val ocr = OcrResult(
        detectedIin = ocrData.number()?.let { CardNumbers.iinOf(it) },
        lastFour = ocrData.number()?.let { CardNumbers.lastFourOf(it) },
        expiryDay = ocrData.expiry()?.day(),
        expiryMonth = ocrData.expiry()?.month(),
        expiryYear = ocrData.expiry()?.year(),
        cvc = ocrData.cvc(),
        name = ocrData.name()
    )

    // A null input list stays null here rather than becoming empty, so the payload can tell an
    // absent list from an empty one.
    val objectDetections = frameRecognitions?.map { it.toPredictionFrame() }
    val screenDetections = predictions?.map { it.toObjectPrediction() }

    val scanResult = ScanResult(
        ocrResult = ocr,
        objectDetections = objectDetections,
        screenDetections = screenDetections
    )

    // The timestamp is taken when the payload is built, and the accelerometer info is always null.
    // Every model in the registry is listed with its load status, whether or not it loaded.
    val payload = EncryptedPayload(
        deviceId = instanceId,
        scanId = scanId,
        device = deviceInfo?.let { Device.from(it) },
        scan = scan,
        app = appInfo?.let { App.from(it) },
        scanResult = scanResult,
        clientStats = Stats.create(),
        timestamp = System.currentTimeMillis(),
        hardware = HardwareChecks(
            accelerometerInfo = null
        ),
        models = ModelRegistry.all().map {
            ModelVersion(
                name = it.name(),
                version = it.version(),
                frameworkVersion = it.frameworkVersion(),
                loadedSuccessfully = it.loadedSuccessfully()
            )
        }
    )

    // Serialize, encrypt and Base64-encode; an empty string when encryption yields nothing
    val clearText = json.encodeToString(EncryptedPayload.serializer(), payload)
    // The JSON is encrypted as UTF-8 bytes, and Base64.DEFAULT inserts line breaks into longer
    // output.
    val bytes = clearText.toByteArray(Charsets.UTF_8)
    val encrypted = Crypto.engine.runOrNull { Crypto.encrypt(bytes) }
    return encrypted?.let { Base64.encodeToString(it, Base64.DEFAULT) } ?: ""
}

suspend fun Context.calculateAvgBinDataConsistencyNewObjRuleTriggered(
    predictions: List<Recognition.FrameRecognition>,
    binNumber: String?
): Boolean {
    if (predictions.isEmpty()) return false
    // Each frame gets its own score: a brand term, plus a 0.299 base, plus a bin lookup term
    // weighted by the count of label 6. Labels outside 0 to 13, or null, are counted but never
    // used.
    val byFrame = predictions.map { framePrediction ->
        val countOfLabels: Map<Int?, Int> =
            framePrediction.detections.map { it.label() }.groupingBy { it }.eachCount()
        val binFeatures = BinFeatures(
            zeroLabelCount = countOfLabels[0] ?: 0,
            oneLabelCount = countOfLabels[1] ?: 0,
            twoLabelCount = countOfLabels[2] ?: 0,
            threeLabelCount = countOfLabels[3] ?: 0,
            fourLabelCount = countOfLabels[4] ?: 0,
            fiveLabelCount = countOfLabels[5] ?: 0,
            sixLabelCount = countOfLabels[6] ?: 0,
            sevenLabelCount = countOfLabels[7] ?: 0,
            eightLabelCount = countOfLabels[8] ?: 0,
            nineLabelCount = countOfLabels[9] ?: 0,
            bodyCount = countOfLabels[10] ?: 0,
            midCount = countOfLabels[11] ?: 0,
            suffixCount = countOfLabels[12] ?: 0,
            prefixCount = countOfLabels[13] ?: 0
        )
        // A given binNumber takes precedence over the frame's own IIN for brand and lookup, so
        // with binNumber set every frame shares the same brand and lookup result.
        val myIin = binNumber?.let { CardNumbers.iinOf(it) } ?: framePrediction.iin
        val detectedCardBrand =
            (binNumber?.let { CardNumbers.brandOf(it) } ?: CardNumbers.brandOf(myIin))
        val binLookupResult = binNumber?.let {
            CardNumbers.lookupBin(this, it)
        } ?: CardNumbers.lookupBin(this, myIin)
        (when (detectedCardBrand) {
            is CardBrand.First -> (binFeatures.eightLabelCount + binFeatures.oneLabelCount) * 0.2f + -(binFeatures.midCount + binFeatures.sevenLabelCount) * 0.1f
            is CardBrand.Second -> (binFeatures.midCount + binFeatures.sevenLabelCount + binFeatures.oneLabelCount) * 0.2f + -binFeatures.eightLabelCount * 0.1f
            is CardBrand.Third -> (binFeatures.midCount + binFeatures.sevenLabelCount + binFeatures.eightLabelCount) * 0.2f + -binFeatures.oneLabelCount * 0.1f
            is CardBrand.Fourth -> (binFeatures.midCount + binFeatures.sevenLabelCount + binFeatures.eightLabelCount + binFeatures.oneLabelCount) * 0.2f
            is CardBrand.Fifth, CardBrand.Sixth, CardBrand.Seventh -> (binFeatures.midCount + binFeatures.sevenLabelCount + binFeatures.eightLabelCount + binFeatures.oneLabelCount) * 0.1f
            // With brand Eighth and an Unknown lookup, a frame scores exactly 0.299, just under
            // the 0.3 threshold. Any frame needs a net gain above 0.001 to clear it.
            CardBrand.Eighth -> 0f
        }) + 0.299f + when (binLookupResult) {
            is BinLookupResult.Match -> binFeatures.sixLabelCount * 0.2f
            is BinLookupResult.Partial, is BinLookupResult.Conflict -> binFeatures.sixLabelCount * -0.1f
            is BinLookupResult.Unknown -> 0f
        }
    }
    // with more than one frame the lowest score is left out
    val avg = byFrame.sorted().drop(if (predictions.size > 1) 1 else 0).average()
    // Example: frame scores 0.299 and 0.499 (Fourth brand, one mid label, Unknown lookup) drop
    // 0.299 and average 0.499, so the result is true. A single 0.299 frame is kept and gives
    // false.
    return avg > 0.3f
}

/**
 * Only locations[0] is read, so it must hold at least the summed lengths of all layers. The result
 * is a one-row array of that total length.
 */
fun reorderLocations(
    locations: Array<FloatArray>,
    featureMapSizes: IntArray,
    boxesPerCell: Int,
    valuesPerBox: Int,
): Array<FloatArray> {
    // Each layer spans size squared times boxesPerCell times valuesPerBox floats, laid out back to
    // back in the order of featureMapSizes.
    val layerLengths = featureMapSizes.map { it * it * boxesPerCell * valuesPerBox }
    val reordered = FloatArray(layerLengths.sum())
    var offset = 0
    for (size in featureMapSizes) {
        val layerLength = size * size * boxesPerCell * valuesPerBox
        val stride = size - 1
        var written = 0
        var column = 0
        // copy each layer column by column, stepping through the source by the map size
        while (written < layerLength) {
            // This transposes each layer, viewed as rows of length size, into column-major order.
            // Example with size 2 and a layer length of 4: column 0 copies sources 0 and 2, then
            // column 1 copies 1 and 3, giving the order 0, 2, 1, 3.
            while (column < size) {
                var source = column
                // The bound, layerLength - size + 1 + column, admits exactly layerLength / size
                // sources per column, so all size columns together write the whole layer.
                while (source < layerLength - stride + column) {
                    reordered[offset + written] = locations[0][offset + source]
                    written++
                    source += size
                }
                column++
            }
            // One pass of the inner loops fills the layer, so the outer loop runs once per layer.
            // The same offset indexes both source and destination, which keeps each layer in its
            // original place.
            offset += layerLength
        }
    }
    return arrayOf(reordered)
}
