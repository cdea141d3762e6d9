package com.dorrenia.wish.activity.profile;

import analytics.events.ScreenId;

import androidx.annotation.Nullable;

import com.dorrenia.wish.ui.activities.common.DrawerActivity;

/**
 * A user's profile, opened from a review's author, a wishlist's owner or a follow list with the
 * user's id in EXTRA_USER_ID. ProfileServiceFragment holds the profile's requests; its content
 * fragment (ProfileFragment) is not in the tree yet, so the screen hosts the plain service fragment.
 */
public class ProfileActivity extends DrawerActivity {
    public static final String EXTRA_USER_ID = "ExtraUserId";
    public static final String EXTRA_PRODUCT_ID = "ExtraProductId";

    @Nullable
    public String getUserId() {
        return getIntent().getStringExtra(EXTRA_USER_ID);
    }

    @Override
    public ScreenId getScreenId() {
        return ScreenId.PROFILE;
    }
}
