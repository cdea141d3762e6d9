package app.events

import android.content.Context
import android.os.Build
import android.view.WindowManager
import app.cache.asExecutor
import java.util.function.Consumer
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.Dispatchers

/** Screen recording detector. */
internal class ScreenRecordingDetector(
    context: Context,
) {
    private val windowManager: WindowManager? = DisplayUtils.getWindowManager(context)
    private var registered = false
    private val stateFlow =
        MutableStateFlow(ScreenRecordingState(RecordingState.UNKNOWN, -1))

    /**
     * Stored so [stopMonitoring] can pass the same instance to
     * `removeScreenRecordingCallback`.
     */
    private var callback: Consumer<Int>? = null

    val state: StateFlow<ScreenRecordingState> = stateFlow.asStateFlow()

    /** Begins monitoring screen recording state. */
    fun startMonitoring() {
        val wm = windowManager ?: return
        // The screen recording callback API exists only from API level 35; older devices keep
        // UNKNOWN with code -1.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.VANILLA_ICE_CREAM) return
        try {
            val callback =
                Consumer<Int> { updateRecordingState(it) }.also { this.callback = it }
            // The returned value is the state at registration time, because the callback only
            // reports later changes.
            val initial = wm.addScreenRecordingCallback(
                DispatcherProvider.scope(Dispatchers.Main).asExecutor(),
                callback,
            )
            val initialState = when (initial) {
                WindowManager.SCREEN_RECORDING_STATE_VISIBLE ->
                    ScreenRecordingState(RecordingState.RECORDING, initial)
                WindowManager.SCREEN_RECORDING_STATE_NOT_VISIBLE ->
                    ScreenRecordingState(RecordingState.NOT_RECORDING, initial)
                else ->
                    ScreenRecordingState(RecordingState.UNKNOWN, initial)
            }
            stateFlow.update { initialState }
            // This is set only after registration succeeds; any throw leaves it false, so
            // stopMonitoring does nothing.
            registered = true
        } catch (_: Throwable) {
        }
    }

    /** Ends monitoring screen recording state. */
    fun stopMonitoring() {
        if (!registered) return
        val wm = windowManager ?: return
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.VANILLA_ICE_CREAM) return
        try {
            callback?.let { wm.removeScreenRecordingCallback(it) }
        } catch (_: Throwable) {
        }
        // Both are cleared even if removal throws, so a later start registers a fresh callback.
        registered = false
        callback = null
    }

    /**
     * Each platform code is kept alongside its mapped state; unrecognized codes become UNKNOWN.
     */
    private fun updateRecordingState(state: Int) {
        val newState =
            when (state) {
                WindowManager.SCREEN_RECORDING_STATE_NOT_VISIBLE ->
                    ScreenRecordingState(RecordingState.NOT_RECORDING, state)
                WindowManager.SCREEN_RECORDING_STATE_VISIBLE ->
                    ScreenRecordingState(RecordingState.RECORDING, state)
                else ->
                    ScreenRecordingState(RecordingState.UNKNOWN, state)
            }
        stateFlow.update { newState }
    }
}
