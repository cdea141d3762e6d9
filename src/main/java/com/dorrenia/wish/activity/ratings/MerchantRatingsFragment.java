/*
 * Shows a store's ratings on top of AbsRatingsFragment. newInstance puts the merchant, product and
 * request ids into arguments; createViewModel gets an activity-scoped StoreRatingsViewModel and
 * starts it for the store. The chips are fixed to ALL followed by five down to one star, and the
 * store link opens the merchant profile.
 */
package com.dorrenia.wish.activity.ratings;

import ratings.RatingsViewModel;
import ratings.RatingsViewModelFactory;
import ratings.StoreRatingsViewModel;

import analytics.EventLogger;

import app.cart.modal.FeedSource;

import crashreporting.CrashReporter;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProviders;

import com.dorrenia.wish.R;
import com.dorrenia.wish.activity.merchantprofile.MerchantProfileActivity;
import com.dorrenia.wish.activity.productdetails.RatingFilter;

import java.util.Arrays;
import java.util.List;

public class MerchantRatingsFragment extends AbsRatingsFragment {
    /**
     * Read lazily from the arguments and cached, so createViewModel and openStore share one
     * lookup.
     */
    private String merchantId;

    @NonNull
    public static MerchantRatingsFragment newInstance(
            @NonNull String merchantId, @NonNull String productId, String requestId) {
        MerchantRatingsFragment fragment = new MerchantRatingsFragment();
        Bundle args = new Bundle();
        args.putString("ArgMerchantId", merchantId);
        args.putString("ArgProductId", productId);
        args.putString("ArgRequestId", requestId);
        fragment.setArguments(args);
        return fragment;
    }

    @NonNull
    private String getMerchantId() {
        if (merchantId == null) {
            merchantId = getArguments().getString("ArgMerchantId");
        }

        return merchantId;
    }

    @Override
    protected String getStoreLinkText() {
        return getString(R.string.ratings_store);
    }

    @NonNull
    @Override
    protected List<RatingFilter> getFilterTypes() {
        // Fixed-size list: ALL first, then star filters from high to low.
        return Arrays.asList(
                RatingFilter.ALL,
                RatingFilter.RATING_5,
                RatingFilter.RATING_4,
                RatingFilter.RATING_3,
                RatingFilter.RATING_2,
                RatingFilter.RATING_1);
    }

    @Override
    public void openStore(String merchantId) {
        EventLogger.logEventType(EventLogger.TrackingEvent.CLICK_MOBILE_RATINGS_VISIT_STORE);
        startActivity(
                MerchantProfileActivity.createIntent(
                        getMerchantId(), merchantId, FeedSource.STORE_IDENTITY_MERCHANT_RATINGS));
    }

    @NonNull
    @Override
    protected RatingsViewModel createViewModel(String productId, String requestId) {
        RatingsViewModelFactory viewModelFactory = new RatingsViewModelFactory(CrashReporter.INSTANCE);
        // Scoped to the activity, so the provider may return an instance that already exists.
        // initForStore still runs on every fragment creation.
        StoreRatingsViewModel viewModel = ViewModelProviders.of(
                getBaseActivity(),
                viewModelFactory).get(StoreRatingsViewModel.class);

        viewModel.initForStore(getMerchantId(), productId, requestId);
        return viewModel;
    }

    @Override
    protected boolean supportsLocaleFilter() {
        // So the adapter never gets the locale switch, whatever the session says.
        return false;
    }
}
