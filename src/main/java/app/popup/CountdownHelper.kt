package app.popup

class CountdownHelper {
    companion object {
        // Whole seconds left until expireTime, never below zero
        fun getRemainingSeconds(currentTime: Long, expireTime: Long): Int {
            val difference = expireTime - currentTime
            // Integer division truncates, e.g. 2999 ms left gives 2. A past expiry gives 0.
            return (difference / 1000).coerceAtLeast(0L).toInt()
        }
    }
}
