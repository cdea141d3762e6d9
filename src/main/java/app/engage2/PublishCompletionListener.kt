/*
 * Handles the result of an Engage publish task. It logs the outcome under the given cluster name
 * and reports a publish status through the same client.
 */
package app.engage2

import com.google.android.engage.service.AppEngageException
import com.google.android.engage.service.AppEngagePublishClient
import com.google.android.engage.service.PublishStatusRequest
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

import app.startup.LogFacade
import crashreporting.CrashReporter

internal class PublishCompletionListener<T>(private val clusterName: String, private val client: AppEngagePublishClient) : OnCompleteListener<T> {
    override fun onComplete(task: Task<T>) {
        LogFacade.info("CompletionListener : $clusterName")

        if (task.isSuccessful) {
            LogFacade.info("Published successfully: $clusterName")
            client.updatePublishStatus(PublishStatusRequest.Builder().setStatusCode(0).build())
        } else {
            LogFacade.info("Published failed: $clusterName")
            // A failure that carries no exception is only logged and sends no status update. When
            // there is an exception, it is logged, recorded for crash reporting, and status code 4
            // is reported.
            task.exception?.let { e ->
                if (e is AppEngageException) {
                    LogFacade.error("errorCode: ${e.errorCode}")
                }
                LogFacade.error(e.message, e)
                CrashReporter.recordException(e)
                client.updatePublishStatus(PublishStatusRequest.Builder().setStatusCode(4).build())
            }
        }
    }
}
