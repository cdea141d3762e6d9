/*
 * Full-screen host for the commerce cash terms of service. It supplies the title and analytics
 * page type and pairs CommerceCashTermsFragment, which renders the terms, with
 * CommerceCashTermsServiceFragment, which fetches them.
 */
package com.dorrenia.wish.activity.commercecash;

import analytics.AnalyticsTracker;

import com.dorrenia.wish.R;
import com.dorrenia.wish.application.main.WishApplication;
import com.dorrenia.wish.ui.activities.common.FullScreenActivity;
import com.dorrenia.wish.ui.activities.common.ServiceFragment;
import com.dorrenia.wish.ui.activities.common.UiFragment;

public class CommerceCashTermsActivity extends FullScreenActivity {

	@Override
	public AnalyticsTracker.PageType getNavigationType()
	{
		return AnalyticsTracker.PageType.COMMERCE_CASH_TERMS;
	}

	@Override
	public String getActionBarTitle() {
		// The title comes from the application's resources rather than the activity's.
		return WishApplication.getApplication().getString(R.string.terms_of_service_acbp);
	}

	@Override
	protected UiFragment createUiFragment() {
		return new CommerceCashTermsFragment();
	}

	@Override
	protected ServiceFragment createServiceFragment() {
		return new CommerceCashTermsServiceFragment();
	}
}
