/*
 * Hosts the pickup location details screen, pairing WishBluePickupLocationDetailsFragment with its
 * service fragment. It reads the store id and two flags from the launch intent.
 */
package com.dorrenia.wish.activity.cart.shipping;

import androidx.annotation.NonNull;

import com.dorrenia.wish.R;
import com.dorrenia.wish.application.main.WishApplication;
import com.dorrenia.wish.ui.activities.common.DrawerActivity;
import com.dorrenia.wish.ui.activities.common.ServiceFragment;
import com.dorrenia.wish.ui.activities.common.UiFragment;

public class WishBluePickupLocationDetailsActivity extends DrawerActivity {

    public String getStoreId() {
        return getIntent().getStringExtra("ExtraStoreId");
    }

    public boolean isPostPurchase() {
        // Defaults to true when the extra is absent, so a launch without it counts as
        // post-purchase.
        return getIntent().getBooleanExtra("ExtraIsPostPurchase", true);
    }

    public boolean isSelectionEnabled() {
        // Defaults to false: selection stays off unless the launcher asks for it.
        return getIntent().getBooleanExtra("ExtraEnableSelection", false);
    }

    @Override
    @NonNull
    public String getTitleText() {
        return getString(R.string.pickup_location_title);
    }

    @Override
    @NonNull
    protected UiFragment createFragment() {
        return new WishBluePickupLocationDetailsFragment();
    }

    @Override
    public int getStatusBarColor() {
        // The colour is resolved through the application instance rather than this activity.
        return androidx.core.content.ContextCompat.getColor(WishApplication.getInstance(),
                R.color.primary_dark);
    }

    @Override
    @NonNull
    protected ServiceFragment createServiceFragment() {
        return new WishBluePickupLocationDetailsServiceFragment();
    }
}
