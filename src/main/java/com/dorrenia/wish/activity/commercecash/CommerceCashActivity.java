/*
 * Hosts the commerce cash screen inside the drawer shell, pairing a CommerceCashFragment for the
 * UI with a CommerceCashServiceFragment for network loads, and reports fixed page and screen
 * identifiers for analytics and logging. Two intent extras steer it: an int names the tab the
 * fragment should open once data arrives, and a boolean swaps the action bar icon for a back
 * arrow.
 */
package com.dorrenia.wish.activity.commercecash;

import app.actionbar.ActionBarManager;
import app.actionbar.TabStyle;
import analytics.AnalyticsTracker;
import analytics.events.ScreenId;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.dorrenia.wish.R;
import com.dorrenia.wish.application.main.WishApplication;
import com.dorrenia.wish.ui.activities.common.DrawerActivity;
import com.dorrenia.wish.ui.activities.common.ServiceFragment;
import com.dorrenia.wish.ui.activities.common.UiFragment;

public class CommerceCashActivity extends DrawerActivity {

	@Override
	public AnalyticsTracker.PageType getNavigationType()
	{
		return AnalyticsTracker.PageType.COMMERCE_CASH;
	}

	/**
	 * Returns null when the intent has no such extra; the fragment's populate then leaves the
	 * pager on whatever page it is showing. Otherwise the int goes to fromValue, with -1 being
	 * what getIntExtra hands back if the stored value is not an int.
	 */
	public CommerceCashPagerAdapter.PageType getDefaultTab()
	{
		if (getIntent().hasExtra("ExtraDefaultTab")) {
			return CommerceCashPagerAdapter.PageType.fromValue(getIntent().getIntExtra("ExtraDefaultTab", -1));
		} else {
			return null;
		}
	}

	@Override
	protected void onCreateContent(Bundle savedInstanceState) {
		super.onCreateContent(savedInstanceState);

		// Both styles are applied after the superclass has built the content.
		getActionBarManager().setOverlayStyle(new TabStyle.DarkOverlayTabStyle());
		getActionBarManager().setTabStyle(TabStyle.defaultStyle());
	}

	@Override
	public String getActionBarTitle() {
		return getString(R.string.referral_your_title_acbp, WishApplication.getAppName());
	}

	@Override
	@NonNull
	protected UiFragment createUiFragment() {
		return new CommerceCashFragment();
	}

	@Override
	@NonNull
	protected ServiceFragment createServiceFragment() {
		return new CommerceCashServiceFragment();
	}

	@NonNull
	@Override
	public ScreenId getLoggingPageType() {
		return ScreenId.COMMERCE_CASH;
	}

	@Override
	public String getMenuKey() {
		return "MenuKeyCommerceCash";
	}

	@Override
	public void configureActionBar(@NonNull ActionBarManager manager) {
		super.configureActionBar(manager);
		// Without the extra, the icon stays as the superclass configured it.
		if (getIntent().getBooleanExtra("ExtraShowActionBarBack", false)) {
			manager.setIcon(ActionBarManager.ActionBarIcon.BACK_ARROW);
		}
	}
}
