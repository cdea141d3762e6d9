package app.cache

import android.os.Build
import java.io.File
import java.io.IOException
import java.nio.file.Files
import java.nio.file.Path
import java.security.MessageDigest
import java.text.Normalizer
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext

/** File and directory hashing utilities. */
object FileHasher {

    private const val TAG = "FileUtils"

    /**
     * Each entry starts with a type tag and each name ends with NUL, so a file and a directory
     * with the same name differ, and names "ab"+"c" cannot hash like "a"+"bc".
     */
    private val directoryMarker = "D\u0000".toByteArray(Charsets.UTF_8)
    val fileMarker = "F\u0000".toByteArray(Charsets.UTF_8)
    val separator = "\u0000".toByteArray(Charsets.UTF_8)
    private val HEX = "0123456789abcdef".toCharArray()

    /** Computes a deterministic hash for a directory and all nested content. */
    private suspend fun hashDirectory(
        directory: File,
        seen: MutableSet<String>,
        cycleGuard: Set<String>,
        depth: Int,
        maxDepth: Int,
        bufferSize: Int,
        fileLimit: Long?,
        strictMode: Boolean,
        excludedNames: Set<String> = emptySet()
    ): ByteArray {
        // A directory whose name is excluded adds nothing, like one past maxDepth.
        if (directory.name in excludedNames) return ByteArray(0)
        // Roots start at depth 0. Outside strict mode, a directory past maxDepth adds an empty
        // array, so its content does not affect the result.
        if (depth > maxDepth) {
            if (strictMode) {
                throw IOException("Max directory depth ($maxDepth) exceeded at: ${directory.path}")
            }
            return ByteArray(0)
        }

        val canonical = try {
            directory.canonicalPath
        } catch (e: Exception) {
            if (strictMode) throw e
            return ByteArray(0)
        }

        // cycleGuard holds only the canonical paths of ancestors on the current branch. Reaching
        // one of them again means the walk looped back.
        if (cycleGuard.contains(canonical)) {
            if (strictMode) {
                throw IOException("Symbolic link cycle detected at: ${directory.path}")
            }
            return ByteArray(0)
        }
        // seen spans the whole run and all roots, so a directory reached by two paths is hashed
        // once and adds nothing the second time.
        if (!seen.add(canonical)) {
            return ByteArray(0)
        }

        return try {
            val hash = MessageDigest.getInstance("SHA-256")
            hash.update(directoryMarker)
            hash.update(normalizeString(directory.name).toByteArray(Charsets.UTF_8))
            hash.update(separator)

            // Outside strict mode, an unlistable directory still adds its name-only digest.
            val allFiles = listFiles(directory)
                ?: run {
                    if (strictMode) {
                        throw IOException("Could not list directory: ${directory.path}")
                    }
                    return hash.digest()
                }
            // partition keeps the sorted order within each group, so the digest does not depend on
            // listing order.
            val (directories, files) = allFiles.partition(File::isDirectory)

            // Files are hashed concurrently and subdirectories one after another in listing order,
            // then all are folded into this digest in order.
            coroutineScope {
                val childGuard = cycleGuard + canonical
                val childDigests = directories.map { child ->
                    async(start = CoroutineStart.LAZY) {
                        hashDirectory(
                            child,
                            seen,
                            childGuard,
                            depth + 1,
                            maxDepth,
                            bufferSize,
                            fileLimit,
                            strictMode,
                            excludedNames
                        )
                    }
                }
                // Symbolic links and unreadable files are skipped in both modes and add no name or
                // marker. Files over fileLimit abort in strict mode and are skipped otherwise.
                val fileDigests = files
                    .filter { file ->
                        val readable = isReadableFile(file)
                        val oversized = fileLimit != null && file.length() > fileLimit
                        if (strictMode && readable && oversized) {
                            throw IOException("File exceeds size limit: ${file.path}")
                        }
                        readable && !oversized
                    }
                    .map { file -> file to async { hashFile(file, bufferSize) } }

                // Awaiting in list order folds the digests in a fixed order, however the tasks
                // finish.
                childDigests.forEach { hash.update(it.await()) }
                fileDigests.forEach { (file, digest) ->
                    hash.update(fileMarker)
                    hash.update(normalizeString(file.name).toByteArray(Charsets.UTF_8))
                    hash.update(separator)
                    hash.update(digest.await())
                }
            }

            hash.digest()
        } catch (t: Throwable) {
            if (strictMode) throw t
            ByteArray(0)
        }
    }

    /**
     * Hashes one root for SingleFileDigest and HashFileCoroutine. Canonical paths in excludedPaths
     * and directories named in excludedDirectoryNames add nothing. Unless oversized files and other
     * faults are to be skipped, they abort with an exception. Null when nothing was hashed.
     */
    suspend fun hashDirectory(
        file: File,
        excludedPaths: Set<String>,
        excludedDirectoryNames: Set<String>,
        depth: Int,
        maxDepth: Int,
        bufferSize: Int,
        maxFileSize: Long?,
        skipOversized: Boolean
    ): ByteArray? {
        val seen = Collections.newSetFromMap(ConcurrentHashMap<String, Boolean>())
        seen.addAll(excludedPaths)
        val hash = hashDirectory(
            file,
            seen,
            emptySet(),
            depth,
            maxDepth,
            bufferSize,
            maxFileSize,
            !skipOversized,
            excludedDirectoryNames
        )
        return hash.takeIf { it.isNotEmpty() }
    }

    /** Computes a SHA-256 hash for a single file. */
    fun hashFile(file: File, bufferSize: Int): ByteArray {
        val digest = MessageDigest.getInstance("SHA-256")
        file.inputStream().buffered(bufferSize).use { stream ->
            val buffer = ByteArray(bufferSize.coerceAtLeast(4096))
            while (true) {
                val read = stream.read(buffer)
                if (read == -1) break
                digest.update(buffer, 0, read)
            }
        }
        return digest.digest()
    }

    /** Determines whether a file or directory is readable and not a symbolic link. */
    fun isReadableFile(file: File): Boolean {
        return try {
            !isSymbolicLink(file) && file.canRead()
        } catch (t: Throwable) {
            false
        }
    }

    /** Checks whether a file path is a symbolic link; always false below API 26. */
    private fun isSymbolicLink(file: File): Boolean {
        return try {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.O &&
                    Files.isSymbolicLink(file.toPath())
        } catch (t: Throwable) {
            false
        }
    }

    /** Lists a directory's entries sorted by their Unicode-normalized names, or null if it cannot be listed. */
    private fun listFiles(
        directory: File,
        form: Normalizer.Form = Normalizer.Form.NFC
    ): List<File>? {
        if (!directory.exists() || !directory.isDirectory) return null

        return try {
            val entries = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                directory.listFiles()?.toList()
            } else {
                Files.newDirectoryStream(directory.toPath()).use { stream ->
                    stream.map(Path::toFile).toList()
                }
            }
            // Sorting by the NFC form orders names alike when they are stored in different Unicode
            // forms.
            entries?.sortedBy { Normalizer.normalize(it.name, form) }
        } catch (t: Throwable) {
            Logger2.logError(TAG, "Could not list directory: ${directory.path}", t)
            null
        }
    }

    /** Normalizes a Unicode string into NFC form. */
    fun normalizeString(value: String): String {
        return Normalizer.normalize(value, Normalizer.Form.NFC)
    }

    /** Converts a byte array to a lowercase hexadecimal string. */
    fun toHexString(bytes: ByteArray): String {
        val chars = CharArray(bytes.size * 2)
        for (i in bytes.indices) {
            val value = bytes[i].toInt()
            // The masks undo sign extension. Byte 0xAB becomes -85 as an Int, the high nibble
            // gives 10 ('a') and the low nibble gives 11 ('b').
            chars[i * 2] = HEX[value ushr 4 and 0x0f]
            chars[i * 2 + 1] = HEX[value and 0x0f]
        }
        return String(chars)
    }

    /**
     * Generates a combined hash for one or more directories.
     *
     * The result changes when file contents, file names or the directory structure change.
     *
     * @param sourceDirPaths The directories to include in the hash calculation.
     * @param maxParallelism The maximum number of concurrent hashing tasks. Clamped between 1 and 32.
     * @param maxDepth The maximum directory depth allowed.
     * @param maxBufferSize The buffer size in bytes for file I/O operations.
     * @param maxFileSizeReadBytes An optional size limit for hashed files.
     * @param strictMode If true, any I/O error aborts hashing instead of being skipped.
     * @return A hex-encoded SHA-256 hash string, or null if hashing fails.
     */
    suspend fun hashDirectories(
        sourceDirPaths: Array<out String>,
        maxParallelism: Int,
        maxDepth: Int,
        maxBufferSize: Int,
        maxFileSizeReadBytes: Long?,
        strictMode: Boolean,
    ): String? =
        try {
            // Example: 0 or a negative value becomes 1, and 100 becomes 32.
            val parallelism = maxOf(1, minOf(maxParallelism, 32))
            val dispatcher = Dispatchers.Default.limitedParallelism(parallelism)
            val seen = Collections.newSetFromMap(ConcurrentHashMap<String, Boolean>())

            // Blank entries are dropped and duplicate absolute paths are removed. Sorting by path
            // makes the result independent of argument order.
            val roots = sourceDirPaths
                .asSequence()
                .map { it.trim() }
                .filter(String::isNotEmpty)
                .map(::File)
                .distinctBy(File::getAbsolutePath)
                .sortedBy(File::getPath)
                .toList()

            withContext(dispatcher) {
                val combined = MessageDigest.getInstance("SHA-256")
                // Roots are hashed one after another into a single combined digest.
                for (root in roots) {
                    combined.update(
                        hashDirectory(
                            root,
                            seen,
                            emptySet(),
                            0,
                            maxDepth,
                            maxBufferSize,
                            maxFileSizeReadBytes,
                            strictMode
                        )
                    )
                }
                toHexString(combined.digest())
            }
        } catch (error: Throwable) {
            // Any error, including one thrown in strict mode, ends here and yields null.
            Logger2.logError(
                TAG,
                "Failed to generate combined hash.",
                error
            )
            null
        }
}
