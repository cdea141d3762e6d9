package paymentsresponse

import action.ActionController
import analytics2.EventSink
import app.util.WeakReferenceDelegate
import app.util.failureFromMessage
import payment.actions.AuthorizeResponseActionRequest
import payment.actions.ErrorResponseActionRequest
import payment.actions.FinalizeResponseActionRequest
import payment.actions.InitializeResponseActionRequest
import payment.actions.LoadPaymentReviewResponseActionRequest
import payment.actions.LoadResponseActionRequest
import payment.actions.ReauthorizeResponseActionRequest

/**
 * Class that handles action messages received from [PaymentsResponseActionMessenger].
 * @property controller A weak reference to [PaymentsResponseController].
 *
 * When the messenger receives a new message, the corresponding handle method of this class will be called.
 */
internal class PaymentsResponseActionHandler internal constructor(
    paymentsResponseController: PaymentsResponseController, analyticsLoggerDelegate: EventSink?
) : ActionController {

    /**
     * Weak reference: this handler doesn't keep the controller alive. Each read may return null
     * once it has been collected, so every call goes through executeOnController.
     */
    private val controller: PaymentsResponseController? by WeakReferenceDelegate(paymentsResponseController)

    /**
     * Shared by the analytics report and the failure result, so both carry the same text.
     */
    private val controllerNullMessage: String = "PaymentsResponseController is null"

    /**
     * Also weak, so the logger's lifetime stays with its owner.
     */
    override val analyticsLoggerDelegate: EventSink? by WeakReferenceDelegate(analyticsLoggerDelegate)

    /**
     * @param request [AuthorizeResponseActionRequest] with the action message arguments.
     *
     * @return The [Result] of the controller call.
     */
    internal fun handleAuthorize(request: AuthorizeResponseActionRequest): Result<Unit> {
        // Each handler names itself through a function reference, so a rename keeps the reported
        // name correct. The request fields are passed straight through unchanged.
        return executeOnController(::handleAuthorize.name) {
            it.onAuthorizeResponse(
                approved = request.approved,
                authToken = request.authToken,
                finalizeRequired = request.finalizeRequired,
                showForm = request.showForm
            )
        }
    }

    /**
     * @param request [ErrorResponseActionRequest] with the action message arguments.
     *
     * @return The [Result] of the controller call.
     */
    internal fun handleError(request: ErrorResponseActionRequest): Result<Unit> {
        return executeOnController(::handleError.name) {
            // Named arguments, so field order here needn't match the controller's parameter order.
            it.onErrorResponse(
                errorName = request.errorName,
                errorMessage = request.errorMessage,
                isPublic = request.isPublic,
                isFatal = request.isFatal,
                errorAction = request.errorAction,
                invalidFields = request.invalidFields,
                showForm = request.showForm
            )
        }
    }

    /**
     * @param request [FinalizeResponseActionRequest] with the action message arguments.
     *
     * @return The [Result] of the controller call.
     */
    internal fun handleFinalize(request: FinalizeResponseActionRequest): Result<Unit> {
        return executeOnController(::handleFinalize.name) {
            it.onFinalizeResponse(
                approved = request.approved,
                authToken = request.authToken,
                showForm = request.showForm
            )
        }
    }

    /**
     * @param request [InitializeResponseActionRequest] with the action message arguments.
     *
     * @return The [Result] of the controller call.
     */
    internal fun handleInitialize(request: InitializeResponseActionRequest): Result<Unit> {
        return executeOnController(::handleInitialize.name) {
            it.onInitializeResponse(
                showForm = request.showForm
            )
        }
    }

    /**
     * @param request [LoadPaymentReviewResponseActionRequest] with the action message arguments.
     *
     * @return The [Result] of the controller call.
     */
    internal fun handleLoadPaymentReview(request: LoadPaymentReviewResponseActionRequest): Result<Unit> {
        return executeOnController(::handleLoadPaymentReview.name) {
            it.onLoadPaymentReviewResponse(
                showForm = request.showForm
            )
        }
    }

    /**
     * @param request [LoadResponseActionRequest] with the action message arguments.
     *
     * @return The [Result] of the controller call.
     */
    internal fun handleLoad(request: LoadResponseActionRequest): Result<Unit> {
        return executeOnController(::handleLoad.name) {
            it.onLoadResponse(
                showForm = request.showForm
            )
        }
    }

    /**
     * @param request [ReauthorizeResponseActionRequest] with the action message arguments.
     *
     * @return The [Result] of the controller call.
     */
    internal fun handleReauthorize(request: ReauthorizeResponseActionRequest): Result<Unit> {
        return executeOnController(::handleReauthorize.name) {
            it.onReauthorizeResponse(
                approved = request.approved,
                authToken = request.authToken,
                showForm = request.showForm
            )
        }
    }

    /**
     * Helper function to reduce duplicated code across the handler methods.
     * It runs a specific action on the [PaymentsResponseController].
     * @param actionName [String] with the name of method that received the message. It is used for analytics handling.
     * @param action Function with the action to be executed on the controller.
     * @return If the controller is alive the result of the [action].
     * If the controller is null a failure result with the error message will be returned.
     */
    private fun executeOnController(
        actionName: String,
        action: (PaymentsResponseController) -> Result<Unit>
    ): Result<Unit> {
        // The controller is read once and passed to the action, so it can't be collected between
        // the null check and the call. The action returns a non-null Result, so the fallback runs
        // only when the controller is gone.
        return controller?.let {
            action(it)
        } ?: run {
            // Reported before returning, so the analytics event names the handler method that
            // found the controller missing.
            reportMissingController(controllerNullMessage, actionName)
            // Callers get a failure Result instead of an exception and must check it.
            failureFromMessage(controllerNullMessage)
        }
    }

}
