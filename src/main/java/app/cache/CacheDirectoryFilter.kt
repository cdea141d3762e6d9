/*
 * Predicate that accepts a File only when it is a directory that FileHasher.isReadableFile also
 * accepts.
 */
package app.cache

import java.io.File

object CacheDirectoryFilter : (File) -> Boolean {
    override fun invoke(directory: File): Boolean =
        directory.isDirectory && FileHasher.isReadableFile(directory)
}
