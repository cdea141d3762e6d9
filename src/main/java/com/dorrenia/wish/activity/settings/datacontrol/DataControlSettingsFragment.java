/*
 * Renders the data control settings as a list and forwards user changes to the paired service
 * fragment. bindSettings stores the received settings in the shared DataControlSettings singleton,
 * builds an adapter whose listener turns each switch change into an updateOption call, and appends
 * an optional disclaimer footer. bindSettings relies on initialize having already looked up the
 * list view; otherwise listView is still null. initialize also reads the UserMessagingPlatform
 * consent status and sends a single on/off flag to updateConsentForm.
 */
package com.dorrenia.wish.activity.settings.datacontrol;

import androidx.viewbinding.ViewBinding;

import app.address.AddressDialogs;
import app.binding.ListBinding;
import app.datacontrol.DataControlAdapter;
import app.datacontrol.DataControlListener;
import app.datacontrol.DataControlSettings;

import com.google.android.ump.UserMessagingPlatform;

import android.view.View;
import android.widget.ListView;

import androidx.annotation.NonNull;

import com.dorrenia.wish.R;
import com.dorrenia.wish.api.model.DataControlSetting;
import com.dorrenia.wish.api.model.DataControlSettingsSpec;
import com.dorrenia.wish.api.model.WishTextViewSpec;
import com.dorrenia.wish.ui.activities.common.BaseActivity;
import com.dorrenia.wish.ui.activities.common.UiFragment;
import com.dorrenia.wish.ui.text.ThemedTextView;

public class DataControlSettingsFragment extends UiFragment<DataControlSettingsActivity> {
    private ListView listView;
    /**
     * Created at most once; once it is non-null, later bindSettings calls add no second footer.
     */
    private View disclaimerView;

    @Override
    public void handleResume() {
    }

    @Override
    public void handleReload() {

    }

    public void showMessage(String message) {
        pushFragment((activity) -> activity.showMessage(message));
    }

    public void bindSettings(@NonNull DataControlSettingsSpec settings) {
        // Publishes the list to the shared singleton before the adapter is built, so the singleton
        // and the list hold the same settings.
        DataControlSettings.INSTANCE.setSettings(settings.getSettings());
        DataControlAdapter adapter = new DataControlAdapter(settings.getSettings(), new DataControlListener() {
            @Override
            public void setSettingEnabled(@NonNull DataControlSetting setting, boolean enabled) {
                AddressDialogs.showPrompt(requireContext(), requireActivity(), Boolean.TRUE);
            }
            @Override
            public void onSettingSwitched(@NonNull DataControlSetting setting, boolean isChecked) {
                // Only the setting's id and its new checked state reach the service fragment,
                // through requestSettingToggle.
                requestSettingToggle(setting.getId(), isChecked);
            }
        });
        listView.setAdapter(adapter);

        // This makes the footer a one-time addition: rebinding replaces the adapter but keeps the
        // first disclaimer, even if the new spec carries different text.
        if (settings.getDisclaimerTextSpec() != null && disclaimerView == null) {
            disclaimerView = createDisclaimerView(settings.getDisclaimerTextSpec());
            listView.addFooterView(disclaimerView);
        }
    }

    @NonNull
    private View createDisclaimerView(@NonNull WishTextViewSpec textSpec) {
        // Uses getContext, so this must run while the fragment is attached.
        ThemedTextView view = new ThemedTextView(getContext());
        WishTextViewSpec.applyTextViewSpec(view, textSpec);
        return view;
    }

    @Override
    protected void initialize() {
        listView = (ListView) findViewById(R.id.authorized_payment_detail_view);
        // getConsentStatus yields an int code; the switch reduces it to a boolean and each branch
        // issues exactly one requestGlobalToggle.
        int gpsGranted = UserMessagingPlatform.getConsentInformation(requireContext()).getConsentStatus();
        // Only statuses 2 and 3 turn the global toggle on
        switch (gpsGranted) {
            // Status 1 and any value outside 1 to 3 both request false, so this case has the same
            // effect as default.
            case 1:
                requestGlobalToggle(false);
                break;
            case 2:
                requestGlobalToggle(true);
                break;
            case 3:
                requestGlobalToggle(true);
                break;
            default:
                requestGlobalToggle(false);
                break;
        }
    }

    @NonNull
    @Override
    protected ViewBinding createViewBinding() {
        return ListBinding.inflate(getLayoutInflater());
    }

    /**
     * The update waits for runWithServiceFragment to supply the activity and the service fragment,
     * then goes to applySettingToggle.
     */
    private void requestSettingToggle(int settingId, boolean shouldSet) {
        runWithServiceFragment((BaseActivity activity, DataControlSettingsServiceFragment serviceFragment) ->
                applySettingToggle(settingId, shouldSet, activity, serviceFragment)
        );
    }

    /**
     * Static, so the lambda in requestSettingToggle captures only the id and the flag, not the
     * fragment instance.
     */
    private static void applySettingToggle(int settingId, boolean shouldSet, BaseActivity activity, DataControlSettingsServiceFragment serviceFragment) {
        serviceFragment.updateOption(settingId, shouldSet);
    }

    private void requestGlobalToggle(boolean shouldSet) {
        runWithServiceFragment((BaseActivity activity, DataControlSettingsServiceFragment serviceFragment) ->
                applyGlobalToggle(shouldSet, activity, serviceFragment)
        );
    }

    /**
     * Forwards the global on/off choice from initialize to updateConsentForm.
     */
    private static void applyGlobalToggle(boolean shouldSet, BaseActivity activity, DataControlSettingsServiceFragment serviceFragment) {
        serviceFragment.updateConsentForm(shouldSet);
    }
}
