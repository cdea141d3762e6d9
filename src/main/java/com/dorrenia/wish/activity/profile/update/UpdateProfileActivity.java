/*
 * Defines the full-screen profile editing screen. It reports the update-profile page type to
 * analytics, shows a back arrow, and takes its action bar title from a string resource. It pairs
 * an UpdateProfileFragment for the visible form with an UpdateProfileServiceFragment that does the
 * permission, photo and save work behind it.
 */
package com.dorrenia.wish.activity.profile.update;

import analytics.AnalyticsTracker;
import analytics.EventLogger;

import androidx.annotation.NonNull;
import com.dorrenia.wish.R;

import com.dorrenia.wish.ui.activities.common.FullScreenActivity;
import com.dorrenia.wish.ui.activities.common.ServiceFragment;
import com.dorrenia.wish.ui.activities.common.UiFragment;

public class UpdateProfileActivity extends FullScreenActivity {
    @Override
    @NonNull
    public AnalyticsTracker.PageType getPageType() {
        return AnalyticsTracker.PageType.UPDATE_PROFILE;
    }

    @Override
    public boolean shouldShowBackArrow() {
        return true;
    }

    @Override
    @NonNull
    public String getActionBarTitle() {
        return getString(R.string.update_profile_activity_get_string);
    }

    @Override
    @NonNull
    protected UiFragment createMainFragment() {
        // Logged here, so one impression is counted for each call that builds the main fragment
        // rather than for each display of the screen.
        EventLogger.logEventType(EventLogger.TrackingEvent.IMPRESSION_UPDATE_PROFILE);
        return new UpdateProfileFragment();
    }

    @Override
    @NonNull
    protected ServiceFragment createServiceFragment() {
        return new UpdateProfileServiceFragment();
    }
}
