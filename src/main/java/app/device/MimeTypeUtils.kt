package app.device

import android.webkit.MimeTypeMap

/** MIME types of local files, told by their extension. */
object MimeTypeUtils {
    /** The file's MIME type from its extension (e.g. "video/mp4"); null when the extension is unknown. */
    @JvmStatic
    fun getMimeType(path: String): String? {
        val extension = MimeTypeMap.getFileExtensionFromUrl(path)?.takeIf { it.isNotEmpty() }
            ?: path.substringAfterLast('.', "").takeIf { it.isNotEmpty() }
            ?: return null
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.lowercase())
    }
}
