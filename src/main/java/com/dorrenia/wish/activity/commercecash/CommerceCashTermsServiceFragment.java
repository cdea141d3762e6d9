/*
 * Fetches the commerce cash terms through a CommerceCashTermsLoader that is created in
 * initServices and cancelled in releaseServices. loadTerms shows the spinner, and both callbacks
 * hide it before handing the terms, or an error dialog, to the fragment tagged as main content.
 */
package com.dorrenia.wish.activity.commercecash;

import android.os.Bundle;

import com.dorrenia.wish.R;
import com.dorrenia.wish.api.model.WishCommerceCashTerms;
import com.dorrenia.wish.dialog.multibutton.MultiButtonDialogFragment;
import com.dorrenia.wish.ui.activities.common.BaseActivity;
import com.dorrenia.wish.ui.activities.common.BaseFragment;
import com.dorrenia.wish.ui.activities.common.ServiceFragment;
import app.api.request.ApiServiceBase;

public class CommerceCashTermsServiceFragment extends ServiceFragment<CommerceCashTermsActivity> {

	private CommerceCashTermsLoader termsLoader;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initServices() {
		super.initServices();
		termsLoader = new CommerceCashTermsLoader();
	}

	@Override
	protected void releaseServices() {
		super.releaseServices();
		termsLoader.cancel();
	}

	/**
	 * The spinner is shown before the request starts. Each callback hides it before looking up the
	 * fragment, so it is cleared even if no fragment with that tag is found.
	 */
	public void loadTerms() {
		showLoadingSpinner();
		termsLoader.fetchTerms(new CommerceCashTermsLoader.TermsCallback() {
			@Override
			public void onTermsLoaded(final WishCommerceCashTerms terms) {
				hideLoadingSpinner();
				runWithUiFragmentByTag(new BaseFragment.UiFragmentCallback<BaseActivity, CommerceCashTermsFragment>() {
					@Override
					public void accept(BaseActivity activity, CommerceCashTermsFragment fragment) {
						fragment.showTerms(terms);
					}
				}, "FragmentTagMainContent");
			}
		}, new ApiServiceBase.FailureCallback() {
			@Override
			public void onFailure(final String message) {
				hideLoadingSpinner();
				final String finalMessage;
				// A null message becomes the generic terms error string.
				if (message == null) {
					finalMessage = getString(R.string.error_acbp_terms);
				} else {
					finalMessage = message;
				}
				runWithUiFragmentByTag(new BaseFragment.UiFragmentCallback<BaseActivity, CommerceCashTermsFragment>() {
					@Override
					public void accept(BaseActivity activity, CommerceCashTermsFragment fragment) {
						activity.showDialogFragment(MultiButtonDialogFragment.newInstance(finalMessage));
					}
				}, "FragmentTagMainContent");
			}
		});
	}
}
