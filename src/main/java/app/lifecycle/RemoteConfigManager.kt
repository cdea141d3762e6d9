/*
 * Fetches Firebase Remote Config once, when the app first reaches the foreground, and forwards
 * selected values to PredictionService. initialize() subscribes to AppConfig lifecycle events and
 * sets fetch settings if a FirebaseApp exists. The first onForeground() then fetches, unsubscribes
 * and marks itself done. After a successful fetch and activate, each status and score-type pair is
 * read as a double and each status and risk-level pair as a string. Both maps are then submitted.
 */
package app.lifecycle

import app.api.request.ServiceRegistry
import app.config.AppConfig
import com.dorrenia.wish.api.service.standalone.PredictionService
import app.attrs.AppContextHolder
import com.google.firebase.FirebaseApp
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import crashreporting.CrashReporter
import java.util.LinkedHashMap

object RemoteConfigManager : AppConfig.Listener {

    /**
     * Keys like "churn_score". It holds 4 entries after a sync: 4 statuses × 1 score type.
     */
    private val numericValues: MutableMap<String, Double> = LinkedHashMap()
    /**
     * Keys like "not_spend_high_risk". It holds 12 entries after a sync: 4 statuses × 3 risk
     * levels.
     */
    private val stringValues: MutableMap<String, String> = LinkedHashMap()
    private val uploader = ServiceRegistry()
    /**
     * Set to true once the first foreground fetch has started. Every later onForeground call then
     * does nothing.
     */
    private var listenerRegistered = false
    private var firebaseReady = false

    fun initialize() {
        AppConfig.getInstance().addListener(this)
        val firebaseApps = FirebaseApp.getApps(AppContextHolder.getContext())
        // With no FirebaseApp, setup is reported and deferred; onForeground configures it later.
        if (firebaseApps.isEmpty()) {
            CrashReporter.recordException(Exception("FirebaseApp was not initialized"))
            firebaseReady = false
        } else {
            configureFetchSettings()
            firebaseReady = true
        }
    }

    override fun onForeground() {
        if (!listenerRegistered) {
            if (!firebaseReady) {
                CrashReporter.recordException(Exception("FirebaseRemoteConfig was not initialized on Foreground"))
                configureFetchSettings()
                firebaseReady = true
            }

            fetchRemoteConfig()
            AppConfig.getInstance().removeListener(this)
            listenerRegistered = true
        }
    }

    override fun onBackground() = Unit

    override fun onDestroyed() = Unit

    private fun configureFetchSettings() {
        // Within 3600 seconds of the last fetch, Remote Config may serve cached values instead of
        // contacting the server.
        val fetchSettings = com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings.Builder()
            .setMinimumFetchIntervalInSeconds(3600L)
            .build()
        FirebaseRemoteConfig.getInstance().setConfigSettingsAsync(fetchSettings)
    }

    private fun fetchRemoteConfig() {
        FirebaseRemoteConfig.getInstance().fetchAndActivate().addOnCompleteListener {
            onFetchComplete(it)
        }
    }

    private fun onFetchComplete(task: com.google.android.gms.tasks.Task<*>) {
        // A failed fetch leaves both maps unchanged and submits nothing. Because onForeground
        // fetches only once, no further fetch starts from here.
        if (!task.isSuccessful) {
            return
        }
        syncRemoteConfigValues()
    }

    private fun syncRemoteConfigValues() {
        ChurnSpendStatus.values().forEach { status ->
            ScoreType.values().forEach { scoreType ->
                val key = status.value + "_" + scoreType.value
                numericValues[key] = FirebaseRemoteConfig.getInstance().getDouble(key)
            }

            RiskLevel.values().forEach { riskLevel ->
                val key = status.value + "_" + riskLevel.value
                stringValues[key] = FirebaseRemoteConfig.getInstance().getString(key)
            }
        }

        uploader.getService(PredictionService::class.java)
            .submitPredictions(stringValues, numericValues)
    }

    enum class RiskLevel(val value: String) {
        LOW_RISK("low_risk"),
        MEDIUM_RISK("medium_risk"),
        HIGH_RISK("high_risk")
    }

    enum class ScoreType(val value: String) {
        SCORE("score")
    }

    enum class ChurnSpendStatus(val value: String) {
        CHURN("churn"),
        NOT_CHURN("not_churn"),
        SPEND("spend"),
        NOT_SPEND("not_spend")
    }
}
