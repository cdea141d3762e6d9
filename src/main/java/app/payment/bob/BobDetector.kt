/*
 * Runs a TensorFlow Lite model on one normalized image frame and yields three float scores
 * together with that frame's details. getInputImage returns the image's buffer, runInference runs
 * the interpreter into a 1×3 output array, and buildPrediction copies those three values into a
 * Prediction and records a tracker event. Factory creates detectors from a fetched model using
 * fixed interpreter options. BobModelConfig names the model, its file and its hash algorithm.
 */
package app.payment.bob

import android.content.Context
import app.melvafen.NormalizedImageBuffer
import analyzer.BaseDetector
import analyzer.BaseFactory
import com.getbouncer.scan.payment.FrameDetails
import java.nio.ByteBuffer
import org.tensorflow.lite.Interpreter
import framework.DisplayUtils
import framework.FetchedModel
import framework.Measurable

class BobDetector(interpreter: Interpreter) : BaseDetector<BobDetector.Input, BobDetector.Prediction>(interpreter) {
    override suspend fun getInputImage(input: Input): ByteBuffer {
        return input.bobImage.getImage().getBuffer()
    }

    override suspend fun runInference(interpreter: Interpreter, inputImage: ByteBuffer): Array<FloatArray> {
        // The [1][3] shape has one row holding three values and must match the model's output
        // tensor, or interpreter.run fails.
        val outputBuffer = Array(1) { FloatArray(3) }
        interpreter.run(inputImage, outputBuffer)
        return outputBuffer
    }

    override suspend fun buildPrediction(input: Input, outputBuffer: Array<FloatArray>): Prediction {
        return Prediction(
            probabilityA = outputBuffer[0][0],
            probabilityB = outputBuffer[0][1],
            probabilityC = outputBuffer[0][2],
            frameDetails = input.frameDetails
        ).also {
            // Because this runs inside also, the tracker event is recorded after the Prediction is
            // built and the returned value is unchanged.
            input.bobImage.getTracker().trackResult("bob_detect_prediction_complete")
        }
    }

    class Factory(
        context: Context,
        fetchedModel: FetchedModel,
        interpreterThreads: Int = 2
    ) : BaseFactory<Input, Prediction, BobDetector>(context, fetchedModel) {
        /**
         * Built once per factory and returned by getOptions for each interpreter; NNAPI is turned
         * off, and the thread count defaults to 2.
         */
        private val options = Interpreter.Options()
            .setUseNNAPI(false)
            .setNumThreads(interpreterThreads)

        override fun getOptions(): Interpreter.Options = options

        /**
         * Gives null when loadInterpreter yields no interpreter, so callers must handle a missing
         * detector.
         */
        override suspend fun newInstance() =
            loadInterpreter()?.let { BobDetector(interpreter = it) }
    }

    class BobModelConfig(context: Context) : DisplayUtils(context) {
        override fun getModelName(): String = "bob"
        override fun getChannels(): Int = 3
        override fun getModelVersion(): String = "1.3.154.16"
        override fun getModelFile(): String = "ZSD.1.3.154.16.tflite"
        override fun getModelHash(): String = "c48a5844dd44e9362f76f04c757515f7f65870e480a748828caeef19c03da586"
        override fun getHashAlgorithm(): String = "SHA-256"
    }

    data class Input(
        val bobImage: Measurable<NormalizedImageBuffer>,
        val frameDetails: FrameDetails
    )

    data class Prediction(
        val probabilityA: Float,
        val probabilityB: Float,
        val probabilityC: Float,
        val frameDetails: FrameDetails
    ) {
        /**
         * Omits the scores and frame details, so logging a Prediction prints only this fixed
         * label.
         */
        override fun toString(): String = "Prediction"
    }

    companion object
}
