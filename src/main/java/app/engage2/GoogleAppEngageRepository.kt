/*
 * Keeps the engage feature's enable flag and scheduling config in process-wide state and turns
 * them into WorkManager jobs. initialize attaches observers to the app config once. Config updates
 * only replace the stored config, while each enable update either registers the broadcast
 * receivers and schedules both periodic jobs, or enqueues a one-time delete job. The schedule
 * methods read the latest stored config each time they run, so a config change takes effect at the
 * next scheduling call. Broadcasts from AppEngageReceiver and repeated initialize calls go back
 * through the same schedule methods.
 */
package app.engage2

import android.content.Context
import androidx.lifecycle.Observer
import androidx.work.BackoffPolicy
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import app.startup.LogFacade
import appconfig2.AppConfigManager
import com.dorrenia.wish.api_models.common.GoogleAppEngageConfig
import com.dorrenia.wish.application.main.WishApplication
import com.dorrenia.wish.google_app_engage.DeleteWork
import com.dorrenia.wish.google_app_engage.RecommendationsAndFeatureWork
import com.dorrenia.wish.google_app_engage.ShoppingCartWork
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.Locale
import java.util.concurrent.TimeUnit

object GoogleAppEngageRepository {

    /**
     * Prevents attaching a second pair of observers, and is set only after both are attached.
     */
    private var initialized = false
    private var enabled = false
    /**
     * Default config used until the first observed value arrives.
     */
    private var config = GoogleAppEngageConfig()

    fun initialize(appConfigManager: AppConfigManager) {
        LogFacade.broadcaster.log("initialize()")

        // A repeat call does not observe again but reschedules the jobs, which trigger skips while
        // disabled.
        if (initialized) {
            LogFacade.broadcaster.log("Already initialized")
            trigger()
            return
        }

        // observeForever has no lifecycle owner, so these observers stay attached for the life of
        // the process, and LiveData requires this call on the main thread.
        appConfigManager.googleAppEngageConfig.observeForever(Observer { config -> onConfigReceived(config) })
        appConfigManager.shouldEnableGoogleEngage.observeForever(Observer { enable -> onEnableFlagReceived(enable) })
        initialized = true
    }

    private fun deleteAllData(context: Context) {
        LogFacade.broadcaster.log("deleteAllData()")
        val workManager = WorkManager.getInstance(context)
        val request = OneTimeWorkRequestBuilder<DeleteWork>().build()
        // REPLACE cancels any pending delete job under the same name, so repeated disables leave
        // only one queued.
        workManager.enqueueUniqueWork(
            getTag(),
            ExistingWorkPolicy.REPLACE,
            request
        )
    }

    private fun onConfigReceived(config: GoogleAppEngageConfig) {
        LogFacade.broadcaster.log("Received googleAppEngageConfig: $config")
        this.config = config
    }

    private fun onEnableFlagReceived(enable: Boolean?) {
        LogFacade.broadcaster.log("Received shouldEnableGoogleEngage: $enable")

        enabled = enable!!

        // Receiver registration and scheduling run on an IO coroutine rather than on the thread
        // that delivered the flag.
        CoroutineScope(Dispatchers.IO).launch {
            when (enable) {
                true -> {
                    AppEngageReceiver.registerReceivers(WishApplication.getInstanceOrThrow())
                    trigger()
                }
                false -> {
                    deleteAllData(
                        WishApplication.getInstanceOrThrow()
                    )
                }
            }
        }
    }

    private fun trigger() {
        LogFacade.broadcaster.log("trigger()")
        if (!enabled) {
            LogFacade.broadcaster.log("Google engage feature is not enabled, check decider key should_enable_google_engage")
            return
        }
        // Schedule works
        scheduleRecommendationsAndFeatureWork(
            WishApplication.getInstanceOrThrow()
        )
        scheduleShoppingCartWork(
            WishApplication.getInstanceOrThrow()
        )
    }

    fun scheduleRecommendationsAndFeatureWork(context: Context) {
        LogFacade.broadcaster.log("scheduleRecommendationsAndFeatureWork()")
        val workTimeUnit = TimeUnit.MINUTES
        val workManager = WorkManager.getInstance(context)
        // WorkManager clamps the interval to its 15-minute minimum, so a configured repeatInterval
        // of 5 still runs every 15 minutes.
        val workRequest = PeriodicWorkRequestBuilder<RecommendationsAndFeatureWork>(
            config.repeatInterval,
            workTimeUnit
        )
            .setBackoffCriteria(
                backoffPolicy = config.backOffPolicyType.toBackOffPolicy(),
                backoffDelay = config.backOffPolicyDuration,
                timeUnit = workTimeUnit
            )
            .build()
        // REPLACE cancels the existing schedule and starts a new one, so every call restarts the
        // period with the current config.
        workManager.enqueueUniquePeriodicWork(
            getRecommendationsWorkTag(),
            ExistingPeriodicWorkPolicy.REPLACE,
            workRequest
        )
    }

    fun scheduleShoppingCartWork(context: Context) {
        LogFacade.broadcaster.log("scheduleShoppingCartWork()")

        // Broadcasts call this method directly, so the flag is checked here too, and nothing is
        // scheduled while disabled.
        if (!enabled) {
            LogFacade.broadcaster.log("Google engage feature is not enabled, check decider key should_enable_google_engage")
            return
        }

        val workTimeUnit = TimeUnit.MINUTES
        val workManager = WorkManager.getInstance(context)

        val workRequest = PeriodicWorkRequestBuilder<ShoppingCartWork>(
            config.repeatInterval,
            workTimeUnit
        )
            .setBackoffCriteria(
                backoffPolicy = config.backOffPolicyType.toBackOffPolicy(),
                backoffDelay = config.backOffPolicyDuration,
                timeUnit = workTimeUnit
            )
            .build()
        workManager.enqueueUniquePeriodicWork(
            getWorkTag(),
            ExistingPeriodicWorkPolicy.REPLACE,
            workRequest
        )
    }

    private fun String.toBackOffPolicy(): BackoffPolicy {
        // Matching ignores case using the root locale, so "Exponential" maps to EXPONENTIAL, and
        // any other text, such as "constant", falls back to LINEAR.
        return when (this.lowercase(Locale.ROOT)) {
            "linear" -> BackoffPolicy.LINEAR
            "exponential" -> BackoffPolicy.EXPONENTIAL
            else -> BackoffPolicy.LINEAR
        }
    }
}
