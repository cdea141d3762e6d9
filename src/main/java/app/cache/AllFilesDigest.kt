/*
 * Computes one SHA-256 hex string over several directory trees. Each tree is hashed concurrently
 * by a SingleFileDigest launched in the caller's scope, and the per-tree hashes are then folded
 * into a fresh digest.
 */
package app.cache

import java.io.File
import java.security.MessageDigest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

class AllFilesDigest(
    private val files: List<File>,
    private val excludedPaths: Set<String>,
    private val allowedCacheDirDepth: Int,
    private val bufferSize: Int,
    private val maxSize: Long?,
    private val skipOversized: Boolean
) {
    suspend operator fun invoke(scope: CoroutineScope): String {
        val cacheDirectories = files.map { file ->
            scope.async {
                SingleFileDigest(
                    file = file,
                    excludedPaths = excludedPaths,
                    allowedCacheDirDepth = allowedCacheDirDepth,
                    bufferSize = bufferSize,
                    maxSize = maxSize,
                    skipOversized = skipOversized
                )()
            }
        }
        // awaitAll returns results in the order of files, not completion order, so reordering the
        // input list changes the final hex string.
        val hashes = cacheDirectories.awaitAll()
        val digest = MessageDigest.getInstance("SHA-256")
        hashes.forEach { result ->
            if (result != null) {
                digest.update(result)
            }
        }
        return FileHasher.toHexString(digest.digest())
    }
}
