/*
 * Outcomes a bridge can report: a failure message, a resume, a cancellation, or a returned Intent.
 */
package app.browser

import android.content.Intent

sealed class BridgeResult {
    data class Failed(val errorMessage: String) : BridgeResult()
    data object BridgeResumed : BridgeResult()
    data object Cancelled : BridgeResult()
    data class Result(val intent: Intent) : BridgeResult()
}
