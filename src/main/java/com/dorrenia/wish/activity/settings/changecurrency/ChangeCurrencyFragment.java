package com.dorrenia.wish.activity.settings.changecurrency;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.dorrenia.wish.R;
import com.dorrenia.wish.dialog.BaseDialogFragment;
import com.dorrenia.wish.ui.activities.common.BaseActivity;
import com.dorrenia.wish.ui.activities.common.BaseFragment;
import com.dorrenia.wish.ui.activities.common.UiFragment;

import java.util.ArrayList;

import databinding.CountrySettingsBinding;

/**
 * The change-currency screen: one row with the current currency; tapping it opens the currency
 * picker, a pick asks for confirmation, and a confirmed pick is sent to the server.
 */
public class ChangeCurrencyFragment extends UiFragment<ChangeCurrencyActivity> {
    private ArrayAdapter<String> adapter;
    private String currentCurrencyCode;
    private String selectedCurrencyCode;
    private ArrayList<String> currencies = new ArrayList<>();
    private ArrayList<String> currencyNames = new ArrayList<>();

    @NonNull
    @Override
    protected ViewBinding createViewBinding() {
        return CountrySettingsBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initialize() {
        ListView listView = (ListView) findViewById(R.id.country_settings_list);
        adapter = new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_1, new ArrayList<String>());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> showCurrencyDialog());
        runWithServiceFragment(new BaseFragment.ServiceFragmentCallback<BaseActivity, ChangeCurrencyServiceFragment>() {
            @Override
            public void accept(@NonNull BaseActivity activity, @NonNull ChangeCurrencyServiceFragment serviceFragment) {
                serviceFragment.loadCurrencies();
            }
        });
    }

    public void handleCurrenciesLoaded(@NonNull String selectedCurrencyCode, @NonNull ArrayList<String> currencies, @NonNull ArrayList<String> currencyNames) {
        this.currentCurrencyCode = selectedCurrencyCode;
        this.currencies = currencies;
        this.currencyNames = currencyNames;
        refreshRow();
    }

    public void handleCurrencyChanged(@NonNull String currencyCode) {
        currentCurrencyCode = currencyCode;
        selectedCurrencyCode = null;
        refreshRow();
    }

    /** Offers to try the change again (button 1); closing (2) keeps the current currency. */
    public void handleCurrencyChangeError(String message, int errorCode) {
        runWithServiceFragment(new BaseFragment.ServiceFragmentCallback<BaseActivity, ChangeCurrencyServiceFragment>() {
            @Override
            public void accept(@NonNull BaseActivity activity, @NonNull ChangeCurrencyServiceFragment serviceFragment) {
                serviceFragment.showErrorDialog(new BaseDialogFragment.ResultListener() {
                    @Override
                    public void onResult(@NonNull BaseDialogFragment dialog, int which, @NonNull Bundle params) {
                        if (which == 1 && selectedCurrencyCode != null) {
                            serviceFragment.changeCurrency(selectedCurrencyCode, false);
                        }
                    }

                    @Override
                    public void onDismissed(@NonNull BaseDialogFragment dialog) {
                    }
                });
            }
        });
    }

    /** The service fragment shows the dialog that closes the screen; the row stays empty. */
    public void handleLoadingFailed() {
        currencies = new ArrayList<>();
        currencyNames = new ArrayList<>();
        refreshRow();
    }

    private void refreshRow() {
        adapter.clear();
        int index = currentCurrencyCode != null ? currencies.indexOf(currentCurrencyCode) : -1;
        if (index >= 0 && index < currencyNames.size()) {
            adapter.add(currencyNames.get(index) + " (" + currentCurrencyCode + ")");
        } else if (currentCurrencyCode != null) {
            adapter.add(currentCurrencyCode);
        }
        adapter.notifyDataSetChanged();
    }

    /** The picker answers with the index of the chosen currency; a pick is confirmed before it is sent. */
    private void showCurrencyDialog() {
        if (currentCurrencyCode == null) {
            return;
        }
        runWithServiceFragment(new BaseFragment.ServiceFragmentCallback<BaseActivity, ChangeCurrencyServiceFragment>() {
            @Override
            public void accept(@NonNull BaseActivity activity, @NonNull ChangeCurrencyServiceFragment serviceFragment) {
                serviceFragment.showCurrencyDialog(currentCurrencyCode, selectedCurrencyCode, currencies, currencyNames, new BaseDialogFragment.ResultListener() {
                    @Override
                    public void onResult(@NonNull BaseDialogFragment dialog, int which, @NonNull Bundle params) {
                        if (which >= 0 && which < currencies.size() && !currencies.get(which).equals(currentCurrencyCode)) {
                            selectedCurrencyCode = currencies.get(which);
                            serviceFragment.confirmCurrencyChange(selectedCurrencyCode, currencyNames.get(which));
                        }
                    }

                    @Override
                    public void onDismissed(@NonNull BaseDialogFragment dialog) {
                    }
                });
            }
        });
    }
}
