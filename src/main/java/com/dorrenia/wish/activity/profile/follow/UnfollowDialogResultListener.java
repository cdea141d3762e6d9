/*
 * Reacts to the unfollow confirm dialog. A confirm sets the button to loading and starts the
 * unfollow request, whose success and failure callbacks keep a reference back to this listener.
 */
package com.dorrenia.wish.activity.profile.follow;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.dorrenia.wish.api.service.standalone.UserUnfollowService;
import com.dorrenia.wish.dialog.BaseDialogFragment;
import com.dorrenia.wish.ui.button.ToggleLoadingButton;

class UnfollowDialogResultListener implements BaseDialogFragment.ResultListener {
    final UnfollowConfirmDialog confirmDialog;

    UnfollowDialogResultListener(UnfollowConfirmDialog confirmDialog) {
        this.confirmDialog = confirmDialog;
    }
    @Override
    public void onResult(@NonNull BaseDialogFragment dialogFragment, int resultCode, Bundle data) {
        // Only the unfollow button's id starts the request.
        if (resultCode == 1) {
            // The loading state is shown before the call starts, and stays until the fragment
            // handles the result.
            confirmDialog.button.setButtonMode(ToggleLoadingButton.ButtonMode.SelectedLoading);
            // Reaches the private registry through the static accessor, since this class is not
            // the fragment itself.
            UserListServiceFragment.getServiceProvider(confirmDialog.serviceFragment).getService(UserUnfollowService.class).unfollowUser(confirmDialog.userId, confirmDialog.source, new UnfollowSuccessCallback(this), new UnfollowFailureCallback(this));
        }
    }
    /**
     * Dismissing without a choice leaves the button as it was.
     */
    @Override
    public void onDismissed(@NonNull BaseDialogFragment dialogFragment) {
    }

}
