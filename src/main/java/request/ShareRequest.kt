package request

/** A request from the web side to share a file given as a data URI, under an optional name. */
data class ShareRequest(
    val fileName: String?,
    val dataUri: String
)
