/*
 * Shows the account settings list and routes taps on its rows. initialize attaches an
 * AccountSettingsAdapter and a click handler, then logs an account-category analytics event.
 * Log-out and delete-account rows go to the activity's AccountSettingsServiceFragment, which shows
 * the confirmation dialogs. The country row opens the country screen and refreshes the rows when
 * it returns. Other setting rows become Deeplinks that are logged by type and then navigated.
 */
package com.dorrenia.wish.activity.settings.accountsettings;

import app.featurelink.DeeplinkNavigator;

import analytics.EventLogger;

import analytics.AnalyticsLogger;

import databinding.AccountSettingsBinding;

import androidx.viewbinding.ViewBinding;

import accountsettingsui.AccountSettingsAdapter;

import app.featurelink.Deeplink;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.annotation.NonNull;
import com.dorrenia.wish.R;

import com.dorrenia.wish.activity.settings.accountsettings.dorvafen.DorvaFenActivity;
import com.dorrenia.wish.api.model.WishSettingItem;
import com.dorrenia.wish.ui.activities.common.BaseActivity;
import com.dorrenia.wish.ui.activities.common.BaseFragment;
import com.dorrenia.wish.ui.activities.common.UiFragment;

public class AccountSettingsFragment extends UiFragment<AccountSettingsActivity> {

    private ListView listView;
    private AccountSettingsAdapter adapter;

    /**
     * Nothing is reloaded here; the adapter built in initialize supplies the rows.
     */
    @Override
    public void onDataLoaded() {

    }

    @Override
    protected @NonNull ViewBinding createViewBinding() {
        return AccountSettingsBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initialize() {
        listView = (ListView) findViewById(R.id.account_settings_fragment_list_view);
        adapter = new AccountSettingsAdapter(getActivity2());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // Static helper inside the listener: sends the log-out click event before asking the
            // service fragment to show its confirmation dialog.
            private static void showLogOutConfirm(BaseActivity activity, AccountSettingsServiceFragment serviceFragment) {
                EventLogger.TrackingEvent.CLICK_SETTINGS_LOG_OUT.send();
                serviceFragment.confirmLogOut();
            }

            @Override
            public void onItemClick(@NonNull AdapterView<?> parent, @NonNull View view, int position, long id) {
                Object item = adapter.getItem(position);
                if (item == null) {
                    return;
                }
                // Checks run in the order log-out, delete account, country, then generic setting,
                // so the first match wins; an item that matches none does nothing.
                if (adapter.isLogOutItem(item)) {
                    // runWithServiceFragment supplies the activity together with its
                    // AccountSettingsServiceFragment, so the callback can reach the dialogs that
                    // fragment owns.
                    runWithServiceFragment((BaseActivity activity, AccountSettingsServiceFragment serviceFragment) -> showLogOutConfirm(activity, serviceFragment));
                } else if (adapter.isDeleteAccountItem(item)) {
                    AccountSettingsFragment.this.runWithServiceFragment(new BaseFragment.ServiceFragmentCallback<BaseActivity, AccountSettingsServiceFragment>() {
                        @Override
                        public void accept(@NonNull BaseActivity parentActivity, @NonNull AccountSettingsServiceFragment serviceFragment) {
                            // The click is logged before the dialog is shown, so it is recorded
                            // whether or not the user confirms.
                            EventLogger.logEventType(EventLogger.TrackingEvent.CLICK_SETTINGS_DELETE_ACCOUNT);
                            serviceFragment.confirmDeleteAccount();
                        }
                    });
                } else if (adapter.isCountryItem(item)) {
                    pushFragment(new BaseFragment.ActivityCallback<AccountSettingsActivity>() {
                        @Override
                        public void accept(@NonNull AccountSettingsActivity activity) {
                            // Uses this fragment's openDorvaFen so that its result listener
                            // refreshes these rows.
                            AccountSettingsFragment.this.openDorvaFen(activity);
                        }
                    });
                } else if (adapter.isSettingItem(item)) {
                    pushFragment(new BaseFragment.ActivityCallback<AccountSettingsActivity>() {
                        @Override
                        public void accept(@NonNull AccountSettingsActivity activity) {
                            Deeplink deeplink = new Deeplink(((WishSettingItem)item).action());
                            // Each listed type logs its own event; CHANGE_ID_NUMBER calls send()
                            // on the event instead of going through logEventType. Every type,
                            // listed or not, then navigates to the item's action, since no case
                            // returns.
                            switch (deeplink.getType()) {
                                case UPDATE_PROFILE:
                                    EventLogger.logEventType(EventLogger.TrackingEvent.CLICK_SETTINGS_UPDATE_PROFILE);
                                    break;
                                case CHANGE_EMAIL:
                                    EventLogger.logEventType(EventLogger.TrackingEvent.CLICK_SETTINGS_CHANGE_EMAIL);
                                    break;
                                case CHANGE_PASSWORD:
                                    EventLogger.logEventType(EventLogger.TrackingEvent.CLICK_SETTINGS_CHANGE_PASSWORD);
                                    break;
                                case CHANGE_PHONE_NUMBER:
                                    EventLogger.logEventType(EventLogger.TrackingEvent.CLICK_MOBILE_SETTINGS_CHANGE_PHONE_NUMBER);
                                    break;
                                case CHANGE_ID_NUMBER:
                                    EventLogger.TrackingEvent.CLICK_SETTINGS_CHANGE_ID_NUMBER.send();
                                    break;
                                default:
                                    break;
                            }
                            DeeplinkNavigator.navigate(activity, new Deeplink(((WishSettingItem)item).action()));
                        }
                    });
                }
            }
        });
        // Logged once for each initialize, after the click handler is set and independent of any
        // tap.
        AnalyticsLogger.instance.logCategorizedEvent(AnalyticsLogger.EventCategory.ACCOUNT, AnalyticsLogger.EventSource.SETTING);
    }

    @Override
    public void onPauseView() {
    }

    public void refreshList() {
        // Redraws the existing rows; the country screen's result listener calls it so that a
        // changed country shows up.
        adapter.notifyDataSetChanged();
    }

    public void openDorvaFen(@NonNull AccountSettingsActivity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, DorvaFenActivity.class);
        // The refresh happens for any result code, including a cancel, because the listener does
        // not check it.
        activity.startActivityForResult(
                intent,
                activity.registerResultListener(
                        new BaseActivity.ActivityResultListener() {
                            @Override
                            public void onActivityResult(
                                    @NonNull BaseActivity activity,
                                    int requestCode,
                                    int resultCode,
                                    Intent data
                            ) {
                                refreshList();
                            }
                        }
                ));
    }
}
