/*
 * Hosts the data control settings screen on a drawer activity. It supplies the analytics page type
 * and a localized action bar title. It pairs a DataControlSettingsFragment for the list with a
 * DataControlSettingsServiceFragment, which that fragment reaches through runWithServiceFragment
 * to send its updates.
 */
package com.dorrenia.wish.activity.settings.datacontrol;

import analytics.AnalyticsTracker;

import androidx.annotation.NonNull;

import com.dorrenia.wish.R;
import com.dorrenia.wish.ui.activities.common.DrawerActivity;
import com.dorrenia.wish.ui.activities.common.ServiceFragment;
import com.dorrenia.wish.ui.activities.common.UiFragment;

public class DataControlSettingsActivity extends DrawerActivity {
    
    @Override
    @NonNull
    public AnalyticsTracker.PageType getPageType() {
        return AnalyticsTracker.PageType.DATA_CONTROL_SETTINGS;
    }

    @Override
    public String getActionBarTitle() {
        return getString(R.string.data_control);
    }

    @NonNull
    @Override
    protected UiFragment createMainContentFragment() {
        return new DataControlSettingsFragment();
    }

    @NonNull
    @Override
    protected ServiceFragment createServiceFragment() {
        return new DataControlSettingsServiceFragment();
    }


}
