/*
 * Configures a full-screen screen for the buyer guarantee page. It supplies the slide-up
 * transition, the analytics page type, the UI and service fragment pair that load and show the
 * content, and the action bar icon.
 */
package com.dorrenia.wish.activity.buyerguarantee;

import analytics.AnalyticsTracker;

import app.actionbar.ActionBarManager;

import com.dorrenia.wish.ui.activities.common.FullScreenActivity;
import com.dorrenia.wish.ui.activities.common.ServiceFragment;
import com.dorrenia.wish.ui.activities.common.UiFragment;

public class BuyerGuaranteeActivity extends FullScreenActivity {
   @Override
protected com.dorrenia.wish.ui.activities.common.BaseActivity.TransitionType getTransitionType() {
      return TransitionType.SLIDE_UP;
   }

   @Override
public AnalyticsTracker.PageType getPageType() {
      return AnalyticsTracker.PageType.BUYER_GUARANTEE;
   }

   @Override
protected UiFragment createUiFragment() {
      return new BuyerGuaranteeFragment();
   }

   @Override
protected ServiceFragment createServiceFragment() {
      return new BuyerGuaranteeServiceFragment();
   }

   /**
    * The fragment's initialize later swaps this back arrow for an X icon and sets the title, as
    * long as the action bar manager is not null.
    */
   @Override
protected void configureActionBar(ActionBarManager actionBarManager) {
      actionBarManager.setNavigationIcon(ActionBarManager.ActionBarIcon.BACK_ARROW);
   }
}
