/*
 * Shows the user's push preferences in a list backed by one shared list field. onRefresh empties
 * that list and asks the service fragment to fetch, and the result comes back through
 * setPreferences. Toggling a row goes through selectPreference, which changes the preference
 * object and then asks the service fragment to send it. A completed list is saved as JSON in the
 * state bundle and restored in onViewCreated, so it can be shown again without a new fetch.
 */
package com.dorrenia.wish.activity.settings.push;

import adapters.PushNotificationSettingsAdapter;
import json.JsonHelper;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import androidx.annotation.NonNull;

import com.dorrenia.wish.R;
import com.dorrenia.wish.api.model.WishPushPreference;
import com.dorrenia.wish.ui.activities.common.BaseActivity;
import com.dorrenia.wish.ui.activities.common.BaseFragment;
import com.dorrenia.wish.ui.activities.common.LoadingUiFragment;

import java.util.ArrayList;

public class PushNotificationSettingsFragment extends LoadingUiFragment<PushNotificationSettingsActivity> {
    private ListView listView;
    private PushNotificationSettingsAdapter adapter;
    private ArrayList<WishPushPreference> preferences;

    @Override
    public void onViewCreated(View view) {
        // The list must exist before loadSavedPreferences runs below, since restoring writes into
        // it.
        preferences = new ArrayList<>();
        listView = (ListView) view.findViewById(R.id.push_notification_settings_listview);
        adapter = new PushNotificationSettingsAdapter(getActivity2(), this);
        listView.setAdapter(adapter);
        loadSavedPreferences();
    }

    @Override
    public boolean isRetryEnabled() {
        return false;
    }

    private void loadSavedPreferences() {
        // Nothing is restored on a first start. saveCustomState writes this key only after a
        // completed load, so a restored list never comes from a half-loaded screen.
        if (getSavedState() != null) {
            updatePreferences(JsonHelper.getInstance().deserializeList(getSavedState(),
                    SAVED_STATE_DATA, WishPushPreference.class));
        }
    }

    @Override
    public void onLoadingStart() {
    }

    @Override
    public void handleResume() {
        super.handleResume();

        // A restored or fetched list has already marked loading complete, so no reload runs. After
        // an error, resuming asks the loading view to reload.
        if (!getLoadingPageView().isLoadingComplete()) {
            getLoadingPageView().reload();
        }
    }

    @Override
    public void onLoadingStop() {
    }

    @Override
    public boolean hasContent() {
        // An empty list counts as no content, including right after onRefresh clears it.
        return preferences.size() > 0;
    }

    @Override
    public void onRefresh() {
        updatePreferences(null);
        runWithServiceFragment(new BaseFragment.ServiceFragmentCallback<BaseActivity, PushNotificationSettingsServiceFragment>() {
            @Override
            public void accept(@NonNull BaseActivity activity, @NonNull PushNotificationSettingsServiceFragment serviceFragment) {
                serviceFragment.fetchPreferences();
            }
        });
    }

    @Override
    public int getLoadingContentLayoutResourceId() {
        return R.layout.push_notification_settings_fragment;
    }

    /**
     * A null list clears the rows without marking loading complete, which is how onRefresh resets
     * the screen. Any non-null list, even an empty one, marks loading complete.
     */
    public void updatePreferences(ArrayList<WishPushPreference> preferenceList) {
        preferences.clear();
        if (preferenceList != null) {
            preferences.addAll(preferenceList);
            getLoadingPageView().markLoadingComplete();
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * The service fragment calls this when a fetch fails. It leaves the loading view errored
     * rather than complete.
     */
    public void hideLoading() { getLoadingPageView().markLoadingErrored(); }

    public void setPreferences(ArrayList<WishPushPreference> preferences) {
        updatePreferences(preferences);
    }

    public void selectPreference(WishPushPreference preference, boolean preferenceSelected) {
        final WishPushPreference pref = preference;
        // The shared preference object is changed before the request is sent, so the list shows
        // the new choice at once, and nothing here reverts it.
        preference.setPreferenceSelected(preferenceSelected);
        runWithServiceFragment(new BaseFragment.ServiceFragmentCallback<BaseActivity, PushNotificationSettingsServiceFragment>() {
            @Override
            public void accept(@NonNull BaseActivity activity, @NonNull PushNotificationSettingsServiceFragment serviceFragment) {
                serviceFragment.updatePreference(pref);
            }
        });
    }

    public ArrayList<WishPushPreference> getPreferences() {
        return preferences;
    }

    @Override
    public void saveCustomState(Bundle outState) {
        if (getLoadingPageView() != null && getLoadingPageView().isLoadingComplete()) {
            outState.putString(SAVED_STATE_DATA, JsonHelper.getInstance().serialize(
                    preferences));
        }
    }

    private static final String SAVED_STATE_DATA = "SavedStateData";
}
