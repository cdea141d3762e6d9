/*
 * Hosts the cash-out screen. Callers build its launch Intent with createIntent, which stores the
 * CashoutInfo under "ExtraCashOutInfo". The activity reads it back through getCashOutInfoExtra for
 * its title, and the main content fragment reads it the same way. It supplies
 * BraleLioCashOutServiceFragment for network calls and BraleLioCashOutFragment for the form. It
 * also styles the action bar with the primary color, a back arrow and no divider, and reports a
 * fixed page type for analytics.
 */
package com.dorrenia.wish.activity.bralelio.cashout;

import app.actionbar.ActionBarManager;
import app.actionbar.TabStyle;
import analytics.AnalyticsTracker;
import app.cashout.model.CashoutInfo;
import app.fonts.IntentExtras;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.dorrenia.wish.R;
import com.dorrenia.wish.ui.activities.common.FullScreenActivity;
import com.dorrenia.wish.ui.activities.common.ServiceFragment;
import com.dorrenia.wish.ui.activities.common.UiFragment;

public class BraleLioCashOutActivity extends FullScreenActivity {
    @NonNull
    public static Intent createIntent(@NonNull Context context, @NonNull CashoutInfo cashoutInfo) {
        Intent intent = new Intent(context, BraleLioCashOutActivity.class);

        // The key has to match the one getCashOutInfoExtra reads, since the fragment gets its data
        // only through that getter.
        intent.putExtra("ExtraCashOutInfo", cashoutInfo);

        return intent;
    }

    @Override
    @NonNull
    protected ServiceFragment createServiceFragment() {
        return new BraleLioCashOutServiceFragment();
    }

    @Override
    @NonNull
    protected UiFragment createMainContentFragment() {
        return new BraleLioCashOutFragment();
    }

    @Override
    protected void handleOnCreate(Bundle savedInstanceState) {
        super.handleOnCreate(savedInstanceState);
    }

    @Override
    public String getActionBarTitle() {
        // Falls back to the generic cash-out title when the activity was started without the
        // extra.
        return getCashOutInfoExtra() != null ? getCashOutInfoExtra().getTitle() :
                getString(R.string.engagement_reward_cash_out_title);
    }

    @Override
    protected void initializeActionBarManager(@NonNull ActionBarManager actionBarManager) {
        super.initializeActionBarManager(actionBarManager);
        // The divider color simply returns the background color, so the divider blends into the
        // bar even before it is hidden below.
        actionBarManager.setTheme(new TabStyle() {
            @Override
            public int getBackgroundColor(@NonNull Context context) {
                return ContextCompat.getColor(context, R.color.primary);
            }

            @Override
            public int getDividerColor(@NonNull Context context) {
                return getBackgroundColor(context);
            }
        });
        getActionBarManager().setHomeButtonIcon(ActionBarManager.ActionBarIcon.BACK_ARROW);
        getActionBarManager().setDividerVisible(false);
    }

    @Override
    @NonNull
    public AnalyticsTracker.PageType getPageViewType() {
        return AnalyticsTracker.PageType.ENGAGEMENT_REWARD_CASH_OUT_INFO;
    }

    /**
     * Returns null when the Intent lacks the extra. The fragment's view setup reads fields of the
     * result without a null check, so the screen expects to be launched through createIntent.
     */
    protected CashoutInfo getCashOutInfoExtra() {
        return (CashoutInfo) IntentExtras.getParcelableExtra(getIntent(), "ExtraCashOutInfo");
    }
}
