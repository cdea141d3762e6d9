package analytics

import android.os.Handler
import android.os.Looper
import org.json.JSONObject
import services.AdvertisingTracker
import services.DelegateRegistry

/**
 * The primary event tracker. Each event (id, product, extras, client time) is queued and the queue
 * goes out as one batch through the registered AdvertisingTracker module (mobile/batch-log), once
 * it holds BATCH_SIZE events or FLUSH_DELAY_MS after the first queued one.
 */
class Analytics private constructor() {
    private val pending = ArrayList<HashMap<String?, String?>?>()
    private val handler = Handler(Looper.getMainLooper())
    private val flushTask = Runnable { flush() }

    fun logEvent(eventId: Int, productId: String?, extraInfo: Map<String, String>?) {
        val event = HashMap<String?, String?>()
        event["event_id"] = eventId.toString()
        if (productId != null) event["product_id"] = productId
        if (!extraInfo.isNullOrEmpty()) event["extra_info"] = JSONObject(extraInfo).toString()
        event["client_time"] = System.currentTimeMillis().toString()
        val size = synchronized(pending) {
            pending.add(event)
            pending.size
        }
        if (size >= BATCH_SIZE) {
            handler.removeCallbacks(flushTask)
            handler.post(flushTask)
        } else if (size == 1) {
            handler.postDelayed(flushTask, FLUSH_DELAY_MS)
        }
    }

    /** Sends every queued event now; they are kept queued while no module is registered. */
    fun flush() {
        val sender = DelegateRegistry.findModule(AdvertisingTracker::class.java) ?: return
        val batch = synchronized(pending) {
            ArrayList(pending).also { pending.clear() }
        }
        if (batch.isNotEmpty()) sender.trackEvents(batch)
    }

    companion object {
        private const val BATCH_SIZE = 20
        private const val FLUSH_DELAY_MS = 10_000L
        private val instance = Analytics()

        @JvmStatic
        fun getInstance(): Analytics = instance
    }
}
