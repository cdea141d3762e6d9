/*
 * Hosts the standalone shipping-info form, pairing StandaloneShippingInfoFragment with
 * StandaloneShippingInfoServiceFragment. It exposes the launch intent's extras to them: a cancel
 * warning, an address to edit, and an initial error code and message. The title and close icon are
 * also set here.
 */
package com.dorrenia.wish.activity.cart.shipping;

import app.actionbar.ActionBarManager;

import androidx.annotation.NonNull;

import com.dorrenia.wish.R;
import com.dorrenia.wish.api.model.WishShippingInfo;
import com.dorrenia.wish.ui.activities.common.DrawerActivity;

import app.fonts.IntentExtras;

public class StandaloneShippingInfoActivity extends DrawerActivity {

    @Override
    @NonNull
    protected StandaloneShippingInfoFragment createFragment() {
        return new StandaloneShippingInfoFragment();
    }

    @Override
    @NonNull
    protected StandaloneShippingInfoServiceFragment createServiceFragment() {
        return new StandaloneShippingInfoServiceFragment();
    }

    public String getCancelWarning() {
        // Returns null when the extra was not supplied; showLeaveConfirmation then falls back to a
        // default warning.
        return getIntent().getStringExtra("ExtraCancelWarning");
    }

    public WishShippingInfo getEditAddressShippingInfo() {
        // A non-null value puts the screen in edit mode: the title uses R.string.edit_address and
        // the service fragment stops new addresses from being created.
        return (WishShippingInfo) IntentExtras.getParcelableExtra(getIntent(), "ExtraEditAddressShippingInfo");
    }

    public int getErrorCode() {
        // -1 marks that no error code was passed in.
        return getIntent().getIntExtra("ExtraErrorCodeToInitialize", -1);
    }

    public String getErrorMessage() {
        return getIntent().getStringExtra("ExtraErrorMessageToInitialize");
    }

    @Override
    @NonNull
    public String getTitleText() {
        WishShippingInfo editInfo = getEditAddressShippingInfo();
        return getString(editInfo != null ? R.string.edit_address : R.string.shipping_info);
    }

    @Override
    protected void setupActionBar(@NonNull ActionBarManager actionBarManager) {
        super.setupActionBar(actionBarManager);
        // The home button shows an X icon in place of the inherited one.
        actionBarManager.setHomeButtonIcon(ActionBarManager.ActionBarIcon.X_ICON);
    }
}
