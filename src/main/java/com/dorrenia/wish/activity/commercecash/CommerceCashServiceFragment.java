/*
 * Owns the two network services behind the commerce cash screen and routes their results to the
 * CommerceCashFragment. initServices creates both services and releaseServices cancels them, so
 * the load methods need initServices to have run first. Info results go to populate; info failures
 * show a dialog and call hideContent. History pages go to showHistory or showHistoryError.
 */
package com.dorrenia.wish.activity.commercecash;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.dorrenia.wish.R;
import com.dorrenia.wish.api.model.WishCommerceCashHelpInfo;
import com.dorrenia.wish.api.model.WishCommerceCashHistory;
import com.dorrenia.wish.api.model.WishCommerceCashSpecs;
import com.dorrenia.wish.api.model.WishCommerceCashUserInfo;
import com.dorrenia.wish.api.service.standalone.CommerceCashHistoryService;
import com.dorrenia.wish.api.service.standalone.CommerceCashInfoService;
import com.dorrenia.wish.dialog.multibutton.MultiButtonDialogFragment;
import com.dorrenia.wish.ui.activities.common.BaseActivity;
import com.dorrenia.wish.ui.activities.common.BaseFragment;
import com.dorrenia.wish.ui.activities.common.ServiceFragment;
import app.api.request.ApiServiceBase;

public class CommerceCashServiceFragment extends ServiceFragment<CommerceCashActivity> {

	private CommerceCashInfoService infoService;
	private CommerceCashHistoryService historyService;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initServices() {
		super.initServices();
		infoService = new CommerceCashInfoService();
		historyService = new CommerceCashHistoryService();
	}

	@Override
	protected void releaseServices() {
		super.releaseServices();
		infoService.cancel();
		historyService.cancel();
	}

	public void loadCommerceCashHistory(int startIndex, int count) {
		// The history result reaches the fragment through runWithMainContentFragment, whereas info
		// results look the fragment up by the main content tag.
		historyService.fetchCashHistory(startIndex, count, new CommerceCashHistoryService.CashHistoryCallback() {
			@Override
			public void onSuccess(@NonNull final WishCommerceCashHistory history) {
				runWithMainContentFragment(new BaseFragment.UiFragmentCallback<BaseActivity, CommerceCashFragment>() {
					@Override
					public void accept(@NonNull BaseActivity activity, @NonNull CommerceCashFragment fragment) {
						fragment.showHistory(history);
					}
				});
			}
		}, new ApiServiceBase.FailureCallback() {
			@Override
			public void onFailure(String message) {
				runWithMainContentFragment(new BaseFragment.UiFragmentCallback<BaseActivity, CommerceCashFragment>() {
					@Override
					public void accept(@NonNull BaseActivity activity, @NonNull CommerceCashFragment fragment) {
						fragment.showHistoryError();
					}
				});
			}
		});
	}

	public void loadCommerceCashInfo() {
		infoService.fetchInfo(new CommerceCashInfoService.InfoCallback() {
			@Override
			public void onSuccess(@NonNull final WishCommerceCashSpecs specs, @NonNull final WishCommerceCashUserInfo info,
								  @NonNull final WishCommerceCashHelpInfo helpInfo){
				runWithUiFragmentByTag(new BaseFragment.UiFragmentCallback<BaseActivity, CommerceCashFragment>() {
					@Override
					public void accept(BaseActivity activity, CommerceCashFragment fragment) {
						fragment.populate(specs, info, helpInfo);
					}
				}, "FragmentTagMainContent");
			}
		}, new ApiServiceBase.FailureCallback() {
			@Override
			public void onFailure(String errorMessage) {
				// A null error message falls back to a generic localized string, so the dialog
				// always has text.
				final String message;
				if (errorMessage == null) {
					message = getString(R.string.error_acbp_hp_info);
				} else {
					message = errorMessage;
				}
				runWithUiFragmentByTag(new BaseFragment.UiFragmentCallback<BaseActivity, CommerceCashFragment>() {
					@Override
					public void accept(@NonNull BaseActivity activity, @NonNull CommerceCashFragment fragment) {
						// The dialog goes through the activity, and the fragment then hides its
						// header and resets the add-cash and help pages.
						activity.showDialogFragment(MultiButtonDialogFragment.newInstance(message));
						fragment.hideContent();
					}
				}, "FragmentTagMainContent");
			}
		});
	}
}
