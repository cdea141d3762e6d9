/*
 * Function object that turns a path string into a File; building it does not touch the file
 * system.
 */
package app.cache

import java.io.File

object FileFactory : (String) -> File {
    override fun invoke(cacheDirPath: String) = File(cacheDirPath)
}
