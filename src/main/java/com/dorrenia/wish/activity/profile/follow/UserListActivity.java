package com.dorrenia.wish.activity.profile.follow;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dorrenia.wish.ui.activities.common.DrawerActivity;
import com.dorrenia.wish.ui.activities.common.ServiceFragment;
import com.dorrenia.wish.ui.activities.common.UiFragment;

/**
 * A profile's follow lists: the stores and users tabs of ProfileListFragment. The intent names the
 * user list's set id (EXTRA_SET_ID), which list it is (EXTRA_FOLLOW_MODE) and the user whose
 * followed stores are shown (EXTRA_USER_ID). UserListServiceFragment holds its requests.
 */
public class UserListActivity extends DrawerActivity {
    public static final String EXTRA_SET_ID = "ExtraSetId";
    public static final String EXTRA_FOLLOW_MODE = "ExtraFollowMode";
    public static final String EXTRA_USER_ID = "ExtraUserId";

    /** The set id of the user list that the users tab pages through. */
    @Nullable
    public String getListService() {
        return getIntent().getStringExtra(EXTRA_SET_ID);
    }

    /** Which list the users tab shows; Following when the intent names none. */
    @NonNull
    public UserListViewModel.FollowMode getListSpec() {
        UserListViewModel.FollowMode mode = (UserListViewModel.FollowMode) getIntent().getSerializableExtra(EXTRA_FOLLOW_MODE);
        return mode != null ? mode : UserListViewModel.FollowMode.Following;
    }

    // Not getUserId: Context has a getUserId() of its own.
    @Nullable
    public String getProfileUserId() {
        return getIntent().getStringExtra(EXTRA_USER_ID);
    }

    @NonNull
    @Override
    protected UiFragment createContentFragment() {
        return new ProfileListFragment();
    }

    @NonNull
    @Override
    protected ServiceFragment createServiceFragment() {
        return new UserListServiceFragment();
    }
}
