/*
 * Holds one process-wide spin index as LiveData, which has no value until setSpinIndex is first
 * called.
 */
package api.converter

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.LiveData

object SpinIndexHolder {
    private val spinIndexLive = MutableLiveData<Int>()

    fun getSpinIndexLive(): LiveData<Int> {
        return spinIndexLive
    }

    fun setSpinIndex(value: Int) {
        spinIndexLive.value = value
    }
}
