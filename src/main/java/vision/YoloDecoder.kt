/*
 * Turns one YOLO-style output grid into detections whose boxes are fractions of the image. Each
 * cell is read as three anchor slots of numClasses + 5 floats. A detection is kept when objectness
 * times the top class score exceeds the threshold.
 */
@file:JvmName("YoloDecoder")

package vision

import android.graphics.RectF
import android.util.Size
import arrays.ArgMax
import detection.Detection
import scores.ClassScores

fun decodeDetections(
    layer: Array<Array<FloatArray>>,
    anchors: Array<Pair<Int, Int>>,
    imageSize: Size,
    numClasses: Int,
    confidenceThreshold: Float
): List<Detection> {
    val detections = mutableListOf<Detection>()

    for (x in layer.indices) {
        for (y in layer[x].indices) {
            // each cell holds 3 anchor boxes laid out as (x, y, w, h, objectness, class scores...)
            for (a in 0..2) {
                // The slot stride is numClasses + 5, so with 80 classes anchor 2 starts at float
                // 170. Each cell needs at least three strides, and anchors needs at least three
                // entries.
                val idx = a * (numClasses + 5)
                val objectness = sigmoid(layer[x][y][idx + 4])
                val classPreds = (0 until numClasses).map { layer[x][y][idx + 5 + it] }.toFloatArray()
                ClassScores.normalize(classPreds)
                // The anchor slot is skipped when ArgMax.of yields null.
                val classIdx = ArgMax.of(classPreds) ?: continue
                val classNorm = classPreds[classIdx]
                val confidence = objectness * classNorm

                if (confidence > confidenceThreshold) {
                    // The offset passes through sigmoid, so a raw 0 puts the centre mid-cell. For
                    // example, y = 3 with layer.size 13 gives (3 + 0.5) / 13 ≈ 0.27.
                    val centerX = (y + sigmoid(layer[x][y][idx])) / layer.size
                    val centerY = (x + sigmoid(layer[x][y][idx + 1])) / layer.size
                    // Scales the anchor by exp of the raw value. For example, raw 0, anchor 116
                    // and image width 416 give about 0.28.
                    val width = kotlin.math.exp(layer[x][y][idx + 2]) * anchors[a].first / imageSize.width
                    val height = kotlin.math.exp(layer[x][y][idx + 3]) * anchors[a].second / imageSize.height

                    val box = RectF(
                        centerX - width / 2f, centerY - height / 2f,
                        centerX + width / 2f, centerY + height / 2f
                    )
                    detections.add(
                        Detection(box, confidence, classIdx)
                    )
                }
            }
        }
    }
    return detections
}

fun sigmoid(x: Float) = 1f / (1f + kotlin.math.exp(-x))
