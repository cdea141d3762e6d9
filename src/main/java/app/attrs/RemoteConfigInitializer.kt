/*
 * Runs as a chain of asynchronous callbacks. initialize applies the fetch settings and starts
 * fetchAndActivate. A successful fetch logs every value, the last fetch status and the IPv4 flag,
 * then requests an installation token and logs it. A failed fetch ends the chain after one log
 * line. The companion's flag readers need no instance and return whatever values are active at the
 * moment they are called.
 */
package app.attrs

import android.app.Application
import app.startup.LogFacade
import com.google.firebase.FirebaseApp
import com.google.firebase.installations.FirebaseInstallations
import com.google.firebase.installations.InstallationTokenResult
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.android.gms.tasks.Task
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings

/**
 * Configures Firebase Remote Config, starts a fetch and logs the fetched values.
 */
class RemoteConfigInitializer(private val application: Application) {

    fun initialize() {
        LogFacade.debug("apps: %s", FirebaseApp.getApps(application))

        // Minimum fetch interval of one hour
        val configSettings = FirebaseRemoteConfigSettings.Builder()
            .setMinimumFetchIntervalInSeconds(3600L)
            .build()
        // The returned task is not awaited; the fetch below starts right after this call.
        FirebaseRemoteConfig.getInstance().setConfigSettingsAsync(configSettings)

        // Kick off a fetch
        fetchRemoteConfig()
    }

    private fun fetchRemoteConfig() {
        // fetchAndActivate makes fetched values active on success, so the listener logs the new
        // values.
        getRemoteConfig().fetchAndActivate().addOnCompleteListener { task -> onConfigFetched(task) }
    }

    private fun onConfigFetched(task: Task<*>) {
        if (task.isSuccessful) {
            LogFacade.i("got FirebaseRemoteConfig")
            logAllConfigValues()
        } else {
            LogFacade.i("FirebaseRemoteConfig failure %s", task)
        }
    }

    private fun getFetchStatusName(): String {
        // Turns the numeric status into a readable label; any code outside -1 to 2 is logged as
        // unknown.
        return when (getRemoteConfig().info.lastFetchStatus) {
            -1 -> "LAST_FETCH_STATUS_SUCCESS"
            0 -> "LAST_FETCH_STATUS_NO_FETCH_YET"
            1 -> "LAST_FETCH_STATUS_FAILURE"
            2 -> "LAST_FETCH_STATUS_THROTTLED"
            else -> "unknown"
        }
    }

    private fun logAllConfigValues() {
        LogFacade.i(
            "FirebaseRemoteConfig.all: %s",
            getRemoteConfig().all.map { Pair(it.key, it.value.asString()) })

        LogFacade.i("last fetch: ${getFetchStatusName()}")
        LogFacade.i("deploy ipv4 dns fix? ${isPrioritizeIpv4Enabled()}")

        requestInstallationToken()
    }

    private fun requestInstallationToken() {
        // Passing true forces a fresh token instead of a cached one.
        FirebaseInstallations.getInstance().getToken(true)
            .addOnCompleteListener { task -> onInstallationToken(task) }
    }

    private fun onInstallationToken(task: Task<*>) {
        if (task.isSuccessful) {
            // The cast is nullable, so a null result is logged as null instead of throwing.
            val authToken = task.result as InstallationTokenResult?
            LogFacade.debug("A/B Test device token: ${authToken?.token}")
        } else {
            LogFacade.warn("Unable to get Installation auth token")
        }
    }

    companion object {
        private fun getRemoteConfig(): FirebaseRemoteConfig = FirebaseRemoteConfig.getInstance()

        fun isPrioritizeIpv4Enabled() = getRemoteConfig().getBoolean("prioritize_ipv4")

        fun isDnsLoggingEnabled() = getRemoteConfig().getBoolean("enable_dns_logging")
    }
}
