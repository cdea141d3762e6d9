/*
 * Drawer activity for the referral program screen, pairing ReferralProgramFragment with
 * ReferralProgramServiceFragment. Static builders produce the launch intent, choosing between this
 * screen and JalreRioActivity. redirectToJalreRio hands off to JalreRioActivity from a running
 * instance: it carries the source deeplink extra along, then finishes itself. The status bar is
 * green, and the tab strip behind the action bar is made transparent.
 */
package com.dorrenia.wish.activity.referralprogram;

import analytics.events.ScreenId;
import app.actionbar.ActionBarManager;
import app.actionbar.TabStyle;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.dorrenia.wish.R;
import com.dorrenia.wish.activity.bralelio.jalrerio.JalreRioActivity;
import com.dorrenia.wish.application.main.WishApplication;
import com.dorrenia.wish.ui.activities.common.DrawerActivity;
import com.dorrenia.wish.ui.activities.common.ServiceFragment;
import com.dorrenia.wish.ui.activities.common.UiFragment;

public class ReferralProgramActivity extends DrawerActivity {

    @NonNull
    public static Intent createIntent(@NonNull Context context) {
        // Always targets this activity, by passing false to createIntentForDestination.
        return createIntentForDestination(context, false);
    }

    /**
     * The destination is chosen up front. Passing true builds an JalreRioActivity intent, so
     * this activity is never started.
     */
    @NonNull
    public static Intent createIntentForDestination(@NonNull Context context, boolean shouldRedirectToJalreRio) {
        return shouldRedirectToJalreRio
                ? new Intent(context, JalreRioActivity.class)
                : new Intent(context, ReferralProgramActivity.class);
    }

    protected void redirectToJalreRio() {
        Intent intent = new Intent(ReferralProgramActivity.this, JalreRioActivity.class);
        String sourceUri = getIntent().getStringExtra("ExtraSourceDeeplinkUri");
        // Copies the deeplink only when present, so the new intent never carries a null value
        // under that key.
        if (sourceUri != null) {
            intent.putExtra("ExtraSourceDeeplinkUri", sourceUri);
        }
        // Set to true on every redirect, whether or not a deeplink was copied.
        intent.putExtra("ExtraForceForegroundCheckForRedirect", true);
        startActivity(intent);
        // Finishing right after startActivity removes this screen from the back stack, so going
        // back from JalreRioActivity does not land here.
        finish();
    }

    @NonNull
    @Override
    protected UiFragment createUiFragment() {
        return new ReferralProgramFragment();
    }

    @Override
    public int getStatusBarColor() {
        // Resolves the color through the application context rather than this activity.
        return ContextCompat.getColor(WishApplication.getApplication(), R.color.green);
    }

    @NonNull
    @Override
    protected ServiceFragment createServiceFragment() {
        return new ReferralProgramServiceFragment();
    }

    @NonNull
    @Override
    public ScreenId getScreenId() {
        return ScreenId.REFERRAL_PROGRAM;
    }

    @NonNull
    @Override
    public String getMenuKey() {
        return "MenuKeyReferralProgram";
    }

    @Override
    protected void setupActionBar(@NonNull ActionBarManager actionBarManager) {
        // The base setup runs first, so the transparent tab style set below is applied after it.
        super.setupActionBar(actionBarManager);
        actionBarManager.setTabStyle(new TabStyle() {
            @Override
            public int getBackgroundColor(@NonNull Context context) {
                return Color.TRANSPARENT;
            }
        });
    }

}
