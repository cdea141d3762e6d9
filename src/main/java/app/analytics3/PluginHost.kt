/*
 * Keeps a list of ObserveEventPlugin instances plus the last user and device IDs set on the host.
 * addPlugin hands each plugin the Amplitude instance and then adds it, both under the list's lock.
 */
package app.analytics3

import app.analytics5.ObserveEventPlugin
import com.amplitude.core.Amplitude

class PluginHost {
    val plugins: MutableList<ObserveEventPlugin> = mutableListOf()

    var userId: String? = null
        private set

    var deviceId: String? = null
        private set

    fun addPlugin(plugin: ObserveEventPlugin, amplitude: Amplitude): Boolean {
        return synchronized(plugins) {
            plugin.handleAmplitude(amplitude)
            plugins.add(plugin)
        }
    }

    fun setUserId(value: String?) {
        userId = value
        // The list is copied under the lock and the plugins are called outside it, so a plugin
        // added meanwhile does not break the loop.
        synchronized(plugins) { plugins.toList() }.forEach {
            it.setUserId(value)
        }
    }

    fun setDeviceId(value: String?) {
        deviceId = value
        synchronized(plugins) { plugins.toList() }.forEach {
            it.setDeviceId(value)
        }
    }
}
