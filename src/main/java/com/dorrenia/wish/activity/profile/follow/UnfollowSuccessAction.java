/*
 * Runs on the main content UserListFragment after an unfollow succeeds and tells it which user was
 * unfollowed.
 */
package com.dorrenia.wish.activity.profile.follow;

import androidx.annotation.NonNull;

import com.dorrenia.wish.ui.activities.common.BaseActivity;
import com.dorrenia.wish.ui.activities.common.BaseFragment;

class UnfollowSuccessAction implements BaseFragment.UiFragmentCallback<BaseActivity, UserListFragment> {
    final UnfollowSuccessCallback successCallback;

    UnfollowSuccessAction(UnfollowSuccessCallback successCallback) {
        this.successCallback = successCallback;
    }

    @Override
    public void accept(@NonNull BaseActivity baseActivity, @NonNull UserListFragment baseFragment) {
        // The user id is reached by walking from the success callback to the listener to the
        // confirm dialog that stored it.
        baseFragment.handleUnfollowSuccess(successCallback.resultListener.confirmDialog.userId);
    }
}
