/*
 * Hosts the settings screen inside the drawer shell. newIntent builds the launch intent, and the
 * overrides tell the drawer base which section, title, toolbar color and analytics page to use.
 * They also tell it that a SettingsFragment fills the content area.
 */
package com.dorrenia.wish.activity.settings;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import analytics.AnalyticsTracker;
import analytics.events.ScreenId;
import com.dorrenia.wish.R;

import com.dorrenia.wish.ui.activities.common.DrawerActivity;
import com.dorrenia.wish.ui.activities.common.UiFragment;

public class SettingsActivity extends DrawerActivity {
    public static @NonNull Intent newIntent(@NonNull Context context) {
        Intent intent = new Intent(context, SettingsActivity.class);
        // The extra is set to true on every intent built here; its effect depends on whatever
        // reads this key.
        intent.putExtra("ExtraNoAnimationIntent", true);
        return intent;
    }

    @Override
    public @NonNull AnalyticsTracker.PageType getDrawerSection() {
        return AnalyticsTracker.PageType.SETTINGS;
    }

    @Override
    public @NonNull String getTitleText() {
        return getString(R.string.settings_activity_get_string);
    }

    @Override
    protected @NonNull UiFragment createContentFragment() {
        return new SettingsFragment();
    }

    @Override
    public int getToolbarColor() {
        return getResources().getColor(R.color.get_color);
    }

    @Override
    public @NonNull ScreenId getAnalyticsPage() {
        return ScreenId.SETTINGS;
    }
}
