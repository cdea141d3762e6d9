/*
 * Holds one Boolean in LiveData that observers read through flag and that setFlag overwrites on
 * the caller's thread.
 */
package flags

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class FlagViewModel: ViewModel() {
    private val mutableFlag = MutableLiveData<Boolean>()
    val flag: LiveData<Boolean> = mutableFlag
    fun setFlag(data: Boolean) {
        mutableFlag.value = data
    }
}
