/*
 * Runs a process-wide event SDK client. It starts up, loads and checks its configuration, and
 * sends analytics and event traffic through a job runner and an event pipeline. start2 checks its
 * arguments and moves the state machine through its phases, then queues startSdk on an IO scope.
 * startSdk resolves a remote or local configuration and builds the pipeline, then queues initSdk.
 * initSdk applies the configuration and creates the helpers, and the state becomes ACTIVE either
 * at once or when the pipeline finishes. Events go through submitEvent to dispatchEvent and then
 * to onQueueResult, which may post a timed buffer flush. All mutable fields are shared across
 * threads, and isReady only passes once every helper has been set.
 */
package app.events

import android.app.Application
import android.content.Context
import android.os.Handler
import android.os.HandlerThread
import android.os.SystemClock
import android.util.Log
import app.auth.AuthErrors
import app.auth.ConnectionInfo
import app.auth.EventPipeline
import app.auth.EventPipelineFactory
import app.auth.EventPipelineHolder
import app.auth.withAuthDependency
import app.cache.AppForegroundTracker
import app.cache.Logger2
import app.cache.MutableObservableValue
import app.cache.NetworkConnectivityMonitor
import app.cache.ProcessState
import app.cache.SdkUtils
import app.config.ProcessedSdkConfiguration
import app.events.DeviceIdentifierStore
import app.jobs.Job
import app.jobs.JobRunner
import app.jobs.withKillSwitch
import app.events.EventDataPoint
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import java.net.MalformedURLException
import java.net.URL
import java.util.Locale

class Analytics {
    /**
     * Deferred work keys off the phase of this state machine, and every failed start ends in
     * ERROR, INVALID_CONF or DESTROYED.
     */
    private val stateMachine: StateMachine = ServiceLocator2.getInstance()
    private var context: Application? = null
    private var remoteConfig: RemoteConfig? = null
    private var sdkConfiguration: ProcessedSdkConfiguration? = null
    private var apiClient: ApiClient2? = null
    /**
     * Stays -1 until the first initSdk creates the helpers; isReady treats any negative value as
     * not ready.
     */
    private var initTime = -1L
    private val appState: AppForegroundTracker = AppForegroundTracker.instance
    /**
     * Guarded by this object's monitor. It is true while a timed flush is posted, which stops
     * onQueueResult from posting a second one, and onSetAlarmFailed clears it.
     */
    private var flushScheduled = false
    private var handlerThread: HandlerThread? = null
    private var handler: Handler? = null
    /**
     * Set from the "eventAuth" feature in buildEventPipeline and passed on to the pipeline.
     */
    private var authEnabled: Boolean? = false
    /**
     * Holds the process-wide SdkStateHolder, and is cast to that type wherever the events buffer
     * is used.
     */
    private var sessionManager: SessionManager? = null
    private var heartbeatMonitor: HeartbeatMonitor? = null
    private val taskQueue: JobRunner = JobRunner.getInstance()
    /**
     * Wall-clock milliseconds of the last sendAnalyticsCalls run that passed the throttle.
     */
    private var lastAnalyticsTime: Long = 0

    /**
     * The getter is synchronized so that readers on job threads see the value written by the
     * synchronized updateConfig.
     */
    @get:Synchronized
    val config: ProcessedSdkConfiguration?
        get() = sdkConfiguration

    @Synchronized
    fun shouldFlush(): Boolean {
        // Returns true only while the app is in the background. Once ready with a configuration,
        // it also needs sendsImmediatelyInBackground; for example, ready, backgrounded and that
        // flag false gives false, so onQueueResult schedules a timed flush instead.
        val isReady = instance.isReady(false)
        val config = config
        val shouldFlush = appState.currentState() == ProcessState.ON_BACKGROUND
        return when {
            // Without readiness or a configuration, the background state alone decides.
            !isReady || (config == null) -> shouldFlush

            else -> config.sendsImmediatelyInBackground() && shouldFlush
        }
    }

    /**
     * A null event is rejected with false. Otherwise the result only says the event was accepted
     * for later dispatch, not that it was delivered.
     */
    fun handleEvent(event: BaseEvent?): Boolean {
        if (event == null) return false
        return submitEvent(event)
    }

    /**
     * Runs as the FLUSH job. It gives false before initCore has set the state holder, and
     * otherwise the result of flushing the persistent buffer's queue.
     */
    fun processPendingQueue(): Boolean? {
        val holder = sessionManager
        return holder != null && (holder as SdkStateHolder).eventsBuffer.queue.flush()
    }

    /**
     * Passed to pipeline.start as its completion callback. Entering ACTIVE releases the
     * runWhenState callbacks, including the init event and any submits that were waiting.
     */
    fun onInitDone() {
        stateMachine.transitionTo(Phase.ACTIVE)
    }

    /**
     * Needs readiness plus the remote config, client and context. For each param of the
     * "analytics" feature, it fills the URL template and enqueues a data point on the client. It
     * returns true even when that feature is missing or disabled.
     */
    fun sendAnalyticsCalls(): Boolean? {
        if (!isReady(false) || remoteConfig == null || apiClient == null || context == null) {
            return false
        }

        // Analytics calls are sent at most once per 1500 ms
        if (lastAnalyticsTime + 1500L > System.currentTimeMillis()) {
            // For example, if the last run was at 10000 ms and this call comes at 11000 ms, then
            // 11500 > 11000 and the call returns false without moving the timestamp.
            return false
        }
        // The timestamp is taken before any call is built, so runs whose calls all fail still
        // count toward the throttle.
        lastAnalyticsTime = System.currentTimeMillis()

        val analytics = remoteConfig!!.feature("analytics")
        if (analytics != null && ConfigValueChecks.isEnabled(analytics.value)) {
            for (analyticsCall in analytics.params) {
                val urlTemplate = analyticsCall.value
                val client = apiClient!!
                val ctx = context!!
                try {
                    // Reads the singleton's configuration under its monitor, the same lock that
                    // the synchronized config getter uses.
                    val current = synchronized(instance) { instance.sdkConfiguration }
                    if (current != null) {
                        // Mobile id fallback runs in order: the configured id, then the stored
                        // device id, then the fixed marker strings, with "error-ex" when the
                        // lookup throws.
                        var mobileUid = current.mobileUid()
                        try {
                            if (ApiClient2.isBlank(mobileUid)) {
                                mobileUid = DeviceIdentifierStore.getId(ctx)
                                if (ApiClient2.isBlank(mobileUid)) {
                                    mobileUid = "error-no-ids"
                                }
                            }
                        } catch (e: Exception) {
                            mobileUid = "error-ex"
                        }
                        val siteId = current.siteId()
                        val globalId = SdkUtils.globalId()
                        // Fill the site, mobile and global id placeholders of the call's URL
                        val url = urlTemplate.replace("#SID#", siteId)
                            .replace("#MID#", mobileUid)
                            .replace("#GID#", globalId)
                        // Exceptions are caught per call, so one bad template does not stop the
                        // remaining calls.
                        client.enqueue(EventDataPoint(url, client.requestContext))
                    }
                } catch (e: Exception) {
                    // A failing analytics call is skipped
                }
            }
        }
        return true
    }

    /**
     * Clears the pending flag so a later onQueueResult can post again, and swaps the timed flush
     * for an immediate flush job.
     */
    fun onSetAlarmFailed() {
        Logger2.warn("VendorClient", "Failed to setAlarm (queue sending buffer). Triggered buffer transmitting")
        synchronized(this) {
            flushScheduled = false
        }
        scheduleFlushCheck()
    }

    /**
     * Posts only when ready, when the interval is positive and when the buffer holds items; a null
     * handler, for example after a failed thread start, means nothing is posted. An interval of 30
     * posts FlushBufferRunnable 30000 ms of uptime from now, and a failed post or a thrown error
     * falls back to onSetAlarmFailed.
     */
    fun scheduleFlush() {
        if (isReady(false)) {
            val current = sdkConfiguration
            if (current != null && sessionManager != null && context != null && handler != null) {
                try {
                    if (current.bufferFlushIntervalSeconds() > 0 &&
                        (sessionManager as SdkStateHolder).eventsBuffer.queue.items.size > 0
                    ) {
                        synchronized(this) {
                            // Set before posting so that concurrent onQueueResult calls see it;
                            // onSetAlarmFailed resets it if the post fails.
                            flushScheduled = true
                        }
                        val delayMillis = sdkConfiguration!!.bufferFlushIntervalSeconds() * 1000
                        val uptimeMillis = SystemClock.uptimeMillis() + delayMillis
                        if (!handler!!.postAtTime(FlushBufferRunnable(this), uptimeMillis)) {
                            onSetAlarmFailed()
                        }
                    }
                } catch (e: Throwable) {
                    Logger2.warn("VendorClient", "Caught exception trying to setAlarm: " + e.message)
                    onSetAlarmFailed()
                }
            }
        }
    }

    /**
     * Called when a dispatch completes. On an exception it reports an error event. On success,
     * with scheduling asked for and buffering on, it schedules a timed flush unless one is pending
     * or shouldFlush says to send at once.
     */
    fun onQueueResult(shouldSchedule: Boolean, e: Throwable?) {
        if (e != null) {
            reportError("Failed to queue event, got ex: ${e.message}", null)
            return
        }

        if (shouldSchedule) {
            val current = sdkConfiguration
            if (current != null && !current.isBufferingDisabled()) {
                val scheduled = synchronized(this) { flushScheduled }
                // Nothing is scheduled here when shouldFlush is true.
                if (!scheduled && !shouldFlush()) {
                    scheduleFlush()
                }
            }
        }
    }

    /**
     * Each event is submitted on its own; nulls and rejected events are only logged, and an empty
     * call does nothing.
     */
    fun sendEvents(vararg events: BaseEvent?) {
        if (events.isEmpty()) {
            return
        }

        for (event in events) {
            if (event == null || !submitEvent(event)) {
                Logger2.warn("VendorClient", "event ${event?.type?.name} failed to be sent")
            }
        }
    }

    /**
     * Dropped silently while not ready. Otherwise it submits an ErrorEvent and queues a flush job
     * so the error goes out without waiting for the timer.
     */
    fun reportError(msg: String?, stackTrace: String?) {
        if (!isReady(false)) return

        val event = ErrorEvent(msg, stackTrace)
        submitEvent(event)
        scheduleFlushCheck()
    }

    /**
     * Starts the SDK for the given application with the given configuration.
     */
    fun start2(
        app: Application?,
        sdkConfig: ProcessedSdkConfiguration?,
    ) {
        // STARTING is entered before the argument checks, so a null app or configuration ends in
        // INVALID_CONF.
        stateMachine.transitionTo(Phase.STARTING)

        // Elapsed realtime at entry travels in SdkInitEvent, so the init timing starts here and
        // not when ACTIVE is reached.
        val START_TIME = SystemClock.elapsedRealtime()

        if (app == null) {
            stateMachine.transitionTo(Phase.INVALID_CONF)
            return
        }

        if (sdkConfig == null) {
            stateMachine.transitionTo(Phase.INVALID_CONF)
            return
        }

        context = app

        // Captures the caller's stack for the init event; stays empty if that fails
        val stackSupplier = ThrowingSupplier { Thread.currentThread().stackTrace }
        // Defaults to an empty array, which is kept if capture throws or yields null; the cast
        // below relies on both paths holding a StackTraceElement array.
        var stackTrace: Any = arrayOf<StackTraceElement>()
        try {
            val captured = stackSupplier.get()
            if (captured != null) {
                stackTrace = captured
            }
        } catch (e: Throwable) {
        }
        val elements = stackTrace as Array<StackTraceElement>

        // The init event waits until ACTIVE; the lambda's null is only its return value.
        stateMachine.stateWaiter.runWhenState(Phase.ACTIVE) {
            handleEvent(SdkInitEvent(START_TIME, elements))
            null
        }

        // The connectivity check and foreground registration must both pass before any job is
        // queued; failing either ends in ERROR.
        if (!NetworkConnectivityMonitor.check(app)) {
            stateMachine.transitionTo(Phase.ERROR)
            return
        }

        if (!AppForegroundTracker.register(app)) {
            stateMachine.transitionTo(Phase.ERROR)
            return
        }

        // Locale.ENGLISH keeps the digits ASCII, giving "3.0.15(16)".
        val processVersion: String = String.format(Locale.ENGLISH, "%s(%d)", "3.0.15", 16)
        // The shared state machine is registered with the runner before the START job is queued.
        taskQueue.register(StateMachineHolder(StateMachine.shared))
        val builder = Job.Builder<Any?>()
        builder.setTag(LogTags.START)
        builder.withKillSwitch(null)
        // startSdk runs on an IO scope, so the configuration fetch does not run on the caller's
        // thread.
        builder.setExecutable { startSdk(sdkConfig, app, processVersion) }
        taskQueue.enqueue(builder.build(DispatcherProvider.createScope(Dispatchers.IO, ScopeDefaults.context)))
    }

    /**
     * Returns false and moves to DESTROYED when the configuration status is not 1. Otherwise it
     * sets up the job queue and the pipeline, then queues initSdk and returns true before initSdk
     * runs.
     */
    fun startSdk(
        processed: ProcessedSdkConfiguration,
        applicationContext: Application?,
        processVersion: String
    ): Boolean {
        // The remote path fetches by site and mobile id, with fixed placeholder strings when
        // either is blank. The local path wraps the processed configuration with status 1, so it
        // always passes the check below.
        val configuration = if (processed.isRemoteConfigEnabled()) {
            val siteId = processed.siteId()
            val mobileUid = processed.mobileUid()
            ConfigLookup2.instance.fetch(
                if (SdkUtils.isBlank(siteId)) "deadbeefcafe" else siteId,
                if (SdkUtils.isBlank(mobileUid)) "null" else mobileUid
            )
        } else {
            RemoteConfig().apply {
                status = 1
                configuration = processed
                isLocal = true
            }
        }

        if (configuration.status != 1) {
            stateMachine.transitionTo(Phase.DESTROYED)
            return false
        }

        val analyticsCall = configuration.feature("awm")
        // The "awm" feature switches the runner's queue on or off. That choice later decides how
        // submitEvent routes events and whether initSdk starts the pipeline itself.
        val canPostAnalytics = analyticsCall != null && ConfigValueChecks.isEnabled(analyticsCall.value)
        taskQueue.setQueueEnabled(canPostAnalytics)

        val eventPipeline = buildEventPipeline(
            applicationContext = applicationContext,
            configuration = configuration,
            mobileUid = processed.mobileUid(),
            siteId = processed.siteId(),
            processVersion = processVersion
        )

        val builder = Job.Builder<Any?>()
        builder.setTag(LogTags.INIT)
        // The INIT job waits on the auth dependency, and its errors go to onInitError, which moves
        // to ERROR.
        builder.withAuthDependency()
        builder.setExecutable {
            initSdk(
                configuration = configuration,
                processedSdkConfig = processed,
                context = applicationContext,
                pipeline = eventPipeline,
                processVersion = processVersion
            )
        }
        taskQueue.enqueueWithErrorHandler(
            builder.build(DispatcherProvider.createScope(Dispatchers.IO, ScopeDefaults.context)),
            ::onInitError
        )
        return true
    }

    /**
     * Creates the pipeline and configures auth from the "eventAuth" feature params. sessionToken
     * and authErrors are on only when the param exists and its value is enabled. A missing or
     * unparsable challengeTTLMillis or timeoutRetryCount, such as "abc", which toLongOrNull turns
     * to null, leaves that pipeline setting untouched.
     */
    fun buildEventPipeline(
        applicationContext: Context?,
        configuration: RemoteConfig,
        mobileUid: String?,
        siteId: String?,
        processVersion: String?
    ): EventPipeline {
        val pipeline = EventPipelineFactory.create(applicationContext, RetryPolicy(), ServiceLocatorSet.instance)

        val hasToken: Boolean
        var authErrors = false
        val authCall = configuration.feature("eventAuth")
        val enableAuth = authCall != null && ConfigValueChecks.isEnabled(authCall.value)
        authEnabled = enableAuth
        if (enableAuth) {
            val params = authCall!!.params
            hasToken = ConfigValueChecks.findParam(params, "sessionToken")?.let { ConfigValueChecks.isEnabled(it.value) } ?: false

            // Each token the pipeline emits is persisted through setAuthToken.
            pipeline.tokenUpdates().subscribe(Analytics.Companion::setAuthToken)
            authErrors = ConfigValueChecks.findParam(params, "authErrors")?.let { ConfigValueChecks.isEnabled(it.value) } ?: false

            val challengeTTLMillis = ConfigValueChecks.findParam(params, "challengeTTLMillis")?.let { it.value.toLongOrNull() }
            challengeTTLMillis?.also { pipeline.setChallengeTtlMillis(it) }

            val timeoutRetryCount = ConfigValueChecks.findParam(params, "timeoutRetryCount")?.let { it.value.toIntOrNull() }
            timeoutRetryCount?.also { pipeline.setTimeoutRetryCount(it) }
        } else {
            hasToken = false
        }
        pipeline.setAuthEnabled(authEnabled)
        pipeline.setSessionTokenEnabled(hasToken)
        pipeline.setAuthErrorsEnabled(authErrors)

        // With the queue on, the runner receives the pipeline together with its connection info;
        // with it off, initSdk starts the pipeline directly.
        if (taskQueue.isQueueEnabled()) {
            taskQueue.register(
                EventPipelineHolder(pipeline, ConnectionInfo(mobileUid, siteId, processVersion))
            )
        }
        return pipeline
    }

    /**
     * Always returns true, so failures show only as the ERROR phase. A second call on a ready
     * client keeps the existing helpers, and the first call creates them.
     */
    fun initSdk(
        configuration: RemoteConfig,
        processedSdkConfig: ProcessedSdkConfiguration,
        context: Application?,
        pipeline: EventPipeline,
        processVersion: String?
    ): Boolean {
        // Replaces the remote config's configuration with a copy and clears its cached one under
        // that object's lock, before updateConfig reads it.
        val processed = ProcessedSdkConfiguration(processedSdkConfig)
        synchronized(configuration) {
            configuration.cachedConfiguration = null
            configuration.configuration = processed
        }

        val applicationContext = context?.applicationContext
        if (applicationContext == null) {
            Logger2.info("VendorClient", "Failed to initiate SDK -> context was null")
            stateMachine.transitionTo(Phase.ERROR)
            return true
        }

        if (updateConfig(configuration)) {
            // Already ready means a re-init: the buffer is flushed and the heartbeat is restarted
            // instead of creating new helpers.
            if (isReady(true)) {
                val manager = sessionManager
                if (manager != null) {
                    (manager as SdkStateHolder).eventsBuffer.queue.flush()
                }
                heartbeatMonitor?.apply {
                    stop()
                    start()
                }
            } else {
                apiClient = ApiClient2(applicationContext)
                try {
                    // If the thread or handler fails to start, handler stays null and
                    // scheduleFlush never posts a timed flush.
                    handlerThread = HandlerThread("VendorClient")
                    handlerThread!!.start()
                    val looper = handlerThread!!.looper
                    handler = Handler(looper)
                } catch (e: Throwable) {
                    val msg: String = "VendorClient::initHelpers() -> got exception while creating new handlerThread!! : " + e.message
                    Logger2.warn("VendorClient", msg)
                    reportError(msg, null)
                }
                // initTime is set here and initCore sets the state holder and heartbeat, which
                // gives isReady the last fields it needs.
                initTime = System.currentTimeMillis()
                initCore(applicationContext, configuration)
            }

            // With the queue off, ACTIVE comes from onInitDone once the pipeline starts, and
            // errors other than EventPipelineException are logged. With the queue on, ACTIVE is
            // entered at once.
            if (!taskQueue.isQueueEnabled()) {
                pipeline.start(
                    DispatcherProvider.createScope(Dispatchers.IO, ScopeDefaults.context),
                    ConnectionInfo(processedSdkConfig.mobileUid(), processedSdkConfig.siteId(), processVersion),
                    { null },
                    { error ->
                        if (error !is AuthErrors.EventPipelineException) {
                            Logger2.exception("VendorClient", error.message, error, true)
                        }
                        null
                    },
                    ::onInitDone
                )
            } else {
                stateMachine.transitionTo(Phase.ACTIVE)
            }
        } else {
            Logger2.info("VendorClient", "Failed to initiate SDK -> failed updating conf internally")
            stateMachine.transitionTo(Phase.ERROR)
        }
        return true
    }

    /**
     * Runs every check, and any single failure gives false: non-empty site and mobile ids,
     * non-negative numeric settings, and both URLs passing isTrustedUrl. A null configuration
     * gives false.
     */
    fun isConfigValid(): Boolean {
        val current = config
        if (current != null) {
            var isValid = current.siteId() != null && "" != current.siteId()
            if (current.mobileUid() == null || "" == current.mobileUid()) isValid = false
            current.extras()
            if (current.bufferFlushIntervalSeconds() < 0) isValid = false
            if (current.maxBufferSize() < 0) isValid = false
            if (current.connectTimeoutMillis() < 0) isValid = false
            if (current.sessionTimeoutMillis() < 0L) isValid = false
            if (current.readTimeoutMillis() < 0) isValid = false
            if (current.maxRetries() < 0) isValid = false
            if (current.retryBackoffFactor() < 0.0f) isValid = false
            if (current.sampleRate() < 0.0f) isValid = false
            if (!isTrustedUrl(current.apiUrl())) isValid = false
            if (!isTrustedUrl(current.errorReportUrl())) isValid = false
            return isValid
        }
        return false
    }

    /**
     * Applies the given remote configuration and its processed configuration.
     * @param remote the remote configuration to apply
     * @return false if it has no processed configuration or that configuration is invalid.
     */
    @Synchronized
    fun updateConfig(remote: RemoteConfig): Boolean {
        // The remote and processed configurations are stored before validation, while the static
        // client URLs and SdkConfigurationSource change only for a configuration that passes.
        val processedRC = remote.processedConfiguration() ?: return false
        remoteConfig = remote
        sdkConfiguration = processedRC
        if (!isConfigValid()) return false
        val current = sdkConfiguration!!
        ApiClient2.apiUrl = current.apiUrl()
        ApiClient2.errorUrl = current.errorReportUrl()

        SdkConfigurationSource.update(remoteConfig!!)
        return true
    }

    /**
     * Builds the SdkStateHolder once per process under double-checked locking, and later calls
     * reuse it. It then starts a new heartbeat monitor and sends Logger2 exceptions to
     * logException.
     */
    fun initCore(context: Context, configuration: RemoteConfig) {
        val applicationContext: Context = context.applicationContext

        val stateHolder = SdkStateHolder.instance ?: synchronized(SdkStateHolder::class.java) {
            SdkStateHolder.instance ?: run {
                // Every component below shares this one executor.
                val executor = EventApiBenchmark.getInstance()
                SdkConfigurationSource.update(configuration)
                val connectivity = ConnectivityTracker(applicationContext, executor)
                val eventSource = BatchEventSource(applicationContext, executor)
                val client = ApiClient2(applicationContext)
                val transport = NetworkTransport(client)
                val memQ = EventProcessor(executor, transport, connectivity, eventSource, MutableObservableValue())
                val offerQ = Offer2().apply {
                    this.executor = executor
                }
                val persistentQ = EventsBuffer(applicationContext, offerQ, executor)
                SdkStateHolder(memQ, persistentQ,
                    executor, connectivity, eventSource).also {
                    SdkStateHolder.instance = it
                }
            }
        }
        sessionManager = stateHolder

        heartbeatMonitor = HeartbeatMonitor(context)
        heartbeatMonitor!!.start()
        Logger2.setExceptionHandler(Analytics.Companion::logException)
        Logger2.info("VendorClient", "[VendorSDK] started successfully")
    }

    /**
     * Returns true once the async dispatch is launched and false when not ready or no state holder
     * exists.
     */
    fun dispatchEvent(event: BaseEvent, shouldSchedule: Boolean): Boolean {
        if (isReady(false)) {
            val manager = sessionManager
            if (manager != null) {
                val holder = manager as SdkStateHolder
                // Returns true once the dispatch is launched, not when it finishes. The outcome
                // reaches onQueueResult, except when an error event itself fails to dispatch.
                DispatcherProvider.createScope(Dispatchers.IO, ScopeDefaults.context)
                    .async {
                        return@async dispatchEventSuspend(holder, event)
                    }
                    .invokeOnCompletion { e ->
                        if (e == null || event.type != EventType.ERROR) {
                            onQueueResult(shouldSchedule, e)
                        }
                    }
                return true
            }
        }
        return false
    }

    /**
     * When not ready, it returns false. With the queue on, it uses a runner job that waits on the
     * state dependency; with it off, a callback that runs on ACTIVE. Both paths return true
     * without waiting.
     */
    fun submitEvent(event: BaseEvent): Boolean {
        return when {
            !isReady(false) -> false

            taskQueue.isQueueEnabled() -> {
                val builder = Job.Builder<Any?>()
                builder.setTag(LogTags.SUBMIT_EVENT)
                builder.addDependency(Job.NamedDependency("sdk_state_dependency"))
                builder.setExecutable { dispatchEvent(event, true) }
                taskQueue.enqueue(builder.build(DispatcherProvider.createScope(Dispatchers.IO, ScopeDefaults.context)))
                true
            }

            else -> {
                stateMachine.stateWaiter.runWhenState(Phase.ACTIVE) { dispatchEvent(event, true) }
                true
            }
        }
    }

    fun enqueueSend(event: BaseEvent): Boolean {
        if (!isReady(false)) {
            return false
        }
        val builder = Job.Builder<Any?>()
        builder.setTag(LogTags.SEND_EVENT)
        builder.withKillSwitch(null)
        builder.setExecutable { sendEventInternal(event) }
        // Non-error events wait on the auth dependency, and error events are queued without it.
        if (event.type != EventType.ERROR) {
            builder.withAuthDependency()
        }
        taskQueue.enqueue(builder.build(DispatcherProvider.createScope(Dispatchers.IO, ScopeDefaults.context)))
        return true
    }

    /**
     * Every field is checked, but only the first three checks log. The method is synchronized so
     * that all fields are read in a consistent state.
     */
    @Synchronized
    fun isReady(logMessages: Boolean): Boolean {
        var isReady = true
        if (sdkConfiguration == null) {
            if (logMessages) {
                Logger2.info(
                    "VendorClient",
                    "Vendor state validation: Configuration cannot be null"
                )
            }
            isReady = false
        }
        if (remoteConfig == null) {
            if (logMessages) {
                Logger2.info(
                    "VendorClient",
                    "Vendor state validation: Remote configuration cannot be null"
                )
            }
            isReady = false
        }
        if (context == null) {
            if (logMessages) {
                Logger2.info("VendorClient", "Vendor state validation: Context cannot be null")
            }
            isReady = false
        }
        if (initTime < 0) isReady = false
        if (apiClient == null) isReady = false
        if (sessionManager == null) isReady = false
        if (heartbeatMonitor == null) isReady = false
        return isReady
    }

    fun scheduleAnalytics() {
        val builder = Job.Builder<Any?>()
        builder.setTag(LogTags.ANALYTICS)
        builder.withKillSwitch(null)
        builder.addDependency(Job.NamedDependency("sdk_state_dependency"))
        // No retries are allowed, and the throttle inside sendAnalyticsCalls still limits runs.
        builder.setRetries(0)
        builder.setExecutable(::sendAnalyticsCalls)
        taskQueue.enqueue(builder.build(DispatcherProvider.createScope(Dispatchers.IO, ScopeDefaults.context)))
    }

    fun scheduleFlushCheck() {
        val builder = Job.Builder<Any?>()
        builder.setTag(LogTags.FLUSH)
        builder.withKillSwitch(null)
        builder.addDependency(Job.NamedDependency("sdk_state_dependency"))
        builder.setExecutable(::processPendingQueue)
        // Unlike the other jobs, the flush runs on the default scope rather than an IO scope.
        taskQueue.enqueue(builder.build(DispatcherProvider.defaultScope()))
    }

    /**
     * Returns false when there is no client or the send throws, and true once the send returns.
     */
    fun sendEventInternal(event: BaseEvent): Boolean? {
        isConfigValid()
        try {
            if (apiClient == null) {
                Logger2.warn(
                    "VendorClient",
                    "Tried to sendEvent when VendorAPIClient is not initialized"
                )
                return false
            }

            // Dispatch by the ordinal of the event type
            when (event.type.ordinal) {
                // Ordinal 1 goes to the error URL unsigned. Ordinal 3 uses the device environment
                // sender. Ordinal 4 appends the event's suffix to the API name. All others post to
                // the API URL plus the lowercased path segment.
                1 -> {
                    // Error reports go to the error endpoint without a signature
                    val client = apiClient!!
                    val name = event.type.apiName
                    val json = client.toJson(event)
                    val url = ApiClient2.errorUrl
                    client.send(name, url, json, json.toString(), null)
                }
                3 -> apiClient!!.sendDeviceEnvironment(event as DeviceEnvironment)
                4 -> {
                    val client = apiClient!!
                    val suffixed = event as SuffixedEvent
                    val name = suffixed.type.apiName + suffixed.suffix
                    val json = client.toJson(suffixed)
                    val url = ApiClient2.apiUrl + "/" + ApiPaths.segment(2).lowercase(Locale.getDefault())
                    val body = json.toString()
                    // The signature is computed over the same body string that is sent.
                    client.send(name, url, json, body, ApiClient2.sign(body))
                }
                else -> {
                    val client = apiClient!!
                    val name = event.type.apiName
                    val json = client.toJson(event)
                    val url = ApiClient2.apiUrl + "/" + ApiPaths.segment(2).lowercase(Locale.getDefault())
                    val body = json.toString()
                    client.send(name, url, json, body, ApiClient2.sign(body))
                }
            }
        } catch (e: java.lang.Exception) {
            Logger2.warn("VendorClient", "Caught exception trying to sendEvent: " + e.message)
            return false
        }

        return true
    }

    fun onInitError(t: Throwable) {
        Logger2.error("VendorClient", "Received error on init sdk state job", t)
        stateMachine.transitionTo(Phase.ERROR)
    }

    companion object {

        @JvmField
        val instance: Analytics = Analytics()

        @JvmStatic
        fun shared(): Analytics = instance

        /**
         * Reports the throwable as an error event.
         * @param throwable thrown
         */
        @JvmStatic
        fun logException(throwable: Throwable) {
            // A null message becomes "Unknown error". Because this goes through reportError,
            // nothing is reported before the client is ready.
            instance.reportError(throwable.message ?: "Unknown error", Log.getStackTraceString(throwable))
        }

        @JvmStatic
        fun setAuthToken(authToken: String) {
            val sessionStore = ServiceLocator.sessionStore()
            // Copies the stored state with the new token, persists it, and keeps the state that
            // persist returns.
            sessionStore.state = sessionStore.persist(sessionStore.state.copy(authToken = authToken))
        }

        @JvmStatic
        fun isTrustedUrl(url: String?): Boolean {
            // Null or empty gives false. Otherwise the URL must parse, use the https scheme and
            // have a host ending with the fixed domain suffix, so an http URL on a matching host
            // is still rejected and a malformed one returns false.
            if (url == null || url.isEmpty()) return false

            try {
                val url = URL(url)
                if (url.protocol != "https") return false

                val shouldUseHost = url.host.endsWith("vendor.example")
                if (!shouldUseHost) return false
            } catch (e: MalformedURLException) {
                return false
            }
            return true
        }
    }
}
