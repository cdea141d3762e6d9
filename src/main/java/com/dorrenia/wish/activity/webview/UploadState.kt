/*
 * Models a media upload outcome as a closed set: an uploaded image with its id, URL and name, an
 * uploaded video by id, or an error with details.
 */
package com.dorrenia.wish.activity.webview

import app.address.VideoPlayers

sealed class UploadState {
    data class UploadedImageState(
        val imageId: String,
        val imageUrl: String,
        val imageName: String,
    ) : UploadState()

    data class UploadedVideoState(
        val videoId: String,
    ) : UploadState()

    data class ErrorState(
        val errorMessage: String?,
        val videoSpecification: VideoPlayers.VideoConfig?,
        val uploadErrorResponse: MediaUploadViewModel.UploadErrorType,
    ) : UploadState()
}
