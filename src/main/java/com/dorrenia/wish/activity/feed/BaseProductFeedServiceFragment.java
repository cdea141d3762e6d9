package com.dorrenia.wish.activity.feed;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.dorrenia.wish.activity.feed.collections.BaseCollectionFeedFragment;
import com.dorrenia.wish.activity.profile.wishlist.CreateWishlistDialogFragment;
import com.dorrenia.wish.activity.profile.wishlist.SelectWishlistDialogFragment;
import com.dorrenia.wish.activity.profile.wishlist.WishlistActivity;
import com.dorrenia.wish.activity.profile.wishlist.WishlistFragment;
import com.dorrenia.wish.api.model.GetWishlistProductsResponseKt;
import com.dorrenia.wish.api.model.WishProduct;
import com.dorrenia.wish.api.model.WishWishlist;
import com.dorrenia.wish.api.service.standalone.ClaimFreeGiftService;
import com.dorrenia.wish.api.service.standalone.FollowWishlistService;
import com.dorrenia.wish.api.service.standalone.GetWishlistService;
import com.dorrenia.wish.api.service.standalone.RenameWishlistService;
import com.dorrenia.wish.api.service.standalone.UnfollowWishlistService;
import com.dorrenia.wish.api.service.standalone.UpdateWishlistPrivacyService;
import com.dorrenia.wish.api.service.standalone.WishlistEditService;
import com.dorrenia.wish.api.service.standalone.WishlistProductsService;
import com.dorrenia.wish.R;
import com.dorrenia.wish.activity.cart.CartActivity;
import com.dorrenia.wish.dialog.BaseDialogFragment;
import com.dorrenia.wish.dialog.multibutton.MultiButtonDialogFragment;
import com.dorrenia.wish.ui.activities.common.BaseActivity;
import com.dorrenia.wish.ui.activities.common.ServiceFragment;
import com.dorrenia.wish.ui.loading.LoadingPageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import android.content.Intent;

import app.brands.AuthorizedBrandProductsRequest;
import brivatix.BuyerGuaranteeItemsAdapter;
import session.UserSession;
import kotlin.Unit;
import savedcollection.AddToSavedCollectionsService;
import savedcollection.RemoveSavedCollectionService;
import savedcollection.GetSavedCollectionsTileService;
import api.InstallmentsLearnMoreRequest;
import app.feed.items.FeedItem;
import zenvevio.related.PelvaDorRequest;
import com.dorrenia.wish.activity.cart.emptycartfeed.EmptyCartFeedFragment;
import com.dorrenia.wish.api.service.standalone.ProductFeedService;
import feed.UniversalFeedRequest;
import feed.UniversalFeedResponse;
import java.util.function.Consumer;

/**
 * Service fragment of the product feed screens. It runs the feed's requests and hands each result
 * to the main content fragment; add-to-cart comes from ServiceFragment.
 */
public class BaseProductFeedServiceFragment extends ServiceFragment<BaseActivity> {
    /** The empty cart's strips load on their own request, so they don't cancel its feed's pages. */
    private final UniversalFeedRequest stripRequest = new UniversalFeedRequest();

    /**
     * Loads one page of the filtered feed whose id is the request's filter (the empty cart's feed).
     * Only the page's product tiles are handed on; a failure reaches the callback as error code 0.
     */
    public void loadFeedPage(int offset, int scrollPosition, @NonNull ProductFeedService.FeedRequest request,
                             @NonNull EmptyCartFeedFragment.FeedLoadCallback callback) {
        fetchFeedPage(request.filter, offset,
                response -> callback.onPageLoaded(productsOf(response.getItems()), response.getNextOffset(), !response.getNoMoreItems()),
                () -> callback.onPageError(0));
    }

    /** One page of the feed whose id is feedId, from offset; a failure runs onFailure. */
    private void fetchFeedPage(String feedId, int offset, @NonNull Consumer<UniversalFeedResponse> onLoaded,
                               @NonNull Runnable onFailure) {
        ProductFeedService.Params params = new ProductFeedService.Params();
        params.setFeedId(feedId);
        getServiceProvider().get(UniversalFeedRequest.class).fetchUniversalFeed(offset, offset, 30, 2, params,
                response -> {
                    onLoaded.accept(response);
                    return Unit.INSTANCE;
                },
                errorMessage -> {
                    onFailure.run();
                    return Unit.INSTANCE;
                });
    }

    /**
     * Loads the empty cart's two strips, the recently viewed and the recently wishlisted products
     * (the first page of their feeds), and hands both to the screen together. A strip whose feed
     * fails stays empty.
     */
    public void onEmptyCartFeedViewCreated() {
        fetchStripProducts("recently_viewed__tab", recentlyViewed ->
                fetchStripProducts("recent_wishlist__tab", wishlisted ->
                        runWithMainContentFragment((BaseActivity activity, EmptyCartFeedFragment fragment) ->
                                fragment.updateProductLists(recentlyViewed, wishlisted))));
    }

    private void fetchStripProducts(@NonNull String feedId, @NonNull Consumer<ArrayList<WishProduct>> callback) {
        ProductFeedService.Params params = new ProductFeedService.Params();
        params.setFeedId(feedId);
        stripRequest.fetchUniversalFeed(0, 0, 10, 2, params,
                response -> {
                    callback.accept(productsOf(response.getItems()));
                    return Unit.INSTANCE;
                },
                errorMessage -> {
                    callback.accept(new ArrayList<>());
                    return Unit.INSTANCE;
                });
    }

    @NonNull
    private static ArrayList<WishProduct> productsOf(@NonNull List<? extends FeedItem> items) {
        ArrayList<WishProduct> products = new ArrayList<>();
        for (FeedItem item : items) {
            if (item instanceof FeedItem.ProductItem) {
                products.add(((FeedItem.ProductItem) item).getProduct());
            }
        }
        return products;
    }

    /**
     * Loads one page of the products related to a product (a product page's "view all" feed); the
     * page reaches the screen's feed as onFeedLoaded. A failure marks the feed errored.
     */
    public void loadRelatedProducts(final int requestIndex, @NonNull String productId, int offset, int count) {
        getServiceProvider().get(PelvaDorRequest.class).fetchPelvaDor(productId, null, offset, 2, count, offset, null, null,
                response -> {
                    ArrayList<WishProduct> products = productsOf(response.getItems());
                    runWithMainContentFragment((BaseActivity activity, BaseProductFeedFragment fragment) ->
                            fragment.onFeedLoaded(requestIndex, products, response.getNextOffset(), !response.getNoMoreItems()));
                    return Unit.INSTANCE;
                },
                errorMessage -> {
                    markFeedErrored();
                    return Unit.INSTANCE;
                });
    }

    /**
     * Loads one page of the feed whose id is feedId (the filter of a tag's, a merchant's or a brand's
     * feed); the page reaches the screen's feed as onFeedLoaded, then its extra info (the headers).
     * A failure marks the feed errored.
     */
    public void loadProductFeed(final int requestIndex, @NonNull String feedId, int offset) {
        fetchFeedPage(feedId, offset, response -> {
            ArrayList<WishProduct> products = productsOf(response.getItems());
            runWithMainContentFragment((BaseActivity activity, ProductFeedFragment<?> fragment) -> {
                fragment.onFeedLoaded(requestIndex, products, response.getNextOffset(), !response.getNoMoreItems());
                fragment.onFeedLoaded(feedId, response.getExtraInfo(), null);
            });
        }, this::markFeedErrored);
    }

    /** The installments learn-more text of the empty cart's banner; its sheet shows once loaded. */
    public void loadInstallmentsLearnMore() {
        getServiceProvider().get(InstallmentsLearnMoreRequest.class).fetchLearnMoreInfo(
                info -> runWithMainContentFragment((BaseActivity activity, EmptyCartFeedFragment fragment) ->
                        fragment.showInstallmentsInfo(info)),
                this::showErrorMessage);
    }


    /**
     * Loads one page of an authorized brand's products. The page reaches the feed fragment as
     * onFeedLoaded(requestIndex, products, nextOffset, hasMore); a collection feed also gets the
     * first page's collection state (its save and share items). A failure marks its loading view
     * errored.
     */
    public void loadAuthorizedBrandProducts(
            final int requestIndex,
            @NonNull String brandName,
            String collectionId,
            int source,
            final int offset,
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
                    runWithMainContentFragment((BaseActivity activity, BaseProductFeedFragment fragment) -> {
                        // The first page carries the collection's save and share state.
                        if (offset == 0 && fragment instanceof BaseCollectionFeedFragment) {
                            ((BaseCollectionFeedFragment<?>) fragment).setCollectionState(
                                    response.getCollectionActionBarSpec());
                        }
                        fragment.onFeedLoaded(
                                requestIndex,
                                new ArrayList<>(response.getProducts()),
                                response.getNextOffset(),
                                !response.getFeedEnded());
                    });
                    return Unit.INSTANCE;
                },
                errorMessage -> {
                    markFeedErrored();
                    return Unit.INSTANCE;
                });
    }

    /**
     * Loads one page of the user's saved collections (the saved-collections feed); the page reaches
     * the screen's feed as onFeedLoaded(requestIndex, collections, nextOffset, hasMore). A failure
     * marks the feed errored.
     */
    public void loadProducts(final int requestIndex, int offset, int count) {
        getServiceProvider().get(GetSavedCollectionsTileService.class).fetchCollections(
                offset,
                count,
                response -> {
                    runWithMainContentFragment((BaseActivity activity, BaseProductFeedFragment fragment) ->
                            fragment.onFeedLoaded(
                                    requestIndex,
                                    new ArrayList<>(response.getCollections()),
                                    response.getNextOffset(),
                                    !response.getNoMore()));
                    return Unit.INSTANCE;
                },
                errorMessage -> {
                    markFeedErrored();
                    return Unit.INSTANCE;
                });
    }

    /**
     * Loads the first page of a wishlist's products; it reaches the wishlist screen with the wishlist
     * itself (a link gives only its id) and as its feed's first page, in place of the products that
     * it shows (a public wishlist's may load again with its owner). A failure marks the feed errored.
     */
    public void loadWishlistFeed(@NonNull String wishlistId) {
        getServiceProvider().get(WishlistProductsService.class).fetchWishlistProducts(
                wishlistId,
                0,
                30,
                response -> runWithMainContentFragment((BaseActivity activity, ProductFeedFragment<?> fragment) -> {
                    fragment.onWishlistLoaded(response.getWishlistMetadata(), GetWishlistProductsResponseKt.toWishlistFeedExtraInfo(response));
                    fragment.pagerAdapter.getTabAt(0).resetContent();
                    fragment.onFeedLoaded(
                            0,
                            new ArrayList<>(response.getItems()),
                            response.getOffset(),
                            !response.getNoMore());
                }),
                errorMessage -> markFeedErrored());
    }

    /**
     * Makes the wishlist private or public; once the server agrees, the wishlist screen shows the
     * new state. A failure shows the error and changes nothing.
     */
    public void setWishlistPrivate(@NonNull String wishlistId, final boolean isPrivate) {
        getServiceProvider().get(UpdateWishlistPrivacyService.class).updateWishlistPrivacy(
                wishlistId,
                isPrivate,
                () -> runWithMainContentFragment((BaseActivity activity, WishlistFragment fragment) ->
                        fragment.changePrivacy(isPrivate)),
                this::showErrorMessage);
    }

    /**
     * Asks for the wishlist's new name in the wishlist name dialog, prefilled with the current
     * one; the server renames it, then the wishlist screen shows the name. A failure shows the
     * error.
     */
    public void showRenameWishlistDialog(@NonNull final WishWishlist wishlist) {
        final CreateWishlistDialogFragment dialog = new CreateWishlistDialogFragment();
        withActivity(activity -> {
            activity.startDialog(dialog, new BaseDialogFragment.ResultListener() {
                @Override
                public void onResult(@NonNull BaseDialogFragment fragment, int resultId, @NonNull Bundle arguments) {
                    String newName = arguments.getString("ResultName");
                    if (newName != null) {
                        renameWishlist(wishlist.getWishlistId(), newName);
                    }
                }

                @Override
                public void onDismissed(@NonNull BaseDialogFragment fragment) {
                }
            });
            dialog.setWishlistName(wishlist.getName());
        });
    }

    private void renameWishlist(@NonNull String wishlistId, @NonNull final String newName) {
        getServiceProvider().get(RenameWishlistService.class).renameWishlist(
                wishlistId,
                newName,
                () -> runWithMainContentFragment((BaseActivity activity, WishlistFragment fragment) ->
                        fragment.onWishlistRenamed(newName)),
                this::showErrorMessage);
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
     * The variation of a free gift chosen on its product page (AddToCartHelper.updateFeedVariation, the page's
     * claim): the gift is claimed into the cart, as the feed's free gift add-to-cart does.
     */
    public void updateProductVariation(@NonNull String productId, @NonNull final String variationId) {
        addFreeGiftToCart(productId, variationId);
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

    /** Loads the wishlist owner's profile; the wishlist screen then shows its owner. */
    public void loadUser(@NonNull String userId) {
        getServiceProvider().get(BuyerGuaranteeItemsAdapter.class).fetchUser(
                userId,
                user -> runWithMainContentFragment((BaseActivity activity, WishlistFragment fragment) ->
                        fragment.updateOwner(user)),
                (errorMessage, code) -> showErrorMessage(errorMessage));
    }

    /** A page of the user's own wishlists, from offset, for the select-wishlist dialog. */
    public void loadWishlists(int offset) {
        String userId = UserSession.getInstance().getUserId();
        if (userId == null) {
            return;
        }
        getServiceProvider().get(GetWishlistService.class).fetchWishlists(
                userId,
                offset,
                30,
                0,
                response -> runWithDialog((BaseActivity activity, SelectWishlistDialogFragment dialog) ->
                        dialog.setWishlists(new ArrayList<>(response.getWishlists()),
                                offset + response.getWishlists().size(), response.getNoMoreItems())),
                this::showErrorMessage);
    }

    /**
     * Asks which wishlist the products move to, then adds them there and removes them from this
     * wishlist; the wishlist screen then reloads.
     */
    public void showMoveProductsDialog(@NonNull final List<WishProduct> products) {
        withActivity(activity -> activity.startDialog(new SelectWishlistDialogFragment(), new BaseDialogFragment.ResultListener() {
            @Override
            public void onResult(@NonNull BaseDialogFragment fragment, int resultId, @NonNull Bundle arguments) {
                WishWishlist target = arguments.getParcelable("ResultWishlist");
                String sourceId = ((WishlistActivity) activity).getWishlistId();
                if (target != null && sourceId != null) {
                    moveProducts(products, sourceId, target.getWishlistId());
                }
            }

            @Override
            public void onDismissed(@NonNull BaseDialogFragment fragment) {
            }
        }));
    }

    private void moveProducts(@NonNull List<WishProduct> products, @NonNull String sourceId, @NonNull String targetId) {
        getServiceProvider().get(WishlistEditService.class).addProducts(
                targetId,
                productIds(products),
                () -> removeProductsFromWishlist(products, sourceId),
                this::showErrorMessage);
    }

    /** Removes the products from the wishlist; the wishlist screen then reloads. */
    public void removeProductsFromWishlist(@NonNull List<WishProduct> products, @NonNull String wishlistId) {
        getServiceProvider().get(WishlistEditService.class).removeProducts(
                wishlistId,
                productIds(products),
                () -> runWithMainContentFragment((BaseActivity activity, WishlistFragment fragment) ->
                        fragment.onWishlistProductsChanged()),
                this::showErrorMessage);
    }

    private static List<String> productIds(@NonNull List<WishProduct> products) {
        List<String> ids = new ArrayList<>();
        for (WishProduct product : products) {
            ids.add(product.getProductId());
        }
        return ids;
    }

    /**
     * Asks to confirm deleting the wishlist and its productCount products; once the server has
     * deleted it, the wishlist screen closes with its "updated" result (1001).
     */
    public void showDeleteWishlistDialog(@NonNull final WishWishlist wishlist, int productCount) {
        withActivity(activity -> activity.startDialog(
                MultiButtonDialogFragment.createConfirmationDialog(
                        activity.getString(R.string.delete_wishlist),
                        activity.getString(R.string.wishlist_delete_confirm_message, wishlist.getName(), productCount)),
                new BaseDialogFragment.ResultListener() {
                    @Override
                    public void onResult(@NonNull BaseDialogFragment fragment, int resultId, @NonNull Bundle arguments) {
                        if (resultId == MultiButtonDialogFragment.RESULT_YES) {
                            getServiceProvider().get(WishlistEditService.class).deleteWishlist(
                                    wishlist.getWishlistId(),
                                    () -> withActivity(closing -> {
                                        closing.setResult(1001);
                                        closing.finish();
                                    }),
                                    BaseProductFeedServiceFragment.this::showErrorMessage);
                        }
                    }

                    @Override
                    public void onDismissed(@NonNull BaseDialogFragment fragment) {
                    }
                }));
    }

    /** Claims the free gift into the cart, then opens the cart. */
    public void addFreeGiftToCart(@NonNull String productId, @NonNull String variationId) {
        showLoadingSpinner();
        getServiceProvider().get(ClaimFreeGiftService.class).claimFreeGift(
                productId,
                variationId,
                () -> withActivity(activity -> {
                    hideLoadingSpinner();
                    activity.startActivity(new Intent(activity, CartActivity.class));
                }),
                errorMessage -> {
                    hideLoadingSpinner();
                    showErrorMessage(errorMessage);
                });
    }
}
