package app.lifecycle

import android.content.Context
import android.os.RemoteException
import app.device.LoginPreferences
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import com.android.installreferrer.api.ReferrerDetails
import crashreporting.CrashReporter

/**
 * Uses the [InstallReferrerClient] to fetch the install referrer.
 */
object InstallReferrerFetcher {
    /**
     * Cap on fetches across launches: the count lives in LoginPreferences and nothing here resets
     * it.
     */
    private const val NUM_ATTEMPTS = 3

    // Callback interface for the result of attempting to receive an Install Referrer
    interface InstallReferrerCallback {
        // Referrer successfully received
        fun onReferrerReceived(referrerInfo: ReferrerInfo)

        // Referrer unable to be received
        fun onFailure()
    }

    /**
     * Reports through installReferrerReceiver. Once three attempts are used up, it fails at once
     * without connecting.
     */
    fun fetchInstallReferrer(
        context: Context,
        installReferrerReceiver: InstallReferrerCallback
    ) {
        // Build the client; give up if none could be created
        val referrerClient = InstallReferrerClient.newBuilder(context).build() ?: return

        // Check that we haven't exceeded 3 attempts at getting a referrer
        val attemptNumber = LoginPreferences.getInt("referrerFetchAttemptsMade", 0) + 1
        // Checked before connecting, so no connection is started once the cap is reached.
        if (attemptNumber > NUM_ATTEMPTS) {
            installReferrerReceiver.onFailure()
            return
        }
        // Saved before starting, so an attempt counts even if no listener response ever arrives.
        LoginPreferences.setInt("referrerFetchAttemptsMade", attemptNumber)

        try {
            // Start the connection; the [ReferrerStateListener] handles the response
            referrerClient.startConnection(
                ReferrerStateListener(
                    referrerClient,
                    attemptNumber,
                    installReferrerReceiver
                )
            )
        } catch (e: Throwable) {
            // startConnection threw, so close the client and fail here, since the listener may
            // never be called.
            CrashReporter.recordException(e)
            referrerClient.endConnection()
            installReferrerReceiver.onFailure()
        }
    }

    // Listener to handle the response from the Google Play Store
    private class ReferrerStateListener(
        private val client: InstallReferrerClient,
        private val attemptNumber: Int,
        private val callback: InstallReferrerCallback
    ) : InstallReferrerStateListener {
        // Response from Referrer Service
        override fun onInstallReferrerSetupFinished(serviceResponse: Int) {
            // Every branch falls through to endConnection below, so the client is closed after any
            // setup response.
            when (serviceResponse) {
                InstallReferrerClient.InstallReferrerResponse.OK -> {
                    // Connection established
                    if (client.isReady) {
                        // A RemoteException is recorded and treated like an empty response, except
                        // that on the last attempt it ends the fetch with onFailure.
                        val response: ReferrerDetails? = try {
                            // Get the data received from the play store
                            client.installReferrer
                        } catch (exception: RemoteException) {
                            CrashReporter.recordException(exception)
                            null
                        }

                        // The referrer is delivered when non-null, or on attempt 3 even if null
                        // (matching NUM_ATTEMPTS). On earlier attempts a null referrer returns
                        // without calling the callback, so a later fetch can try again.
                        if (response != null) {
                            // Report a null referrer, but keep going
                            if (response.installReferrer == null) {
                                CrashReporter.recordException(
                                    Exception("Got null referrer from install referrer api on attempt $attemptNumber.")
                                )
                            }

                            // Deliver the referrer when present, or on the last attempt
                            if (response.installReferrer != null || attemptNumber == 3) {
                                // Create a ReferrerInfo from the response data and send it to the callback
                                callback.onReferrerReceived(
                                    ReferrerInfo(
                                        response.installReferrer,
                                        response.referrerClickTimestampSeconds,
                                        response.installBeginTimestampSeconds
                                    )
                                )
                            }
                        } else if (attemptNumber == NUM_ATTEMPTS) {
                            callback.onFailure()
                        }
                    } else {
                        CrashReporter.recordException(
                            Exception("Install referrer client was not ready on attempt $attemptNumber.")
                        )
                        callback.onFailure()
                    }
                }
                // This and the following responses record the cause, then end the fetch with
                // onFailure.
                InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE -> {
                    // The connection to Google Play was either lost, or could not be established
                    CrashReporter.recordException(
                        Exception("Connection to Install Referrer Service is unavailable on attempt $attemptNumber.")
                    )
                    callback.onFailure()
                }
                InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED -> {
                    // The Play Store on the device does not support the install referrer service
                    CrashReporter.recordException(
                        Exception("Play store on user device does not support install referrer service on attempt $attemptNumber.")
                    )
                    callback.onFailure()
                }
                InstallReferrerClient.InstallReferrerResponse.SERVICE_DISCONNECTED -> {
                    // The connection to Google Play was lost
                    CrashReporter.recordException(
                        Exception("Connection to Install Referrer Service is disconnected on attempt $attemptNumber.")
                    )
                    callback.onFailure()
                }
                else -> {
                    // An unknown error occurred
                    CrashReporter.recordException(
                        Exception("Unknown error occurred while starting install referrer client on attempt $attemptNumber.")
                    )
                    callback.onFailure()
                }
            }

            // Close the connection
            client.endConnection()
        }

        /**
         * Only records and closes; the callback is not called here.
         */
        override fun onInstallReferrerServiceDisconnected() {
            CrashReporter.recordException(
                Exception("Install Referrer Service disconnected on attempt $attemptNumber.")
            )
            client.endConnection()
        }
    }
}
