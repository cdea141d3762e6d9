/*
 * Three login states; toString gives each one a lowercase hyphenated label.
 */
package analytics

internal enum class LoginState {
  LOGGED_OUT,
  LOGGED_IN,
  OVERRIDDEN;

  override fun toString(): String {
    return when (this) {
      LOGGED_IN -> "logged-in"
      LOGGED_OUT -> "logged-out"
      OVERRIDDEN -> "overridden"
    }
  }
}
