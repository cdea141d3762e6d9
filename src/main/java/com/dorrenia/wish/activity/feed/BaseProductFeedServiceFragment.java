package com.dorrenia.wish.activity.feed;

import androidx.annotation.NonNull;

import com.dorrenia.wish.activity.feed.collections.BaseCollectionFeedFragment;
import com.dorrenia.wish.activity.profile.wishlist.WishlistFragment;
import com.dorrenia.wish.api.service.standalone.FollowWishlistService;
import com.dorrenia.wish.api.service.standalone.UnfollowWishlistService;
import com.dorrenia.wish.ui.activities.common.BaseActivity;
import com.dorrenia.wish.ui.activities.common.ServiceFragment;
import com.dorrenia.wish.ui.loading.LoadingPageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.brands.AuthorizedBrandProductsRequest;
import kotlin.Unit;
import savedcollection.AddToSavedCollectionsService;
import savedcollection.RemoveSavedCollectionService;

/**
 * Service fragment of the product feed screens. It runs the feed's requests and hands each result
 * to the main content fragment; add-to-cart comes from ServiceFragment.
 */
public class BaseProductFeedServiceFragment extends ServiceFragment<BaseActivity> {

    /**
     * Loads one page of an authorized brand's products. The page reaches the feed fragment as
     * onFeedLoaded(requestIndex, products, nextOffset, hasMore); a failure marks its loading view
     * errored.
     */
    public void loadAuthorizedBrandProducts(
            final int requestIndex,
            @NonNull String brandName,
            String collectionId,
            int source,
            int offset,
            int count,
            Map<String, List<String>> searchParams) {
        getServiceProvider().get(AuthorizedBrandProductsRequest.class).fetchProducts(
                brandName,
                collectionId,
                source,
                offset,
                count,
                searchParams,
                response -> {
                    runWithMainContentFragment((BaseActivity activity, BaseProductFeedFragment fragment) ->
                            fragment.onFeedLoaded(
                                    requestIndex,
                                    new ArrayList<>(response.getProducts()),
                                    response.getNextOffset(),
                                    !response.getFeedEnded()));
                    return Unit.INSTANCE;
                },
                errorMessage -> {
                    markFeedErrored();
                    return Unit.INSTANCE;
                });
    }

    private void markFeedErrored() {
        runWithMainContentFragment((BaseActivity activity, BaseProductFeedFragment fragment) -> {
            LoadingPageView loadingPageView = fragment.getLoadingPageView();
            if (loadingPageView != null) {
                loadingPageView.markLoadingErrored();
            }
        });
    }

    /**
     * Fetches the product again and hands it to the feed fragment with the variation chosen in the
     * add-to-cart flow. A failed fetch leaves the feed as it is.
     */
    public void updateProductVariation(@NonNull String productId, @NonNull final String variationId) {
        getProductInfo(
                productId,
                product -> runWithMainContentFragment((BaseActivity activity, BaseProductFeedFragment fragment) ->
                        fragment.onVariationSelected(product, variationId)),
                (message, code) -> {
                });
    }

    public void saveCollection(@NonNull String collectionId) {
        getServiceProvider().get(AddToSavedCollectionsService.class).addCollection(
                collectionId,
                response -> {
                    updateCollectionSaved(true);
                    return Unit.INSTANCE;
                },
                errorMessage -> {
                    showErrorMessage(errorMessage);
                    return Unit.INSTANCE;
                });
    }

    public void unsaveCollection(@NonNull String collectionId) {
        getServiceProvider().get(RemoveSavedCollectionService.class).removeCollection(
                collectionId,
                () -> {
                    updateCollectionSaved(false);
                    return Unit.INSTANCE;
                },
                errorMessage -> {
                    showErrorMessage(errorMessage);
                    return Unit.INSTANCE;
                });
    }

    private void updateCollectionSaved(final boolean isSaved) {
        runWithMainContentFragment((BaseActivity activity, BaseCollectionFeedFragment fragment) ->
                fragment.updateSavedState(isSaved));
    }

    /**
     * Follows or unfollows the wishlist. The wishlist screen's follow button waits in its loading
     * state for the answer: on success it shows the new state, on failure the error and the state
     * that still holds.
     */
    public void setWishlistFollowed(@NonNull String wishlistId, final boolean followed) {
        if (followed) {
            getServiceProvider().get(FollowWishlistService.class).followWishlist(
                    wishlistId,
                    () -> showWishlistFollowed(true),
                    errorMessage -> onWishlistFollowFailed(errorMessage, true));
        } else {
            getServiceProvider().get(UnfollowWishlistService.class).unfollowWishlist(
                    wishlistId,
                    () -> showWishlistFollowed(false),
                    errorMessage -> onWishlistFollowFailed(errorMessage, false));
        }
    }

    private void onWishlistFollowFailed(String errorMessage, boolean followRequested) {
        showErrorMessage(errorMessage);
        showWishlistFollowed(!followRequested);
    }

    private void showWishlistFollowed(final boolean followed) {
        runWithMainContentFragment((BaseActivity activity, WishlistFragment fragment) ->
                fragment.onWishlistUpdated(null, followed, true));
    }
}
