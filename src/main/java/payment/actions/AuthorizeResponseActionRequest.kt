/*
 * Immutable holder for approved, an optional authToken, finalizeRequired and a three-state
 * showForm.
 */
package payment.actions

internal data class AuthorizeResponseActionRequest(
    val approved: Boolean,
    val authToken: String?,
    val finalizeRequired: Boolean,
    val showForm: Boolean?,
)
