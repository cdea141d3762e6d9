package api.converter

import androidx.lifecycle.K_2
import androidx.lifecycle.LiveData

/**
 * A single process-wide holder, so the last index stays visible to every observer.
 */
object SpinIndexHolder {
    private val spinIndexLive = K_2<Int>()

    fun getSpinIndexLive(): LiveData<Int> {
        return spinIndexLive
    }

    fun setSpinIndex(value: Int) {
        spinIndexLive.o(value)
    }
}
