/*
 * Exposes sample and error counts, a status code, total bytes, average latency and a rate.
 */
package app.net

interface NetworkStats {
    
    fun getSampleCount(): Int

    fun getErrorCount(): Int

    fun getStatusCode(): Int

    fun getTotalBytes(): Long

    fun getAverageLatency(): Float

    fun getRate(): Float
}
