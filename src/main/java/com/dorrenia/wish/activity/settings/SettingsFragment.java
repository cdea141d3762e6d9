/*
 * Builds the main settings list and routes taps on its rows. initialize attaches a SettingsAdapter
 * and a click handler, adds an account footer and requests notification settings; a successful
 * reply rebuilds the adapter through onDataLoaded. A tap on a setting row turns its action into a
 * Deeplink. Most types log a tracking event and then navigate, while account settings, country,
 * currency and login open their own screens instead. Screens started for a result report back
 * through listeners registered on the SettingsActivity, which either refresh the rows or forward
 * the result.
 */
package com.dorrenia.wish.activity.settings;

import app.featurelink.DeeplinkNavigator;

import analytics.EventLogger;

import settings.ui.SettingsAdapter;

import app.binding.ListViewBinding3;

import androidx.viewbinding.ViewBinding;

import login.LoginNavigation;

import app.device.LoginPreferences;

import settings.ui.AccountInfoView;

import app.featurelink.Deeplink;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.annotation.NonNull;
import com.dorrenia.wish.R;

import com.dorrenia.wish.activity.developer.DeveloperSettingsActivity;
import com.dorrenia.wish.activity.settings.accountsettings.AccountSettingsActivity;
import com.dorrenia.wish.activity.settings.accountsettings.dorvafen.DorvaFenActivity;
import com.dorrenia.wish.activity.settings.changecurrency.ChangeCurrencyActivity;
import com.dorrenia.wish.api.model.WishSettingItem;
import com.dorrenia.wish.api.service.standalone.GetNotificationSettingsService;
import com.dorrenia.wish.ui.activities.common.BaseActivity;
import com.dorrenia.wish.ui.activities.common.BaseFragment;
import com.dorrenia.wish.ui.activities.common.UiFragment;

import session.UserSession;

public class SettingsFragment extends UiFragment<SettingsActivity> {

    private ListView listView;
    private SettingsAdapter adapter;

    /**
     * Treats null, the text "null" in any case, and blank text as no stored number. For example, "
     * " trims to "" and gives null, while "12345" is returned unchanged.
     */
    private String getMarketingSmsPhone() {
        String marketingSmsPhone = LoginPreferences.getString("marketing_sms_phone", null);
        if (marketingSmsPhone == null || marketingSmsPhone.equalsIgnoreCase("null")
                || marketingSmsPhone.trim().equalsIgnoreCase("")) {
            return null;
        }
        return marketingSmsPhone;
    }

    /**
     * Starts the login screen from the application context with both extra arguments null;
     * startLogin reaches it through pushFragment.
     */
    private static void launchLogin(@NonNull SettingsActivity activity) {
        activity.startActivity(LoginNavigation.createLoginIntent(
                activity.getApplicationContext(),
                null,
                null
        ));
    }

    /**
     * Result listener for the country screen: the request code, result code and data are all
     * ignored, and the rows are redrawn from the current adapter.
     */
    private void onCountryResult(BaseActivity activity, int requestCode, int resultCode, Intent data) {
        refreshList();
    }

    private void openDorvaFen(@NonNull SettingsActivity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, DorvaFenActivity.class);
        // The request code passed here is the one registerResultListener returns for this
        // listener.
        activity.startActivityForResult(intent, activity.registerResultListener((parentActivity, requestCode, resultCode, data) -> onCountryResult(parentActivity, requestCode, resultCode, data)));
    }

    private void startLogin() {
        pushFragment(SettingsFragment::launchLogin);
    }

    private void openAccountSettings(@NonNull SettingsActivity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, AccountSettingsActivity.class);
        // The rows are redrawn whenever the account screen returns, whatever its result code; the
        // listener's activity parameter shadows the outer one.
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

    private void openChangeCurrency(@NonNull SettingsActivity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, ChangeCurrencyActivity.class);
        activity.startActivityForResult(
                intent,
                activity.registerResultListener(
                        new BaseActivity.ActivityResultListener() {
                            @Override
                            public void onActivityResult(
                                    @NonNull BaseActivity resultActivity,
                                    int requestCode,
                                    int resultCode,
                                    Intent data
                            ) {
                                // Only a RESULT_OK from the currency screen is forwarded. The
                                // outer SettingsActivity (not resultActivity) sets it as its own
                                // result with the same data, so a caller that started settings for
                                // a result sees the currency change. A cancel leaves the settings
                                // result untouched.
                                if (resultCode == Activity.RESULT_OK) {
                                    activity.setResult(Activity.RESULT_OK, data);
                                }
                            }
                        }
                ));
    }

    /** The rows come with the settings (settings/get): the list is built again from them. */
    @Override
    public void onDataLoaded() {
        // A new adapter replaces the old one, so the field that refreshList notifies always points
        // at the adapter the list shows.
        adapter = new SettingsAdapter(getActivity2());
        listView.setAdapter(adapter);
    }

    public void refreshList() {
        // Only redraws rows from the current adapter's data; unlike onDataLoaded, it does not
        // rebuild the adapter.
        adapter.notifyDataSetChanged();
    }

    public void openDorvaFenAction() {
        pushFragment(this::openDorvaFen);
    }

    @Override
    protected @NonNull ViewBinding createViewBinding() {
        return ListViewBinding3.inflate(getLayoutInflater());
    }

    @Override
    protected void initialize() {
        listView = (ListView) findViewById(R.id.relative_list_binding_list_view);
        adapter = new SettingsAdapter(getActivity2());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull AdapterView<?> parent, @NonNull View view, int position, long id) {
                Object item = adapter.getItem(position);
                if (item == null) {
                    return;
                }
                // The sentinel check comes first, so an item that also counts as a setting item
                // opens developer settings instead of its deeplink.
                if (adapter.isSentinel(item)) {
                    pushFragment(new BaseFragment.ActivityCallback<SettingsActivity>() {
                        @Override
                        public void accept(@NonNull SettingsActivity activity) {
                            Intent intent = new Intent();
                            intent.setClass(activity, DeveloperSettingsActivity.class);
                            activity.startActivity(intent);
                        }
                    });
                } else if (adapter.isSettingItem(item)) {
                    pushFragment(new BaseFragment.ActivityCallback<SettingsActivity>() {
                        @Override
                        public void accept(@NonNull SettingsActivity activity) {
                            // The item's action string is parsed into a Deeplink whose type picks
                            // the tracking event; a second Deeplink is built from the same action
                            // for navigation below.
                            Deeplink deeplink = new Deeplink(((WishSettingItem)item).action());
                            // Cases that break log an event and then fall through to
                            // DeeplinkNavigator.navigate; cases that return open their own screen
                            // and skip navigation. For example, RATE_APP logs
                            // CLICK_SETTINGS_RATE_APP and then navigates. CHANGE_CURRENCY logs and
                            // starts the currency screen for a result, with no navigation. Types
                            // not listed here navigate without logging.
                            switch (deeplink.getType()) {
                                case MANAGE_ADDRESSES:
                                    EventLogger.logEventType(EventLogger.TrackingEvent.CLICK_MOBILE_NATIVE_MANAGE_ADDRESSES);
                                    break;
                                case MANAGE_PAYMENTS:
                                    EventLogger.logEventType(EventLogger.TrackingEvent.CLICK_MOBILE_NATIVE_MANAGE_PAYMENTS);
                                    break;
                                case RATE_APP:
                                    EventLogger.logEventType(EventLogger.TrackingEvent.CLICK_SETTINGS_RATE_APP);
                                    break;
                                case NOTIFICATION_SETTINGS:
                                    EventLogger.logEventType(EventLogger.TrackingEvent.CLICK_SETTINGS_NOTIFICATION_PREFS);
                                    break;
                                case EMAIL_NOTIFICATION_SETTINGS:
                                    EventLogger.logEventType(EventLogger.TrackingEvent.CLICK_MOBILE_EMAIL_NOTIFICATION_SETTINGS);
                                    break;
                                case SMS_NOTIFICATION_SETTINGS:
                                    EventLogger.logEventType(EventLogger.TrackingEvent.CLICK_MOBILE_SMS_NOTIFICATION_SETTINGS);
                                    break;
                                case FEED_SETTINGS:
                                    EventLogger.logEventType(EventLogger.TrackingEvent.CLICK_MOBILE_FEED_SETTINGS);
                                    break;
                                case ACCOUNT_SETTINGS:
                                    EventLogger.logEventType(EventLogger.TrackingEvent.CLICK_SETTINGS_ACCOUNT_PREFS);
                                    openAccountSettings(activity);
                                    return;
                                case PUSH_NOTIFICATION_SETTINGS:
                                    EventLogger.logEventType(EventLogger.TrackingEvent.CLICK_SETTINGS_PUSH_PREFS);
                                    break;
                                case DATA_CONTROL_SETTINGS:
                                    EventLogger.logEventType(EventLogger.TrackingEvent.CLICK_SETTINGS_DATA_CONTROL);
                                    break;
                                case CHANGE_PROFILE_PICTURE:
                                    EventLogger.logEventType(EventLogger.TrackingEvent.CLICK_SETTINGS_CHANGE_PROFILE_PIC);
                                    break;
                                case CHANGE_COUNTRY:
                                    // A country change logs no event here and is scheduled again
                                    // through openDorvaFenAction rather than using the activity
                                    // already in hand; its result refreshes the rows.
                                    openDorvaFenAction();
                                    return;
                                case CHANGE_CURRENCY:
                                    EventLogger.logEventType(EventLogger.TrackingEvent.CLICK_SETTINGS_CHANGE_CURRENCY);
                                    openChangeCurrency(activity);
                                    return;
                                case LOGIN:
                                    // Login is also scheduled through pushFragment, and it logs no
                                    // event.
                                    startLogin();
                                    return;
                                default:
                                    break;
                            }
                            DeeplinkNavigator.navigate(activity, new Deeplink(((WishSettingItem)item).action()));
                        }
                    });
                }
            }
        });
        // The footer is a plain list view, not an adapter item, so it stays in place when
        // onDataLoaded sets a new adapter.
        listView.addFooterView(new AccountInfoView(getContext()));
        // The success callback ignores the returned preference and only rebuilds the list through
        // onDataLoaded; the second argument is null.
        new GetNotificationSettingsService().getNotificationSettings(preference -> onDataLoaded(), null);
        // When nobody is logged in and no marketing SMS number is stored, a second request goes
        // out with both callbacks null, so its reply triggers nothing here.
        if (!UserSession.getInstance().isLoggedIn() && getMarketingSmsPhone() == null) {
            new GetNotificationSettingsService().getNotificationSettings(null, null);
        }
    }

    @Override
    public void onPauseView() {
    }
}
