/*
 * Base for Observe-stage plugins: transformEvent always returns null, and subclasses must accept
 * user and device id updates.
 */
package app.analytics5

import com.amplitude.core.events.BaseEvent

abstract class ObserveEventPlugin : AmplitudePlugin {
    override val type: AmplitudePlugin.PluginType = AmplitudePlugin.PluginType.Observe

    // ObserveEventPlugin doesn't transform.
    final override fun transformEvent(event: BaseEvent): BaseEvent? = null

    abstract fun setUserId(userId: String?)

    abstract fun setDeviceId(deviceId: String?)
}
