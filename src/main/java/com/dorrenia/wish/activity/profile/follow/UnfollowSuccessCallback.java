package com.dorrenia.wish.activity.profile.follow;

import app.api.request.ApiServiceBase;

/**
 * Turns a successful unfollow response into an UnfollowSuccessAction queued on the main content
 * fragment.
 */
class UnfollowSuccessCallback implements ApiServiceBase.VoidCallback {
    final UnfollowDialogResultListener resultListener;

    UnfollowSuccessCallback(UnfollowDialogResultListener resultListener) {
        this.resultListener = resultListener;
    }

    @Override
    public void run() {
        resultListener.confirmDialog.serviceFragment.runWithUiFragmentByTag(new UnfollowSuccessAction(this), "FragmentTagMainContent");
    }
}
