package app.progress

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.dorrenia.wish.api.model.InfoProgressUpdateSpec

/**
 * One process-wide holder; outside code reads the LiveData view, writes only via publish.
 */
object ProgressUpdateStore {
    private val mutableUpdates = MutableLiveData<InfoProgressUpdateSpec>()

    val updates: LiveData<InfoProgressUpdateSpec> get() = mutableUpdates

    fun publish(value: InfoProgressUpdateSpec) {
        mutableUpdates.postValue(value)
    }
}
