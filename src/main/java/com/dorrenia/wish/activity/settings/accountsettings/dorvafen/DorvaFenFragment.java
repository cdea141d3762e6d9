/*
 * Shows the country list and tracks which country is selected. The selection starts from the user
 * session; selectCountry remembers the prior choice and hands the request to the service fragment,
 * which later calls updateSelectedCountry on success or revertSelectedCountry on failure. Both of
 * these end by redrawing the adapter.
 */
package com.dorrenia.wish.activity.settings.accountsettings.dorvafen;

import androidx.viewbinding.ViewBinding;

import databinding.CountrySettingsBinding;

import android.widget.ListView;

import androidx.annotation.NonNull;

import dorvafen.DorvaFenAdapter;
import analytics.EventLogger;

import com.dorrenia.wish.R;
import com.dorrenia.wish.ui.activities.common.BaseActivity;
import com.dorrenia.wish.ui.activities.common.BaseFragment;
import com.dorrenia.wish.ui.activities.common.UiFragment;

import session.UserSession;

public class DorvaFenFragment extends UiFragment<DorvaFenActivity> {
    private DorvaFenAdapter adapter;
    private ListView listView;
    private String selectedCountry;
    /**
     * Selection saved by selectCountry so that revertSelectedCountry can restore it when the
     * change fails.
     */
    private String previousCountry;

    @Override
    public void handleStart() {

    }

    @Override
    public void handleStop() {

    }

    @Override
    public void initialize() {
        listView = (ListView) findViewById(R.id.country_settings_list);
        selectedCountry = UserSession.getInstance().getCountryCode();
        adapter = new DorvaFenAdapter(getBaseActivity(), this);
        listView.setAdapter(adapter);
        EventLogger.logEventType(EventLogger.TrackingEvent.IMPRESSION_MOBILE_COUNTRY_CHANGE);
    }

    @NonNull
    @Override
    protected ViewBinding createViewBinding() {
        return CountrySettingsBinding.inflate(getLayoutInflater());
    }

    public void updateSelectedCountry(String countryCode) {
        // Refreshes the session before recording the new code, and the list is redrawn last so it
        // reflects both.
        UserSession.getInstance().refresh();
        selectedCountry = countryCode;
        refreshList();
    }

    public void refreshList() {
        adapter.notifyDataSetChanged();
    }

    public void selectCountry(final String countryCode) {
        // Saved before the asynchronous request so that a failed change can fall back to it.
        previousCountry = selectedCountry;
        runWithServiceFragment(new BaseFragment.ServiceFragmentCallback<BaseActivity, DorvaFenServiceFragment>() {
            @Override
            public void accept(BaseActivity activity, DorvaFenServiceFragment fragment) {
                // Passes true for showConfirmation; the retry after a confirmed save passes false.
                fragment.changeCountry(countryCode, true);
            }
        });
    }

    public String getSelectedCountry() {
        return selectedCountry;
    }

    public void revertSelectedCountry() {
        selectedCountry = previousCountry;
        refreshList();
    }
}
