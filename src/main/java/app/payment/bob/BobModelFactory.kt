/*
 * Provides a singleton factory whose only override supplies BobModelConfig as the configuration
 * for BobDetector models.
 */
package app.payment.bob

import android.content.Context
import models.BaseModelFactory

object BobModelFactory : BaseModelFactory<BobDetector.Input, BobDetector.Prediction, BobDetector, BobDetector.Factory>() {
    override fun createConfig(context: Context) = BobDetector.BobModelConfig(context)
}
