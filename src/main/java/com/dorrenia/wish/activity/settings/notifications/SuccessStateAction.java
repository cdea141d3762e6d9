/*
 * Delivers a successful preference load to the settings screen by handing the state's data to the
 * main content fragment's handlePreferencesLoaded.
 */
package com.dorrenia.wish.activity.settings.notifications;

import androidx.annotation.NonNull;

import com.dorrenia.wish.api_models.infra.DataState;
import com.dorrenia.wish.ui.activities.common.BaseActivity;
import com.dorrenia.wish.ui.activities.common.BaseFragment;

import java.util.List;

class SuccessStateAction implements BaseFragment.UiFragmentCallback<BaseActivity, NotificationSettingsFragment> {

    final NotificationSettingsServiceFragment serviceFragment;
    final DataState state;

    SuccessStateAction(final NotificationSettingsServiceFragment serviceFragment,
                                   final DataState state) {
        this.serviceFragment = serviceFragment;
        this.state = state;
    }

    @Override
    public void accept(@NonNull BaseActivity baseActivity, @NonNull NotificationSettingsFragment uiFragment) {
        // The data is cast to a raw List, so its element type is not checked here. The service
        // fragment sends this only with non-null data.
        uiFragment.handlePreferencesLoaded((List) state.getData());
    }
}
