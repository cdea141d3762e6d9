package persistence

import analytics2.EventSink
import android.content.Context
import app.asset.remote.AssetData
import app.asset.remote.ConfigResource
import app.logging.debugFrom
import java.io.File
import logging.bridge.LogEventMapper
import precondition.converter.Converter

/**
 * Writes an asset to the app's files directory under its resource's file name; subclasses supply
 * the analytics key for a failed write.
 */
internal abstract class EventPersistence<T>(
    private val assetParser: Converter<T>,
    private val assetName: ConfigResource
) {

    abstract val errorKey: String

    @Synchronized
    fun save(context: Context?, assetData: AssetData<T>, analyticsLoggerDelegate: EventSink?) {
        try {
            context ?: return
            val json = assetData.content ?: assetParser.toJson(assetData.data) ?: return
            File(context.filesDir, assetName.fileName).writeText(json)
        } catch (e: Throwable) {
            val errorMessage = "Failed to save ${assetName.fileName} to file system, error: ${e.message}"
            debugFrom(message = errorMessage)
            analyticsLoggerDelegate?.send(LogEventMapper.newLogEntry(errorKey, errorMessage))
        }
    }
}
