/*
 * Schedules a one-time job for one minute past the next local midnight, and that job starts
 * UpdateNotificationStatusWorker. enqueue computes the delay and registers the job under the
 * unique name "NotificationStatusWork" with REPLACE, so an earlier pending job with that name is
 * cancelled. UpdateNotificationStatusWorker enqueues under the same name, and its response
 * handling calls this enqueue again, which forms the daily cycle.
 */
package com.dorrenia.wish.notifications.worker

import android.content.Context
import androidx.work.ExistingWorkPolicy
import androidx.work.ListenableWorker.Result
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.RxWorker
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import com.dorrenia.wish.application.main.WishApplication
import io.reactivex.Single
import io.reactivex.SingleEmitter
import app.startup.LogFacade
import java.util.Calendar
import java.util.concurrent.TimeUnit

class GetNotificationStatusWorker(
    appContext: Context,
    workerParams: WorkerParameters,
) : RxWorker(appContext, workerParams) {
    override fun createWork(): Single<Result> = Single.create { emitter -> runStatusUpdate(this, emitter) }

    companion object {
        /**
         * Seconds and milliseconds are kept from the current time. At 22:30:15, the target is
         * 00:01:15 the next day, so the delay is 5,460,000 ms.
         */
        private fun computeDelayMillis(): Long {
            val calendar =
                Calendar.getInstance().apply {
                    add(Calendar.DAY_OF_MONTH, 1)
                    set(Calendar.HOUR_OF_DAY, 0)
                    set(Calendar.MINUTE, 1)
                }
            LogFacade.info("Scheduled time ${calendar.time}")
            return calendar.timeInMillis - System.currentTimeMillis()
        }

        fun enqueue(context: Context) {
            if (!WishApplication.getInstance().isWishBuild) {
                return
            }
            val delay = computeDelayMillis()
            val requestWork =
                OneTimeWorkRequestBuilder<GetNotificationStatusWorker>()
                    .setInitialDelay(delay, TimeUnit.MILLISECONDS)
                    .addTag("GetNotificationStatusWorkerTag")
                    .build()
            LogFacade.info("Enqueueing job with $delay ms delay")
            WorkManager
                .getInstance(context)
                .enqueueUniqueWork(
                    "NotificationStatusWork",
                    ExistingWorkPolicy.REPLACE,
                    requestWork,
                )
        }

        private fun runStatusUpdate(
            worker: GetNotificationStatusWorker,
            emitter: SingleEmitter<Result>,
        ) {
            LogFacade.info("Running at ${System.currentTimeMillis()}")
            // The next job is enqueued and this one succeeds at once, without waiting for that
            // work to run.
            UpdateNotificationStatusWorker.enqueue(worker.applicationContext)
            emitter.onSuccess(Result.success())
        }
    }
}
