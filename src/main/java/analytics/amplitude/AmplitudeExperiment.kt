/*
 * Wraps the Amplitude Experiment client. It starts the client from a flag saved on the previous
 * launch or from the remote config switch, reads variants, and reports experiment assignments as
 * user properties. configure is called during analytics SDK setup. trackExperiment fetches
 * variants for a user property and logs the result on a single background thread, so the caller
 * never waits for the fetch. Reads and tracking are skipped until the client exists.
 */
package analytics.amplitude

import android.app.Application
import app.device.LoginPreferences
import com.amplitude.experiment.Experiment
import com.amplitude.experiment.ExperimentClient
import com.amplitude.experiment.ExperimentConfig
import com.amplitude.experiment.ExperimentUser
import app.startup.LogFacade
import appconfig2.AppConfigManager
import java.util.concurrent.Executors
import java.util.concurrent.Future

object AmplitudeExperiment {
    private var client: ExperimentClient? = null

    /**
     * A single low-priority thread; logVariant blocks on fetch futures here, so results are logged
     * one after another.
     */
    private val executor = Executors.newFixedThreadPool(1) { newLowPriorityThread(it) }
    /**
     * Property keys already sent in this process, mapped to the value sent; each key is fetched
     * only once.
     */
    private val sentExperiments = HashMap<String, String>()

    private fun initClient(applicationContext: Application) {
        val apiKey = "YOUR_AMPLITUDE_EXPERIMENT_KEY"
        client = Experiment.initialize(
            applicationContext,
            apiKey,
            ExperimentConfig.builder()
                .debug(false)
                .fetchOnStart(true)
                .build()
        )
        try {
            // An explicit fetch on top of fetchOnStart; any exception is only printed and the
            // client stays set.
            client?.fetch()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun newLowPriorityThread(runnable: Runnable?) = Thread(runnable).apply {
        priority = Thread.MIN_PRIORITY
    }

    private fun onEnabledChanged(application: Application, enabled: Boolean) {
        LogFacade.broadcaster.info("Amplitude experiment is enabled: $enabled.")
        persistEnabled(enabled)
        // Disabling only updates the persisted flag; a client that was already created is kept.
        if (enabled && !isInitialized) {
            initClient(application)
        }
    }

    private fun persistEnabled(enabled: Boolean) {
        LoginPreferences.setBoolean("AmplitudeExperiment.enabledForNextLaunch", enabled)
    }

    /**
     * Blocks until the fetch completes, then logs the experiment's variant; a null future logs
     * null.
     */
    private fun logVariant(future: Future<ExperimentClient?>?, experimentName: String) {
        val client = future?.get()
        val value = client?.variant(experimentName)?.value
        LogFacade.broadcaster.info("Amplitude Experiment of '$experimentName' has value: $value")
    }

    /**
     * Null until the client exists, or when the experiment has no variant value.
     */
    fun getVariant(key: String): String? = if (isInitialized) {
        client?.variant(key)?.value
    } else null

    fun configure(applicationContext: Application, appConfigManager: AppConfigManager) {
        if (LoginPreferences.getBoolean("AmplitudeExperiment.enabledForNextLaunch", false) && !isInitialized) {
            initClient(applicationContext)
        }
        appConfigManager.shouldEnableAmplitudeExperiment.observeForever {
            onEnabledChanged(applicationContext, it)
        }
    }

    val isInitialized: Boolean
        get() = client != null

    /**
     * Sets internalExperimentValue as a user property, fetches the Amplitude Experiment variant
     * for internalExperimentKey and logs it; a property key is only sent once.
     * Optional parameters:
     * - amplitudePropertyKey - a custom key value for the property Amplitude makes lookup upon.
     * if omitted, the value fo internalExperimentKey is used instead
     * - amplitudeExperimentKey - a custom key value for the experiment Amplitude makes lookup upon.
     * if omitted, the value fo internalExperimentKey is used instead
     */
    fun trackExperiment(
        internalExperimentKey: String,
        internalExperimentValue: String,
        amplitudePropertyKey: String? = null,
        amplitudeExperimentKey: String? = null
    ) {
        if (!isInitialized) return

        val propertyKey: String = amplitudePropertyKey ?: internalExperimentKey
        val experimentKey: String = amplitudeExperimentKey ?: internalExperimentKey

        // Example: trackExperiment("x", "B") first fetches with property x=B; any later call with
        // the same property key, whatever its value, only logs the current variant.
        if (sentExperiments.containsKey(propertyKey)) {
            val value = getVariant(experimentKey)
            LogFacade.broadcaster.info("Amplitude Experiment of '$experimentKey' has value: $value")
            return
        }
        val user = ExperimentUser.builder()
            .userProperty(propertyKey, internalExperimentValue)
            .build()
        val future = client?.fetch(user)
        executor.submit {
            logVariant(future, experimentKey)
        }
        // Recorded right after submitting, before the fetch result is known, so a failed fetch is
        // not retried.
        sentExperiments[propertyKey] = internalExperimentValue
    }
}
