/*
 * Send-verification-email state; resend lockout defaults to zero minutes.
 */
package app.phoneverification

data class EmailVerificationViewState(
    val isLoading: Boolean = false,
    val emailSent: Boolean = false,
    val resendDisableMinutes: Int = 0,
)
