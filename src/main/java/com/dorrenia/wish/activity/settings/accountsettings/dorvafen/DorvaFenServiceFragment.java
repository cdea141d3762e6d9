/*
 * Sends country-change requests and routes their outcome back to the UI fragment tagged
 * FragmentTagMainContent. On success the list moves to the requested code; on an HTTP error with
 * code 15 a save confirmation is pushed, and on any other error an error dialog is shown and the
 * list falls back to the previous selection. The ChangeCountryService is created in
 * initializeServices, and its requests are cancelled in releaseServices.
 */
package com.dorrenia.wish.activity.settings.accountsettings.dorvafen;

import android.os.Bundle;

import com.dorrenia.wish.api.service.standalone.ChangeCountryService;
import app.api.request.ApiServiceBase;
import com.dorrenia.wish.R;
import com.dorrenia.wish.dialog.multibutton.MultiButtonDialogFragment;
import com.dorrenia.wish.ui.activities.common.BaseActivity;
import com.dorrenia.wish.ui.activities.common.BaseFragment;
import com.dorrenia.wish.ui.activities.common.ServiceFragment;

public class DorvaFenServiceFragment extends ServiceFragment<DorvaFenActivity> {
    private ChangeCountryService countryService;

    @Override
    protected void initializeServices() {
        super.initializeServices();
        countryService = new ChangeCountryService();
    }

    @Override
    protected void releaseServices() {
        super.releaseServices();
        countryService.cancelAllRequests();
    }

    public void changeCountry(final String countryCode, final boolean showConfirmation) {
        // The code is captured by both callbacks, so the result handlers act on the country that
        // was asked for, not on whatever the fragment holds later.
        countryService.requestService(countryCode, showConfirmation, new ChangeCountryService.SuccessCallback() {
            @Override
            public void onSuccess() {
                runWithUiFragmentByTag(new BaseFragment.UiFragmentCallback<BaseActivity, DorvaFenFragment>() {
                    @Override
                    public void accept(BaseActivity activity, DorvaFenFragment fragment) {
                        fragment.updateSelectedCountry(countryCode);
                    }
                }, "FragmentTagMainContent");
            }
        }, new ApiServiceBase.ErrorCallback() {
            @Override
            public void onHttpError(final String message, final int errorCode) {
                showChangeError(message, errorCode, countryCode);
            }
        });
    }

    public void showSaveConfirmation(final String countryCode, final String message) {
        // Once pushed, SaveConfirmation runs against the activity and opens the confirm dialog
        // there.
        pushFragment(new SaveConfirmation(this, message, countryCode));
    }

    public void showChangeError(final String message, final int errorCode, final String countryCode) {
        // Falls back to a stored string when the server sends no message; this fallback is used by
        // the error dialog below.
        final String dialogMessage = message != null ? message : getString(R.string.dorva_fen_service_fragment_get_string);

        // Error code 15 asks the user to confirm the change before it is retried
        if (errorCode == 15) {
            showSaveConfirmation(countryCode, message);
        } else {
            runWithUiFragmentByTag(new BaseFragment.UiFragmentCallback<BaseActivity, DorvaFenFragment>() {
                @Override
                public void accept(BaseActivity activity, DorvaFenFragment fragment) {
                    activity.startDialog(MultiButtonDialogFragment.createErrorDialog(dialogMessage));
                    fragment.revertSelectedCountry();
                }
            }, "FragmentTagMainContent");
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }
}
