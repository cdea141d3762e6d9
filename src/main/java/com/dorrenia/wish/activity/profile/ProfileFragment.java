package com.dorrenia.wish.activity.profile;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.fonts.IntentExtras;

import com.dorrenia.wish.R;
import com.dorrenia.wish.activity.feed.collections.savedcollections.SavedCollectionsPreviewApi;
import com.dorrenia.wish.activity.feed.collections.savedcollections.SavedCollectionsRowView;
import com.dorrenia.wish.activity.profile.follow.UserListActivity;
import com.dorrenia.wish.activity.profile.follow.UserListViewModel;
import com.dorrenia.wish.activity.profile.update.UpdateProfileActivity;
import com.dorrenia.wish.activity.profile.wishlist.WishlistActivity;
import com.dorrenia.wish.api.model.GetWishlistResponse;
import com.dorrenia.wish.api.model.WishFollowedWishlist;
import com.dorrenia.wish.api.model.WishImage;
import com.dorrenia.wish.api.model.WishRating;
import com.dorrenia.wish.api.model.WishUser;
import com.dorrenia.wish.api.model.WishWishlist;
import com.dorrenia.wish.ui.activities.common.BaseActivity;
import com.dorrenia.wish.ui.activities.common.LoadingUiFragment;
import com.dorrenia.wish.ui.button.FollowButton;
import com.dorrenia.wish.ui.button.ToggleLoadingButton;
import com.dorrenia.wish.ui.image.NetworkImageView;
import com.dorrenia.wish.ui.loading.LoadingPageView;

import session.UserSession;

import java.util.ArrayList;
import java.util.List;

/**
 * A user's profile: the header (UserProfileView), the saved collections row on the user's own
 * profile, and one section at a time of the user's wishlists, the wishlists the user follows, the
 * user's photos and reviews, each loaded page by page through ProfileServiceFragment. The section
 * tabs are the filter that the user's bucket shows or hides; hidden, the wishlists show.
 */
public class ProfileFragment extends LoadingUiFragment<ProfileActivity> implements UserProfileView.Listener {
    private static final int SECTION_WISHLISTS = 0;
    private static final int SECTION_FOLLOWED_WISHLISTS = 1;
    private static final int SECTION_PHOTOS = 2;
    private static final int SECTION_REVIEWS = 3;
    private static final int[] SECTION_TITLES = {R.string.wishlists, R.string.profile_followed_wishlists, R.string.photos, R.string.profile_reviews};
    private static final int PHOTOS_PER_ROW = 3;

    private final ArrayList<WishWishlist> wishlists = new ArrayList<>();
    private final ArrayList<WishFollowedWishlist> followedWishlists = new ArrayList<>();
    private final ArrayList<WishImage> images = new ArrayList<>();
    private final ArrayList<WishRating> ratings = new ArrayList<>();
    // Per section: the offset of its next page, whether there is one, whether a page has arrived,
    // and whether the last load failed.
    private final int[] nextOffsets = new int[SECTION_TITLES.length];
    private final boolean[] canLoadMore = new boolean[SECTION_TITLES.length];
    private final boolean[] loaded = new boolean[SECTION_TITLES.length];
    private final boolean[] failed = new boolean[SECTION_TITLES.length];

    private int section = SECTION_WISHLISTS;
    @Nullable
    private String userId;
    @Nullable
    private WishUser user;

    private UserProfileView profileView;
    private TextView editProfile;
    private SavedCollectionsRowView savedCollectionsRow;
    private LinearLayout tabs;
    private LinearLayout sectionContent;

    @Override
    public View getLoadingContentDataBindingView() {
        Context context = requireContext();
        ScrollView scrollView = new ScrollView(context);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(column);

        profileView = new UserProfileView(context);
        profileView.setListener(this);
        column.addView(profileView);

        // The user's own profile is edited on its own screen.
        editProfile = new TextView(context);
        editProfile.setText(R.string.update_profile_activity_get_string);
        editProfile.setGravity(Gravity.CENTER);
        editProfile.setVisibility(View.GONE);
        editProfile.setOnClickListener(v -> startActivity(new Intent(context, UpdateProfileActivity.class)));
        column.addView(editProfile);

        // The user's follow lists: who follows the user, and whom and which stores the user follows.
        LinearLayout followLists = new LinearLayout(context);
        for (UserListViewModel.FollowMode mode : UserListViewModel.FollowMode.values()) {
            TextView link = new TextView(context);
            link.setText(mode == UserListViewModel.FollowMode.Followers ? R.string.followers : R.string.following);
            link.setGravity(Gravity.CENTER);
            link.setPadding(0, dp(8), 0, dp(8));
            link.setOnClickListener(v -> openFollowList(mode));
            followLists.addView(link, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        }
        column.addView(followLists);

        savedCollectionsRow = new SavedCollectionsRowView(context);
        column.addView(savedCollectionsRow);

        tabs = new LinearLayout(context);
        tabs.setOrientation(LinearLayout.HORIZONTAL);
        tabs.setVisibility(View.GONE);
        for (int i = 0; i < SECTION_TITLES.length; i++) {
            final int tab = i;
            TextView tabView = new TextView(context);
            tabView.setText(SECTION_TITLES[i]);
            tabView.setGravity(Gravity.CENTER);
            tabView.setPadding(0, dp(12), 0, dp(12));
            tabView.setOnClickListener(v -> selectSection(tab));
            tabs.addView(tabView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        }
        column.addView(tabs);

        sectionContent = new LinearLayout(context);
        sectionContent.setOrientation(LinearLayout.VERTICAL);
        sectionContent.setPadding(dp(16), 0, dp(16), dp(16));
        column.addView(sectionContent);
        return scrollView;
    }

    /** The first load and every retry: the user, then the open section. */
    @Override
    public void handleReload() {
        ProfileActivity activity = getBaseActivity();
        if (activity == null) {
            return;
        }
        // A profile opened without a user is the user's own.
        userId = activity.getProfileUserId();
        if (userId == null) {
            userId = UserSession.getInstance().getUserId();
        }
        LoadingPageView page = getLoadingPageView();
        if (page != null) {
            page.showLoading();
        }
        final String id = userId;
        if (id != null) {
            runWithServiceFragment((BaseActivity a, ProfileServiceFragment service) -> service.loadUserProfile(id, null));
        }
    }

    /** Back on the page (after an edit, say): the user is loaded again. */
    @Override
    public void onResumeHook() {
        final String id = userId;
        if (user != null && id != null) {
            runWithServiceFragment((BaseActivity a, ProfileServiceFragment service) -> service.loadUserProfile(id, null));
        }
    }

    private boolean isOwnProfile() {
        return userId != null && userId.equals(UserSession.getInstance().getUserId());
    }

    // ---- Results from ProfileServiceFragment ----

    public void handleUserLoaded(@NonNull WishUser user) {
        boolean firstLoad = this.user == null;
        this.user = user;
        profileView.setup(user, isOwnProfile());
        editProfile.setVisibility(isOwnProfile() ? View.VISIBLE : View.GONE);
        LoadingPageView page = getLoadingPageView();
        if (page != null) {
            page.markLoadingComplete();
        }
        if (firstLoad) {
            runWithServiceFragment((BaseActivity a, ProfileServiceFragment service) -> {
                service.startProfileRefresh();
                if (isOwnProfile()) {
                    service.openSavedCollections();
                }
            });
            loadSection(section, 0);
        }
    }

    public void handleLoadingErrored() {
        LoadingPageView page = getLoadingPageView();
        if (page != null) {
            page.markLoadingErrored();
        }
    }

    /** The user's new picture after an upload. */
    public void updateProfileUser(@NonNull WishUser user) {
        this.user = user;
        profileView.setup(user, isOwnProfile());
    }

    /** A follow or unfollow went through: the user is loaded again for the new state. */
    public void handleFollowChanged(@NonNull String followedUserId) {
        runWithServiceFragment((BaseActivity a, ProfileServiceFragment service) -> service.loadUserProfile(followedUserId, null));
    }

    public void setFilterVisible(boolean visible) {
        tabs.setVisibility(visible ? View.VISIBLE : View.GONE);
        if (!visible && section != SECTION_WISHLISTS) {
            selectSection(SECTION_WISHLISTS);
        }
    }

    public void showSavedCollections(@NonNull SavedCollectionsPreviewApi.SavedCollectionsRowSpec spec) {
        savedCollectionsRow.setSpec(spec);
    }

    public void handleWishlistsLoaded(@NonNull GetWishlistResponse response) {
        wishlists.addAll(response.getWishlists());
        pageLoaded(SECTION_WISHLISTS, response.getNextOffset(), !response.getNoMoreItems());
    }

    public void handleWishlistsLoadingFailed() {
        // The wishlist and followed-wishlist requests report failures here.
        pageFailed(section == SECTION_FOLLOWED_WISHLISTS ? SECTION_FOLLOWED_WISHLISTS : SECTION_WISHLISTS);
    }

    public void handleWishlistCreated() {
        wishlists.clear();
        loadSection(SECTION_WISHLISTS, 0);
    }

    public void handleWishlistRenamed(@NonNull WishWishlist wishlist, @Nullable String name) {
        wishlist.setName(name != null ? name : "");
        showSection();
    }

    public void handleWishlistRemoved(@NonNull WishWishlist wishlist) {
        wishlists.remove(wishlist);
        showSection();
    }

    public void handleFollowedWishlistsLoaded(@NonNull List<WishFollowedWishlist> page, int offset, boolean more) {
        followedWishlists.addAll(page);
        pageLoaded(SECTION_FOLLOWED_WISHLISTS, offset, more);
    }

    /** The follow state of the owner of the followed wishlist at position. */
    public void updateFollowState(int position, boolean isFollowing) {
        if (position >= 0 && position < followedWishlists.size()) {
            followedWishlists.get(position).setFollowingOwner(isFollowing);
            showSection();
        }
    }

    public void handleWishImagesLoaded(@NonNull ArrayList<WishImage> page, int nextOffset, boolean more) {
        images.addAll(page);
        pageLoaded(SECTION_PHOTOS, nextOffset, more);
    }

    public void handleWishImagesFailed() {
        pageFailed(SECTION_PHOTOS);
    }

    public void handleRatingsLoaded(@NonNull ArrayList<WishRating> page, int offset, boolean more) {
        ratings.addAll(page);
        pageLoaded(SECTION_REVIEWS, offset, more);
    }

    public void handleRatingsFailed() {
        pageFailed(SECTION_REVIEWS);
    }

    // ---- Header ----

    @Override
    public void onFollowClicked(@NonNull UserProfileView view, boolean shouldFollow) {
        final String id = userId;
        if (id == null) {
            return;
        }
        runWithServiceFragment((BaseActivity a, ProfileServiceFragment service) -> {
            if (shouldFollow) {
                service.followUser(view, id);
            } else {
                service.showUnfollowDialog(view, id);
            }
        });
    }

    @Override
    public void onProfileImageClicked() {
        if (isOwnProfile()) {
            runWithServiceFragment((BaseActivity a, ProfileServiceFragment service) -> service.startCameraPermissionFlow());
        }
    }

    @Override
    public void onWishStarClicked() {
        runWithServiceFragment((BaseActivity a, ProfileServiceFragment service) -> service.showWishStarDialog(""));
    }

    // ---- Sections ----

    private void selectSection(int newSection) {
        section = newSection;
        if (!loaded[newSection] && !failed[newSection]) {
            loadSection(newSection, 0);
        }
        showSection();
    }

    private void loadSection(int sectionToLoad, int offset) {
        final String id = userId;
        if (id == null) {
            return;
        }
        failed[sectionToLoad] = false;
        runWithServiceFragment((BaseActivity a, ProfileServiceFragment service) -> {
            switch (sectionToLoad) {
                case SECTION_FOLLOWED_WISHLISTS:
                    service.loadFollowedWishlists(id, offset);
                    break;
                case SECTION_PHOTOS:
                    service.loadWishImages(id, offset);
                    break;
                case SECTION_REVIEWS:
                    service.loadUserRatings(id, offset);
                    break;
                default:
                    service.loadWishlists(id, offset);
                    break;
            }
        });
    }

    private void pageLoaded(int loadedSection, int nextOffset, boolean more) {
        loaded[loadedSection] = true;
        failed[loadedSection] = false;
        nextOffsets[loadedSection] = nextOffset;
        canLoadMore[loadedSection] = more;
        if (loadedSection == section) {
            showSection();
        }
    }

    private void pageFailed(int failedSection) {
        failed[failedSection] = true;
        if (failedSection == section) {
            showSection();
        }
    }

    private void showSection() {
        sectionContent.removeAllViews();
        for (int i = 0; i < tabs.getChildCount(); i++) {
            tabs.getChildAt(i).setAlpha(i == section ? 1f : 0.5f);
        }
        if (section == SECTION_WISHLISTS && isOwnProfile()) {
            Button create = new Button(requireContext());
            create.setText(R.string.create_wishlist);
            create.setOnClickListener(v -> runWithServiceFragment((BaseActivity a, ProfileServiceFragment service) -> service.showCreateWishlistDialog()));
            sectionContent.addView(create);
        }
        switch (section) {
            case SECTION_FOLLOWED_WISHLISTS:
                for (int i = 0; i < followedWishlists.size(); i++) {
                    addFollowedWishlistRow(i, followedWishlists.get(i));
                }
                break;
            case SECTION_PHOTOS:
                addPhotoRows();
                break;
            case SECTION_REVIEWS:
                for (int i = 0; i < ratings.size(); i++) {
                    addRatingRow(i, ratings.get(i));
                }
                break;
            default:
                for (WishWishlist wishlist : wishlists) {
                    addWishlistRow(wishlist);
                }
                break;
        }
        if (failed[section]) {
            TextView error = new TextView(requireContext());
            error.setText(R.string.start_loading_error);
            error.setPadding(0, dp(12), 0, dp(12));
            error.setOnClickListener(v -> loadSection(section, nextOffsets[section]));
            sectionContent.addView(error);
        } else if (loaded[section] && canLoadMore[section]) {
            Button more = new Button(requireContext());
            more.setText(R.string.profile_load_more);
            more.setOnClickListener(v -> loadSection(section, nextOffsets[section]));
            sectionContent.addView(more);
        } else if (loaded[section] && sectionContent.getChildCount() == 0) {
            TextView empty = new TextView(requireContext());
            empty.setText(R.string.loading_page_no_items);
            empty.setPadding(0, dp(12), 0, dp(12));
            sectionContent.addView(empty);
        }
    }

    private TextView addTextRow(@Nullable CharSequence text) {
        TextView row = new TextView(requireContext());
        row.setText(text);
        row.setPadding(0, dp(12), 0, dp(12));
        sectionContent.addView(row);
        return row;
    }

    private void addWishlistRow(@NonNull WishWishlist wishlist) {
        LinearLayout row = new LinearLayout(requireContext());
        row.setGravity(Gravity.CENTER_VERTICAL);
        TextView name = new TextView(requireContext());
        name.setText(wishlist.getName());
        name.setPadding(0, dp(12), 0, dp(12));
        name.setOnClickListener(v -> openWishlist(wishlist));
        row.addView(name, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        if (isOwnProfile()) {
            TextView rename = new TextView(requireContext());
            rename.setText(R.string.rename_wishlist);
            rename.setPadding(dp(8), dp(12), dp(8), dp(12));
            rename.setOnClickListener(v -> runWithServiceFragment((BaseActivity a, ProfileServiceFragment service) -> service.createWishlist(wishlist)));
            row.addView(rename);
            TextView delete = new TextView(requireContext());
            delete.setText(R.string.delete);
            delete.setPadding(dp(8), dp(12), 0, dp(12));
            delete.setOnClickListener(v -> runWithServiceFragment((BaseActivity a, ProfileServiceFragment service) -> service.removeWishlist(wishlist)));
            row.addView(delete);
        }
        sectionContent.addView(row);
    }

    private void addFollowedWishlistRow(final int position, @NonNull WishFollowedWishlist followed) {
        final WishWishlist wishlist = followed.getWishlist();
        final WishUser owner = wishlist.getUserObject();
        LinearLayout row = new LinearLayout(requireContext());
        row.setGravity(Gravity.CENTER_VERTICAL);
        TextView name = new TextView(requireContext());
        name.setText(owner != null && !TextUtils.isEmpty(owner.getName()) ? wishlist.getName() + "\n" + owner.getName() : wishlist.getName());
        name.setPadding(0, dp(12), 0, dp(12));
        name.setOnClickListener(v -> openWishlist(wishlist));
        row.addView(name, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        if (owner != null && !owner.getUserId().equals(UserSession.getInstance().getUserId())) {
            FollowButton follow = new FollowButton(requireContext());
            follow.setButtonMode(followed.isFollowingOwner() ? ToggleLoadingButton.ButtonMode.Selected : ToggleLoadingButton.ButtonMode.Unselected);
            follow.setOnFollowButtonClickListener((button, shouldFollow) -> {
                button.setButtonMode(shouldFollow ? ToggleLoadingButton.ButtonMode.UnselectedLoading : ToggleLoadingButton.ButtonMode.SelectedLoading);
                runWithServiceFragment((BaseActivity a, ProfileServiceFragment service) -> service.setFollowState(position, owner.getUserId(), shouldFollow));
            });
            row.addView(follow, new LinearLayout.LayoutParams(dp(112), dp(36)));
        }
        sectionContent.addView(row);
    }

    private void addPhotoRows() {
        LinearLayout row = null;
        for (int i = 0; i < images.size(); i++) {
            if (i % PHOTOS_PER_ROW == 0) {
                row = new LinearLayout(requireContext());
                sectionContent.addView(row);
            }
            NetworkImageView image = new NetworkImageView(requireContext());
            image.setImage(images.get(i));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, dp(104), 1f);
            params.setMargins(dp(2), dp(2), dp(2), dp(2));
            row.addView(image, params);
        }
        // The last row keeps the grid's cell width.
        while (row != null && row.getChildCount() < PHOTOS_PER_ROW) {
            row.addView(new View(requireContext()), new LinearLayout.LayoutParams(0, dp(104), 1f));
        }
    }

    private void addRatingRow(final int position, @NonNull WishRating rating) {
        StringBuilder stars = new StringBuilder();
        for (int i = 0; i < 5; i++) {
            stars.append(i < rating.getRating() ? '\u2605' : '\u2606');
        }
        String comment = rating.getComment();
        TextView row = addTextRow(TextUtils.isEmpty(comment) ? stars.toString() : stars + "\n" + comment);
        final String productId = rating.getProductId();
        if (productId != null) {
            row.setOnClickListener(v -> runWithServiceFragment((BaseActivity a, ProfileServiceFragment service) -> service.openProductDetails(productId, position)));
        }
    }

    private void openFollowList(@NonNull UserListViewModel.FollowMode mode) {
        if (userId == null) {
            return;
        }
        // The list's set id names the user and the list: USER_ID/followers or USER_ID/following.
        Intent intent = new Intent(requireContext(), UserListActivity.class);
        intent.putExtra(UserListActivity.EXTRA_SET_ID, userId + "/" + mode.name().toLowerCase(java.util.Locale.ROOT));
        intent.putExtra(UserListActivity.EXTRA_FOLLOW_MODE, mode);
        intent.putExtra(UserListActivity.EXTRA_USER_ID, userId);
        startActivity(intent);
    }

    private void openWishlist(@NonNull WishWishlist wishlist) {
        Intent intent = new Intent(requireContext(), WishlistActivity.class);
        IntentExtras.put(intent, WishlistActivity.EXTRA_WISHLIST, wishlist);
        intent.putExtra(WishlistActivity.EXTRA_IS_OWN_WISHLIST, isOwnProfile());
        startActivity(intent);
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density);
    }
}
