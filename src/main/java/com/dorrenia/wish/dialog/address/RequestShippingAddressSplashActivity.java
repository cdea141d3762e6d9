/*
 * Hosts the request-shipping-address splash screen in full-screen mode, pairing
 * RequestShippingAddressSplashFragment as the content with RequestShippingAddressServiceFragment
 * as the service. It has no action bar and exposes the popup spec carried in its launch intent.
 */
package com.dorrenia.wish.dialog.address;

import app.actionbar.ActionBarManager;
import app.actionbar.TabStyle;

import android.content.Context;
import android.graphics.Color;

import androidx.annotation.NonNull;

import com.dorrenia.wish.api.model.RequestShippingAddressPopupSpec;
import com.dorrenia.wish.ui.activities.common.BindingUiFragment;
import com.dorrenia.wish.ui.activities.common.FullScreenActivity;

public class RequestShippingAddressSplashActivity extends FullScreenActivity {

    @NonNull
    @Override
    protected BindingUiFragment createContentFragment() {
        return new RequestShippingAddressSplashFragment();
    }

    @NonNull
    @Override
    protected RequestShippingAddressServiceFragment createServiceFragment() {
        return new RequestShippingAddressServiceFragment();
    }

    @Override
    protected boolean hasActionBar() {
        return false;
    }

    /**
     * Sets the tab divider color to white on top of the base action bar setup.
     */
    @Override
    protected void setupActionBar(@NonNull ActionBarManager actionBarManager) {
        super.setupActionBar(actionBarManager);

        actionBarManager.setTabStyle(new TabStyle() {
            @Override
            public int getDividerColor(@NonNull Context context) {
                return Color.WHITE;
            }
        });
    }

    public RequestShippingAddressPopupSpec getPopupSpec() {
        // Returns null when the intent has no "ExtraSpec" extra. bindTitle in the content fragment
        // reports that case instead of failing.
        return getIntent().getParcelableExtra("ExtraSpec");
    }
}
