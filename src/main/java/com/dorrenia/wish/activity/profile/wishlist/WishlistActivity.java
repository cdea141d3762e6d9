package com.dorrenia.wish.activity.profile.wishlist;

import analytics.events.ScreenId;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.fonts.IntentExtras;

import com.dorrenia.wish.R;
import com.dorrenia.wish.activity.feed.BaseProductFeedServiceFragment;
import com.dorrenia.wish.api.model.WishUser;
import com.dorrenia.wish.api.model.WishWishlist;
import com.dorrenia.wish.ui.activities.common.DrawerActivity;
import com.dorrenia.wish.ui.activities.common.ServiceFragment;
import com.dorrenia.wish.ui.activities.common.UiFragment;

import feed2.FeedData;

import session.UserSession;

/**
 * One wishlist's product feed (WishlistFragment). The wishlist comes in EXTRA_WISHLIST, or only its
 * id in EXTRA_WISHLIST_ID; the owner flags say whether the user may edit it.
 */
public class WishlistActivity extends DrawerActivity {
    public static final String EXTRA_WISHLIST = "ExtraWishlist";
    public static final String EXTRA_WISHLIST_ID = "ExtraWishlistId";
    public static final String EXTRA_WISHLIST_FEED_PARAMS = "ExtraWishlistFeedParams";
    public static final String EXTRA_IS_OWN_WISHLIST = "ExtraIsOwnWishlist";
    public static final String EXTRA_IS_CURRENT_USER = "ExtraIsCurrentUser";
    public static final String SHOW_SAVED_ITEMS_EXTRA = "ExtraShowSavedItems";
    public static final String PARAM_WISHLIST_PERSIST_PARAMS = "ParamWishlistPersistParams";

    @Nullable
    public WishWishlist getWishlist() {
        return IntentExtras.INSTANCE.get(getIntent(), EXTRA_WISHLIST, WishWishlist.class);
    }

    @Nullable
    public String getWishlistId() {
        WishWishlist wishlist = getWishlist();
        return wishlist != null ? wishlist.getWishlistId() : getIntent().getStringExtra(EXTRA_WISHLIST_ID);
    }

    @Nullable
    public FeedData getFeedData() {
        return IntentExtras.INSTANCE.get(getIntent(), EXTRA_WISHLIST_FEED_PARAMS, FeedData.class);
    }

    @Nullable
    public WishUser getOwner() {
        WishWishlist wishlist = getWishlist();
        return wishlist != null ? wishlist.getUserObject() : null;
    }

    /** The user's own wishlist: flagged so by the sender, or owned by the session's user. */
    public boolean canEditWishlist() {
        if (getIntent().getBooleanExtra(EXTRA_IS_OWN_WISHLIST, false)
                || getIntent().getBooleanExtra(EXTRA_IS_CURRENT_USER, false)) {
            return true;
        }
        WishWishlist wishlist = getWishlist();
        String userId = UserSession.INSTANCE.getUserId();
        return wishlist != null && userId != null && userId.equals(wishlist.getUserId());
    }

    public boolean canRenameWishlist() {
        return canEditWishlist();
    }

    @Override
    public String getActionBarTitle() {
        WishWishlist wishlist = getWishlist();
        return wishlist != null ? wishlist.getName() : getString(R.string.wishlist);
    }

    @Override
    public ScreenId getScreenId() {
        return ScreenId.WISHLIST;
    }

    @NonNull
    @Override
    protected UiFragment createContentFragment() {
        return new WishlistFragment();
    }

    @NonNull
    @Override
    protected ServiceFragment createServiceFragment() {
        return new BaseProductFeedServiceFragment();
    }
}
