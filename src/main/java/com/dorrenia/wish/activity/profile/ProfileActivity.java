package com.dorrenia.wish.activity.profile;

import analytics.events.ScreenId;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dorrenia.wish.ui.activities.common.DrawerActivity;
import com.dorrenia.wish.ui.activities.common.ServiceFragment;
import com.dorrenia.wish.ui.activities.common.UiFragment;

/**
 * A user's profile, opened from a review's author, a wishlist's owner or a follow list with the
 * user's id in EXTRA_USER_ID; without one it is the user's own. ProfileFragment shows it and
 * ProfileServiceFragment holds its requests.
 */
public class ProfileActivity extends DrawerActivity {
    public static final String EXTRA_USER_ID = "ExtraUserId";
    public static final String EXTRA_PRODUCT_ID = "ExtraProductId";

    // Not getUserId: Context has a getUserId() of its own.
    @Nullable
    public String getProfileUserId() {
        return getIntent().getStringExtra(EXTRA_USER_ID);
    }

    @Override
    public ScreenId getScreenId() {
        return ScreenId.PROFILE;
    }

    @NonNull
    @Override
    protected UiFragment createContentFragment() {
        return new ProfileFragment();
    }

    @NonNull
    @Override
    protected ServiceFragment createServiceFragment() {
        return new ProfileServiceFragment();
    }
}
