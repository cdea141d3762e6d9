/*
 * Shares a data-URI payload through the Android share sheet. shareFile sanitizes the file name,
 * parses the data URI and logs a "called" event. validateAndShare then needs non-empty data and a
 * context from dependencyContainer. It writes the decoded bytes to a shared file on the default
 * dispatcher, turns that file into a content URI, and launches a chooser for an ACTION_SEND
 * intent. On each return path a single "result" analytics event is sent: through failShare on the
 * early failures, or after the chooser start attempt. On construction, previously shared files are
 * cleared.
 */
package sharefile

import android.content.ClipData
import android.content.Context
import android.content.Intent
import android.net.Uri
import action.ActionHandler
import feature.ActionHandlerProvider
import analytics2.AnalyticsEvent
import analytics2.EventSink
import app.host.DispatcherProvider
import app.host.ModuleProvider
import app.io.FileBytesWriter
import app.logging.errorFrom
import app.util.DataUri
import app.util.failureFromMessage
import app.utils.decodeBase64
import app.utils.FileShareUtil
import app.utils.RedirectUriResolver
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext
import logging.bridge.toLogEntry
import payload.ShareFilePayload
import payload.SuccessPayload
import request.ShareRequest
import java.io.File

internal class ShareFileController internal constructor(
    val dependencyContainer: ModuleProvider?,
    val coroutineScope: CoroutineScope
) : ActionHandlerProvider {

    init {
        // If no context is available, the cache is not cleared and only an error is logged;
        // construction continues.
        val context = dependencyContainer?.viewManager?.context
        if (context != null) {
            FileShareUtil.clearSharedFiles(context)
        } else {
            errorFrom(this, "Failed to clear shared files cache. Context is null.")
        }
    }

    /**
     * Each read builds a new messenger and handler pair, using whatever analyticsDispatcher
     * returns at that moment.
     */
    override val actionHandler: ActionHandler get() {
        return ShareFileActionMessenger(
            actionHandler = ShareFileActionHandler(
                shareFileController = this,
                analyticsLoggerDelegate = analyticsDispatcher
            ),
            analyticsLoggerDelegate = analyticsDispatcher,
            coroutineScope = coroutineScope
        )
    }

    /**
     * The ClipData carries the same URI as EXTRA_STREAM, so the read-permission grant can reach
     * the app picked from the chooser.
     */
    private fun createShareIntent(fileName: String?, fileUri: Uri, mimeType: String): Intent {
        return Intent(Intent.ACTION_SEND).apply {
            type = mimeType
            putExtra(Intent.EXTRA_STREAM, fileUri)
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            clipData = ClipData.newRawUri(fileName, fileUri)
        }
    }

    /**
     * Checks existence first, then readability, and logs and returns null on either failure.
     * Otherwise it returns whatever FileShareUtil resolves for the package-name-based provider
     * authority.
     */
    private fun getFileUri(context: Context, file: File): Uri? = when {
        !FileShareUtil.fileExists(file) -> {
            errorFrom(
                this,
                "Failed to get the file URI. File doesn't exist in the path."
            )
            null
        }

        !FileShareUtil.canReadFile(file) -> {
            errorFrom(
                this,
                "Failed to get the file URI. File is not readable in the path."
            )
            null
        }

        else -> FileShareUtil.getFileUri(
            context = context,
            authority = context.applicationContext.packageName + ".klarna.fileprovider.share",
            file = file
        )
    }

    /**
     * Read on each access, so a null eventBridge simply means events are not sent.
     */
    private val analyticsDispatcher: EventSink? get() = dependencyContainer?.eventBridge

    private data class ShareData(
        val fileName: String?,
        val dataUri: DataUri?,
        val dataUriRaw: String
    ) {
        fun toEventData() = ShareFilePayload.create(
            fileName = fileName,
            dataUri = dataUri,
            dataUriRaw = dataUriRaw
        )
    }

    /**
     * dataUriRaw keeps the original string, so analytics still receives it when DataUri.parse
     * fails and dataUri is null.
     */
    private fun ShareRequest.toShareData() = ShareData(
        fileName = FileShareUtil.sanitizeFileName(fileName),
        dataUri = DataUri.parse(dataUri),
        dataUriRaw = dataUri
    )

    private fun launchShareChooser(
        context: Context,
        fileUri: Uri,
        mimeType: String,
        shareData: ShareData
    ): Result<Unit> {
        val intent = createShareIntent(
            fileName = shareData.fileName,
            fileUri = fileUri,
            mimeType = mimeType
        )

        // If no activity can handle the intent, the code fails early instead of opening an empty
        // chooser.
        val activityExists = RedirectUriResolver.canResolve(context, intent)

        if (!activityExists) {
            return failShare(
                message = "Sharing file failed. No activity found to handle the share intent.",
                shareData = shareData
            )
        }

        // FLAG_ACTIVITY_NEW_TASK lets the chooser start from a context that is not an Activity.
        val shareIntent = Intent.createChooser(intent, null).apply {
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }

        // trackShareResult runs inside also, so success and failure are each tracked once before
        // the Result is built.
        return RedirectUriResolver.startActivitySafely(
            context = context,
            intent = shareIntent,
            analyticsLoggerDelegate = analyticsDispatcher
        ).also { success ->
            trackShareResult(success, shareData)
        }.let { success ->
            if (success) {
                Result.success(Unit)
            } else {
                // The result was already tracked above, so only log and fail here
                errorFrom(this, "Sharing file failed. Could not start the activity to share file.")
                failureFromMessage("Sharing file failed. Could not start the activity to share file.")
            }
        }
    }

    /**
     * Creating the file, decoding it, writing it and resolving the URI all run off the caller's
     * dispatcher. Any exception among these steps is logged and turned into null instead of being
     * propagated.
     */
    private suspend fun getFileUri(
        context: Context,
        fileName: String?,
        dataUri: DataUri
    ): Uri? = withContext(DispatcherProvider.defaultDispatcher) {
        runCatching {
            val file = FileShareUtil.createSharedFile(
                context = context,
                fileName = fileName,
                uriType = dataUri.mimeType
            )

            // Base64 payloads are decoded. Any other payload is written as its UTF-8 bytes, so
            // "hi" becomes 2 bytes.
            val fileData = when {
                dataUri.isBase64 -> {
                    dataUri.data.decodeBase64()
                }

                else -> {
                    dataUri.data.toByteArray()
                }
            }

            FileBytesWriter.write(
                file = file,
                fileData = fileData
            )

            // Delegates to the non-suspend overload, which confirms the written file exists and is
            // readable.
            getFileUri(
                context = context,
                file = file
            )
        }.getOrElse { error ->
            errorFrom(this, "Failed to get the file URI. Error: ${error.message}")
            null
        }
    }

    /**
     * Shared by every early failure, so the error log, the false result event and the returned
     * message stay consistent.
     */
    private fun failShare(message: String, shareData: ShareData): Result<Unit> {
        errorFrom(this, message)
        trackShareResult(false, shareData)
        return failureFromMessage(message)
    }

    private fun trackShareCalled(shareData: ShareData) {
        analyticsDispatcher?.send(
            AnalyticsEvent.SHARE_FILE_CALLED.toLogEntry()
                .addPayload(shareData.toEventData())
        )
    }

    private fun trackShareResult(success: Boolean, shareData: ShareData) {
        analyticsDispatcher?.send(
            AnalyticsEvent.SHARE_FILE_RESULT.toLogEntry()
                .addPayload(shareData.toEventData())
                .addPayload(SuccessPayload(success))
        )
    }

    private suspend fun validateAndShare(shareData: ShareData): Result<Unit> {
        // A data URI that fails to parse and one that parses with empty data are both rejected
        // with the same message.
        val dataUri = shareData.dataUri?.takeIf { it.data.isNotEmpty() }
            ?: return failShare(
                message = "Sharing file failed." +
                    " Could not parse the data URI or its content is empty.",
                shareData = shareData
            )

        val context = dependencyContainer?.viewManager?.context
            ?: return failShare(
                message = "Sharing file failed. Context is null.",
                shareData = shareData
            )

        // A null here covers every failure inside the suspend getFileUri, including exceptions it
        // caught.
        val uri = getFileUri(
            context = context,
            fileName = shareData.fileName,
            dataUri = dataUri
        ) ?: return failShare(
            message = "Sharing file failed. Could not get the file URI.",
            shareData = shareData
        )

        return launchShareChooser(
            context = context,
            fileUri = uri,
            mimeType = dataUri.mimeType,
            shareData = shareData
        )
    }

    /**
     * The "called" event is sent before validation, so a request that fails early still gets both
     * a called and a result event.
     */
    internal suspend fun shareFile(
        request: ShareRequest
    ): Result<Unit> {
        val shareData = request.toShareData()
        trackShareCalled(shareData)
        return validateAndShare(shareData)
    }
}
