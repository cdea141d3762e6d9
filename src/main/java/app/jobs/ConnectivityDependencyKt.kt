/*
 * Registers a connectivity requirement whose options map always carries the timeout entry, even
 * when it is null.
 */
package app.jobs

fun <T> Job.Builder<T>.addConnectivityDependency(timeout: Long?): Job.Builder<T> {
  addDependency(Job.DependencyRequirement(ConnectivityDependency.key, mapOf(ConnectivityDependency.timeoutKey to timeout)))
  return this
}
