/*
 * Worker whose every run logs a line and hands publishing to startPublish, returning that call's
 * Result to WorkManager unchanged.
 */
package com.dorrenia.wish.google_app_engage

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.engage2.startPublish
import app.startup.LogFacade

class RecommendationsAndFeatureWork(
    private val context: Context,
    workerParameters: WorkerParameters
) : CoroutineWorker(context, workerParameters) {

    override suspend fun doWork(): Result {
        LogFacade.broadcaster.log("doWork()")
        return startPublish(context)
    }
}
