/*
 * Builds the ClassifierEngine that ClassifierFactory asks for by passing the caller's Context to
 * AddressVerificationResponse.ClickRemoveItem.
 */
package image.classifier

import android.content.Context
import gh.ClassifierFactory
import Yg.ClassifierEngine

object ImageClassifierFactory : ClassifierFactory() {
    override fun createEngine(context: Context): ClassifierEngine {
        return AddressVerificationResponse.ClickRemoveItem(context)
    }
}
