/*
 * Redirects database files opened through this context into the app's no-backup directory,
 * creating that directory first when it is absent.
 */
package app.cache

import android.content.Context
import android.content.ContextWrapper
import java.io.File

class NoBackupDatabaseContext(base: Context) : ContextWrapper(base) {

    override fun getDatabasePath(name: String): File {

        val dir = baseContext.noBackupFilesDir

        if (!dir.exists()) dir.mkdirs()

        return File(dir, name)
    }
}
