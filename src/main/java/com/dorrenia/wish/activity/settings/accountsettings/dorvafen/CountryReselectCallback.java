/*
 * Runs against the main-content DorvaFenFragment after a confirmed save, reading the country code
 * through the listener's SaveConfirmation and making it the list's selected country.
 */
package com.dorrenia.wish.activity.settings.accountsettings.dorvafen;

import com.dorrenia.wish.ui.activities.common.BaseActivity;
import com.dorrenia.wish.ui.activities.common.BaseFragment;

class CountryReselectCallback implements BaseFragment.UiFragmentCallback<BaseActivity, DorvaFenFragment> {
    final ConfirmDialogListener listener;

    CountryReselectCallback(ConfirmDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public void accept(BaseActivity activity, DorvaFenFragment fragment) {
        fragment.updateSelectedCountry(listener.saveConfirmation.countryCode);
    }
}
