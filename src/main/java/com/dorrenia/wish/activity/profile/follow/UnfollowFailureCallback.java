package com.dorrenia.wish.activity.profile.follow;

import app.api.request.ApiServiceBase;

/**
 * Turns a failed unfollow request into an UnfollowFailureAction queued on the main content
 * fragment.
 */
class UnfollowFailureCallback implements ApiServiceBase.FailureCallback {
    final UnfollowDialogResultListener resultListener;

    UnfollowFailureCallback(UnfollowDialogResultListener resultListener) {
        this.resultListener = resultListener;
    }

    @Override
    public void onFailure(String errorMessage) {
        // The error text is not passed on; the fragment only learns that the call failed.
        resultListener.confirmDialog.serviceFragment.runWithUiFragmentByTag(new UnfollowFailureAction(this), "FragmentTagMainContent");
    }
}
