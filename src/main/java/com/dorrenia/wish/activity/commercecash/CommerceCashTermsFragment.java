/*
 * Shows the terms of service as a vertical list of CommerceCashTermRow views in a linear
 * container. initialize asks the service fragment to load the terms, and the service fragment
 * later calls showTerms with the result.
 */
package com.dorrenia.wish.activity.commercecash;

import app.binding.LinearContainerBinding;
import androidx.viewbinding.ViewBinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.dorrenia.wish.R;
import com.dorrenia.wish.api.model.WishCommerceCashTerms;
import com.dorrenia.wish.ui.activities.common.BaseActivity;
import com.dorrenia.wish.ui.activities.common.BaseFragment;
import com.dorrenia.wish.ui.activities.common.UiFragment;

import java.util.ArrayList;

public class CommerceCashTermsFragment extends UiFragment<CommerceCashTermsActivity> {

	private LinearLayout termsContainer;

	@Override
	protected void initialize() {
		// The container must be found before requesting terms, because showTerms adds rows to it.
		termsContainer = (LinearLayout) findViewById(R.id.linear_content);
		requestTerms();
	}

	@Override
	public void handleResume() {

	}

	@Override
	public void handlePause() {

	}

	private void requestTerms() {
		runWithServiceFragment(new BaseFragment.ActivityFragmentAction<BaseActivity, CommerceCashTermsServiceFragment>() {
			@Override
			public void accept(BaseActivity activity, CommerceCashTermsServiceFragment serviceFragment) {
				serviceFragment.loadTerms();
			}
		});
	}

	@NonNull
	@Override
	protected ViewBinding inflateBinding() {
		return LinearContainerBinding.inflate(getLayoutInflater());
	}

	/**
	 * A null result adds nothing. Each term gets its own row, with its zero-based index passed to
	 * setup, and the rows are appended after any already in the container.
	 */
	public void showTerms (WishCommerceCashTerms terms) {
		if (terms == null) {
			return;
		}

		ArrayList<WishCommerceCashTerms.Term> commerceCashTerms = terms.getTerms();
		for (int i = 0; i < commerceCashTerms.size(); i++) {
			CommerceCashTermRow cashTermRow = new CommerceCashTermRow(getContext());
			cashTermRow.setup(commerceCashTerms.get(i), i);
			termsContainer.addView(cashTermRow);
		}
	}
}
