/*
 * Tracks whether a validated internet network is available by registering itself as a system
 * network callback and writing each change into a state flow. registerCallback must run first;
 * until a callback fires, the state stays UNKNOWN with no network. The callbacks write the flow,
 * and the two await functions poll it from coroutines once per second.
 */
package app.cache

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow

object NetworkConnectivityMonitor : ConnectivityManager.NetworkCallback() {

    val availabilityState =
        MutableStateFlow<ConnectivityStatus>(
            ConnectivityStatus(
                NetworkAvailability.UNKNOWN, network = null
            )
        )

    private var connectivityManager: ConnectivityManager? = null

    @JvmStatic
    fun registerCallback(context: Context): Boolean {

        // Any exception, such as a failed cast or a rejected registration, is caught and reported
        // as false.
        return runCatching {

            connectivityManager =
                context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

            // Only networks that offer internet and have been validated by the system match, so
            // onAvailable fires only for those.
            val networkRequest =
                NetworkRequest.Builder().addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                    .apply {
                        val NET_CAPABILITY_VALIDATED = NetworkCapabilities.NET_CAPABILITY_VALIDATED

                        addCapability(NET_CAPABILITY_VALIDATED)
                    }.build()


            connectivityManager?.registerNetworkCallback(networkRequest, this@NetworkConnectivityMonitor)

        }.isSuccess
    }

    /**
     * Has no timeout, so it suspends until the state becomes AVAILABLE or the coroutine is
     * cancelled, and it can only return true.
     */
    suspend fun awaitAvailable(): Boolean {

        while (availabilityState.value.availability != NetworkAvailability.AVAILABLE) {

            delay(1000L)
        }

        return true
    }

    suspend fun awaitAvailability(timeoutDurationMillis: Long): Boolean {

        val deadline = System.currentTimeMillis() + timeoutDurationMillis

        while (availabilityState.value.availability != NetworkAvailability.AVAILABLE) {

            // With a 3000 ms timeout, checks happen about every second and false comes at the
            // first check past the deadline, near 4000 ms, so the wait can overrun by up to one
            // interval.
            if (System.currentTimeMillis() > deadline) return false

            delay(1000L)
        }

        return true
    }

    override fun onAvailable(network: Network) {

        availabilityState.value = ConnectivityStatus(NetworkAvailability.AVAILABLE, network)
    }

    override fun onLost(network: Network) {

        // Losing an older network after a newer one became available must not mark the app as
        // offline.
        if (availabilityState.value.network != network) return
        availabilityState.value = ConnectivityStatus(NetworkAvailability.LOST, network)
    }

    override fun onUnavailable() {

        availabilityState.value = ConnectivityStatus(NetworkAvailability.UNAVAILABLE, null)
    }
}
