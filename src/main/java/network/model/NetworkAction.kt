/*
 * Serializable enum with two values, encoded by their names.
 */
package network.model

import kotlinx.serialization.Serializable

@Serializable
public enum class NetworkAction {
  Url,

  CaptureOnly,
}
