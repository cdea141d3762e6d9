/*
 * Screen for changing currency: a drawer activity that supplies the CHANGE_CURRENCY analytics page
 * type and a toolbar title from string resources, and creates ChangeCurrencyFragment for the UI
 * and ChangeCurrencyServiceFragment for service work, following the same
 * activity-plus-two-fragments layout as DorvaFenActivity.
 */
package com.dorrenia.wish.activity.settings.changecurrency;

import androidx.annotation.NonNull;

import analytics.AnalyticsTracker;
import com.dorrenia.wish.R;

import com.dorrenia.wish.ui.activities.common.DrawerActivity;
import com.dorrenia.wish.ui.activities.common.ServiceFragment;
import com.dorrenia.wish.ui.activities.common.UiFragment;

public class ChangeCurrencyActivity extends DrawerActivity {
    @NonNull
    @Override
    public AnalyticsTracker.PageType getPageType() {
        return AnalyticsTracker.PageType.CHANGE_CURRENCY;
    }

    @NonNull
    @Override
    public String getToolbarTitle() {
        return getString(R.string.change_currency_activity_get_string);
    }

    @NonNull
    @Override
    protected UiFragment createUiFragment() {
        return new ChangeCurrencyFragment();
    }

    @NonNull
    @Override
    protected ServiceFragment createServiceFragment() {
        return new ChangeCurrencyServiceFragment();
    }

}
