/*
 * Feeds a caller-owned MessageDigest with two kinds of input: hashes of candidate directory trees
 * and hashes of individual files, both computed concurrently in the given scope. Directory hashes
 * go in first, in candidate order. File entries follow, sorted by path. The digest is only
 * updated, never finished, so the caller reads the result with digest() after invoke returns.
 */
package app.cache

import java.io.File
import java.io.IOException
import java.security.MessageDigest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

class DigestComputation(
    private val ignoredNames: Set<String>,
    private val prefix: String,
    private val candidateFiles: List<File>,
    private val otherFiles: List<File>,
    private val digest: MessageDigest,
    private val excludedPaths: Set<String>,
    private val maxDepth: Int,
    private val bufferSize: Int,
    private val chunkSize: Int,
    private val maxFileSize: Long?,
    private val failOnOversize: Boolean
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // The prefix is excluded as a directory name inside every candidate tree, alongside the
        // ignored names.
        val cacheDirectoriesExclusions = ignoredNames + prefix
        val cacheDirectories = candidateFiles.filter(FileHasher::isReadableFile).map { appCache ->
            scope.async {
                HashFileCoroutine(
                    file = appCache,
                    excludedPaths = excludedPaths,
                    excludedDirectoryNames = cacheDirectoriesExclusions,
                    maxDepth = maxDepth,
                    bufferSize = bufferSize,
                    chunkSize = chunkSize,
                    maxFileSize = maxFileSize,
                    failOnOversize = failOnOversize
                )()
            }
        }
        val otherFiles = otherFiles.filter(FileHasher::isReadableFile).mapNotNull { file ->
            if (maxFileSize != null && file.length() > maxFileSize) {
                if (failOnOversize) throw IOException("File too large: ${file.path}")
                null
            } else {
                scope.async {
                    FileDigestLoader(
                        file = file,
                        maxBytes = chunkSize,
                        ignoreErrors = failOnOversize
                    ).load()
                }
            }
        }

        val cacheDirectoryHashes = cacheDirectories.awaitAll()
        // Loaders that return null are dropped, so an unreadable file simply adds no entry.
        val otherFileHashes = otherFiles.awaitAll().filterNotNull()

        // Directory hashes are not sorted. Their order follows candidateFiles after unreadable
        // entries are filtered out.
        cacheDirectoryHashes.forEach { result ->
            if (result != null) {
                digest.update(result)
            }
        }

        // Each file adds a marker, its normalized name, a separator and its content hash.
        otherFileHashes
            .sortedBy { loadedFileDigest -> loadedFileDigest.first }
            .forEach { (path, hash) ->
                digest.update(FileHasher.fileMarker)
                // The marker and separator around the path keep name bytes and hash bytes apart,
                // so different name/hash splits cannot produce the same byte stream.
                digest.update(FileHasher.normalizeString(path).toByteArray(Charsets.UTF_8))
                digest.update(FileHasher.separator)
                digest.update(hash)
            }
    }
}
