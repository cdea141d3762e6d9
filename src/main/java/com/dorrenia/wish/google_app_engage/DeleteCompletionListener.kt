/*
 * Handles the end of an Engage delete task. On success it sends status code 0 through the same
 * AppEngagePublishClient. On failure it logs the exception, adding the error code when the
 * exception is an AppEngageException. It then records the exception with CrashReporter and sends
 * status code 4.
 */
package com.dorrenia.wish.google_app_engage

import com.google.android.engage.service.AppEngageException
import com.google.android.engage.service.AppEngagePublishClient
import com.google.android.engage.service.PublishStatusRequest
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import crashreporting.CrashReporter
import app.startup.LogFacade

class DeleteCompletionListener<T>(private val client: AppEngagePublishClient) : OnCompleteListener<T> {

    override fun onComplete(task: Task<T>) {
        LogFacade.debug("CompletionListener: delete")
        if (task.isSuccessful) {
            LogFacade.debug("Deleted successfully")
            client.updatePublishStatus(PublishStatusRequest.Builder().setStatusCode(0).build())
        } else {
            LogFacade.debug("Deletion failed")

            // A failed task whose exception is null skips all error logging, crash reporting and
            // the status update.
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
