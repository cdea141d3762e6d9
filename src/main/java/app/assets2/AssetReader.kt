package app.assets2

import android.content.Context
import android.content.res.AssetManager
import java.io.InputStreamReader

/**
 * Reads data from the assets directory.
 */
object AssetReader {

    /**
     * Returns the contents of an asset stored in the assets directory,
     * not the file system.
     */
    fun readAsset(context: Context?, assetName: String): String? =
        if (context != null) {
            // use closes the stream even if decoding fails. A missing asset throws, while a null
            // context returns null.
            context.assets.open(assetName, AssetManager.ACCESS_UNKNOWN).use { stream ->
                InputStreamReader(stream, Charsets.UTF_8).readText()
            }
        } else {
            null
        }
}
