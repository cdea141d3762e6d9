package rokt.compose

/**
 * Custom-tab launch input: the URL, plus a flag echoed back as the activity result.
 */
internal data class InternalUrl(
    val url: String,
    val moveToNextOffer: Boolean
)
