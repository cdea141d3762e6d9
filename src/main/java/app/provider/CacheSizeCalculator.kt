/*
 * Derives an HTTP cache size from the size of the filesystem holding a directory, keeping it
 * between 5 MiB and 50 MiB. It falls back to the minimum when StatFs rejects the path.
 */
package app.provider

import android.os.StatFs
import app.startup.LogFacade
import java.io.File

object CacheSizeCalculator {

    private val CACHE_SIZE_MIN_BYTES = 5L * 1024 * 1024
    private val CACHE_SIZE_MAX_BYTES = 50L * 1024 * 1024

    fun calculateCacheSize(directory: File): Long {
        val size: Long
        try {
            val statFs = StatFs(directory.absolutePath)
            // blockCount times blockSize is the whole filesystem size, not the free space. For
            // example, 1 GiB gives about 20 MiB, which is kept, while 100 MiB gives 2 MiB, which
            // is raised to 5 MiB.
            val available = statFs.blockCountLong * statFs.blockSizeLong
            // Target 2% of the total space.
            size = available / 50
        } catch (e: IllegalArgumentException) {
            LogFacade.error("Can't calculate cache size: ${e.message}")
            return CACHE_SIZE_MIN_BYTES
        }
        // Bound inside min/max size for cache.
        return size.coerceAtMost(CACHE_SIZE_MAX_BYTES).coerceAtLeast(CACHE_SIZE_MIN_BYTES)
    }
}
