/*
 * Hashes one directory tree with FileHasher.hashDirectory, starting at depth zero with no excluded
 * directory names. Only excludedPaths, the depth limit and the size settings prune the walk.
 * AllFilesDigest runs one instance per input file.
 */
package app.cache

import java.io.File

class SingleFileDigest(
    private val file: File,
    private val excludedPaths: Set<String>,
    private val allowedCacheDirDepth: Int,
    private val bufferSize: Int,
    private val maxSize: Long?,
    private val skipOversized: Boolean
) {
    suspend operator fun invoke() = FileHasher.hashDirectory(
        file = file,
        excludedPaths = excludedPaths,
        excludedDirectoryNames = emptySet(),
        depth = 0,
        maxDepth = allowedCacheDirDepth,
        bufferSize = bufferSize,
        maxFileSize = maxSize,
        skipOversized = skipOversized
    )
}
