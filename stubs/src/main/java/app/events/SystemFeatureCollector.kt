/*
 * A stand-in for the system-features reader of the fraud-signal SDK that app/events holds in part (the
 * SDK's core is not in the tree, and the registry does not serve the SDK): the names of the device's
 * features, or null when the package manager lists none.
 */
package app.events

import android.content.Context
import org.json.JSONArray

object SystemFeatureCollector {
    fun buildSysFeatures(context: Context): JSONArray? {
        val names = context.packageManager.systemAvailableFeatures.mapNotNull { it.name }
        return if (names.isEmpty()) null else JSONArray(names)
    }
}
