/*
 * Drives the commerce cash tab screen: a banner, a styled tab strip and a pager whose pages come
 * from CommerceCashPagerAdapter. initialize wires the pager, tab strip and adapter, then asks the
 * service fragment for data. The service fragment answers through populate, showHistory,
 * showHistoryError or hideContent, and each of these returns early until initialize has created
 * the adapter. As a HeaderScrollListener, it lets the header slide up by at most headerOffset
 * pixels and, through updateHeaderPosition, passes each header movement to the adapter so the
 * other pages scroll in step.
 */
package com.dorrenia.wish.activity.commercecash;

import app.binding.CommerceCashTabsBinding;
import androidx.viewbinding.ViewBinding;
import app.fonts.FontUtil;
import app.scrolling.HeaderScrollListener;

import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import com.dorrenia.wish.R;
import com.dorrenia.wish.api.model.WishCommerceCashHelpInfo;
import com.dorrenia.wish.api.model.WishCommerceCashHistory;
import com.dorrenia.wish.api.model.WishCommerceCashSpecs;
import com.dorrenia.wish.api.model.WishCommerceCashUserInfo;
import com.dorrenia.wish.application.main.WishApplication;
import com.dorrenia.wish.dialog.multibutton.MultiButtonDialogFragment;
import com.dorrenia.wish.ui.activities.common.BaseActivity;
import com.dorrenia.wish.ui.activities.common.BaseFragment;
import com.dorrenia.wish.ui.activities.common.DrawerActivity;
import com.dorrenia.wish.ui.activities.common.UiFragment;
import com.dorrenia.wish.ui.viewpager.PagerSlidingTabStrip;
import com.dorrenia.wish.ui.viewpager.SafeViewPager;

public class CommerceCashFragment extends UiFragment<CommerceCashActivity> implements HeaderScrollListener {

	private PagerSlidingTabStrip tabStrip;
	private View headerView;
	private CommerceCashBannerView bannerView;
	private SafeViewPager viewPager;
	private CommerceCashPagerAdapter pagerAdapter;
	private ViewPager.OnPageChangeListener pageChangeListener;
	/**
	 * Action bar height plus headerOffset plus tab strip height, computed once in onCreate.
	 */
	private int headerHeight;
	/**
	 * Pixels the header may slide upward; the top margin is kept within [-headerOffset, 0].
	 */
	private int headerOffset;
	/**
	 * Last header top margin seen by updateHeaderPosition, kept so the next call can compute how
	 * far the header moved.
	 */
	private int scrollOffset;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Only page selection acts; it is forwarded to the adapter's trackPageSelected.
		pageChangeListener = new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset,
									   int positionOffsetPixels) {

			}

			@Override
			public void onPageSelected(int position) {
				handlePageChange(CommerceCashFragment.this, position);
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		};

		// The app theme's actionBarHeight is tried first, then the platform actionBarSize. If
		// neither resolves, the action bar part stays 0. Example: 56 px bar, 8 px offset and 48 px
		// strip give a header height of 112.
		TypedValue abHeight = new TypedValue();
		if (getActivity().getTheme().resolveAttribute(R.attr.actionBarHeight, abHeight, true)) {
			headerHeight = TypedValue.complexToDimensionPixelSize(abHeight.data, getResources().getDisplayMetrics());
		} else if (getActivity().getTheme().resolveAttribute(android.R.attr.actionBarSize, abHeight, true)){
			headerHeight = TypedValue.complexToDimensionPixelSize(abHeight.data, getResources().getDisplayMetrics());
		}

		headerOffset = WishApplication.getApplication().getResources().getDimensionPixelOffset(R.dimen.merchant_text_padding);
		headerHeight += (headerOffset + WishApplication.getApplication().getResources().getDimensionPixelOffset(R.dimen.tab_strip_height));
	}

	/**
	 * Pages are reset before the data request is sent again.
	 */
	protected void onRetry() {
		pagerAdapter.refreshAllPageViews();
		loadCommerceCashData();
	}

	@Override
	public void handleResume() {

	}

	@Override
	public void handlePause() {

	}

	private void notifyAdapterPageSelected(int position) {
		if (pagerAdapter != null) {
			pagerAdapter.trackPageSelected(position);
		}
	}

	private PagerSlidingTabStrip getTabStrip() {
		return tabStrip;
	}

	/**
	 * Static, so the listener reaches the fragment only through the reference it is given.
	 */
	private static void handlePageChange(@NonNull CommerceCashFragment fragment, int currentPosition) {
		fragment.notifyAdapterPageSelected(currentPosition);
	}

	private void styleTabStrip() {
		// The styling runs in an activity callback because it reads dimension values from the
		// activity's resources.
		pushFragment(new BaseFragment.ActivityCallback<CommerceCashActivity>() {
			@Override
			public void accept(@NonNull CommerceCashActivity activity) {
				int indicatorHeight = activity.getResources().getDimensionPixelOffset(R.dimen.commerce_cash_tab_strip_indicator_thickness);
				int textSize = activity.getResources().getDimensionPixelOffset(R.dimen.commerce_cash_tab_strip_text_size);

				getTabStrip().setBackgroundColor(WishApplication.getApplication().getResources().getColor(R.color.white));
				getTabStrip().setIndicatorColorResource(R.color.main_primary);
				getTabStrip().setDividerColorResource(R.color.white);
				getTabStrip().setTextColorResource(R.color.main_primary);
				getTabStrip().setUnderlineHeight(0);
				getTabStrip().setIndicatorHeight(indicatorHeight);
				getTabStrip().setTextSize(textSize);
			}
		});
	}

	/**
	 * Expects the tab strip's first child to be a LinearLayout of TextViews, one per page. The tab
	 * at the pager's current index is bold in the primary color, and every other tab is normal
	 * weight in the unselected color.
	 */
	public void updateTabColors() {
		LinearLayout layout = (LinearLayout)tabStrip.getChildAt(0);

		for(int i = 0; i<layout.getChildCount(); i++) {
			TextView textView = (TextView)layout.getChildAt(i);
			if (i == viewPager.getCurrentItem()) {
				textView.setTextColor(WishApplication.getApplication().getResources().getColor(R.color.main_primary));
				textView.setTypeface(FontUtil.getTypefaceForStyle(Typeface.BOLD));
			} else {
				textView.setTextColor(WishApplication.getApplication().getResources().getColor(R.color.tab_text_unselected));
				textView.setTypeface(FontUtil.getTypefaceForStyle(Typeface.NORMAL));
			}
		}
	}

	@Override
	public int getHeaderTopMargin() {
		return ((RelativeLayout.LayoutParams)headerView.getLayoutParams()).topMargin;
	}

	/**
	 * Negative of headerOffset; for example, an offset of 24 gives -24, the fully collapsed
	 * margin.
	 */
	public int getMinTopMargin() {
		return headerOffset * -1;
	}

	public int getHeaderOffset() {
		return headerOffset;
	}

	@Override
	public int getHeaderHeight() {
		return headerHeight;
	}

	@Override
	public void setTopMargin(int margin) {
		headerView.clearAnimation();
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)headerView.getLayoutParams();
		// Clamped to [getMinTopMargin(), 0]. With a minimum of -24, a request of 10 becomes 0 and
		// a request of -30 becomes -24.
		layoutParams.topMargin = Math.min(Math.max(margin, getMinTopMargin()), 0);
		headerView.setLayoutParams(layoutParams);
	}

	@Override
	public void onScrollStarted(boolean launchedByDrag) {
		updateHeaderPosition();
	}

	@Override
	public void onScrollStopped(boolean launchedByFling) {
		updateHeaderPosition();
	}

	/**
	 * Compares the header's current top margin with the one stored last time and sends the adapter
	 * the difference, together with the current page so that page is left alone. No call is made
	 * if the header has not moved.
	 */
	public void updateHeaderPosition() {
		// Used to make sure every page is moving synchronously
		int previousMargin = scrollOffset;
		scrollOffset = getHeaderTopMargin();
		int delta = scrollOffset - previousMargin;

		if (delta != 0) {
			// At either end, the reported delta is capped so the stored offset lands exactly on
			// the limit. Example: with min -24 and previous -10, a collapse reports min(-24 - -10,
			// 0) = -14 and stores -24, while a full expand reports max(0 - -10, 0) = 10 and stores
			// 0. Between the limits, a move from -10 to -18 reports -8.
			if (scrollOffset >= 0) {
				// totally expanded state
				pagerAdapter.updateOtherPages(Math.max(0 - previousMargin, 0), getCurrentPosition());
				scrollOffset = 0;
			} else if (scrollOffset <= getMinTopMargin()) {
				// totally collapsed state
				pagerAdapter.updateOtherPages(Math.min(getMinTopMargin() - previousMargin, 0), getCurrentPosition());
				scrollOffset = getMinTopMargin();
			} else {
				// scrolling. Normal Case
				pagerAdapter.updateOtherPages(scrollOffset - previousMargin, getCurrentPosition());
			}
		}
	}

	@Override
	public int getCurrentPosition() {
		return viewPager.getCurrentItem();
	}

	@Override
	protected void initialize() {
		// Views must be found before the adapter is built, because the adapter takes the pager.
		tabStrip = (PagerSlidingTabStrip) findViewById(R.id.commerce_cash_tab_strip);
		headerView = findViewById(R.id.indicator_container);
		bannerView = (CommerceCashBannerView) findViewById(R.id.banner);
		viewPager = (SafeViewPager) findViewById(R.id.commerce_cash_pager);

		pagerAdapter = new CommerceCashPagerAdapter((DrawerActivity) getActivity(), this, viewPager);

		// The adapter is set and its pages created before the tab strip is bound, so the strip
		// builds its tabs from the full page set. Styling and tab colors come next, and the data
		// request is sent last.
		viewPager.setAdapter(pagerAdapter);
		pagerAdapter.initPages();
		tabStrip.setViewPager(viewPager);
		tabStrip.setOnPageChangeListener(pageChangeListener);

		styleTabStrip();
		updateTabColors();

		loadCommerceCashData();
	}

	public void resetTabStrip()
	{
		tabStrip.notifyDataSetChanged();
	}

	/**
	 * position and count are passed unchanged to the service fragment. The result comes back
	 * through showHistory or showHistoryError.
	 */
	public void loadHistory(final int position, final int count) {
		runWithServiceFragment(new BaseFragment.ActivityFragmentAction<BaseActivity, CommerceCashServiceFragment>() {
			@Override
			public void accept(@NonNull BaseActivity activity, @NonNull CommerceCashServiceFragment serviceFragment) {
				serviceFragment.loadCommerceCashHistory(position, count);
			}
		});
	}

	/**
	 * Hides the spinner, then requests the info. Success arrives in populate and failure in
	 * hideContent.
	 */
	public void loadCommerceCashData() {
		hideLoading();
		runWithServiceFragment(new BaseFragment.ActivityFragmentAction<BaseActivity, CommerceCashServiceFragment>() {
			@Override
			public void accept(@NonNull BaseActivity activity, @NonNull CommerceCashServiceFragment serviceFragment) {
				serviceFragment.loadCommerceCashInfo();
			}
		});
	}

	public void hideLoading() {
		runWhenActivityAvailable(new BaseFragment.ActivityCallback<CommerceCashActivity>() {
			@Override
			public void accept(@NonNull CommerceCashActivity activity) {
				activity.hideLoadingSpinner();
			}
		});
	}

	public void showLoading() {
		runWhenActivityAvailable(new BaseFragment.ActivityCallback<CommerceCashActivity>() {
			@Override
			public void accept(@NonNull CommerceCashActivity activity) {
				activity.showLoadingSpinner();
			}
		});
	}

	/**
	 * Results that arrive before initialize has created the adapter are dropped.
	 */
	public void showHistory(@NonNull final WishCommerceCashHistory history) {
		if(pagerAdapter == null) {
			return;
		}
		headerView.setVisibility(View.VISIBLE);
		pagerAdapter.setHistory(history);
	}

	public void showHistoryError() {
		if(pagerAdapter == null) {
			return;
		}
		pagerAdapter.refreshHistoryView();
	}

	/**
	 * Makes the header visible, fills the banner and the pages, then switches to the tab named by
	 * the activity's intent, if any. That switch happens on every populate, including after a
	 * retry.
	 */
	public void populate(@NonNull final WishCommerceCashSpecs specs, @NonNull WishCommerceCashUserInfo info,
						 @NonNull WishCommerceCashHelpInfo helpInfo){
		if(pagerAdapter == null) {
			return;
		}
		headerView.setVisibility(View.VISIBLE);
		bannerView.setup(info);
		pagerAdapter.updateCashSpecs(specs, info);
		pagerAdapter.setHelpInfo(helpInfo);

		CommerceCashPagerAdapter.PageType pageType = getBaseActivity().getDefaultTab();

		if (pageType != null) {
			pagerAdapter.setCurrentPage(pageType);
		}
	}

	/**
	 * Hiding the header with GONE removes it from layout; the add-cash and help pages are then
	 * refreshed.
	 */
	public void hideContent() {
		if (pagerAdapter == null) {
			return;
		}
		headerView.setVisibility(View.GONE);
		pagerAdapter.refreshAddCashView();
		pagerAdapter.refreshHelpView();
	}

	public void showDialog(final String message) {
		runWhenActivityAvailable(new BaseFragment.ActivityCallback<CommerceCashActivity>() {
			@Override
			public void accept(@NonNull CommerceCashActivity activity) {
				activity.showDialogFragment(MultiButtonDialogFragment.newInstance(message));
			}
		});
	}

	@NonNull
	@Override
	protected ViewBinding inflateBinding() {
		return CommerceCashTabsBinding.inflate(getLayoutInflater());
	}
}
