/*
 * Wraps one showForm flag that may be true, false or null, so null differs from false.
 */
package payment.actions

internal data class InitializeResponseActionRequest(
    val showForm: Boolean?,
)
