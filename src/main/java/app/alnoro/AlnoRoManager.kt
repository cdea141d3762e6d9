/*
 * Keeps the latest cart spec in one shared LiveData. updateCartSpec sets both animation flags on
 * the incoming spec by comparing it with the spec still held, then posts it. disableAnimations
 * clears the flags on the held spec in place and re-sets it so observers are notified.
 * clearCartSpec posts null.
 */
package app.alnoro

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.text2.areSpecsEqual
import com.dorrenia.wish.api.model.AlnoRoSpec

object AlnoRoManager {
    private val cartSpecData = MutableLiveData<AlnoRoSpec?>()
    /**
     * Returns false when the new progress is missing, or when the old progress was 1.0 and its
     * animation was already off; otherwise returns true only at 1.0. Example: old 0.5 and new 1.0
     * gives true.
     */
    private fun computeShouldAnimateBackground(alnoRoSpec: AlnoRoSpec?): Boolean {
        val oldSpec = cartSpecData.value
        val newProgress =
            alnoRoSpec?.flatRateShippingProgressBarSpec?.progress ?: return false
        if (oldSpec?.flatRateShippingProgressBarSpec?.progress == 1.0 &&
            !oldSpec.shouldAnimateBackground) {
            return false
        }
        return newProgress == 1.0
    }

    private fun computeShouldRotateMessage(alnoRoSpec: AlnoRoSpec?): Boolean {
        val newSpec = alnoRoSpec?.flatRateShippingAnimatedTextSpec
        val oldSpec = cartSpecData.value?.flatRateShippingAnimatedTextSpec
        val oldRotateMessage = cartSpecData.value?.shouldRotateMessage

        return if (newSpec != null && oldSpec != null && oldRotateMessage != null) {
            !newSpec.areSpecsEqual(oldSpec) || oldRotateMessage
        } else newSpec !=
                null
    }

    fun getCartSpecData(): LiveData<AlnoRoSpec?> {
        return cartSpecData
    }

    fun clearCartSpec() {
        cartSpecData.postValue(null)
    }

    fun disableAnimations() {
        cartSpecData.value?.let { oldSpec ->
            oldSpec.shouldRotateMessage = false
            oldSpec.shouldAnimateBackground = false
        }

        cartSpecData.value = cartSpecData.value
    }

    fun updateCartSpec(alnoRoSpec: AlnoRoSpec?) {
        alnoRoSpec?.let {
            // These run before postValue, so both checks still read the previous spec.
            it.shouldAnimateBackground = computeShouldAnimateBackground(alnoRoSpec)
            it.shouldRotateMessage = computeShouldRotateMessage(alnoRoSpec)
        }
        cartSpecData.postValue(alnoRoSpec)
    }
}
