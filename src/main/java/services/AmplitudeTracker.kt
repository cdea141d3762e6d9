/*
 * Module contract that exposes identifying strings, pending events as a list of longs paired with
 * a string set, an enabled flag, error reporting with an optional code, and a user-property
 * setter.
 */
package services

import android.util.Pair
import java.util.HashSet

interface AmplitudeTracker : Module {
    val apiKey: String?
    val appVersion: String?
    val carrier: String?
    val deviceId: String?
    val installId: String?
    val locale: String?
    val pendingEvents: Pair<List<Long>, HashSet<String>>
    val platform: String?
    val sessionId: String?
    val userId: String?

    val isEnabled: Boolean
    fun reportError(url: String?, code: Int? = null)
    fun setUserProperty(value: String?, source: String?)
}
