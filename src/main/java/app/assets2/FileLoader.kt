package app.assets2

import android.content.Context
import java.io.File

object FileLoader {

    /**
     * Returns the file with the given name in the app's files directory,
     * if it exists.
     */
    fun findFile(context: Context?, fileName: String): File? {
        context ?: return null
        val target = File(context.filesDir, fileName)
        return if (target.exists()) target else null
    }

    /**
     * Reads the contents of a file from the file system.
     */
    @Synchronized
    fun readText(file: File): String = file.readText()
}
