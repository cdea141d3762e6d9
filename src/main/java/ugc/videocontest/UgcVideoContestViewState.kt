/*
 * Immutable screen state; every field has a default, so an empty instance means nothing has loaded
 * yet.
 */
package ugc.videocontest

data class UgcVideoContestViewState(
    val loadingComplete: Boolean = false,
    val spec: UgcVideoContestFeedSpec? = null,
    val isErrored: Boolean = false,
    val errorMessage: String? = null,
)
