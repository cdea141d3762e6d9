/*
 * Hashes a file through FileHasher with a byte limit and pairs the digest with the file's name.
 */
package app.cache

import java.io.File

class FileDigestLoader(
    private val file: File,
    private val maxBytes: Int,
    private val ignoreErrors: Boolean,
) {
    fun load(): Pair<String, ByteArray>? {

        return runCatching {

            // Only the bare name is kept, so files with the same name in different directories
            // produce the same key.
            file.name to FileHasher.hashFile(file, maxBytes)

        }.getOrElse {

            if (ignoreErrors) throw it else null
        }
    }
}
