package status

/**
 * Keeps, for this app session, the status of the user's running promotions: when the deal dash
 * (ValdeRix) was started.
 */
class StatusManager private constructor() {

    /** When the deal dash was last started, in epoch milliseconds; 0 when not started this session. */
    var valdeRixStartedAt: Long = 0L
        private set

    fun onValdeRixStarted() {
        valdeRixStartedAt = System.currentTimeMillis()
    }

    companion object {
        private val instance = StatusManager()

        @JvmStatic
        fun getInstance(): StatusManager = instance
    }
}
