package app.assets

import android.content.Context
import android.content.res.AssetManager
import analytics2.EventSink
import app.asset.remote.ConfigResource
import app.assets2.AssetReader
import app.assets2.FileLoader
import app.controller.ErrorFormatter
import app.logging.errorFrom
import precondition.converter.PreconditionConverter
import java.io.File

/**
 * Helper for copying bundled asset config files from the APK's
 * `assets/` folder into the app's `filesDir`.
 */
internal object AssetCopier {
    /**
     * Replaces the file named by [config] in the app's files directory with a
     * copy of its bundled asset. If [config] is null, the call is a no-op.
     */
    public fun copyAssetToFile(
        context: Context,
        config: ConfigResource?,
    ) {
        if (config == null) {
            return
        }
        try {
            // The old file is removed before the copy, so the result is the asset alone.
            context.deleteFile(config.fileName)
            context.assets.open(config.resourceName, AssetManager.ACCESS_UNKNOWN).use { inputStream ->
                context.openFileOutput(config.fileName, Context.MODE_PRIVATE).use { outputStream ->
                    inputStream.copyTo(outputStream)
                }
            }
        } catch (e: Throwable) {
            // Errors are logged and swallowed; the caller is not told whether the copy succeeded.
            errorFrom(this, ErrorFormatter.formatError(e, StringBuilder("Failed to copy from assets, error: ")))
        }
    }

    /**
     * Returns true if [config]'s bundled asset is newer than its downloaded file
     * in filesDir. If [config] is null or the file does not exist, returns false.
     * Compares the dates of the records parsed from each file.
     */
    public fun isAssetNewer(
        context: Context,
        config: ConfigResource?,
        eventSink: EventSink?,
    ): Boolean {
        if (config == null) {
            return false
        }
        try {
            val file = File(context.filesDir, config.fileName)
            // With no downloaded file there is nothing to compare, so the asset is not reported as
            // newer.
            if (!file.exists()) {
                return false
            }
            val ruleConverter = PreconditionConverter()
            val fileRecord = ruleConverter.fromJson(FileLoader.readText(file), eventSink)
                ?: return true // unparsable file → prefer asset
            val assetRecord =
                ruleConverter.fromJson(AssetReader.readAsset(context, config.resourceName), eventSink)
                    ?: return false
            val assetDate = assetRecord.parseLastModified()
            val fileDate = fileRecord.parseLastModified()
            // If either record has no parsable date, the file is kept.
            return assetDate != null && fileDate != null && assetDate > fileDate
        } catch (e: Throwable) {
            errorFrom(
                this,
                ErrorFormatter.formatError(
                    e,
                    StringBuilder("Failed to compare asset (").append(config.resourceName).append(") with file (")
                        .append(config.fileName).append("), error: "),
                ),
            )
            // Any read or parse failure counts as "not newer".
            return false
        }
    }
}
