/*
 * Hosts the standalone address-management screen in the drawer shell, supplying its main and
 * service fragments, toolbar title and colour, analytics screen id and a close-style action bar
 * icon.
 */
package com.dorrenia.wish.activity.cart.shipping;

import app.actionbar.ActionBarManager;
import analytics.events.ScreenId;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import com.dorrenia.wish.R;

import com.dorrenia.wish.ui.activities.common.DrawerActivity;

public class StandaloneManageAddressesActivity extends DrawerActivity {
    @NonNull
    @Override
    protected StandaloneManageAddressesFragment createMainFragment() {
        return new StandaloneManageAddressesFragment();
    }

    @NonNull
    @Override
    protected StandaloneManageAddressesServiceFragment createServiceFragment() {
        return new StandaloneManageAddressesServiceFragment();
    }
    @NonNull
    @Override
    public String getTitleText() {
        // A missing extra gives null, and TextUtils.isEmpty treats null and "" alike, so both fall
        // back to the default resource string; an extra of "Home" becomes the title.
        String title = getIntent().getStringExtra("ExtraActivityTitle");
        return (TextUtils.isEmpty(title) ? getString(R.string.standalone_manage_addresses_activity_get_string) : title);
    }

    @Override
    public int getToolbarColor() {
        return ContextCompat.getColor(this, R.color.get_color);
    }

    @NonNull
    @Override
    public ScreenId getScreenId() {
        return ScreenId.MANAGE_ADDRESSES;
    }

    @Override
    protected void setupActionBar(@NonNull ActionBarManager actionBarManager) {
        // Base setup runs first, so the X icon set next is the last one applied.
        super.setupActionBar(actionBarManager);
        actionBarManager.setIcon(ActionBarManager.ActionBarIcon.X_ICON);
    }
}
