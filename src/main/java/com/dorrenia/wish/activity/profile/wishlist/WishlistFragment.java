/*
 * Shows one wishlist's product feed and lets the viewer act on it: owners can edit, move, remove,
 * rename, delete and change privacy, while others can follow or unfollow. State starts from the
 * hosting WishlistActivity (loadFromActivity) and is refreshed through onWishlistLoaded,
 * onWishlistUpdated and updateOwner. Server work goes through runWithServiceFragment to
 * BaseProductFeedServiceFragment, and activity-bound work such as titles, menus, results and
 * intents goes through pushFragment. The cached wishlist decides ownership (isOwner), which picks
 * both the toolbar title form and the menu items. Edit mode swaps the action bar for move and
 * remove buttons.
 */
package com.dorrenia.wish.activity.profile.wishlist;

import kotlin.Unit;

import analytics.EventLogger;

import app.api.request.ServiceRegistry;

import app.actionbar.ActionBarItems;

import app.actionbar.ActionBarManager;

import app.actionbar.MenuActionItem;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.StyleSpan;
import android.view.Menu;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.graphics.drawable.DrawableCompat;

import annotations.ProductAnnotationAnalytics;

import app.cart.modal.FeedSource;

import app.fonts.IntentExtras;

import app.profile.wishlist.WishlistOwnerView;

import app.referral2.ReferralTooltips;

import app.wishlist.api.WelveLiaUrlService;

import com.dorrenia.wish.R;
import com.dorrenia.wish.activity.feed.BaseProductFeedServiceFragment;
import com.dorrenia.wish.activity.feed.ProductFeedFragment;
import com.dorrenia.wish.activity.productdetails.ProductDetailsFragment;
import com.dorrenia.wish.activity.tempuser.view.SuccessBannerDialog;
import com.dorrenia.wish.api.model.WishProduct;
import com.dorrenia.wish.api.model.WishUser;
import com.dorrenia.wish.api.model.WishWishlist;
import com.dorrenia.wish.api.model.WishlistFeedExtraInfo;
import com.dorrenia.wish.api.model.WishlistProductAnnotation;
import com.dorrenia.wish.api_models.buoi.auth.NotificationToasterSpec;
import com.dorrenia.wish.api_models.buoi.wishlist.WishlistWelveLiaUrlResponse;
import com.dorrenia.wish.dialog.BaseDialogFragment;
import com.dorrenia.wish.dialog.multibutton.MultiButtonDialogFragment;
import com.dorrenia.wish.ui.activities.common.BaseActivity;
import com.dorrenia.wish.ui.activities.common.BaseFragment;
import com.dorrenia.wish.ui.button.ThemedButton;
import com.dorrenia.wish.ui.button.ToggleLoadingButton;

import feed2.FeedData;

import session.UserSession;

import java.util.HashMap;
import java.util.List;

public class WishlistFragment extends ProductFeedFragment<WishlistActivity> implements ToggleLoadingButton.OnFollowClickListener {
    /**
     * Can be set from the activity's id before any wishlist object exists, so loadFeedPage can
     * proceed with only this id.
     */
    private String wishlistId;
    private WishWishlist wishlist;
    /**
     * Built lazily by getFeedData or taken from the activity; its feed name follows the wishlist's
     * current name.
     */
    private FeedData analyticsContext;
    /**
     * Kept across onWishlistLoaded calls that pass null, so super and the tooltip see the last
     * non-null value.
     */
    private WishlistFeedExtraInfo feedExtraInfo;
    /**
     * While null, each onWishlistLoaded asks the service fragment to load the wishlist's user.
     */
    private WishUser owner;
    private ThemedButton moveButton;
    private ThemedButton removeButton;

    private WishlistOwnerView followView;

    /**
     * Lets the referral tooltip show at most once per fragment instance.
     */
    private Boolean tooltipShown = false;

    /**
     * Runs on every load or refresh, including calls from updateOwner and loadFeedPage; a null
     * wishlist is ignored entirely.
     */
    @Override
    public void onWishlistLoaded(WishWishlist wishlist, WishlistFeedExtraInfo modInfo) {
        if (wishlist == null) {
            return;
        }
        this.wishlist = wishlist;
        this.wishlistId = wishlist.getWishlistId();

        refreshActionBarItems();
        refreshToolbarTitle();
        // A private wishlist never requests its product feed here, nor one that came with its products (modInfo).
        if (!this.wishlist.isPrivate() && modInfo == null) {
            runWithServiceFragment(this::loadWishlistFeed);
        }
        if (this.owner == null) {
            runWithServiceFragment((BaseActivity activity, BaseProductFeedServiceFragment serviceFragment) -> loadOwnerFeed(wishlist, activity, serviceFragment));
        }
        // A null modInfo keeps the previously stored extra info, so super below gets the last
        // non-null value.
        if (modInfo != null) {
            feedExtraInfo = modInfo;
        }
        // Must follow the assignment above, since the tooltip spec is read from feedExtraInfo.
        showReferralTooltip();
        super.onWishlistLoaded(wishlist, feedExtraInfo);
    }

    private void showReferralTooltip() {
        if (tooltipShown) {
            return;
        }

        // Any link of this chain may be null; the tooltip shows only when all three are present,
        // and closing it continues into the share flow.
        if (feedExtraInfo != null && feedExtraInfo.getWelveLiaSpec() != null && feedExtraInfo.getWelveLiaSpec().getTooltipSpec() != null) {
            ReferralTooltips.showReferralTooltip(feedExtraInfo.getWelveLiaSpec(), getActivity2(), this::onReferralTooltipClosed);
            tooltipShown = true;
        }
    }

    @Override
    public boolean hasFeedTabs() {
        return false;
    }

    @Override
    public boolean hasFilterHeader() {
        return false;
    }

    @Override
    public boolean isFullScreen() {
        return false;
    }

    @NonNull
    @Override
    public ProductFeedFragment.FeedType getFeedType() {
        return ProductFeedFragment.FeedType.WISHLIST;
    }

    @NonNull
    @Override
    protected String getFeedId() {
        return this.wishlistId;
    }

    /**
     * While wishlist is null this returns whatever analyticsContext holds, which may be the
     * activity's value or null. Once a wishlist exists, the first call builds the context from
     * feed type, id and name, and later calls only refresh the name, for example after a rename.
     */
    @Override
    public FeedData getFeedData() {
        if (this.wishlist != null) {
            if (analyticsContext == null) {
                analyticsContext = new FeedData(getFeedType().toString(), getFeedId(), null, null, wishlist.getName());
            } else {
                analyticsContext = analyticsContext.withFeedName(this.wishlist.getName());
            }
        }
        return analyticsContext;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The home button is made visible only when the activity has an action bar manager.
        pushFragment(WishlistFragment::configureToolbar);
    }

    private static void configureToolbar(BaseActivity activity) {
        if (activity.getActionBarManager() != null) {
            activity.getActionBarManager().setHomeButtonVisible(true);
        }
    }

    @Override
    public void initialize(@NonNull View rootView) {
        super.initialize(rootView);
        // Fills wishlist, id, feed data and owner from the host activity.
        pushFragment(this::loadFromActivity);
        moveButton = rootView.findViewById(R.id.move_button);
        moveButton.setOnClickListener(this::onMoveClicked);
        removeButton = rootView.findViewById(R.id.remove_button);
        removeButton.setOnClickListener(this::onRemoveClicked);
        followView = new WishlistOwnerView(getContext());
        // With a wishlist already present, the follow header is set up with firstCall true, which
        // skips the owner's page impression event, and a view impression is logged.
        if (this.wishlist != null) {
            updateFollowState(this.wishlist, true);
            trackImpression();
        }
    }

    private void loadFromActivity(WishlistActivity activity) {
        this.wishlist = activity.getWishlist();
        // Falls back to the activity's bare id when it has no wishlist object yet.
        this.wishlistId = wishlist != null ? wishlist.getWishlistId() : activity.getWishlistId();
        this.analyticsContext = activity.getFeedData();
        this.owner = activity.getOwner();
    }

    private void onMoveClicked(View view) {
        moveSelected();
    }

    private void onRemoveClicked(View view) {
        removeSelected();
    }

    @Override
    public boolean onActionItemClicked(int menuItemId) {
        // These ids match the items populateMenuButtons adds; any other id, including 2005, goes
        // to super.
        if (menuItemId == 2001) {
            editItems();
            return true;
        } else if (menuItemId == 2002) {
            renameWishlist();
            return true;
        } else if (menuItemId == 2003) {
            deleteWishlist();
            return true;
        } else if (menuItemId == 2007) {
            togglePrivacy();
            return true;
        }
        return super.onActionItemClicked(menuItemId);
    }

    @Override
    public void onMenuOpened(int featureId, Menu menu) {
        EventLogger.TrackingEvent.CLICK_WISHLIST_FEED_OPEN_OPTIONS.send();
        super.onMenuOpened(featureId, menu);
    }

    @Override
    public void onFollowButtonClick(@NonNull ToggleLoadingButton view, boolean isSelected) {
        // isSelected true means a follow request: the button shows a loading state and the service
        // fragment is told at once. Unfollowing first asks for confirmation, and
        // UnfollowConfirmListener finishes it.
        if (isSelected) {
            EventLogger.logEventType(EventLogger.TrackingEvent.CLICK_WISHLIST_FOLLOW_BUTTON_FROM_WISHLIST);
            view.setButtonMode(ToggleLoadingButton.ButtonMode.UnselectedLoading);
            runWithServiceFragment(new BaseFragment.ServiceFragmentCallback<BaseActivity, BaseProductFeedServiceFragment>() {
                @Override
                public void accept(@NonNull BaseActivity activity, @NonNull BaseProductFeedServiceFragment fragment) {
                    fragment.setWishlistFollowed(WishlistFragment.this.wishlist.getWishlistId(), true);
                }
            });
        } else {
            EventLogger.logEventType(EventLogger.TrackingEvent.CLICK_WISHLIST_UNFOLLOW_BUTTON_FROM_WISHLIST);
            pushFragment(activity -> showUnfollowDialog(view, activity));
        }
    }

    private void showUnfollowDialog(ToggleLoadingButton button, WishlistActivity activity) {
        // The message includes the wishlist name, so wishlist must be non-null here.
        MultiButtonDialogFragment dialog = MultiButtonDialogFragment.createConfirmationDialog(activity.getString(R.string.wishlist_unfollow_confirm_message, wishlist.getName()), null);
        activity.showDialog(dialog, new UnfollowConfirmListener(this, button));
    }

    public void deleteWishlist() {
        // addProductsToWishlist opens the service fragment's delete dialog with the current tab's
        // product count.
        runWithServiceFragment(this::addProductsToWishlist);
        EventLogger.TrackingEvent.CLICK_WISHLIST_FEED_OPTION_DELETE_WISHLIST.send();
    }

    public void editItems() {
        setEditMode(true);
        EventLogger.logEventType(EventLogger.TrackingEvent.CLICK_EDIT_WISHLIST);
        EventLogger.TrackingEvent.CLICK_WISHLIST_FEED_OPTION_EDIT_ITEMS.send();
    }

    public void renameWishlist() {
        EventLogger.TrackingEvent.CLICK_WISHLIST_FEED_OPTION_RENAME_WISHLIST.send();
        runWithServiceFragment(this::requestRename);
    }

    public void shareWishlistLink() {
        // The plain link is built from wishlistId alone; the referral path in handleShareClick
        // shares server-provided text instead.
        final Intent shareIntent = IntentExtras.createShareIntent(null, "https://shop.example/lists/" + this.wishlistId);
        pushFragment(activity -> startIntent(shareIntent, activity));
        EventLogger.TrackingEvent.CLICK_WISHLIST_FEED_OPTION_SHARE_WISHLIST.send();
    }

    private static void startIntent(Intent intent, BaseActivity activity) {
        activity.startActivity(intent);
    }

    private void handleShareClick() {
        // Boolean.TRUE.equals treats a null eligibility as not eligible, so any missing part of
        // the spec leads to the plain link.
        if (this.feedExtraInfo != null
                && this.feedExtraInfo.getWelveLiaSpec() != null
                && Boolean.TRUE.equals(feedExtraInfo.getWelveLiaSpec().isEligible())) {
            requestWelveLia();
        } else {
            shareWishlistLink();
        }
    }

    private void requestWelveLia() {
        // On success the returned share text is shared; on error the plain wishlist link is shared
        // instead.
        new ServiceRegistry()
                .getService(WelveLiaUrlService.class)
                .fetchShareUrl(
                        this.getFeedId(),
                        this::shareReferralText,
                        error -> {
                            logReferralError(error);
                            shareWishlistLink();
                        }
                );
    }

    /**
     * A failed referral request falls back to sharing the plain wishlist link.
     */
    private static void logReferralError(String error) {
        // Failures are ignored.
    }

    private void shareReferralText(WishlistWelveLiaUrlResponse response) {
        // A response without share text ends the flow with nothing shared and no fallback link.
        if (response.getShareText() == null) {
            return;
        }

        shareText(response.getShareText());
    }

    public void changePrivacy(boolean privateView) {
        // Changes the local copy first, then rebuilds the menu so the toggle item's label and icon
        // flip, sets result 1002 on the activity, and redraws the title so its privacy line shows
        // the new state.
        wishlist.setPrivate(privateView);
        refreshActionBarItems();
        pushFragment(WishlistFragment::setResultPrivacyChanged);
        getActivity2().getActionBarManager().setSpannedTitle(buildTitle(), false);
    }

    private static void setResultPrivacyChanged(WishlistActivity activity) {
        activity.setResult(1002);
    }

    private void togglePrivacy() {
        // Requests the opposite of the current state; this method leaves the local wishlist
        // unchanged, which happens only through changePrivacy.
        if (wishlist.isPrivate()) {
            EventLogger.TrackingEvent.CLICK_WISHLIST_FEED_OPTION_MAKE_PUBLIC.send();
            updatePrivacy(wishlistId, false);
        } else {
            EventLogger.TrackingEvent.CLICK_WISHLIST_FEED_OPTION_MAKE_PRIVATE.send();
            updatePrivacy(wishlistId, true);
        }
    }

    private void scrollFeedToTop() {
        // Either the adapter or its current tab can be absent, in which case nothing scrolls.
        if (pagerAdapter != null && pagerAdapter.getCurrentTab() != null) {
            pagerAdapter.getCurrentTab().scrollToTop();
        }
    }

    private void shareText(String sharedText) {
        final Intent shareIntent = IntentExtras.createShareIntent(null, sharedText);
        pushFragment(activity -> startIntentActivity(shareIntent, activity));
        EventLogger.TrackingEvent.CLICK_WISHLIST_FEED_OPTION_SHARE_WISHLIST.send();
    }

    private static void startIntentActivity(Intent intent, BaseActivity activity) {
        activity.startActivity(intent);
    }

    private void refreshToolbarTitle() {
        pushFragment(this::refreshTitle);
    }

    private void refreshTitle(WishlistActivity activity) {
        activity.getActionBarManager().setSpannedTitle(buildTitle(), false);
    }

    public void updateOwner(@NonNull WishUser owner) {
        // The owner is also stored on the wishlist so updateFollowState can build the follow
        // header from getUserObject. The reload below skips a new owner request because owner is
        // now set, and skips the feed request whenever feedExtraInfo is non-null.
        this.owner = owner;
        this.wishlist.setUserObject(owner);
        updateFollowState(wishlist, false);
        onWishlistLoaded(wishlist, feedExtraInfo);
    }

    /**
     * Shared by buildBaseTitle and buildPrivateTitle; buildPrivateTitle reads its length, and it
     * is the same builder that method appends to.
     */
    private SpannableStringBuilder titleText;

    /**
     * Only the owner sees a second line with the privacy icon and label; others get the bold name
     * alone. Returns null while no wishlist is loaded.
     */
    private SpannableStringBuilder buildTitle() {
        if (this.wishlist == null) {
            return null;
        }
        SpannableStringBuilder builder;
        if (!isOwner()) {
            builder = buildBaseTitle();
        } else {
            builder = buildPrivateTitle();
        }
        return builder;
    }

    /**
     * The bold and size spans cover exactly the name's characters.
     */
    private SpannableStringBuilder buildBaseTitle() {
        titleText = new SpannableStringBuilder();
        titleText.append(wishlist.getName());
        titleText.setSpan(new StyleSpan(Typeface.BOLD), 0, wishlist.getName().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        titleText.setSpan(new AbsoluteSizeSpan((int) getResources().getDimension(R.dimen.text_size_micro)), 0, wishlist.getName().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return titleText;
    }

    private SpannableStringBuilder buildPrivateTitle() {
        String privacyString = getPrivacyLabel();
        float privacyTextSize = getResources().getDimension(R.dimen.text_size_nano);
        Drawable icon = getPrivacyIcon();

        // This local builder is the one buildBaseTitle stored in the titleText field, so
        // this.titleText.length() below is this builder's full length.
        SpannableStringBuilder titleText = buildBaseTitle();
        titleText.append("\n");

        // the first of these spaces is replaced by the privacy icon below
        titleText.append("  ");
        titleText.append(privacyString);
        // For a five-letter name: the name fills 0 to 4, the newline is at 5, spaces at 6 and 7,
        // and the label starts at 8. The small size covers 6 to the end, the gray colour 7 to the
        // end, and the icon takes index 6.
        titleText.setSpan(
                new AbsoluteSizeSpan((int) privacyTextSize),
                wishlist.getName().length() + 1,
                this.titleText.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        titleText.setSpan(
                new ForegroundColorSpan(getResources().getColor(R.color.gray3)),
                wishlist.getName().length() + 2,
                this.titleText.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Fixes the icon at 20 by 20 pixels, because an ImageSpan sizes itself from the drawable's
        // bounds.
        icon.setBounds(0, 0, 20, 20);
        titleText.setSpan(
                new ImageSpan(icon, ImageSpan.ALIGN_BASELINE),
                wishlist.getName().length() + 1,
                wishlist.getName().length() + 2,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return titleText;
    }

    private String getPrivacyLabel() {
        return wishlist != null && wishlist.isPrivate()
                ? getString(R.string.wish_list_privacy_private)
                : getString(R.string.wish_list_privacy_public);
    }

    private Drawable getPrivacyIcon() {
        Drawable privacyIcon;
        if (wishlist != null && wishlist.isPrivate()) {
            privacyIcon = getResources().getDrawable(R.drawable.ic_wishlist_privacy_private);
        } else {
            privacyIcon = getResources().getDrawable(R.drawable.ic_wishlist_privacy_public);
        }
        // Tinted with the same gray as the label text.
        DrawableCompat.setTint(privacyIcon, getResources().getColor(R.color.gray3));
        return privacyIcon;
    }

    @Override
    public boolean onBackPressed() {
        // In edit mode back only leaves edit mode and is consumed.
        if (pagerAdapter != null && pagerAdapter.isEditing()) {
            setEditMode(false);
            return true;
        }
        return super.onBackPressed();
    }

    @Override
    protected void refreshActionBarItems() {
        // Items are reset before being rebuilt from the current wishlist and ownership.
        resetActionBarItems();
        pushFragment(this::populateMenuButtons);
    }

    private void populateMenuButtons(WishlistActivity activity) {
        // If the wishlist wasn't loaded yet, this pass only takes it from the activity and adds
        // none of edit, rename or delete; a later refresh adds them.
        if (activity.canEditWishlist() || isOwner()) {
            if (this.wishlist == null) {
                this.wishlist = activity.getWishlist();
            } else {
                // disable edit if we have no products
                if (wishlist.getProductCount() > 0) {
                    MenuActionItem editItem = new MenuActionItem(getString(R.string.edit_wishlist), 2001, R.drawable.ic_wishlist_edit);
                    editItem.setShowAsOverflow(true);
                    activity.getActionBarManager().addActionItem(editItem);
                }
                if (activity.canRenameWishlist() || isOwner()) {
                    MenuActionItem renameItem = new MenuActionItem(getString(R.string.rename_wishlist), 2002, R.drawable.ic_wishlist_rename);
                    renameItem.setShowAsOverflow(true);
                    activity.getActionBarManager().addActionItem(renameItem);
                }
                MenuActionItem deleteItem = new MenuActionItem(getString(R.string.delete_wishlist), 2003, R.drawable.ic_wishlist_delete);
                deleteItem.setShowAsOverflow(true);
                activity.getActionBarManager().addActionItem(deleteItem);
            }
            // isOwner is read again here because wishlist may have just been filled from the
            // activity.
            if (this.isOwner()) {
                MenuActionItem togglePrivateItem = new MenuActionItem(wishlist.isPrivate() ? getString(R.string.make_public) : getString(R.string.make_private), 2007, wishlist.isPrivate() ? R.drawable.ic_wishlist_privacy_public : R.drawable.ic_wishlist_privacy_private);
                togglePrivateItem.setShowAsOverflow(true);
                activity.getActionBarManager().addActionItem(togglePrivateItem);
            }

            if (this.isOwner()) {
                if (owner != null && owner.isInfluencer()) {
                    MenuActionItem viewPublicItem = new MenuActionItem(getString(R.string.view_public_page), 2005, R.drawable.wishlist_leading_margin);
                    viewPublicItem.setShowAsOverflow(true);
                }
            }
        }

        // The share overflow item appears for any loaded wishlist, owner or not, and runs
        // handleShareClick.
        if (wishlist != null) {
            activity.getActionBarManager().addActionItem(ActionBarItems.createOverflowItem(this::handleShareClick));
        }
    }

    private static void setResultUpdated(WishlistActivity activity) {
        activity.setResult(1001);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Any OK result refreshes all pages, even without an intent; a toaster is shown only when
        // the intent carries a spec under "confirmation_toasterType".
        if (resultCode == Activity.RESULT_OK) {
            pagerAdapter.refreshAllPages();

            if (intent == null) {
                return;
            }

            showToasterFromIntent(intent);
        }
    }

    private void showToasterFromIntent(@NonNull Intent intent) {
        final NotificationToasterSpec toasterSpec = IntentExtras.getParcelableExtra(
                intent,
                "confirmation_toasterType",
                NotificationToasterSpec.class);

        if (toasterSpec == null) {
            return;
        }

        SuccessBannerDialog.create(getActivity2(), toasterSpec);
    }

    private void removeSelected() {
        List<WishProduct> selectedProducts = getSelectedProducts();
        // An empty selection does nothing; the callback reads the selection again when it runs.
        if (selectedProducts.size() <= 0) {
            return;
        }

        runWithServiceFragment(this::removeProductsFromWishlist);
    }

    private void moveSelected() {
        List<WishProduct> selectedProducts = getSelectedProducts();
        if (selectedProducts.size() <= 0) {
            return;
        }

        EventLogger.logEventType(EventLogger.TrackingEvent.CLICK_WISHLIST_MOVE_PRODUCT);
        runWithServiceFragment(this::moveProductsToWishlist);
    }

    private void moveProductsToWishlist(BaseActivity activity, BaseProductFeedServiceFragment serviceFragment) {
        serviceFragment.showMoveProductsDialog(getSelectedProducts());
    }

    private void removeProductsFromWishlist(BaseActivity activity, BaseProductFeedServiceFragment serviceFragment) {
        EventLogger.logEventType(EventLogger.TrackingEvent.CLICK_WISHLIST_REMOVE_PRODUCT);
        // wishlist must be loaded, since its id is read here.
        serviceFragment.removeProductsFromWishlist(this.getSelectedProducts(), this.wishlist.getWishlistId());
    }

    private void addProductsToWishlist(BaseActivity activity, BaseProductFeedServiceFragment serviceFragment) {
        serviceFragment.showDeleteWishlistDialog(this.wishlist, pagerAdapter.getCurrentTab().getProducts().size());
    }

    private void requestRename(BaseActivity activity, BaseProductFeedServiceFragment serviceFragment) {
        serviceFragment.showRenameWishlistDialog(this.wishlist);
    }

    /**
     * The feed's tab asks for its first page: the wishlist is loaded (its toolbar items, its title, its owner, and a
     * public wishlist's products); a private wishlist's products are asked for here.
     */
    @Override
    public void loadFeedPage(int requestIndex, String brandName, int offset) {
        // Only the first page, offset 0, is handled, and only once an id is known.
        if (offset != 0 || wishlistId == null) {
            return;
        }
        onWishlistLoaded(wishlist, null);
        // A public loaded wishlist already got its feed request inside onWishlistLoaded; this
        // covers private wishlists and the case with no wishlist object yet, using wishlistId
        // alone.
        if (wishlist == null || wishlist.isPrivate()) {
            runWithServiceFragment(this::loadWishlistFeed);
        }
    }

    private void loadWishlistFeed(BaseActivity activity, BaseProductFeedServiceFragment serviceFragment) {
        serviceFragment.loadWishlistFeed(wishlistId);
    }

    private static void loadOwnerFeed(WishWishlist wishList, BaseActivity activity, BaseProductFeedServiceFragment serviceFragment) {
        // Loads the wishlist's user by the wishlist's user id.
        serviceFragment.loadUser(wishList.getUserId());
    }

    public void updateFollowState(@NonNull WishWishlist wishlist, boolean firstCall) {
        // Guests in guest mode get no follow header and no impression event.
        if (UserSession.getInstance().isGuestUser() && UserSession.getInstance().isGuestModeEnabled()) {
            return;
        }
        // Owners never get a follow header; firstCall only suppresses their page impression event.
        if (isOwner()) {
            if (!firstCall) {
                // analytics for user Wishlist home page impression
                EventLogger.logEventType(EventLogger.TrackingEvent.IMPRESSION_MY_WISHLIST_PAGE);
            }

        } else if (wishlist.getUserObject() != null) {
            // For others the header needs the wishlist's user object and is placed as the
            // adapter's custom header at position 0.
            followView.setup(wishlist, wishlist.getUserObject(), this);
            pagerAdapter.setCustomHeader(followView, 0);
        }
    }

    /**
     * A null wishlist skips impression and header work but still updates the follow view and the
     * menu. shouldUpdateFollowState false hides the follow view instead of setting its state.
     */
    public void onWishlistUpdated(WishWishlist wishlist, boolean followSelected, boolean shouldUpdateFollowState) {
        if (wishlist != null) {
            trackImpression();
            updateFollowState(wishlist, false);
        }
        if (followView != null) {
            if (shouldUpdateFollowState) {
                followView.setFollowState(followSelected);
            } else {
                followView.setVisibility(View.GONE);
            }
        }
        refreshActionBarItems();
    }

    /**
     * Closing the referral tooltip continues straight into the share flow.
     */
    private Unit onReferralTooltipClosed() {
        handleShareClick();
        return null;
    }

    private void trackImpression() {
        // Needs a non-null wishlist; the id comes from the wishlistId field rather than the
        // object.
        HashMap<String, String> extraEventParams = new HashMap<>();
        extraEventParams.put("wishlist_name", wishlist.getName());
        extraEventParams.put("wishlist_id", wishlistId);
        extraEventParams.put("creator_id", wishlist.getUserId());
        EventLogger.TrackingEvent.IMPRESSION_VIEW_WISHLIST.sendWithExtras(extraEventParams);
    }

    public boolean isOwner() {
        // Compares the session's user id with the wishlist creator's id; false while no wishlist
        // is loaded.
        return wishlist != null && TextUtils.equals(UserSession.getInstance().getUserId(), wishlist.getUserId());
    }

    @Override
    public void setEditMode(boolean enabled) {
        // Entering edit mode clears action items, shows an X home icon and a fixed title; leaving
        // rebuilds the menu and restores the back arrow and the spanned title. The move and remove
        // buttons are enabled on entry whatever the selection, and updateActionsForCount can
        // adjust them afterwards.
        ActionBarManager actionBar = getActivity2().getActionBarManager();
        if (enabled) {
            moveButton.setVisibility(View.VISIBLE);
            removeButton.setVisibility(View.VISIBLE);
            actionBar.clearActionItems();
            actionBar.setHomeIcon(ActionBarManager.ActionBarIcon.X_ICON);
            actionBar.setTitle(getActivity2().getString(R.string.edit_items));
        } else {
            moveButton.setVisibility(View.GONE);
            removeButton.setVisibility(View.GONE);
            this.refreshActionBarItems();
            actionBar.setHomeIcon(ActionBarManager.ActionBarIcon.BACK_ARROW);
            actionBar.setSpannedTitle(buildTitle(), false);
        }
        pagerAdapter.setEditMode(enabled);
        setActionButtonsEnabled(enabled);
    }

    @Override
    public void onWishlistRenamed(@NonNull String newName) {
        runWithServiceFragment((BaseActivity activity, BaseProductFeedServiceFragment serviceFragment) -> applyNewName(newName, activity, serviceFragment));
    }

    private void applyNewName(@NonNull String newName, BaseActivity activity, BaseProductFeedServiceFragment serviceFragment) {
        // Updates the local name before redrawing so the title shows the new name, then sets
        // result 1001.
        wishlist.setName(newName);
        activity.getActionBarManager().setSpannedTitle(buildTitle(), false);
        activity.setResult(1001);
    }

    @Override
    public void onWishlistProductsChanged() {
        // Dismisses the open dialog, sets result 1001, leaves edit mode and reloads every page.
        runWithDialog(new BaseFragment.DialogFragmentCallback() {
            @Override
            public void accept(@NonNull BaseActivity activity, @NonNull BaseDialogFragment dialog) {
                dialog.dismissFromUser();
            }
        });
        pushFragment(WishlistFragment::setResultUpdated);
        setEditMode(false);
        pagerAdapter.refreshAllPages();
    }

    @Override
    public void onProductAddedToCart() {
        // Adding a product to the cart ends this screen with result 1000.
        pushFragment(WishlistFragment::setResultAndFinish);
    }

    private static void setResultAndFinish(WishlistActivity activity) {
        activity.setResult(1000);
        activity.finishActivity();
    }

    @NonNull
    @Override
    public ProductDetailsFragment.ProductDetailsOptions getProductDetailsOptions() {
        // Product details get scrollFeedToTop as their options callback.
        return this::scrollFeedToTop;
    }

    public boolean isSelectionMode() {
        return pagerAdapter != null && pagerAdapter.isEditing();
    }

    public void updateActionsForCount(int count) {
        // Zero selected disables both buttons; any other count enables them.
        if (count == 0) {
            setActionButtonsEnabled(false);
        } else {
            setActionButtonsEnabled(true);
        }
    }

    public void setActionButtonsEnabled(boolean isEnabled) {
        // Disabled buttons are dimmed to 40% opacity as well as made unclickable.
        float desiredAlpha = isEnabled ? 1.0f : 0.4f;
        moveButton.setEnabled(isEnabled);
        removeButton.setEnabled(isEnabled);
        moveButton.setAlpha(desiredAlpha);
        removeButton.setAlpha(desiredAlpha);
    }

    public void updatePrivacy(@NonNull final String wishlistId, final boolean isPrivate) {
        // Only sends the request; this method leaves the local wishlist unchanged.
        runWithServiceFragment(new BaseFragment.ServiceFragmentCallback<BaseActivity, BaseProductFeedServiceFragment>() {
            @Override
            public void accept(@NonNull BaseActivity activity, @NonNull BaseProductFeedServiceFragment fragment) {
                fragment.setWishlistPrivate(wishlistId, isPrivate);
            }
        });
    }

    @NonNull
    @Override
    public FeedSource getFeedSource() {
        return FeedSource.WISHLIST;
    }

    public void trackProductAnnotation(@NonNull WishProduct product, @NonNull WishlistProductAnnotation annotation) {
        // Both are needed: the wishlist for the creator id in tracking, and the owner for sharing.
        if (wishlist == null || owner == null) {
            return;
        }

        ProductAnnotationAnalytics instance = ProductAnnotationAnalytics.INSTANCE;

        instance.trackAnnotation(wishlist.getUserId(), product.getProductId(), getFeedId(), annotation);
        instance.shareAnnotation(getActivity2(), owner, product, annotation);
    }

    public int countProducts() {
        // Counts the products selected in the adapter, not every product in the feed.
        return pagerAdapter.getSelectedProducts2().size();
    }

    /**
     * Gives UnfollowConfirmListener, in the same package, read access to the private wishlist
     * field.
     */
    static WishWishlist peekWishlist(WishlistFragment instance) {
        return instance.wishlist;
    }
}
