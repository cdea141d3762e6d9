/*
 * Holds a network availability value together with the network it concerns, which is null when
 * there is none.
 */
package app.cache

import android.net.Network

data class ConnectivityStatus(
    val availability: NetworkAvailability, val network: Network?
)
