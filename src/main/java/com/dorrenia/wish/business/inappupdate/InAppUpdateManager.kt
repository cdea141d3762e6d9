/*
 * Wraps the Play Core update manager to decide on and run a flexible in-app update, and throttles
 * prompts using state stored as JSON in LoginPreferences. isUpdateRequired fetches and caches the
 * AppUpdateInfo that startUpdateFlow needs, so it must succeed first. Both suspend functions turn
 * listener callbacks into a single resume. shouldPromptUpdate resets the stored state when the
 * recommended version changes, and startUpdateFlow stamps the prompt time that the 24-hour check
 * reads.
 */
package com.dorrenia.wish.business.inappupdate

import android.app.Activity
import android.app.Application
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.AppUpdateType
import crashreporting.CrashReporter
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.serialization.json.Json
import app.device.LoginPreferences

class InAppUpdateManager(application: Application) {

    private val appUpdateManager: AppUpdateManager =
            AppUpdateManagerFactory.create(application.applicationContext)
    /**
     * Set by the success callback in isUpdateRequired. It is null until then, and a failed fetch
     * keeps the previous value.
     */
    private var appUpdateInfo: AppUpdateInfo? = null

    /**
     * Does nothing when no state is stored, so the prompt time only changes after
     * shouldPromptUpdate has saved a state.
     */
    private fun refreshStateTimestamp() {
        val currentState = getStoredState() ?: return
        val newState = currentState.copy(lastPromptTimeMillis = System.currentTimeMillis())
        saveState(newState)
    }

    suspend fun startUpdateFlow(activity: Activity): Boolean = suspendCoroutine { cont
        ->
        val updateInfo = requireNotNull(appUpdateInfo)
        if (updateInfo.installStatus() == 11) {
            // Update already downloaded
            cont.resume(true)
        } else {
            refreshStateTimestamp()
            // The caller stays suspended until the listener sees a failed, canceled or downloaded
            // status; other statuses are ignored.
            val listener = InstallStateListener(cont)
            appUpdateManager.registerListener(listener)
            // Show the update UI to the user
            appUpdateManager.startUpdateFlowForResult(updateInfo, AppUpdateType.FLEXIBLE, activity, 1001)
        }
    }

    fun completeUpdate() {
        appUpdateManager.completeUpdate()
    }

    /**
     * Resumes true when the availability code is 2, a flexible update is allowed and the available
     * version is at least versionCode, or when the update is already downloaded. For example,
     * versionCode 500 against available 498 gives false.
     */
    suspend fun isUpdateRequired(versionCode: Int): Boolean = suspendCoroutine { cont ->
        val successListener: (AppUpdateInfo) -> Unit =
                { info ->
                    // Save the result so we don't have to re-fetch it again.
                    appUpdateInfo = info
                    val updateAvailable = info.updateAvailability() == 2
                    val flexibleUpdateAllowed = info.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)
                    val isForceUpdate =
                            // Update needed
                            (updateAvailable
                                    &&
                                    // Update allowed
                                    flexibleUpdateAllowed &&
                                    // Available version is at least the requested one
                                    versionCode <= info.availableVersionCode()) ||
                                    // Or if it has been downloaded
                                    info.installStatus() == 11

                    cont.resume(isForceUpdate)
                }
        appUpdateManager.appUpdateInfo
                .addOnSuccessListener(successListener)
                .addOnFailureListener { e ->
                    CrashReporter.recordException(e)
                    // A failed lookup counts as no update, so callers get false rather than an
                    // exception.
                    cont.resume(false)
                }
    }

    fun getStoredState(): InAppUpdateState? {

        // Returns null both when nothing is stored and when decoding fails, so shouldPromptUpdate
        // treats corrupt state as absent and overwrites it.
        return LoginPreferences.getString("preference_in_app_update_state")?.let { jsonStr
            ->
            try {
                Json.decodeFromString(InAppUpdateState.serializer(), jsonStr)
            } catch (e: Exception) {
                CrashReporter.recordException(e)
                null
            }
        }
    }

    /**
     * Only reads the last prompt time; startUpdateFlow is what refreshes it.
     */
    fun shouldPromptUpdate(minRecommendedVersion: Int, currentVersionCode: Int): Boolean {
        val storedState = getStoredState()
        // A reset state has lastPromptTimeMillis 0, so a later call with the same version passes
        // the 24-hour check unless a flow has stamped it since.
        if (storedState == null || storedState.versionCode != minRecommendedVersion) {
            // Reset
            saveState(InAppUpdateState(minRecommendedVersion))
            return minRecommendedVersion > currentVersionCode
        }
        // Only prompt once every 24 hours
        val delta = System.currentTimeMillis() - storedState.lastPromptTimeMillis
        // If the prompt was an hour ago, delta is 3,600,000, which is within 86,400,000, so this
        // returns false even when the app is behind.
        if (delta <= MILLISECONDS_IN_DAY) {
            return false
        }

        return minRecommendedVersion > currentVersionCode
    }

    fun saveState(inAppUpdateState: InAppUpdateState) {
        LoginPreferences.setString(
                "preference_in_app_update_state",
                Json.encodeToString(
                        InAppUpdateState.serializer(),
                        inAppUpdateState,
                ),
        )
    }

    companion object {
        const val MILLISECONDS_IN_DAY = 24 * 60 * 60 * 1000
    }

    /**
     * Unregisters itself before resuming, so later status updates cannot resume the same
     * continuation again.
     */
    private inner class InstallStateListener(
            private val continuation: Continuation<Boolean>,
    ) : InstallStateUpdatedListener {
        override fun onStateUpdate(state: InstallState) {
            when (state.installStatus()) {
                // Failed or canceled
                5,
                6 -> {
                    appUpdateManager.unregisterListener(this)
                    continuation.resume(false)
                }
                // Downloaded
                11 -> {
                    appUpdateManager.unregisterListener(this)
                    continuation.resume(true)
                }
            }
        }
    }
}
