/*
 * Performs the network side of the push settings screen for the UI fragment. fetchPreferences uses
 * the single fetch service created in initServices, so initServices must run before any fetch, and
 * cancelRequests cancels that service. Results go to the UI fragment found by the main content
 * tag: a new list on success, or an error dialog plus an errored loading state on failure.
 */
package com.dorrenia.wish.activity.settings.push;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.dorrenia.wish.api.model.WishPushPreference;
import com.dorrenia.wish.api.service.standalone.PushPreferenceUpdateService;
import com.dorrenia.wish.api.service.standalone.PushPreferencesFetchService;
import com.dorrenia.wish.dialog.multibutton.MultiButtonDialogFragment;
import com.dorrenia.wish.ui.activities.common.BaseActivity;
import com.dorrenia.wish.ui.activities.common.BaseFragment;
import com.dorrenia.wish.ui.activities.common.ServiceFragment;

import java.util.ArrayList;

import app.api.request.ApiServiceBase;

public class PushNotificationSettingsServiceFragment extends ServiceFragment<PushNotificationSettingsActivity> {
    /**
     * Null until initServices runs, and cancelled in cancelRequests.
     */
    private PushPreferencesFetchService service;

    @Override
    protected void initServices() {
        super.initServices();
        service = new PushPreferencesFetchService();
    }

    @Override
    protected void cancelRequests() {
        super.cancelRequests();
        service.cancel();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void fetchPreferences() {
        service.requestPreferences(new PushPreferencesFetchService.SuccessCallback() {
            @Override
            public void onSuccess(final ArrayList<WishPushPreference> preferences) {
                // The UI fragment is looked up by tag when the response arrives rather than held
                // as a reference.
                PushNotificationSettingsServiceFragment.this.runWithUiFragmentByTag(new BaseFragment.UiFragmentCallback<BaseActivity, PushNotificationSettingsFragment>() {
                        @Override
                        public void accept(@NonNull BaseActivity activity, @NonNull PushNotificationSettingsFragment uiFragment) {
                            uiFragment.setPreferences(preferences);
                        }
                      }, "FragmentTagMainContent");
            }
        }, new ApiServiceBase.FailureCallback() {
            @Override
            public void onFailure(final String message) {
                PushNotificationSettingsServiceFragment.this.runWithUiFragmentByTag(new BaseFragment.UiFragmentCallback<BaseActivity, PushNotificationSettingsFragment>() {
                    @Override
                    public void accept(@NonNull BaseActivity activity, @NonNull PushNotificationSettingsFragment uiFragment) {
                        // The server message is passed as given; unlike the signup flow, no
                        // fallback text replaces a null message here.
                        activity.startDialog(MultiButtonDialogFragment.createErrorDialog(message));
                        // Marking loading as errored leaves the list empty, since onRefresh
                        // already cleared it before the fetch.
                        uiFragment.hideLoading();
                    }
                  }, "FragmentTagMainContent");
            }
        });
    }

    /**
     * Each update builds its own service with null callbacks. Success and failure are both
     * ignored, and cancelRequests never cancels these requests.
     */
    public void updatePreference(final WishPushPreference preference) {
        PushPreferenceUpdateService updateService = new PushPreferenceUpdateService();
        updateService.requestPreferenceUpdate(preference, null, null);
    }
}
