/*
 * Turns a file into its path string exactly as given, without making it absolute or canonical.
 */
package app.cache

import java.io.File

class FilePathMapper : (File) -> String {

    override fun invoke(file: File): String {

        return file.path
    }

    companion object {

        val instance = FilePathMapper()
    }
}
