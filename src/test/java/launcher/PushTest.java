package launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import app.device.LoginPreferences;

import com.dorrenia.wish.google_app_engage.RecommendationsAndFeatureWork;
import com.dorrenia.wish.notifications.push.NotificationReceiptWorker;
import com.dorrenia.wish.notifications.push.WishMessagingService;
import com.dorrenia.wish.notifications.worker.UpdateNotificationStatusWorker;

import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/**
 * Push notifications and the work the app starts in the background: a new push token, a push message (both handed
 * to the messaging service as the platform hands them), the app's start-up work, and the install referrer.
 */
@RunWith(StartRunner.class)
@Config(application = LaunchedApplication.class)
// The app's start first: the process lifecycle (a singleton) reports the start of the first screen the JVM opens.
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class PushTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** A new token is registered with the shop's server and, once registered, saved. */
    @Test
    public void newTokenIsUploadedAndSaved() throws Exception {
        deliver(new Intent("com.google.firebase.messaging.NEW_TOKEN").putExtra("token", "token-1"));
        AppLauncher.settle();
        assertEquals("token-1", LoginPreferences.getString("uploadedPushToken"));
    }

    /** A push posts its notification and logs its receipt; its tap opens the screen its link names. */
    @Test
    public void pushPostsItsNotificationLogsItsReceiptAndItsTapOpensItsScreen() throws Exception {
        deliver(new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("google.message_id", "m-1")
                .putExtra("notification_id", "n-1").putExtra("bucket_id", "3").putExtra("title", "Your settings")
                .putExtra("message", "Pick the pushes you want").putExtra("target", "wish://push_notification_settings"));
        List<Notification> posted = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications();
        assertEquals(1, posted.size());
        assertEquals("Pick the pushes you want", posted.get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertTrue("receipt sent (once the device reports its network)", waitForWork(NotificationReceiptWorker.class.getName(),
                info -> info.getState() == WorkInfo.State.SUCCEEDED));

        posted.get(0).contentIntent.send();
        Intent view = shadowOf(app).getNextStartedActivity();
        String router = app.getPackageManager().resolveActivity(view, 0).activityInfo.name;
        Robolectric.buildActivity(Class.forName(router).asSubclass(Activity.class), view).setup();
        AppLauncher.settle();
        assertEquals("com.dorrenia.wish.activity.settings.push.PushNotificationSettingsActivity",
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    /** A push without a link (nor a notification id) posts its notification, whose tap opens the app. */
    @Test
    public void pushWithoutALinkOpensTheApp() throws Exception {
        deliver(new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("google.message_id", "m-2")
                .putExtra("title", "Hello").putExtra("message", "New deals today"));
        List<Notification> posted = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications();
        assertEquals(1, posted.size());
        posted.get(0).contentIntent.send();
        assertEquals(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()).getComponent(),
                shadowOf(app).getNextStartedActivity().getComponent());
    }

    /**
     * At start the app config loads, Engage (which the config turns on) publishes (the store's Engage service is on this
     * device) and the notification status work is scheduled.
     */
    @Test
    public void appStartLoadsConfigAndStartsItsWork() throws Exception {
        ComponentName engage = new ComponentName("com.android.vending", "com.android.vending.EngageService");
        shadowOf(app.getPackageManager()).addServiceIfNotPresent(engage);
        shadowOf(app.getPackageManager()).addIntentFilterForService(engage,
                new IntentFilter("com.google.android.engage.BIND_APP_ENGAGE_SERVICE"));
        AppLauncher.open("home");
        assertTrue("app config cached", LoginPreferences.getString("appConfigResponse") != null);
        // A published run schedules the next one a period (an hour) later; a failed one retries within minutes.
        assertTrue("Engage published", waitForWork(RecommendationsAndFeatureWork.class.getName(),
                info -> info.getNextScheduleTimeMillis() > System.currentTimeMillis() + TimeUnit.MINUTES.toMillis(30)));
        assertTrue("notification status work", waitForWork(UpdateNotificationStatusWorker.class.getName(),
                info -> info.getState() == WorkInfo.State.ENQUEUED));
    }

    /** With the app's notifications off, home asks for the permission at two openings, then no more (it asked at each). */
    @Test
    public void notificationPermissionIsAskedAtMostTwice() throws Exception {
        AppLauncher.open("home"); // the app's start, with its notifications on
        shadowOf(app.getSystemService(NotificationManager.class)).setNotificationsEnabled(false); // turned off in settings
        int prompts = 0;
        for (int opening = 0; opening < 3; opening++) {
            Activity home = AppLauncher.open("home");
            ShadowActivity.PermissionsRequest prompt = shadowOf(home).getLastRequestedPermission();
            if (prompt == null) continue;
            prompts++;
            assertEquals(Manifest.permission.POST_NOTIFICATIONS, prompt.requestedPermissions[0]);
            // The user answers the system prompt with "Don't allow".
            home.onRequestPermissionsResult(prompt.requestCode, prompt.requestedPermissions,
                    new int[] {PackageManager.PERMISSION_DENIED});
        }
        assertEquals("prompts over three openings of home", 2, prompts);
    }

    /** The store's install-referrer broadcast is kept; one without a referrer (a harmless slip) changes nothing. */
    @Test
    public void installReferrerBroadcastIsTaken() {
        app.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER").setPackage(app.getPackageName())
                .putExtra("referrer", "utm_source=push_test"));
        app.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER").setPackage(app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("utm_source=push_test", LoginPreferences.getString("AppReferrerReceiver"));
    }

    /** Hands an intent to the messaging service as Firebase's receiver does for the platform's pushes. */
    private static void deliver(Intent intent) {
        Robolectric.setupService(WishMessagingService.class).handleIntent(intent);
    }

    /**
     * Waits (10 s at most) until a work of this tag matches, meanwhile reporting the device's network to the callbacks
     * registered for it, as the platform does (the work that needs a network waits for that report).
     */
    private boolean waitForWork(String tag, Predicate<WorkInfo> matches) throws Exception {
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        NetworkCapabilities capabilities = new NetworkCapabilities.Builder()
                .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
                .addCapability(NetworkCapabilities.NET_CAPABILITY_NOT_VCN_MANAGED)
                .addTransportType(NetworkCapabilities.TRANSPORT_WIFI).build();
        for (int i = 0; i < 100; i++) {
            for (WorkInfo info : WorkManager.getInstance(app).getWorkInfosByTag(tag).get()) {
                if (matches.test(info)) return true;
            }
            for (ConnectivityManager.NetworkCallback callback : shadowOf(connectivity).getNetworkCallbacks()) {
                callback.onCapabilitiesChanged(connectivity.getActiveNetwork(), capabilities);
                callback.onBlockedStatusChanged(connectivity.getActiveNetwork(), false);
            }
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return false;
    }
}
