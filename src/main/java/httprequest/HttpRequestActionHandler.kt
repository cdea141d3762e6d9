package httprequest

import action.ActionController
import analytics2.AnalyticsLoggerDelegate
import app.util.WeakReferenceDelegate
import app.util.failureFromMessage
import httpmodel.HttpRequest
import httpmodel.HttpResponse

internal class HttpRequestActionHandler(
    httpRequestController: HttpRequestController,
    analyticsLogger: AnalyticsLoggerDelegate?
) : ActionController {
    override val analyticsLoggerDelegate: AnalyticsLoggerDelegate? by WeakReferenceDelegate(analyticsLogger)
    private val controller: HttpRequestController? by WeakReferenceDelegate(httpRequestController)
    private val nullControllerMessage = "HttpRequestController is null"

    suspend fun handleHttpRequest(httpRequest: HttpRequest): Result<HttpResponse> {
        return controller?.performHttpRequest(httpRequest) ?: run {
            reportMissingController(
                nullControllerMessage,
                functionName = "handleHttpRequest"
            )
            failureFromMessage(nullControllerMessage)
        }
    }
}
