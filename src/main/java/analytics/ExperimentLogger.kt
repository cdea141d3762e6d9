/*
 * Collects one exposure record per experiment and bucket, stores the pending records in
 * preferences, and uploads them in batches to an experiment metrics service. initializeData
 * supplies the experiment-to-bucket mapping and the upload period and starts the periodic loop;
 * log adds a record only for experiments in that mapping. Every public method launches its work on
 * one single-threaded dispatcher, so all access to the maps runs in order on that thread. After
 * each change the pending map is written under one preference key. loadPersistedLogs reads that
 * key back and uploads at once when no loop is running.
 */
package analytics

import app.address.createErrorHandler
import app.api.request.ServiceRegistry
import app.device.LoginPreferences
import com.dorrenia.wish.api.model.ExperimentLog
import com.dorrenia.wish.api.service.standalone.ExperimentMetricsService
import com.dorrenia.wish.api_models.common.parser.fromJsonToExperimentLog
import com.dorrenia.wish.api_models.common.parser.toJson
import crashreporting.CrashReporter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.CoroutineContext

object ExperimentLogger {
    /**
     * startDumpLoop checks this for null so it never launches a second loop, and loadPersistedLogs
     * checks whether it is active.
     */
    private var dumpJob: Job? = null

    /**
     * Keyed by experiment name joined to bucket, e.g. "search" and "B" give "searchB"; this key is
     * what stops duplicate records for the same exposure.
     */
    private val loggedExperiments = LinkedHashMap<String, ExperimentLog>()
    private val experimentMapping = LinkedHashMap<String, String>()
    /**
     * 30000 ms, i.e. 30 seconds between upload checks, until initializeData sets another period.
     */
    private var logPeriodMillis: Long = 30000
    // All state is touched only on this single-threaded context
    private val dispatcher: CoroutineContext =
        Executors.newSingleThreadExecutor().asCoroutineDispatcher() + createErrorHandler()
    private val coroutineScope = CoroutineScope(dispatcher)
    private val serviceRegistry = ServiceRegistry()
    /**
     * Skips an upload while another one is flagged as running.
     */
    private val isDumping = AtomicBoolean(false)

    // Uploads the collected logs once per log period while the scope is active
    private fun startDumpLoop() {
        if (dumpJob == null) {
            dumpJob = coroutineScope.launch {
                while (isActive) {
                    // An empty map skips the call, so no request is sent when nothing was logged.
                    if (loggedExperiments.isNotEmpty() && !isDumping.get()) {
                        isDumping.set(true)
                        serviceRegistry.getService(ExperimentMetricsService::class.java)
                            .recordExperimentMetrics(loggedExperiments)
                        // Cleared after the call returns; serialize then writes an empty list, so
                        // the uploaded records are also removed from storage.
                        loggedExperiments.clear()
                        serialize()
                        isDumping.set(false)
                    }
                    // The period is read on each pass, so a new value from initializeData applies
                    // after the current wait ends.
                    delay(logPeriodMillis)
                }
            }
        }
    }

    // Persists the pending logs so they survive a restart
    private suspend fun serialize() {
        withContext(dispatcher) {
            val serializedList = mutableListOf<String>()
            // Only the values are stored; loadPersistedLogs rebuilds the keys from name and
            // bucket.
            for ((_, experiment) in loggedExperiments) {
                serializedList.add(experiment.toJson())
            }
            LoginPreferences.setStringList("ExperimentLoggerData", serializedList)
        }
    }

    fun addAllLogs(logMap: Map<String, ExperimentLog>) {
        coroutineScope.launch {
            // Any pending key that also appears in the incoming map is overwritten.
            loggedExperiments.putAll(logMap)
            serialize()
        }
    }

    fun loadPersistedLogs() {
        coroutineScope.launch {
            val newExperiments = LinkedHashMap<String, ExperimentLog>()
            val storedData =
                LoginPreferences.getStringList("ExperimentLoggerData")
            for(item in storedData) {
                item.fromJsonToExperimentLog()?.run {
                    // Uses the same key scheme as log, so a restored record blocks a duplicate log
                    // of the same experiment and bucket.
                    newExperiments[experimentName + bucket] = this
                }
            }
            loggedExperiments.putAll(newExperiments)
            // With no active loop, restored records are uploaded right away; with a loop running
            // they wait for its next pass.
            if(dumpJob?.isActive != true &&
                loggedExperiments.isNotEmpty()) {
                serviceRegistry.getService(ExperimentMetricsService::class.java)
                    .recordExperimentMetrics(loggedExperiments)
                loggedExperiments.clear()
            }
            // Runs in both cases, so storage matches what is still pending.
            serialize()
        }
    }

    fun forceDumpLog() {
        coroutineScope.launch {
            if (loggedExperiments.isNotEmpty() && !isDumping.get()) {
                isDumping.set(true)
                serviceRegistry.getService(ExperimentMetricsService::class.java)
                    .recordExperimentMetrics(loggedExperiments)
                loggedExperiments.clear()
                serialize()
                isDumping.set(false)
            }
        }
    }

    @Synchronized
    fun initializeData(initialMapping: Map<String, String>, initLogPeriod: Long) {
        coroutineScope.launch {
            experimentMapping.clear()
            experimentMapping.putAll(initialMapping)
            logPeriodMillis = initLogPeriod
            // With an empty mapping and no pending records, no loop is launched.
            if (experimentMapping.isNotEmpty() || loggedExperiments.isNotEmpty()) {
                startDumpLoop()
            }
        }
    }

    fun log(experimentName: String) {
        kotlin.runCatching {
            coroutineScope.launch {
                // Experiments missing from the mapping are ignored, so calls that run before
                // initializeData's block record nothing.
                experimentMapping[experimentName]?.let { bucket ->
                    val mapKey = experimentName + bucket
                    if (!loggedExperiments.containsKey(mapKey)) {
                        val log =
                            ExperimentLog(
                                experimentName, bucket, System.currentTimeMillis() / 1000)
                        loggedExperiments[mapKey] = log
                        serialize()
                    }
                }
            }
        }.onFailure {
            CrashReporter.recordException(it)
        }
    }
}
