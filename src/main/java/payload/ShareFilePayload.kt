package payload

import app.util.DataUri

/**
 * A share-file request: the file name, the parsed MIME type (null when the data URI did not
 * parse) and the raw data URI as received.
 */
internal data class ShareFilePayload(
    val fileName: String?,
    val mimeType: String?,
    val dataUri: String
) : Payload {

    override val type: String = "shareFile"

    override fun toMap(): Map<String, String?> = mapOf(
        "fileName" to fileName,
        "mimeType" to mimeType,
        "dataUri" to dataUri
    )

    companion object {
        fun create(fileName: String?, dataUri: DataUri?, dataUriRaw: String) =
            ShareFilePayload(fileName, dataUri?.mimeType, dataUriRaw)
    }
}
