/*
 * Screen for choosing the account's country: a drawer activity that pairs DorvaFenFragment, which
 * shows the country list, with DorvaFenServiceFragment, which sends change requests, and reports
 * the COUNTRY_SETTINGS page type along with a toolbar title taken from string resources.
 */
package com.dorrenia.wish.activity.settings.accountsettings.dorvafen;

import com.dorrenia.wish.ui.activities.common.DrawerActivity;
import com.dorrenia.wish.ui.activities.common.ServiceFragment;
import com.dorrenia.wish.ui.activities.common.UiFragment;

import analytics.AnalyticsTracker;
import com.dorrenia.wish.R;

public class DorvaFenActivity extends DrawerActivity {
    @Override
    public AnalyticsTracker.PageType getPageType() {
        return AnalyticsTracker.PageType.COUNTRY_SETTINGS;
    }

    @Override
    public String getToolbarTitle() {
        return getString(R.string.dorva_fen_activity_get_string);
    }

    @Override
    protected UiFragment createUiFragment() {
        return new DorvaFenFragment();
    }

    @Override
    protected ServiceFragment createServiceFragment() {
        return new DorvaFenServiceFragment();
    }
}
