/*
 * Delivers a failed preference load to the settings screen. Run against the activity and the main
 * content fragment, it shows an error dialog built from the state's message, then tells the
 * fragment that loading failed.
 */
package com.dorrenia.wish.activity.settings.notifications;

import androidx.annotation.NonNull;

import com.dorrenia.wish.api_models.infra.DataState;
import com.dorrenia.wish.dialog.multibutton.MultiButtonDialogFragment;
import com.dorrenia.wish.ui.activities.common.BaseActivity;
import com.dorrenia.wish.ui.activities.common.BaseFragment;

class ErrorStateAction implements BaseFragment.UiFragmentCallback<BaseActivity, NotificationSettingsFragment> {

    final NotificationSettingsServiceFragment serviceFragment;
    final DataState state;

    ErrorStateAction(final NotificationSettingsServiceFragment serviceFragment,
                              final DataState state) {
        this.serviceFragment = serviceFragment;
        this.state = state;
    }

    @Override
    public void accept(@NonNull BaseActivity baseActivity, @NonNull NotificationSettingsFragment uiFragment) {
        baseActivity.showDialog(MultiButtonDialogFragment.createErrorDialog(state.getMessage()));
        // The same two steps run when fetchPreferences fails.
        uiFragment.handleLoadingFailed();
    }
}
