/*
 * Reacts to the save-confirmation dialog built by SaveConfirmation; only result code 3 acts,
 * retrying the country change and then marking the new country as selected in the list.
 */
package com.dorrenia.wish.activity.settings.accountsettings.dorvafen;

import android.os.Bundle;

import com.dorrenia.wish.dialog.BaseDialogFragment;

class ConfirmDialogListener implements BaseDialogFragment.ResultListener {
    final SaveConfirmation saveConfirmation;

    ConfirmDialogListener(SaveConfirmation saveConfirmation) {
        this.saveConfirmation = saveConfirmation;
    }

    @Override
    public void onResult(BaseDialogFragment dialog, int resultCode, Bundle resultData) {
        // 3 is the id of the confirm button
        if (resultCode == 3) {
            // The retry passes false for showConfirmation, unlike the first request made from
            // DorvaFenFragment.selectCountry.
            saveConfirmation.fragment.changeCountry(saveConfirmation.countryCode, false);
            saveConfirmation.fragment.runWithUiFragmentByTag(new CountryReselectCallback(this), "FragmentTagMainContent");
        }
    }

    @Override
    public void onDismissed(BaseDialogFragment dialog) {

    }
}
