package app.cache

import java.io.File

/**
 * Hashes one cache directory for DigestComputation, leaving out the excluded paths and directory
 * names; files are read with the larger of bufferSize and chunkSize. Null means nothing was hashed.
 */
class HashFileCoroutine(
    private val file: File,
    private val excludedPaths: Set<String>,
    private val excludedDirectoryNames: Set<String>,
    private val maxDepth: Int,
    private val bufferSize: Int,
    private val chunkSize: Int,
    private val maxFileSize: Long?,
    private val failOnOversize: Boolean
) {
    suspend operator fun invoke(): ByteArray? = FileHasher.hashDirectory(
        file = file,
        excludedPaths = excludedPaths,
        excludedDirectoryNames = excludedDirectoryNames,
        depth = 0,
        maxDepth = maxDepth,
        bufferSize = maxOf(bufferSize, chunkSize),
        maxFileSize = maxFileSize,
        skipOversized = !failOnOversize
    )
}
