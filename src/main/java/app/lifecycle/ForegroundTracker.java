/*
 * Counts started activities through ActivityLifecycle callbacks to tell when the app goes to the
 * background and comes back. When the count falls to zero it stamps the time and arms a redirect
 * flag. On the next start, if more than the 20-minute window has passed, it launches
 * BrowseActivity in a fresh task. A starting activity whose intent carries
 * ExtraIgnoreMainFeedDefaultLoad=true is exempted once, and that extra is reset. The single shared
 * instance gets no events until register() is called.
 */
package app.lifecycle;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.dorrenia.wish.activity.browse.BrowseActivity;
import com.dorrenia.wish.application.main.WishApplication;

import app.activitylifecycle.ActivityLifecycle;

public class ForegroundTracker implements ActivityLifecycle.Callback {

    /**
     * 20 * 60 * 1000 = 1,200,000 milliseconds.
     */
    private static final long TWENTY_MINUTE_WINDOW = 20 * 60 * 1000;

    private int activityCount;
    private long lastBackgroundedAt;
    /**
     * Set when the last activity stops and cleared on the next start whether or not a redirect
     * happened, so only the first start after backgrounding is checked.
     */
    private boolean shouldRedirectToBrowse;

    private static ForegroundTracker instance = new ForegroundTracker();

    private boolean hasStartedActivities() {
        return activityCount > 0;
    }

    @NonNull
    public static ForegroundTracker getInstance() {
        return instance;
    }

    public void register() {
        ActivityLifecycle.getInstance().addCallback(this);
    }

    @Override
    public void onStateChanged(@NonNull ActivityLifecycle.State state,
                               @NonNull Activity activity,
                               Bundle bundle) {
        if (state == ActivityLifecycle.State.STARTED) {
            activityCount++;

            // Back to the main feed when the app returns after a long time in the background.
            if (shouldRedirectToBrowse &&
                    (lastBackgroundedAt > 0) &&
                    (System.currentTimeMillis() - lastBackgroundedAt) > TWENTY_MINUTE_WINDOW) {
                // Ex: back after 25 minutes gives 1,500,000 ms > 1,200,000, so the redirect runs
                // unless this extra exempts it.
                if (!activity.getIntent().getBooleanExtra("ExtraIgnoreMainFeedDefaultLoad", false)) {
                    Intent intent = new Intent();
                    intent.setClass(WishApplication.getApplication(), BrowseActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    activity.startActivity(intent);
                } else {
                    activity.getIntent().putExtra("ExtraIgnoreMainFeedDefaultLoad", false);
                }
            }

            shouldRedirectToBrowse = false;
        } else if (state == ActivityLifecycle.State.STOPPED) {
            activityCount--;

            if (!hasStartedActivities()) {
                lastBackgroundedAt = System.currentTimeMillis();
                shouldRedirectToBrowse = true;
            }
        }
    }
}
