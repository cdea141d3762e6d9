/*
 * Callbacks for an activity outcome; onCancelled does nothing by default.
 */
package app.browser

import android.content.Intent

internal interface ResultListener {
    fun onActivityResult(resultCode: Int, intent: Intent?)
    fun onCancelled() {}
    fun onError(errorMessage: String)
}
