/*
 * Sends a delivery receipt for a push notification through a one-time WorkManager job that runs
 * only once a network connection is available. enqueue packs the notification, bucket, time zone
 * and user values and the receipt time into the job's input Data. When the job runs, createWork
 * hands the worker to sendReceipt, which rejects a missing receipt time and otherwise calls
 * NotificationReceiptService. The service's two callbacks map to success, or to retry until the
 * attempt limit is passed, after which the job fails.
 */
package com.dorrenia.wish.notifications.push

import android.content.Context
import android.os.Build
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ListenableWorker.Result
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.RxWorker
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import com.dorrenia.wish.api.service.standalone.NotificationReceiptService
import com.dorrenia.wish.application.main.WishApplication
import crashreporting.CrashReporter
import io.reactivex.Single
import io.reactivex.SingleEmitter
import app.api.request.NetworkUtils

class NotificationReceiptWorker(
    appContext: Context,
    workerParameters: WorkerParameters,
) : RxWorker(appContext, workerParameters) {
    /**
     * Single.create turns the service's callbacks into the Single that RxWorker expects, and every
     * outcome, including failure, is emitted through onSuccess with a Result value.
     */
    override fun createWork(): Single<Result> = Single.create { emitter -> sendReceipt(this, emitter) }

    companion object {
        private const val KEY_NOTIFICATION_ID = "KeyNotificationId"
        private const val KEY_BUCKET_ID = "keyBucketId"
        private const val KEY_TIMEZONE_ID = "keyTimezoneId"
        private const val KEY_LAST_USER_ID = "keyLastUserId"
        private const val KEY_RECEIPT_TIME = "keyReceiptTime"
        /**
         * This is the default for a missing receipt time, and sendReceipt treats any negative
         * value as unset.
         */
        private const val UNSET_RECEIPT_TIME = -1L
        /**
         * runAttemptCount is 0 on the first run and handleReceiptResult compares with
         * greater-than, so retries go on until the count reaches 11, on the twelfth run.
         */
        private const val MAX_RUN_ATTEMPTS = 10

        fun enqueue(
            context: Context,
            notificationId: String?,
            bucketId: String?,
            timezoneId: String?,
            lastUserId: String?,
            receiptUnixTime: Long,
        ) {
            // When isWishBuild is false, nothing is scheduled.
            if (!WishApplication.getInstance().isWishBuild) {
                return
            }
            // Work is not scheduled on Motorola devices running Android 7.0 (API 24).
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N &&
                Build.MANUFACTURER == "Motorola"
            ) {
                return
            }
            // Null strings are stored as they are and reach the service as null.
            val data =
                Data
                    .Builder()
                    .putString(KEY_NOTIFICATION_ID, notificationId)
                    .putString(KEY_BUCKET_ID, bucketId)
                    .putString(KEY_TIMEZONE_ID, timezoneId)
                    .putString(KEY_LAST_USER_ID, lastUserId)
                    .putLong(KEY_RECEIPT_TIME, receiptUnixTime)
                    .build()
            val constraints =
                Constraints
                    .Builder()
                    .setRequiredNetworkType(NetworkType.CONNECTED)
                    .build()
            val requestWork =
                OneTimeWorkRequestBuilder<NotificationReceiptWorker>()
                    .setInputData(data)
                    .setConstraints(constraints)
                    .build()
            // This is a plain enqueue rather than unique work, so each call schedules its own job,
            // even for the same notification.
            WorkManager.getInstance(context).enqueue(requestWork)
        }

        private fun sendReceipt(
            worker: NotificationReceiptWorker,
            emitter: SingleEmitter<Result>,
        ) {
            val lastUserId = worker.inputData.getString(KEY_LAST_USER_ID)
            val receiptTime = worker.inputData.getLong(KEY_RECEIPT_TIME, UNSET_RECEIPT_TIME)
            // Retrying would read the same input again, so a missing time ends the job with
            // failure and the whole input map is logged.
            if (receiptTime < 0) {
                CrashReporter.logMessage("Worker Input Data: ${worker.inputData.keyValueMap}")
                CrashReporter.recordException(Exception("Receipt time not set"))
                emitter.onSuccess(Result.failure())
                return
            }
            val service = NotificationReceiptService()
            // The first callback signals a sent receipt, and the second receives an error message
            // that decides between retry and failure.
            service.sendReceipt(
                worker.inputData.getString(KEY_NOTIFICATION_ID),
                worker.inputData.getString(KEY_BUCKET_ID),
                worker.inputData.getString(KEY_TIMEZONE_ID),
                lastUserId,
                receiptTime,
                { reportSuccess(emitter) },
                { message -> handleReceiptResult(worker, emitter, lastUserId, message) },
            )
        }

        private fun reportSuccess(emitter: SingleEmitter<Result>) {
            emitter.onSuccess(Result.success())
        }

        private fun handleReceiptResult(
            worker: NotificationReceiptWorker,
            emitter: SingleEmitter<Result>,
            lastUserId: String?,
            message: String?,
        ) {
            if (worker.runAttemptCount > MAX_RUN_ATTEMPTS) {
                if (lastUserId != null) {
                    CrashReporter.setUserId(lastUserId)
                }
                // Failures are reported only while online, so running out of attempts while
                // offline ends the job without a report.
                if (NetworkUtils.isNetworkConnected()) {
                    CrashReporter.logMessage("Run attempt count: ${worker.runAttemptCount}")
                    CrashReporter.recordException(Exception("Notification Receipt failed to send. $message"))
                }
                // Failure stops WorkManager from scheduling further attempts.
                emitter.onSuccess(Result.failure())
            } else {
                emitter.onSuccess(Result.retry())
            }
        }
    }
}
