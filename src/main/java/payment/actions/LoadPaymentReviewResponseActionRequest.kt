/*
 * Wraps one showForm flag; data class equality and copy depend on that value alone.
 */
package payment.actions

internal data class LoadPaymentReviewResponseActionRequest(
    val showForm: Boolean?,
)
