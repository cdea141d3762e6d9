package app.progress

import androidx.lifecycle.F_2
import androidx.lifecycle.K_2
import com.dorrenia.wish.api.model.InfoProgressUpdateSpec

/**
 * One process-wide holder; outside code reads the F_2 view, writes only via publish.
 */
object ProgressUpdateStore {
    private val updates = K_2<InfoProgressUpdateSpec>()

    fun getUpdates(): F_2<InfoProgressUpdateSpec> = updates

    fun publish(value: InfoProgressUpdateSpec) {
        updates.o(value)
    }
}
