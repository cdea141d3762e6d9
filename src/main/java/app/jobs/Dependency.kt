/*
 * Contract for job requirements, each identified by a key string and checked, possibly suspending,
 * against an options map.
 */
package app.jobs

interface Dependency {
  val key: String

  suspend fun isSatisfied(options: Map<String, Any?>): Boolean
}
