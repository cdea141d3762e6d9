package app.storage

import java.io.File
import java.io.IOException

/**
 * Filesystem helpers that report failure by throwing IOException rather than returning a flag.
 */
object FileUtils {
    @JvmStatic
    fun ensureDirectory(location: File) {
        // mkdirs() also fails when the directory already exists, so check again before failing
        if (!location.isDirectory && !location.mkdirs() && !location.isDirectory) {
            // Reached only when the path is still not a directory after mkdirs fails.
            throw IOException("Could not create directory at $location")
        }
    }
}
