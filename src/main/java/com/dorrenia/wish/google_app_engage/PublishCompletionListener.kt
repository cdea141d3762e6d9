/*
 * Handles the end of a task, such as the publishCart task started by ShoppingCartWork. On success
 * it passes a status request with code 0 to ShoppingCartPublisher.publishCluster. On failure it
 * logs the exception, adding the error code for an AppEngageException. It then records the
 * exception with CrashReporter and passes a request with code 4.
 */
package com.dorrenia.wish.google_app_engage

import com.google.android.engage.service.AppEngageException
import com.google.android.engage.service.PublishStatusRequest
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import crashreporting.CrashReporter
import app.engage.ShoppingCartPublisher
import app.startup.LogFacade

class PublishCompletionListener<T>(private val client: ShoppingCartPublisher) : OnCompleteListener<T> {

    override fun onComplete(task: Task<T>) {
        LogFacade.debug("CompletionListener: shopping cart")
        if (task.isSuccessful) {
            LogFacade.debug("Published successfully")
            client.publishCluster(
                PublishStatusRequest.Builder().setStatusCode(0).build()
            )
        } else {
            LogFacade.debug("Published failed")

            // A failed task whose exception is null skips error logging, crash reporting and the
            // publishCluster call.
            task.exception?.let { e ->
                if (e is AppEngageException) {
                    LogFacade.error("errorCode: ${e.errorCode}")
                }
                LogFacade.error(e.message, e)
                CrashReporter.recordException(e)

                client.publishCluster(PublishStatusRequest.Builder().setStatusCode(4).build())
            }
        }
    }

}
