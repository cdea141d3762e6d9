/*
 * Background worker that withdraws the app's Engage content. On the IO dispatcher it checks that
 * the Engage service is available, cancels the unique works named by getRecommendationsWorkTag and
 * getWorkTag, then asks the service to delete clusters of three types. An unavailable service or a
 * thrown exception makes WorkManager retry.
 */
package com.dorrenia.wish.google_app_engage

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import androidx.work.await
import com.google.android.engage.service.AppEngagePublishClient
import com.google.android.engage.service.DeleteClustersRequest
import app.engage2.getWorkTag
import app.engage2.getRecommendationsWorkTag
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withContext
import app.startup.LogFacade

class DeleteWork(
    val context: Context,
    workerParameters: WorkerParameters
) : CoroutineWorker(context, workerParameters) {

    override suspend fun doWork(): Result {
        try {
            val outcome = withContext(Dispatchers.IO) {
                val publishClient = AppEngagePublishClient(context)
                val isServiceAvailable = publishClient.isServiceAvailable().await()
                // Checked before anything is cancelled, so when the service is down the periodic
                // works stay scheduled and a retry repeats every step.
                if (isServiceAvailable == false) {
                    LogFacade.broadcaster.log("Engage service is not available, can't proceed further")
                    return@withContext Result.retry()
                }

                // Cancel the periodic work in WorkManager
                WorkManager.getInstance(context).cancelUniqueWork(getRecommendationsWorkTag()).await()
                LogFacade.broadcaster.log("Recommendation periodic work is cancelled")

                WorkManager.getInstance(context).cancelUniqueWork(getWorkTag()).await()
                LogFacade.broadcaster.log("Shopping cart periodic work is cancelled")

                // Request deletion of the published clusters
                val args = DeleteClustersRequest.Builder()
                    .addClusterType(1)
                    .addClusterType(2)
                    .addClusterType(4)
                    .build()
                // The deletion Task is not awaited, and the value of addOnCompleteListener becomes
                // the block's value. So success is returned before deletion finishes, and its
                // outcome reaches only DeleteCompletionListener.
                publishClient.deleteClusters(args).addOnCompleteListener(DeleteCompletionListener(publishClient))
            }
            // A retry requested inside the block is passed on to WorkManager
            if (outcome is Result) {
                return outcome
            }
        } catch (e: Exception) {
            // Catches failures from the availability check and from awaiting either cancellation,
            // logs the exception message, then has the work retried.
            LogFacade.broadcaster.logError("Exception: ${e.message}")
            return Result.retry()
        }

        return Result.success()
    }
}
