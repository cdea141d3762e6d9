/*
 * Logs an action taken on a local notification to the mobile/log-local-notification endpoint,
 * sending the notification id, the action and the media type's value. Success is ignored. On
 * failure the callback writes a message with the id, action and response text to CrashReporter,
 * then records an exception with a fixed message so the failure shows up as a reported event.
 */
package com.dorrenia.wish.api.service.standalone;

import app.api.request.ApiRequest;
import app.api.request.ApiServiceBase;
import app.api.request.SingleRequestManager;

import androidx.annotation.NonNull;

import com.dorrenia.wish.api.model.WishLocalNotification;
import com.dorrenia.wish.api_models.common.ApiResponse;
import crashreporting.CrashReporter;

import java.util.Locale;

public class LogLocalNotificationService extends SingleRequestManager {

    public void logLocalNotification(String notificationId, String action, @NonNull final WishLocalNotification.MediaType mediaType) {
        ApiRequest request = new ApiRequest("mobile/log-local-notification");
        request.addParam("notification_id", notificationId);
        request.addParam("action", action);
        request.addParam("media_type", mediaType.getValue());

        trackRequest(request, new ApiServiceBase.ResponseCallback() {
            @Override
            public void onResponse(ApiResponse response) {
            }

            @Override
            public String getCallIdentifier() {
                return null;
            }

            @Override
            public void onError(final ApiResponse response, final String errorMessage) {
                // A null response is written as the literal text null so String.format always gets
                // three values; for example, id n1, action open and no response give "with id:n1,
                // action:open, error:null".
                final String message = (response != null) ? response.toString() : "null";
                final CrashReporter crashReporter = CrashReporter.INSTANCE;
                final String finalErrorMessage = String.format(
                        Locale.US,
                        "In failure of LogLocalNotificationService with id:%s, action:%s, error:%s",
                        notificationId, action, message);
                crashReporter.logMessage(finalErrorMessage);
                crashReporter.recordException(new Exception("LocalNotificationLogging"));
            }
        });
    }
}
