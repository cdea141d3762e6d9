package com.dorrenia.wish.activity.settings.notifications;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import androidx.annotation.NonNull;

import com.dorrenia.wish.R;
import com.dorrenia.wish.api.model.WishNotificationPreference;
import com.dorrenia.wish.api_models.common.ApiResponse;
import com.dorrenia.wish.dialog.multibutton.MultiButtonDialogFragment;
import com.dorrenia.wish.ui.activities.common.BaseActivity;
import com.dorrenia.wish.ui.activities.common.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import app.api.request.ApiServiceBase;
import app.device.LoginPreferences;
import appconfig2.AppConfigManager;

/**
 * The notification settings of one channel (push, email or SMS): one switch per setting that the
 * channel offers, and on the SMS screen a last row that blocks or allows SMS for the user's number.
 * The settings come through the service fragment's view model; a switch saves at once.
 */
public class NotificationSettingsFragment extends Hilt_NotificationSettingsFragment<NotificationSettingsActivity>
        implements PreferenceAdapter.PreferenceChangeListener, PreferenceAdapter.PreferenceDataSource {
    private static final String ARG_PREFERENCE_TYPE = "ArgPreferenceType";

    @Inject
    AppConfigManager appConfigManager;

    private final ArrayList<WishNotificationPreference> preferences = new ArrayList<>();
    private WishNotificationPreference.PreferenceType preferenceType;
    private PreferenceAdapter adapter;
    private boolean smsBlocked;

    @NonNull
    public static NotificationSettingsFragment newInstance(@NonNull WishNotificationPreference.PreferenceType type) {
        NotificationSettingsFragment fragment = new NotificationSettingsFragment();
        Bundle arguments = new Bundle();
        arguments.putSerializable(ARG_PREFERENCE_TYPE, type);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public int getLoadingContentLayoutResourceId() {
        return R.layout.push_notification_settings_fragment;
    }

    @Override
    public void onViewCreated(@NonNull View view) {
        Bundle arguments = getArguments();
        preferenceType = arguments != null && arguments.getSerializable(ARG_PREFERENCE_TYPE) != null
                ? (WishNotificationPreference.PreferenceType) arguments.getSerializable(ARG_PREFERENCE_TYPE)
                : WishNotificationPreference.PreferenceType.PUSH;
        adapter = new PreferenceAdapter(requireContext(), this, this, preferenceType);
        ListView listView = view.findViewById(R.id.push_notification_settings_listview);
        listView.setAdapter(adapter);
    }

    @Override
    public boolean isRetryEnabled() {
        return true;
    }

    @Override
    public boolean hasContent() {
        return !preferences.isEmpty();
    }

    /** A page left failed (or empty) loads again when the screen comes back; one still loading is left alone. */
    @Override
    public void handleResume() {
        super.handleResume();
        if (getLoadingPageView() != null && !getLoadingPageView().isLoadingComplete()
                && !getLoadingPageView().isLoading()) {
            getLoadingPageView().reload();
        }
    }

    @Override
    public void onRefresh() {
        runWithServiceFragment(new BaseFragment.ServiceFragmentCallback<BaseActivity, NotificationSettingsServiceFragment>() {
            @Override
            public void accept(@NonNull BaseActivity activity, @NonNull NotificationSettingsServiceFragment serviceFragment) {
                serviceFragment.observeViewModel();
                if (preferenceType == WishNotificationPreference.PreferenceType.SMS) {
                    serviceFragment.fetchPreferences();
                }
            }
        });
    }

    /** The settings have loaded: those that this channel offers are shown. */
    public void handlePreferencesLoaded(@NonNull List<WishNotificationPreference> loaded) {
        preferences.clear();
        for (WishNotificationPreference preference : loaded) {
            if (preference.isPreferenceTypeSupported(preferenceType)) {
                preferences.add(preference);
            }
        }
        if (getLoadingPageView() != null) {
            getLoadingPageView().markLoadingComplete();
        }
        adapter.notifyDataSetChanged();
    }

    public void handleSmsBlockedStatusLoaded(boolean blocked) {
        smsBlocked = blocked;
        adapter.notifyDataSetChanged();
    }

    public void handleLoadingFailed() {
        if (getLoadingPageView() != null) {
            getLoadingPageView().markLoadingErrored();
        }
    }

    @Override
    public void onPreferenceChanged(@NonNull WishNotificationPreference preference, boolean isChecked) {
        if (preference.isPreferenceSelected(preferenceType) == isChecked) {
            return;
        }
        ArrayList<Boolean> selected = new ArrayList<>(preference.getPreferencesSelected());
        while (selected.size() <= preferenceType.getValue()) {
            selected.add(false);
        }
        selected.set(preferenceType.getValue(), isChecked);
        WishNotificationPreference updated = new WishNotificationPreference(preference.getIndex(),
                preference.getName(), preference.getDescription(), selected, preference.getPreferenceTypesSupported());
        int position = preferences.indexOf(preference);
        if (position >= 0) {
            preferences.set(position, updated);
        }
        runWithServiceFragment(new BaseFragment.ServiceFragmentCallback<BaseActivity, NotificationSettingsServiceFragment>() {
            @Override
            public void accept(@NonNull BaseActivity activity, @NonNull NotificationSettingsServiceFragment serviceFragment) {
                serviceFragment.savePreference(updated);
            }
        });
    }

    /** The SMS row's switch: on allows SMS. The rows are disabled until the server answers. */
    @Override
    public void onSmsChanged(boolean isChecked) {
        if (isChecked != smsBlocked) {
            return;
        }
        adapter.setDisabled(true);
        runWithServiceFragment(new BaseFragment.ServiceFragmentCallback<BaseActivity, NotificationSettingsServiceFragment>() {
            @Override
            public void accept(@NonNull BaseActivity activity, @NonNull NotificationSettingsServiceFragment serviceFragment) {
                serviceFragment.updateSmsSetting(!isChecked, getPhoneNumber(), new ApiServiceBase.ResponseCallback() {
                    @Override
                    public void onResponse(@NonNull ApiResponse response) {
                        activity.runOnUiThread(() -> {
                            smsBlocked = !isChecked;
                            adapter.setDisabled(false);
                        });
                    }

                    @Override
                    public void onError(ApiResponse response, String message) {
                        activity.runOnUiThread(() -> {
                            activity.showDialog(MultiButtonDialogFragment.createErrorDialog(message));
                            adapter.setDisabled(false);
                        });
                    }
                });
            }
        });
    }

    @Override
    public ArrayList<WishNotificationPreference> getData() {
        return preferences;
    }

    @Override
    public boolean hasSmsRow() {
        return preferenceType == WishNotificationPreference.PreferenceType.SMS && !TextUtils.isEmpty(getPhoneNumber());
    }

    /** The number that the settings request stored ("user_sms_phone_number"). */
    @Override
    public String getPhoneNumber() {
        return LoginPreferences.getString("user_sms_phone_number");
    }

    @Override
    public boolean isSmsBlocked() {
        return smsBlocked;
    }
}
