/*
 * Takes media picked through an Intent result, sorts it into images and videos, and uploads each
 * item on IO coroutines launched from viewModelScope. processMediaFilesAndUpload is the entry
 * point: it uses mediaType to route to uploadImages, to uploadVideos, or to both after
 * splitMediaByType. Each batch first raises pendingCount by its item count, and the success and
 * failure paths lower it by one per item. allUploadsFinished reports true once that count is zero
 * or below. Outcomes are published as UploadState values on one LiveData, which callers observe
 * through getUploadResults.
 */
package com.dorrenia.wish.activity.webview

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.address.VideoPlayers
import app.fonts.BitmapUtil
import app.fonts.IntentExtras
import com.dorrenia.wish.api.service.standalone.FileUploadService
import com.dorrenia.wish.api.service.standalone.ImageUploader
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

class MediaUploadViewModel : ViewModel() {

    private var pendingCount = 0
    /**
     * Success and error states for every item share this one stream.
     */
    private val uploadResults = MutableLiveData<UploadState>()

    /**
     * Returns (images, videos). Without clipData only the single data URI is checked; with
     * clipData every item is checked. A null intent gives two empty lists. A URI that is neither
     * image nor video is dropped, so picking one image, one video and one other file gives lists
     * of sizes 1 and 1.
     */
    private fun splitMediaByType(resultData: Intent?): Pair<ArrayList<Uri>, ArrayList<Uri>> {
        val images = arrayListOf<Uri>()
        val videos = arrayListOf<Uri>()

        if (resultData?.clipData == null || resultData == null) {
            resultData?.data?.also {
                if (IntentExtras.isMediaType(it, "image")) {
                    images.add(it)
                } else if (IntentExtras.isMediaType(it, "video")) {
                    videos.add(it)
                }
            }
        } else {
            // Non-null here, because the branch above took every case where clipData is null.
            val clipData = resultData.clipData!!

            for (i in 0 until clipData.itemCount) {
                val item = clipData.getItemAt(i)
                val uri: Uri = item.uri
                if (IntentExtras.isMediaType(uri, "image")) {
                    images.add(uri)
                } else if (IntentExtras.isMediaType(uri, "video")) {
                    videos.add(uri)
                }
            }
        }

        return Pair(images, videos)
    }

    /**
     * Each URI is decoded to fit within maxWidth by maxHeight on its own IO coroutine, and
     * coroutineScope suspends until every one of those coroutines returns. A non-null
     * imageUriList, as passed on the gallery path, skips reading URIs from the intents.
     */
    private suspend fun uploadImages(
        requestIntent: Intent,
        resultData: Intent?,
        imageId: String,
        bucketName: String,
        maxWidth: Int,
        maxHeight: Int,
        imageUriList: ArrayList<Uri>?
    ) {

        val imageUris = imageUriList ?: IntentExtras.getMediaUris(requestIntent, resultData, "image")
        // The count is raised before any coroutine starts, so allUploadsFinished cannot see zero
        // while this batch is still being decoded.
        addPendingCount(imageUris.size)
        coroutineScope {
            imageUris.map {
                async(Dispatchers.IO) {
                    // Every image coroutine names the same temporary file. The exists check lets
                    // later coroutines skip a file that has already been removed.
                    val temporaryFileUrl =
                        IntentExtras.getExtra<Uri>(requestIntent, "ExtraTemporaryFileUrl")
                    val uploadedImage = BitmapUtil.decodeUriSafely(it, maxWidth, maxHeight)

                    // Remove the temporary file
                    temporaryFileUrl?.path?.also { path ->
                        val fileToRemove = File(path)
                        if (fileToRemove.exists()) {
                            fileToRemove.delete()
                        }
                    }

                    // A null bitmap means decoding failed. The item is finished at once and
                    // reported as IMAGE_PROCESSING_ERROR, since no upload callback will lower the
                    // count for it.
                    uploadedImage?.also { image ->
                        uploadImage(ImageUploader(), image, imageId, bucketName)
                    } ?: run {
                        removePendingCount()
                        uploadResults.postValue(
                            UploadState.ErrorState(
                                errorMessage = null,
                                videoSpecification = null,
                                uploadErrorResponse = UploadErrorType.IMAGE_PROCESSING_ERROR
                            )
                        )
                    }
                }
            }
        }
    }

    /**
     * Each URI goes to IntentExtras.processVideo on its own IO coroutine, and the listener
     * callbacks decide each item's outcome. The temporary file extra is read once and passed to
     * every call.
     */
    private suspend fun uploadVideos(
        requestIntent: Intent,
        resultData: Intent?,
        videoSpecification: VideoPlayers.VideoConfig,
        videoUploadUrl: String,
        videoUriList: ArrayList<Uri>?,
    ) {
        val videoUris = videoUriList ?: IntentExtras.getMediaUris(requestIntent, resultData, "video")
        addPendingCount(videoUris.size)

        val temporaryFileUrl = IntentExtras.getExtra<Uri>(requestIntent, "ExtraTemporaryFileUrl")
        coroutineScope {
            videoUris.map {
                async(Dispatchers.IO) {
                    IntentExtras.processVideo(
                        videoUri = it,
                        temporaryFileUrl = temporaryFileUrl,
                        videoSpecification = videoSpecification,
                        object : VideoPlayers.PlayerListener {
                            // Receives a video URI string and starts its upload. The count is
                            // lowered later by the upload callbacks, not here.
                            override fun onError(videoUri: String) {
                                uploadVideo(FileUploadService(), videoUploadUrl, videoUri)
                            }

                            // Ends this item without uploading and reports VIDEO_PROCESSING_ERROR
                            // together with videoSpecification.
                            override fun onPrepared() {
                                removePendingCount()
                                uploadResults.postValue(
                                    UploadState.ErrorState(
                                        errorMessage = null,
                                        videoSpecification = videoSpecification,
                                        uploadErrorResponse = UploadErrorType.VIDEO_PROCESSING_ERROR
                                    )
                                )
                            }

                            // Also ends the item without uploading, reported as
                            // VIDEO_TOO_LONG_ERROR with videoSpecification.
                            override fun onCompleted() {
                                removePendingCount()
                                uploadResults.postValue(
                                    UploadState.ErrorState(
                                        errorMessage = null,
                                        videoSpecification = videoSpecification,
                                        uploadErrorResponse = UploadErrorType.VIDEO_TOO_LONG_ERROR
                                    )
                                )
                            }
                        }
                    )
                }
            }
        }
    }

    /**
     * A count of -1 is reset to 0 before the new batch is added, so -1 plus 3 gives 3 rather than
     * 2.
     */
    @Synchronized
    private fun addPendingCount(mediaCount: Int) {
        if (pendingCount == -1) {
            pendingCount = 0
        }

        pendingCount += mediaCount
    }

    /** One item has finished, by upload or by failure. */
    @Synchronized
    private fun removePendingCount() {
        // Not clamped, so the count can fall below zero; allUploadsFinished treats any value of
        // zero or less as done.
        pendingCount--
    }

    /**
     * Routes the uploader's success callback (URL and name) to onImageUploaded and its failure
     * message to onImageUploadFailed. imageId is passed through so the result carries the caller's
     * id.
     */
    private fun uploadImage(
        uploadImageService: ImageUploader,
        image: Bitmap,
        imageId: String,
        bucketName: String
    ) {
        uploadImageService.uploadFile(
            image,
            bucketName,
            { imageUrl, imageName ->
                onImageUploaded(imageId, imageUrl, imageName)
            },
            { message ->
                onImageUploadFailed(message)
            }
        )
    }

    private fun onImageUploaded(imageId: String, imageUrl: String, imageName: String) {
        removePendingCount()
        // Uses value rather than postValue, which LiveData permits only on the main thread.
        uploadResults.value = UploadState.UploadedImageState(imageId, imageUrl, imageName)
    }

    /**
     * Failures carry the uploader's message with UPLOAD_ERROR and no videoSpecification.
     */
    private fun onImageUploadFailed(errorMessage: String) {
        removePendingCount()
        uploadResults.postValue(
            UploadState.ErrorState(
                errorMessage = errorMessage,
                videoSpecification = null,
                uploadErrorResponse = UploadErrorType.UPLOAD_ERROR
            )
        )
    }

    /**
     * Sends the video URI string to the target URL through FileUploadService. The returned video
     * id goes to onVideoUploaded and a failure message goes to onVideoUploadFailed.
     */
    private fun uploadVideo(
        uploadVideoService: FileUploadService,
        videoUploadUrl: String,
        videoUri: String
    ) {

        uploadVideoService.uploadFile(
            videoUploadUrl,
            videoUri,
            { videoId -> onVideoUploaded(videoId) },
            { message -> onVideoUploadFailed(message) }
        )
    }

    private fun onVideoUploaded(videoId: String) {
        removePendingCount()
        // Like onImageUploaded, this sets value directly instead of posting it.
        uploadResults.value = UploadState.UploadedVideoState(videoId)
    }

    private fun onVideoUploadFailed(errorMessage: String) {
        removePendingCount()
        uploadResults.postValue(
            UploadState.ErrorState(
                errorMessage = errorMessage,
                videoSpecification = null,
                uploadErrorResponse = UploadErrorType.UPLOAD_ERROR
            )
        )
    }

    fun getUploadResults(): LiveData<UploadState> = uploadResults

    /**
     * Everything runs in viewModelScope, so the work is cancelled when the ViewModel is cleared.
     * For "video" and "image" the URIs are read from the intents, while "gallery" splits
     * resultData itself. Any other mediaType does nothing. Images are bounded to 1024 by 1024.
     */
    fun processMediaFilesAndUpload(
        requestIntent: Intent,
        resultData: Intent?,
        mediaType: String,
        imageId: String,
        bucketName: String,
        videoUploadUrl: String,
        videoSpecification: VideoPlayers.VideoConfig
    ) {
        viewModelScope.launch {
            when (mediaType) {
                "video" -> {
                    uploadVideos(
                        requestIntent,
                        resultData,
                        videoSpecification,
                        videoUploadUrl,
                        null
                    )
                }

                "image" -> {
                    uploadImages(
                        requestIntent,
                        resultData,
                        imageId,
                        bucketName,
                        1024,
                        1024,
                        null
                    )
                }

                "gallery" -> {
                    val (images, videos) = splitMediaByType(resultData)
                    if (images.size > 0) {
                        // Image decoding finishes before the video batch starts, because
                        // uploadImages suspends until its coroutines return.
                        uploadImages(
                            requestIntent,
                            resultData,
                            imageId,
                            bucketName,
                            1024,
                            1024,
                            images
                        )
                    }
                    if (videos.size > 0) {
                        uploadVideos(
                            requestIntent,
                            resultData,
                            videoSpecification,
                            videoUploadUrl,
                            videos
                        )
                    }
                }
            }
        }
    }

    /**
     * Also true before any upload has started, since the count begins at 0.
     */
    @Synchronized
    fun allUploadsFinished(): Boolean {
        return pendingCount <= 0
    }

    /**
     * Tells failure causes apart in ErrorState: decoding, the two video listener outcomes, and the
     * upload services' failure callbacks.
     */
    enum class UploadErrorType {
        IMAGE_PROCESSING_ERROR,
        VIDEO_PROCESSING_ERROR,
        VIDEO_TOO_LONG_ERROR,
        UPLOAD_ERROR
    }

    companion object
}
