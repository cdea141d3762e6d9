/*
 * Owns the network services and the shared view model behind the notification settings screen, and
 * forwards their results to the main content fragment. initializeServices creates the view model
 * and five services, and releaseServices cancels each service's pending requests. Grouped
 * preferences arrive through observeViewModel, which routes each success or error state to the UI
 * fragment tagged as main content, through a SuccessStateAction or an ErrorStateAction. The SMS
 * blocked flag comes separately, from fetchPreferences. Call setSource before observeViewModel,
 * since the source is read when the observer is attached.
 */
package com.dorrenia.wish.activity.settings.notifications;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;

import com.dorrenia.wish.activity.settings.notifications.viewmodel.NotificationsViewModel;
import com.dorrenia.wish.api.model.ApplyPromoCodeSpec;
import com.dorrenia.wish.api.model.WishNotificationPreference;
import com.dorrenia.wish.api.service.standalone.GetNotificationSettingsService;
import com.dorrenia.wish.api.service.standalone.PromoCodeService;
import com.dorrenia.wish.api.service.standalone.UpdateEmailSettingService;
import com.dorrenia.wish.api.service.standalone.UpdateNotificationPreferenceService;
import com.dorrenia.wish.api.service.standalone.UpdateSmsSettingService;
import com.dorrenia.wish.api_models.infra.DataState;
import com.dorrenia.wish.dialog.multibutton.MultiButtonDialogFragment;
import com.dorrenia.wish.ui.activities.common.BaseActivity;
import com.dorrenia.wish.ui.activities.common.ServiceFragment;

import app.api.request.ApiServiceBase;
import app.livedata.LazyViewModelFactory;
import app.startup.LogFacade;
import notifications.NotificationPreferencesRepository;

public class NotificationSettingsServiceFragment extends ServiceFragment<NotificationSettingsActivity> {
    private NotificationsViewModel viewModel;
    private UpdateNotificationPreferenceService preferenceService;
    private GetNotificationSettingsService preferenceFetchService;
    private UpdateSmsSettingService smsSettingService;
    private UpdateEmailSettingService emailSettingService;
    private PromoCodeService promoCodeService;
    /**
     * Stays UNKNOWN until setSource is called, and is then used both as the preference query key
     * and with each saved preference.
     */
    private Source source = Source.UNKNOWN;

    /**
     * ViewModelProvider calls the factory only when the activity's store holds no
     * NotificationsViewModel yet, so later calls reuse the existing one.
     */
    private static NotificationsViewModel createViewModel() {
        return new NotificationsViewModel(NotificationPreferencesRepository.create());
    }

    @Override
    protected void initializeServices() {
        super.initializeServices();

        final LazyViewModelFactory instanceLazyViewModelFactory =
                new LazyViewModelFactory(() -> createViewModel());

        // Scoped to the activity rather than this fragment, so it is shared with anything else
        // that asks the same activity for it.
        viewModel = new ViewModelProvider(getActivity2(), instanceLazyViewModelFactory).get(NotificationsViewModel.class);
        preferenceService = new UpdateNotificationPreferenceService();
        preferenceFetchService = new GetNotificationSettingsService();
        smsSettingService = new UpdateSmsSettingService();
        emailSettingService = new UpdateEmailSettingService();
        promoCodeService = new PromoCodeService();
    }

    @Override
    protected void releaseServices() {
        super.releaseServices();

        preferenceService.cancelAllRequests();

        preferenceFetchService.cancelAllRequests();

        smsSettingService.cancelAllRequests();

        emailSettingService.cancelAllRequests();

        promoCodeService.cancelAllRequests();
    }

    public void updateSmsSetting(boolean blocked, String phoneNumber, ApiServiceBase.ResponseCallback responseCallback) {
        smsSettingService.updateSmsSetting(blocked, phoneNumber, responseCallback);
    }

    public void applyPromoCode(ApiServiceBase.ParsedSuccessCallback<ApplyPromoCodeSpec> successCallback, PromoCodeService.PromoCodeCallback transactionCallback) {
        promoCodeService.checkPromoCode(successCallback, transactionCallback, null);
    }

    /**
     * The enum's number becomes the key string, e.g. DEEPLINK gives "1". The observer is tied to
     * this fragment's lifecycle, so states stop arriving after it is destroyed.
     */
    void observeViewModel() {
        viewModel.getGroupedPreference(String.valueOf(source.getValue())).observe(this, this::handlePreferencesState);
    }

    /**
     * A SUCCESS state with null data matches no branch, so it is neither logged nor shown.
     */
    private void handlePreferencesState(DataState state) {
        if (state instanceof DataState.SUCCESS && state.getData() != null) {
            LogFacade.info("Notification Preferences loaded successfully");
            runWithUiFragmentByTag(new SuccessStateAction(this, state), "FragmentTagMainContent");
        } else if (state instanceof DataState.ERROR) {
            LogFacade.error("Notification Preferences  loaded error - Error Code: " + state.getCode());
            runWithUiFragmentByTag(new ErrorStateAction(this, state), "FragmentTagMainContent");
        } else if (state instanceof DataState.LOADING) {
            LogFacade.info("Notification Preferences loading");
        }
    }

    public void fetchPreferences() {
        // Only the SMS blocked flag of the fetched settings is passed on. A failure shows the
        // message in an error dialog and ends the fragment's loading state, the same as
        // ErrorStateAction.
        preferenceFetchService.getNotificationSettings(preference -> {
            runWithMainContentFragment((BaseActivity activity, NotificationSettingsFragment fragment) -> {
                fragment.handleSmsBlockedStatusLoaded(preference.isUserSmsBlocked());
            });
        }, message -> {
            runWithMainContentFragment((BaseActivity activity, NotificationSettingsFragment fragment) -> {
                activity.showDialog(MultiButtonDialogFragment.createErrorDialog(message));
                fragment.handleLoadingFailed();
            });
        });
    }

    public void updateEmailSetting(String campaignId, String activityId, boolean activate, ApiServiceBase.ResponseCallback responseCallback) {
        emailSettingService.updateEmailSetting(campaignId, activityId, activate, responseCallback);
    }

    void savePreference(@NonNull WishNotificationPreference preference) {
        // Passes null for both callbacks, so nothing here reacts to the save result.
        preferenceService.updatePreference(source, preference, null, null);
    }

    void setSource(@NonNull Source source) {
        this.source = source;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    /**
     * The numbers are what observeViewModel sends as the preference key.
     */
    public enum Source {
        DEEPLINK(1),
        EXTERNAL(2),
        UNKNOWN(3);
        int value;

        Source(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
