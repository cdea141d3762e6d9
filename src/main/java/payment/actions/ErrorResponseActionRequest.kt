/*
 * Holds an error's name, message, public and fatal flags, plus nullable errorAction, invalidFields
 * and showForm.
 */
package payment.actions

internal data class ErrorResponseActionRequest(
    val errorName: String,
    val errorMessage: String,
    val isPublic: Boolean,
    val isFatal: Boolean,
    val errorAction: String?,
    val invalidFields: String?,
    val showForm: Boolean?,
)
