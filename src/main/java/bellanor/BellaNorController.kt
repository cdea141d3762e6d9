/*
 * Carries out moving-fullscreen requests on a MovingFullscreenController and records a called
 * event and a result event around each one. Move, replace-overlay, replace-WebView and restore
 * first check that the request came from the source owner and that the action is valid in the
 * current state. Only then is the controller operation run, and only when it returns true is the
 * source or state updated and success returned. Height changes skip these checks and always
 * succeed. The actionHandler property hands out a messenger wired back to this instance, and every
 * analytics call is skipped when the container or its eventBridge is null.
 */
package bellanor

import action.ActionHandler
import analytics2.AnalyticsEvent.SDK_MOVING_FULLSCREEN_HEIGHT_CHANGED_CALLED
import analytics2.AnalyticsEvent.SDK_MOVING_FULLSCREEN_HEIGHT_CHANGED_RESULT
import analytics2.AnalyticsEvent.SDK_MOVING_FULLSCREEN_MOVE_WEB_VIEW_CALLED
import analytics2.AnalyticsEvent.SDK_MOVING_FULLSCREEN_MOVE_WEB_VIEW_RESULT
import analytics2.AnalyticsEvent.SDK_MOVING_FULLSCREEN_REPLACE_OVERLAY_CALLED
import analytics2.AnalyticsEvent.SDK_MOVING_FULLSCREEN_REPLACE_OVERLAY_RESULT
import analytics2.AnalyticsEvent.SDK_MOVING_FULLSCREEN_REPLACE_WEB_VIEW_CALLED
import analytics2.AnalyticsEvent.SDK_MOVING_FULLSCREEN_REPLACE_WEB_VIEW_RESULT
import analytics2.AnalyticsEvent.SDK_MOVING_FULLSCREEN_RESTORE_WEB_VIEW_CALLED
import analytics2.AnalyticsEvent.SDK_MOVING_FULLSCREEN_RESTORE_WEB_VIEW_RESULT
import app.host.ModuleProvider as DependencyContainer
import app.logging.errorFrom
import app.util.WeakReferenceDelegate
import app.util.failureFromMessage
import feature.ActionHandlerProvider
import fullscreen.MovingFullscreenController
import logging.bridge.LogEventMapper
import payload.SuccessPayload

internal open class BellaNorController(
    private val handleHeightChange: Boolean,
    private val movingFullscreenController: MovingFullscreenController,
    dependencyContainer: DependencyContainer?
) : ActionHandlerProvider {
    /**
     * Held through WeakReferenceDelegate, so it is read again at each use and may be null. Both
     * the actionHandler getter and the event senders allow for this.
     */
    private val dependencyContainer by WeakReferenceDelegate<DependencyContainer?>(
        dependencyContainer
    )

    /**
     * This is a getter, not a stored value: each read builds a fresh messenger and handler pair,
     * passing this controller and the current eventBridge, which may be null.
     */
    override val actionHandler: ActionHandler
        get() =
            BellaNorActionMessenger(
                BellaNorActionHandler(this, dependencyContainer?.eventBridge), dependencyContainer?.eventBridge, handleHeightChange
            )

    fun moveWebView(source: String): Result<Unit> {
        sendMoveWebViewCalled()
        val sourceAndStateResult = validateMessage(source, "fullscreenMoveWebView")
        // fold maps a validation failure to a failure carrying its message, or to a fallback text
        // when that message is null. A successful validation still fails if moveWebView() returns
        // false, and in that case updateState() is not called.
        val result: Result<Unit> = sourceAndStateResult.fold(
            onSuccess = {
                if (movingFullscreenController.moveWebView()) {
                    movingFullscreenController.updateState()
                    Result.success(Unit)
                } else failureFromMessage("BellaNorController: failed to move the WebView.")
            },
            onFailure = { failureFromMessage(it.message ?: "Invalid source or state.") }
        )

        // The result event is sent on every path, so each called event is paired with exactly one
        // result event.
        sendMoveWebViewResult(result)
        return result
    }

    fun replaceOverlay(source: String): Result<Unit> {
        sendReplaceOverlayCalled()
        val sourceAndStateResult = validateMessage(source, "fullscreenReplaceOverlay")
        val result: Result<Unit> = sourceAndStateResult.fold(
            onSuccess = {
                if (movingFullscreenController.replaceOverlay()) {
                    movingFullscreenController.updateState()
                    Result.success(Unit)
                } else failureFromMessage("BellaNorController: failed to replace the overlay.")
            },
            onFailure = { failureFromMessage(it.message ?: "Invalid source or state.") }
        )

        sendReplaceOverlayResult(result)
        return result
    }

    fun replaceWebView(source: String): Result<Unit> {
        sendReplaceWebViewCalled()
        val sourceAndStateResult = validateMessage(source, "fullscreenReplaceWebView")
        val result: Result<Unit> = sourceAndStateResult.fold(
            onSuccess = {
                if (movingFullscreenController.replaceWebView()) {
                    // The caller's source is recorded before updateState() runs. restoreWebView
                    // below sets it to null at the same point in its sequence.
                    movingFullscreenController.updateSource(source)
                    movingFullscreenController.updateState()
                    Result.success(Unit)
                } else failureFromMessage("BellaNorController: failed to replace the WebView.")
            },
            onFailure = { failureFromMessage(it.message ?: "Invalid source or state.") }
        )

        sendReplaceWebViewResult(result)
        return result
    }

    /**
     * Uses the same check and event sequence as moveWebView. On success, the stored source is set
     * to null before the state update.
     */
    fun restoreWebView(source: String): Result<Unit> {
        sendRestoreWebViewCalled()
        val sourceAndStateResult = validateMessage(source, "fullscreenRestoreWebView")
        val result: Result<Unit> = sourceAndStateResult.fold(
            onSuccess = {
                if (movingFullscreenController.restoreWebView()) {
                    movingFullscreenController.updateSource(null)
                    movingFullscreenController.updateState()
                    Result.success(Unit)
                } else failureFromMessage("BellaNorController: failed to restore the WebView.")
            },
            onFailure = { failureFromMessage(it.message ?: "Invalid source or state.") }
        )

        sendRestoreWebViewResult(result)
        return result
    }

    fun changeHeight(height: Float): Result<Unit> {
        sendHeightChangedCalled()
        // There is no source or state check here. The height is forwarded as it is, whatever the
        // float value, and the result is always success.
        movingFullscreenController.updateHeight(height)
        val result = Result.success(Unit)
        sendHeightChangedResult(result)
        return result
    }

    private fun validateMessage(source: String, movingFullscreenAction: String): Result<Unit> {
        // Ownership is tested first, so a message from another source fails with the ownership
        // error even when its action would also be invalid for the state.
        if (!movingFullscreenController.isSourceOwner(source)) {
            val errorMessage =
                "BellaNorController: Moving fullscreen message was sent from a different component than the creator."
            // Each rejection is both logged with errorFrom and returned, so callers see the same
            // text that the log shows.
            errorFrom(errorMessage)
            return failureFromMessage(errorMessage)
        }

        // movingFullscreenAction is the incoming message name, for example
        // fullscreenRestoreWebView. The error text includes currentState(), so the log shows which
        // state rejected the action.
        if (!movingFullscreenController.isValidAction(movingFullscreenAction)) {
            val errorMessage =
                "BellaNorController: Invalid moving fullscreen message with action $movingFullscreenAction was sent when fullscreen is in state ${movingFullscreenController.currentState()}."
            errorFrom(errorMessage)
            return failureFromMessage(errorMessage)
        }

        return Result.success(Unit)
    }

    private fun sendMoveWebViewCalled() {
        dependencyContainer?.eventBridge?.send(LogEventMapper.toLogEntry(SDK_MOVING_FULLSCREEN_MOVE_WEB_VIEW_CALLED))
    }

    /**
     * The payload carries only result.isSuccess. The failure message is not included in the event.
     */
    private fun sendMoveWebViewResult(result: Result<Unit>) {
        dependencyContainer?.eventBridge?.send(LogEventMapper.toLogEntry(SDK_MOVING_FULLSCREEN_MOVE_WEB_VIEW_RESULT).addPayload(SuccessPayload(result.isSuccess)))
    }

    private fun sendReplaceOverlayCalled() {
        dependencyContainer?.eventBridge?.send(LogEventMapper.toLogEntry(SDK_MOVING_FULLSCREEN_REPLACE_OVERLAY_CALLED))
    }

    private fun sendReplaceOverlayResult(result: Result<Unit>) {
        dependencyContainer?.eventBridge?.send(LogEventMapper.toLogEntry(SDK_MOVING_FULLSCREEN_REPLACE_OVERLAY_RESULT).addPayload(SuccessPayload(result.isSuccess)))
    }

    private fun sendReplaceWebViewCalled() {
        dependencyContainer?.eventBridge?.send(LogEventMapper.toLogEntry(SDK_MOVING_FULLSCREEN_REPLACE_WEB_VIEW_CALLED))
    }

    private fun sendReplaceWebViewResult(result: Result<Unit>) {
        dependencyContainer?.eventBridge?.send(LogEventMapper.toLogEntry(SDK_MOVING_FULLSCREEN_REPLACE_WEB_VIEW_RESULT).addPayload(SuccessPayload(result.isSuccess)))
    }

    private fun sendRestoreWebViewCalled() {
        dependencyContainer?.eventBridge?.send(LogEventMapper.toLogEntry(SDK_MOVING_FULLSCREEN_RESTORE_WEB_VIEW_CALLED))
    }

    private fun sendRestoreWebViewResult(result: Result<Unit>) {
        dependencyContainer?.eventBridge?.send(LogEventMapper.toLogEntry(SDK_MOVING_FULLSCREEN_RESTORE_WEB_VIEW_RESULT).addPayload(SuccessPayload(result.isSuccess)))
    }

    private fun sendHeightChangedCalled() {
        dependencyContainer?.eventBridge?.send(LogEventMapper.toLogEntry(SDK_MOVING_FULLSCREEN_HEIGHT_CHANGED_CALLED))
    }

    private fun sendHeightChangedResult(result: Result<Unit>) {
        dependencyContainer?.eventBridge?.send(LogEventMapper.toLogEntry(SDK_MOVING_FULLSCREEN_HEIGHT_CHANGED_RESULT).addPayload(SuccessPayload(result.isSuccess)))
    }
}
