/*
 * Sets up the change-phone-number screen inside the drawer layout. It gives the analytics page
 * type and the action bar title, and creates the form fragment along with the service fragment
 * that requests a phone reset key.
 */
package com.dorrenia.wish.activity.settings.changephonenumber;

import androidx.annotation.NonNull;

import analytics.AnalyticsTracker;

import com.dorrenia.wish.R;
import com.dorrenia.wish.ui.activities.common.DrawerActivity;
import com.dorrenia.wish.ui.activities.common.ServiceFragment;
import com.dorrenia.wish.ui.activities.common.UiFragment;

public class ChangePhoneNumberActivity extends DrawerActivity {

    @NonNull
    @Override
    public AnalyticsTracker.PageType getPageType() {
        return AnalyticsTracker.PageType.CHANGE_PHONE_NUMBER;
    }

    @NonNull
    @Override
    public String getActionBarTitle() {
        return getString(R.string.update_phone_number_drawer_title);
    }

    @NonNull
    @Override
    protected UiFragment createUiFragment() {
        // ChangePhoneNumberFragment is generic, and the diamond lets its type argument be inferred
        // here.
        return new ChangePhoneNumberFragment<>();
    }

    @NonNull
    @Override
    protected ServiceFragment createServiceFragment() {
        return new ChangePhoneNumberServiceFragment();
    }
}
