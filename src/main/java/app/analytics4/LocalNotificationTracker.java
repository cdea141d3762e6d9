/*
 * Reports a local notification's lifecycle step by mapping the event enum to a lowercase name and
 * passing it, with the notification id and media type, to a new logging service instance on each
 * call.
 */
package app.analytics4;

import androidx.annotation.NonNull;

import com.dorrenia.wish.api.model.WishLocalNotification;
import com.dorrenia.wish.api.service.standalone.LogLocalNotificationService;

public class LocalNotificationTracker {

    public enum NotificationEvent {
        SCHEDULED,
        IMPRESSION,
        CLICKED
    }

    public static void track(@NonNull String notificationId,
                             @NonNull NotificationEvent notificationEvent,
                             @NonNull WishLocalNotification.MediaType mediaType) {
        String eventType = null;
        // Every current constant has a case, so eventType is non-null for all of them.
        switch (notificationEvent) {
            case SCHEDULED:
                eventType = "scheduled";
                break;
            case IMPRESSION:
                eventType = "impression";
                break;
            case CLICKED:
                eventType = "clicked";
                break;
        }
        new LogLocalNotificationService().logLocalNotification(notificationId, eventType, mediaType);
    }
}
