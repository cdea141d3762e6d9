/*
 * Connects the image viewer screen to standalone API services. Public methods get a service from
 * the service provider and start a request, and callbacks are sent back into the main content
 * fragment through the base class helpers. Loaded community TV videos and products go into an
 * ImageViewerFragment, and rating pages arrive through the fragment's LoadMediaSourcesCallback.
 * Errors become either a message or a prompt dialog, and the vote, follow and removal requests
 * pass null for both callbacks.
 */
package com.dorrenia.wish.activity.imageviewer;

import androidx.annotation.NonNull;

import app.media.LoadMediaSourcesCallback;
import app.media.LoadMediaSourcesSuccessSpec;

import com.dorrenia.wish.R;
import com.dorrenia.wish.activity.feed.BaseProductFeedServiceFragment;
import com.dorrenia.wish.api.model.CommunityTvVideo;
import com.dorrenia.wish.api.model.WishProduct;
import com.dorrenia.wish.api.service.standalone.CommunityTvVideoService;
import com.dorrenia.wish.api.service.standalone.FollowRequestService;
import com.dorrenia.wish.api.service.standalone.ProductDetailsService;
import com.dorrenia.wish.api.service.standalone.ProductUgcRatingsService;
import com.dorrenia.wish.api.service.standalone.RatingDownvoteService;
import com.dorrenia.wish.api.service.standalone.RatingRemoveDownvoteService;
import com.dorrenia.wish.api.service.standalone.RemoveUpvoteRequest;
import com.dorrenia.wish.api.service.standalone.UpvoteRatingService;
import com.dorrenia.wish.api.service.standalone.UpvoteVideoService;
import com.dorrenia.wish.dialog.multibutton.MultiButtonDialogFragment;
import com.dorrenia.wish.ui.activities.common.BaseActivity;
import com.dorrenia.wish.ui.activities.common.UiFragment;

public class ImageViewerServiceFragment extends BaseProductFeedServiceFragment {

    private void showCommunityTvVideo(CommunityTvVideo video) {
        // A null video counts as a failed load, so the user gets the loading-failed prompt dialog
        // instead of an empty viewer.
        if (video == null) {
            showErrorDialog(getString(R.string.loading_community_tv_failed));
        } else {
            // Finds the fragment by the main content tag; the lambda gets the host activity and
            // that fragment typed as ImageViewerFragment.
            runWithUiFragmentByTag((BaseActivity activity, ImageViewerFragment fragment) ->
                    openCommunityTvVideo(video, activity, fragment), "FragmentTagMainContent");
        }
    }

    private static void openCommunityTvVideo(CommunityTvVideo video, BaseActivity activity,
                                             ImageViewerFragment fragment) {
        fragment.setCommunityTvVideo(video);
    }

    /**
     * Only the product is forwarded to the fragment; the callback the details service supplies is
     * not used here.
     */
    private void onProductLoaded(WishProduct product,
                                 ProductDetailsService.ProductDetailsCallback callback) {
        runWithMainContentFragment((BaseActivity activity, ImageViewerFragment fragment) ->
                openProductInViewer(product, activity, fragment));
    }

    private static void openProductInViewer(WishProduct product, BaseActivity activity,
                                            ImageViewerFragment fragment) {
        fragment.setProduct(product);
    }

    private void showErrorMessage(String message, int errorCode) {
        showMessage(message);
    }

    private void applyUpdateToFragment(LoadMediaSourcesSuccessSpec spec) {
        runWithMainContentFragment((BaseActivity activity, UiFragment fragment) ->
                applyUpdate(spec, activity, fragment));
    }

    private void handleDetailsError(int errorCode, String message) {
        runWithMainContentFragment((BaseActivity activity, ImageViewerFragment fragment) ->
                handleDetailsResult(errorCode, message, activity, fragment));
    }

    /**
     * The main content fragment must implement LoadMediaSourcesCallback, or this cast throws
     * ClassCastException.
     */
    private static void applyUpdate(LoadMediaSourcesSuccessSpec spec, BaseActivity activity, UiFragment fragment) {
        LoadMediaSourcesCallback callback = (LoadMediaSourcesCallback) fragment;
        callback.onLoadMediaSourcesSuccess(spec);
    }

    /**
     * A code of zero means no error, so no message is shown; in every case the fragment is told
     * the load finished so it can leave its loading state.
     */
    private void handleDetailsResult(int errorCode, String message, BaseActivity activity, ImageViewerFragment fragment) {
        if (errorCode != 0) {
            showMessage(message);
        }
        fragment.onDetailsLoadFinished();
    }

    private void showPromptDialog(String message, BaseActivity activity, ImageViewerFragment fragment) {
        // PromptDialogListener handles both the result and the dismissal of this dialog by closing
        // it through the activity.
        activity.showDialog(MultiButtonDialogFragment.newInstance(message), new PromptDialogListener(this, activity));
    }

    public void sendSaveRequest(@NonNull String productId) {
        // Sends an upvote for the id through UpvoteVideoService; with null callbacks, nothing here
        // learns the outcome.
        getServiceProvider().get(UpvoteVideoService.class).upvoteVideo(productId, null, null);
    }

    public void fetchCommunityTvVideo(String id) {
        // Request failures go straight to showErrorDialog, the same prompt dialog a null video
        // produces.
        getServiceProvider().get(CommunityTvVideoService.class).getVideo(id, (video) -> showCommunityTvVideo(video), this::showErrorDialog);
    }

    public void fetchProductDetails(@NonNull String extraInfo) {
        getServiceProvider().get(ProductDetailsService.class).fetchProduct(extraInfo, null, (product, callback) -> onProductLoaded(product, callback),
                (message, errorCode) -> showErrorMessage(message, errorCode));
    }

    /**
     * The loading state comes from whether the ratings service still has a request pending.
     */
    public boolean isLoading() {
        return getServiceProvider().get(ProductUgcRatingsService.class).isPending();
    }

    public void fetchPage(@NonNull String condition, int index, int offset) {
        // The failure callback passes index as the code, so with index 0 the fragment finishes
        // without a message, while with index 3 the message is shown first.
        getServiceProvider().get(ProductUgcRatingsService.class).fetchProductRatings(condition, index, offset, (spec) -> applyUpdateToFragment(spec), (message) -> handleDetailsError(index, message));
    }

    public void showErrorDialog(@NonNull String message) {
        runWithUiFragmentByTag((BaseActivity activity, ImageViewerFragment fragment) ->
                showPromptDialog(message, activity, fragment), "FragmentTagMainContent");
    }

    public void sendProductAction(@NonNull String extraInfo) {
        getServiceProvider().get(RatingDownvoteService.class).downvoteRating(extraInfo, null, null);
    }

    public void sendRemoveRequest(@NonNull String extraInfo) {
        getServiceProvider().get(UpvoteRatingService.class).upvoteRating(extraInfo, null, null);
    }

    public void sendReportRequest(@NonNull String extraInfo) {
        getServiceProvider().get(RemoveUpvoteRequest.class).removeUpvote(extraInfo, null, null);
    }

    public void sendShareRequest(@NonNull String extraInfo) {
        getServiceProvider().get(RatingRemoveDownvoteService.class).removeDownvote(extraInfo, null, null);
    }

    public void sendFollowRequest(@NonNull String extraInfo) {
        // Uses FollowRequestService but calls its removeUpvote method, again with no callbacks.
        getServiceProvider().get(FollowRequestService.class).removeUpvote(extraInfo, null, null);
    }
}
