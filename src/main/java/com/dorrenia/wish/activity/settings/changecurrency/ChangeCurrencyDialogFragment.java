package com.dorrenia.wish.activity.settings.changecurrency;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dorrenia.wish.dialog.BaseDialogFragment;
import com.dorrenia.wish.ui.activities.common.BaseActivity;

import java.util.ArrayList;

/**
 * The currency picker: a single-choice list of the currency names, the given code checked. A pick
 * dismisses the dialog with the picked index as its result code.
 */
public class ChangeCurrencyDialogFragment extends BaseDialogFragment<BaseActivity> {
    private static final String ARG_CURRENCIES = "ArgCurrencies";
    private static final String ARG_CURRENCY_NAMES = "ArgCurrencyNames";
    private static final String ARG_SELECTED_CURRENCY = "ArgSelectedCurrency";

    /** Null when there is nothing to pick from. */
    @Nullable
    public static ChangeCurrencyDialogFragment newInstance(@NonNull ArrayList<String> currencies, @NonNull ArrayList<String> currencyNames, @Nullable String selectedCurrencyCode) {
        if (currencies.isEmpty() || currencies.size() != currencyNames.size()) {
            return null;
        }
        Bundle arguments = new Bundle();
        arguments.putStringArrayList(ARG_CURRENCIES, currencies);
        arguments.putStringArrayList(ARG_CURRENCY_NAMES, currencyNames);
        arguments.putString(ARG_SELECTED_CURRENCY, selectedCurrencyCode);
        ChangeCurrencyDialogFragment fragment = new ChangeCurrencyDialogFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    /** The list takes its own clicks (an AdapterView takes no click listener). */
    @Override
    protected boolean consumesContentClicks() {
        return true;
    }

    @Override
    public View createContentView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle arguments = requireArguments();
        ArrayList<String> currencies = arguments.getStringArrayList(ARG_CURRENCIES);
        ArrayList<String> currencyNames = arguments.getStringArrayList(ARG_CURRENCY_NAMES);
        ListView listView = new ListView(inflater.getContext());
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setAdapter(new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_single_choice, currencyNames));
        int selected = currencies.indexOf(arguments.getString(ARG_SELECTED_CURRENCY));
        if (selected >= 0) {
            listView.setItemChecked(selected, true);
            listView.setSelection(selected);
        }
        listView.setOnItemClickListener((parent, view, position, id) -> dismissWithResultCode(position));
        return listView;
    }
}
