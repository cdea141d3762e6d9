package app.utils

import android.content.Context
import android.net.Uri
import android.webkit.MimeTypeMap
import androidx.core.content.FileProvider
import java.io.File
import java.util.UUID

/**
 * Helper functions for sharing files between apps using FileProvider.
 */
object FileShareUtil {

    private const val REL_CACHE_ROOT = "/mobile_sdk_shared_files"

    /**
     * Clears the shared files cache directory.
     */
    fun clearSharedFiles(context: Context) {
        File(context.cacheDir.toString() + REL_CACHE_ROOT).deleteRecursively()
    }

    /**
     * Based in the shared content [String] from the web, and it's [String] resource type, create a [File] to store the file data within in the apps caches.
     */
    fun createSharedFile(
        context: Context,
        fileName: String?,
        uriType: String
    ): File = File(
        context.cacheDir.toString() + REL_CACHE_ROOT
    ).apply {
        mkdirs()
    }.let { parentDir ->
        val resolvedFileName = fileName
            ?.takeIf { it.isNotBlank() && isDirectChild(parentDir, it) }
            ?: "file_${UUID.randomUUID()}"

        // Only append an extension derived from the mime type when the name has none
        val ext = if (getExtension(resolvedFileName) != null) "" else run {
            val ext = MimeTypeMap.getSingleton().getExtensionFromMimeType(uriType)
            if (!ext.isNullOrBlank()) ".$ext" else ""
        }
        val file = File(parentDir.path, "$resolvedFileName$ext")
        file
    }

    /**
     * Returns true when [name] resolves to an entry directly inside [dir].
     */
    private fun isDirectChild(dir: File, name: String): Boolean =
        File(dir, name).canonicalFile.parentFile == dir.canonicalFile

    /**
     * Returns the file extension without the leading dot.
     */
    private fun getExtension(fileName: String?): String? = fileName?.takeIf { it.isNotBlank() }
        ?.substringAfterLast(".", "")?.takeIf { it.isNotEmpty() && it != fileName }

    /**
     * Receives the [File] where the file data is stored within the apps caches and returns a [Uri] via the [FileProvider] to use it to share the file to another app.
     */
    fun getFileUri(context: Context, authority: String, file: File): Uri = FileProvider.getUriForFile(
        context,
        authority,
        file
    )

    /**
     * Sanitizes a file name to avoid path traversal or illegal characters.
     * Returns null if the name is invalid.
     */
    fun sanitizeFileName(fileName: String?): String? {
        val trimmed = fileName?.trim()
        if (trimmed.isNullOrEmpty()) return null
        if (trimmed.contains('/') || trimmed.contains('\\')) return null
        if (trimmed == "." || trimmed == "..") return null
        if (trimmed.contains("..")) return null
        val noSpaces = trimmed.replace(Regex("\\s+"), "_")
        if (noSpaces.startsWith(".") || noSpaces.endsWith(".")) return null
        val valid = Regex("^[A-Za-z0-9._-]+$").matches(noSpaces)
        return if (valid) noSpaces else null
    }

    /**
     * Checks if a local file exists.
     */
    fun fileExists(file: File): Boolean = file.exists()

    /**
     * Checks if a local file can be read.
     */
    fun canReadFile(file: File): Boolean = file.canRead()
}
