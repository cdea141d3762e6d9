/*
 * Immutable holder for approved, an optional authToken and showForm, which may be true, false or
 * null.
 */
package payment.actions

internal data class ReauthorizeResponseActionRequest(
    val approved: Boolean,
    val authToken: String?,
    val showForm: Boolean?,
)
