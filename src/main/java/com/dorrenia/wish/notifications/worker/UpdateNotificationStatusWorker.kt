/*
 * Reports the device's notification-enabled state, time zone and last logged-in user to
 * NotificationStatusService, after a random delay within a range held in LoginPreferences. enqueue
 * reads the state when it schedules the job, puts it into input Data and picks the delay.
 * runUpdate sends the data. A response goes to applyStatusSettings, which either stores -1 to stop
 * all later scheduling or stores the server's range and calls GetNotificationStatusWorker.enqueue
 * for the next cycle. Errors and a null response retry until the attempt limit.
 */
package com.dorrenia.wish.notifications.worker

import android.content.Context
import androidx.core.app.NotificationManagerCompat
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.ListenableWorker.Result
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.RxWorker
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import com.dorrenia.wish.api.service.standalone.NotificationStatusService
import com.dorrenia.wish.application.main.WishApplication
import crashreporting.CrashReporter
import app.device.LoginPreferences
import app.device.TimeZoneUtil
import io.reactivex.Single
import io.reactivex.SingleEmitter
import app.startup.LogFacade
import notification.worker.NotificationWorkerData
import app.api.request.NetworkUtils
import java.util.Random
import java.util.concurrent.TimeUnit

class UpdateNotificationStatusWorker(
    appContext: Context,
    workerParams: WorkerParameters,
) : RxWorker(appContext, workerParams) {
    override fun createWork(): Single<Result> = Single.create { emitter -> runUpdate(this, emitter) }

    private fun applyStatusSettings(data: NotificationWorkerData) {
        // A null range falls back to 6 × 3600 = 21,600 seconds.
        val rangeSeconds = data.rangeSeconds ?: (DEFAULT_RANGE_HOURS * 3600)
        if (data.killFeature) {
            LogFacade.info("Killing feature")
            // enqueue sees -1 and returns early, and GetNotificationStatusWorker is not scheduled
            // here, so the cycle stops.
            LoginPreferences.putInt(KEY_UPDATE_NOTI_STATUS_RANGE_SECONDS, -1)
        } else {
            LogFacade.info("Scheduling data collection within $rangeSeconds")
            LoginPreferences.putInt(KEY_UPDATE_NOTI_STATUS_RANGE_SECONDS, rangeSeconds)
            GetNotificationStatusWorker.enqueue(applicationContext)
        }
    }

    companion object {
        private const val DATA_KEY_NOTIS_ENABLED = "DataKeyAreNotisEnabled"
        private const val DATA_KEY_TIMEZONE_ID = "DataKeyAreTimeZoneId"
        private const val DATA_KEY_LAST_USER_ID = "DataKeyLastUserId"
        private const val KEY_UPDATE_NOTI_STATUS_RANGE_SECONDS = "notiStatusUpdateRangeSeconds"
        private const val MAX_RUN_ATTEMPTS = 10
        private const val DEFAULT_RANGE_HOURS = 6

        fun enqueue(
            context: Context,
            existingWorkPolicy: ExistingWorkPolicy = ExistingWorkPolicy.REPLACE,
        ) {
            if (!WishApplication.getInstance().isWishBuild) {
                return
            }
            // If no range has been stored yet, the default of 21,600 seconds is used.
            val rangeSeconds =
                LoginPreferences.getInt(
                    KEY_UPDATE_NOTI_STATUS_RANGE_SECONDS,
                    DEFAULT_RANGE_HOURS * 3600,
                )
            if (rangeSeconds == -1) {
                return
            }
            // These values are read when the job is scheduled, up to rangeSeconds before it runs.
            val areNotisEnabled = NotificationManagerCompat.from(context).areNotificationsEnabled()
            val timeZoneId = TimeZoneUtil.getTimeZoneId()
            val lastUserId = LoginPreferences.getString("LoggedInUser")
            // nextInt needs a positive bound, so a stored 0 or a negative value other than -1
            // throws here. With 21,600, the delay falls between 0 and 21,599 seconds.
            val delay = Random().nextInt(rangeSeconds)
            val inputData =
                Data
                    .Builder()
                    .putBoolean(DATA_KEY_NOTIS_ENABLED, areNotisEnabled)
                    .putString(DATA_KEY_TIMEZONE_ID, timeZoneId)
                    .putString(DATA_KEY_LAST_USER_ID, lastUserId)
                    .build()
            val constraints =
                Constraints
                    .Builder()
                    .setRequiredNetworkType(NetworkType.CONNECTED)
                    .build()
            val requestWork =
                OneTimeWorkRequestBuilder<UpdateNotificationStatusWorker>()
                    .setInitialDelay(delay.toLong(), TimeUnit.SECONDS)
                    .setConstraints(constraints)
                    .setInputData(inputData)
                    .addTag("UpdateNotificationStatusWorkerTag")
                    .build()
            LogFacade.info("Enqueueing job with $delay second delay")
            // This shares the unique name with GetNotificationStatusWorker, and the default
            // REPLACE policy cancels whichever job of the cycle is still pending.
            WorkManager
                .getInstance(context)
                .enqueueUniqueWork("NotificationStatusWork", existingWorkPolicy, requestWork)
        }

        private fun runUpdate(
            worker: UpdateNotificationStatusWorker,
            emitter: SingleEmitter<Result>,
        ) {
            // An exception thrown while reading the data or calling the service goes to onFailure,
            // which records it and then takes the retry-or-fail path.
            runCatching {
                LogFacade.info("Running...")
                val keyValueMap = worker.inputData.keyValueMap
                // Without this key, the input did not come from enqueue. The job fails without
                // retry, and the return at the end of this block leaves runUpdate because
                // runCatching is inline.
                if (!keyValueMap.containsKey(DATA_KEY_NOTIS_ENABLED)) {
                    CrashReporter.recordException(IllegalStateException("Data not found. $keyValueMap"))
                    emitter.onSuccess(Result.failure())
                    return
                }
                val service = NotificationStatusService()
                // A null response goes to the failure handler with a null message.
                service.updateNotificationStatus(
                    worker.inputData.getBoolean(DATA_KEY_NOTIS_ENABLED, false),
                    worker.inputData.getString(DATA_KEY_TIMEZONE_ID),
                    worker.inputData.getString(DATA_KEY_LAST_USER_ID),
                    { response -> response?.let { handleStatusData(worker, emitter, it) } ?: handleStatusFailure(worker, emitter, null) },
                    { message -> handleStatusFailure(worker, emitter, message) },
                )
            }.onFailure { throwable ->
                CrashReporter.recordException(throwable)
                handleStatusFailure(worker, emitter, throwable.message)
            }
        }

        private fun handleStatusData(
            worker: UpdateNotificationStatusWorker,
            emitter: SingleEmitter<Result>,
            data: NotificationWorkerData,
        ) {
            worker.applyStatusSettings(data)
            emitter.onSuccess(Result.success())
        }

        private fun handleStatusFailure(
            worker: UpdateNotificationStatusWorker,
            emitter: SingleEmitter<Result>,
            message: String?,
        ) {
            // This uses greater-than-or-equal, so the job fails when runAttemptCount reaches 10,
            // which is the eleventh run.
            if (worker.runAttemptCount >= MAX_RUN_ATTEMPTS) {
                // As in the receipt worker, the final failure is reported only while the device is
                // online.
                if (NetworkUtils.isNetworkConnected()) {
                    CrashReporter.logMessage("Run attempt count: ${worker.runAttemptCount}")
                    CrashReporter.recordException(Exception("Notification status failed to send. $message"))
                }
                emitter.onSuccess(Result.failure())
            } else {
                emitter.onSuccess(Result.retry())
            }
        }
    }
}
