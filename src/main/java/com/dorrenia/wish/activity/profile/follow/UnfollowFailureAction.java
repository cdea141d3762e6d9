/*
 * Runs on the main content UserListFragment after an unfollow request fails, reusing
 * handleFollowFailure, the same handler the follow path calls.
 */
package com.dorrenia.wish.activity.profile.follow;

import androidx.annotation.NonNull;

import com.dorrenia.wish.ui.activities.common.BaseActivity;
import com.dorrenia.wish.ui.activities.common.BaseFragment;

class UnfollowFailureAction implements BaseFragment.UiFragmentCallback<BaseActivity, UserListFragment> {
    final UnfollowFailureCallback failureCallback;

    UnfollowFailureAction(UnfollowFailureCallback failureCallback) {
        this.failureCallback = failureCallback;
    }
    @Override
    public void accept(@NonNull BaseActivity baseActivity, @NonNull UserListFragment baseFragment) {
        baseFragment.handleFollowFailure();
    }
}
