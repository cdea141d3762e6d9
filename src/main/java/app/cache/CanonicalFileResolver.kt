/*
 * Maps a file to its canonical form and falls back to the absolute form when canonicalization
 * throws, for example on an I/O error.
 */
package app.cache

import java.io.File

class CanonicalFileResolver : (File) -> File {

    override fun invoke(file: File): File {

        return runCatching {

            file.canonicalFile

        }.getOrElse {

            file.absoluteFile
        }
    }

    companion object {

        val instance = CanonicalFileResolver()
    }
}
