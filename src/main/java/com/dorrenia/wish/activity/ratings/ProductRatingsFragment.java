/*
 * Shows a product's ratings on top of AbsRatingsFragment. A rating id from the arguments is passed
 * into an activity-scoped ProductRatingsViewModel. Every vote action is logged with its rating id
 * before it is forwarded. The chip set depends on the sort-tabs experiment flags. The store link
 * is off, and the photo section and locale switch are on.
 */
package com.dorrenia.wish.activity.ratings;

import ratings.RatingsViewModel;
import ratings.RatingsViewModelFactory;
import ratings.ProductRatingsViewModel;

import analytics.EventLogger;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProviders;

import com.dorrenia.wish.activity.productdetails.RatingFilter;
import com.dorrenia.wish.activity.productdetails.RatingRowView;

import crashreporting.CrashReporter;

import config.ExperimentDataCenter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class ProductRatingsFragment extends AbsRatingsFragment {
    @NonNull
    public static ProductRatingsFragment newInstance(@NonNull String productId,
                                                     @NonNull String productRatingId,
                                                     String requestId) {
        ProductRatingsFragment fragment = new ProductRatingsFragment();
        Bundle args = new Bundle();
        args.putString("ArgProductId", productId);
        // Read back in createViewModel under the same key.
        args.putString("ArgProductRatingId", productRatingId);
        args.putString("ArgRequestId", requestId);
        fragment.setArguments(args);
        return fragment;
    }

    @NonNull
    @Override
    protected RatingRowView.RatingActionListener createAdapterCallbacks() {
        // Each vote callback logs its own event carrying a rating_id before it calls the view
        // model; the base callbacks only forward.
        return new RatingRowView.RatingActionListener(getBaseActivity(), ratingsViewModel.getProductId()) {
            private void logRatingEvent(@NonNull EventLogger.TrackingEvent event, @NonNull String id) {
                event.sendWithExtras(Collections.singletonMap("rating_id", id));
            }

            @NonNull
            @Override
            protected Intent createIntent() {
                Intent intent = super.createIntent();
                // Rating detail screens opened from this list get this flag, which the base intent
                // does not set.
                intent.putExtra("ExtraShowHelpfulButtons", true);
                return intent;
            }

            @Override
            public void onDownvote(@NonNull String ratingId) {
                logRatingEvent(
                        EventLogger.TrackingEvent.CLICK_PRODUCT_RATINGS_DETAILS_DOWNVOTE, ratingId);
                ratingsViewModel.downvoteRating(ratingId);
            }

            @Override
            public void onUpvote(@NonNull String ratingId) {
                logRatingEvent(
                        EventLogger.TrackingEvent.CLICK_PRODUCT_RATINGS_DETAILS_UPVOTE, ratingId);
                ratingsViewModel.upvoteRating(ratingId);
            }

            @Override
            public void onRemoveDownvote(@NonNull String ratingId) {
                logRatingEvent(
                        EventLogger.TrackingEvent.CLICK_PRODUCT_RATINGS_DETAILS_REMOVE_DOWNVOTE,
                        ratingId);
                ratingsViewModel.removeDownvote(ratingId);
            }

            @Override
            public void onRemoveUpvote(@NonNull String ratingId) {
                logRatingEvent(
                        EventLogger.TrackingEvent.CLICK_PRODUCT_RATINGS_DETAILS_REMVOVE_UPVOTE,
                        ratingId);
                ratingsViewModel.removeUpvote(ratingId);
            }
        };
    }

    @Override
    protected String getStoreLinkText() {
        // Null leaves the title view as laid out, so openStore is never reached from the link.
        return null;
    }

    @NonNull
    @Override
    protected List<RatingFilter> getFilterTypes() {
        // V1 is checked first, so it wins when both flags are on. Only the V2 list starts with
        // MOST_HELPFUL, the filter the base class loads first under V2. Each branch returns a new
        // mutable list.
        if (ExperimentDataCenter.getInstance().isPdpReviewsSortTabsV1()) {
            return new ArrayList<>(Arrays.asList(
                    RatingFilter.ALL,
                    RatingFilter.PHOTO,
                    RatingFilter.MOST_RECENT));
        } else if (ExperimentDataCenter.getInstance().isPdpReviewsSortTabsV2()) {
            return new ArrayList<>(Arrays.asList(
                    RatingFilter.MOST_HELPFUL,
                    RatingFilter.PHOTO,
                    RatingFilter.MOST_RECENT));
        }

        return new ArrayList<>(Arrays.asList(
                RatingFilter.ALL,
                RatingFilter.PHOTO,
                RatingFilter.MOST_HELPFUL));
    }

    @Override
    protected boolean supportsLocaleFilter() {
        // The session can still hide the switch; see initialize in the base class.
        return true;
    }

    @Override
    public void openStore(String store) {
    }

    @NonNull
    @Override
    protected RatingsViewModel createViewModel(String productId, String requestId) {
        // May be null, because createProductIntent does not require a rating id; it is passed on
        // as given.
        String selectedProductRatingId = this.getArguments().getString(
                "ArgProductRatingId");

        // Activity-scoped like the store version; initForProduct runs on every creation, even when
        // an existing instance is returned.
        ProductRatingsViewModel viewModel = ViewModelProviders.of(
                this.getBaseActivity(),
                new RatingsViewModelFactory(CrashReporter.INSTANCE))
                .get(ProductRatingsViewModel.class);
        viewModel.initForProduct(productId, selectedProductRatingId, requestId);
        return viewModel;
    }

    @Override
    protected boolean showsPhotoSection() {
        return true;
    }

    @Override
    protected boolean showsLocaleToggle() {
        return true;
    }
}
