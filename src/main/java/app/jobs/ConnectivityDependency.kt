/*
 * Checks a job's connectivity requirement by suspending on the network monitor, reading the
 * timeout from the options map that addConnectivityDependency builds.
 */
package app.jobs

import app.cache.NetworkConnectivityMonitor

class ConnectivityDependency(private val connectivityDetector: NetworkConnectivityMonitor = NetworkConnectivityMonitor) : Dependency {
  override val key: String = ConnectivityDependency.key

  override suspend fun isSatisfied(options: Map<String, Any?>): Boolean {
    // Read through the map delegate, so a missing "timeout" entry throws
    val timeout: Long? by options
    // A null timeout selects the awaitAvailable overload, which is called without any timeout
    // argument.
    return if (timeout != null) connectivityDetector.awaitAvailability(timeout!!) else connectivityDetector.awaitAvailable()
  }

  companion object {
    const val key: String = "connectivity_dependency"

    internal const val timeoutKey: String = "timeout"
  }
}
