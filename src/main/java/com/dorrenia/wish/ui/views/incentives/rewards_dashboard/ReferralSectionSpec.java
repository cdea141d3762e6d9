package com.dorrenia.wish.ui.views.incentives.rewards_dashboard;

import android.content.Context;
import android.content.res.Resources;

/**
 * What RewardsHistoryAdapter's rows need from the page that shows them: its context and resources,
 * and the dashboard's coupon tabs (0 available, 1 used).
 */
public interface ReferralSectionSpec {

    Context getContext();

    Resources getResources();

    void openDiscountsTab(int index);
}
