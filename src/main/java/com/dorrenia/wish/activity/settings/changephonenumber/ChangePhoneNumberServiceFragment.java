/*
 * Requests a phone reset key and passes the result to the screen's form fragment. The service is
 * created in initServices and cancelled in cancelRequests, so requestPhoneNumberChange works only
 * after initialization. On success, the token and phone number go to the fragment. On failure, the
 * fragment is told first, and then an error dialog with a single retry button is shown.
 */
package com.dorrenia.wish.activity.settings.changephonenumber;

import android.os.Bundle;

import androidx.annotation.NonNull;

import app.api.request.ApiServiceBase;

import com.dorrenia.wish.R;
import com.dorrenia.wish.api.service.standalone.PhoneResetKeyService;
import com.dorrenia.wish.dialog.BaseDialogFragment;
import com.dorrenia.wish.dialog.multibutton.MultiButtonDialogFragment;
import com.dorrenia.wish.dialog.multibutton.MultiButtonItem;
import com.dorrenia.wish.ui.activities.common.BaseFragment;
import com.dorrenia.wish.ui.activities.common.ServiceFragment;

import java.util.ArrayList;

public class ChangePhoneNumberServiceFragment extends ServiceFragment<ChangePhoneNumberActivity> {
    /**
     * Null until initServices runs. Both requestPhoneNumberChange and cancelRequests dereference
     * it.
     */
    private PhoneResetKeyService service;

    @Override
    protected void initServices() {
        super.initServices();
        service = new PhoneResetKeyService();
    }

    @Override
    protected void cancelRequests() {
        super.cancelRequests();
        service.cancel();
    }

    public void requestPhoneNumberChange() {
        // Both callbacks reach the form fragment through runWithMainContentFragment instead of
        // holding a reference to it.
        service.requestPhoneResetKey(new PhoneResetKeyService.PhoneResetKeyCallback() {
            @Override
            public void onSuccess(@NonNull final String token, @NonNull final String phoneNumber) {
                runWithMainContentFragment(new BaseFragment.UiFragmentCallback<ChangePhoneNumberActivity, ChangePhoneNumberFragment>() {
                    @Override
                    public void accept(@NonNull ChangePhoneNumberActivity activity, @NonNull ChangePhoneNumberFragment fragment) {
                        fragment.onResetKeyReceived(token, phoneNumber);
                    }
                });
            }
        }, new ApiServiceBase.FailureCallback() {
            @Override
            public void onFailure(final String message) {
                runWithMainContentFragment(new BaseFragment.UiFragmentCallback<ChangePhoneNumberActivity, ChangePhoneNumberFragment>() {
                    @Override
                    public void accept(@NonNull ChangePhoneNumberActivity activity, @NonNull ChangePhoneNumberFragment fragment) {
                        // The fragment learns of the failure before the dialog is queued. The
                        // listener passed in ignores both the button result and the dismissal.
                        fragment.onResetKeyRequestFailed();
                        showErrorDialog(message, new BaseDialogFragment.ResultListener() {
                            @Override
                            public void onResult(@NonNull BaseDialogFragment dialogFragment, int resultCode, Bundle resultData) {}
                            @Override
                            public void onDismissed(@NonNull BaseDialogFragment dialogFragment) {}
                        });
                    }
                });
            }
        });
    }

    /**
     * A null message falls back to the generic error text. For example, a failure with a null
     * message shows that generic text under the oops title.
     */
    public void showErrorDialog(final String errorMessage, @NonNull final BaseDialogFragment.ResultListener listener) {
        // If errorMessage being shown is null, use default
        final String errorMessageToDisplay = (errorMessage == null) ?
                getString(R.string.generic_error) : errorMessage;
        MultiButtonItem tryAgainButton = new MultiButtonItem(
                3,
                getString(R.string.retry_bolded),
                R.color.white,
                R.drawable.orange_rounded_button,
                MultiButtonItem.IconType.DRAWABLE,
                MultiButtonItem.ButtonStyle.DEFAULT);
        ArrayList<MultiButtonItem> buttonList = new ArrayList<>();
        buttonList.add(tryAgainButton);
        // The dialog is built non-cancelable, with its single button laid out vertically.
        BaseDialogFragment errorDialog = new MultiButtonDialogFragment.Builder<>()
                .setTitle(getString(R.string.oops))
                .setSubtitle(errorMessageToDisplay)
                .setButtonsVertical()
                .setButtons(buttonList)
                .setCancelable(false)
                .build();
        // The dialog is shown on the activity through pushFragment, and the caller's listener
        // receives its result.
        pushFragment(new BaseFragment.ActivityCallback<ChangePhoneNumberActivity>() {
            @Override
            public void accept(@NonNull ChangePhoneNumberActivity activity) {
                activity.showDialog(errorDialog, listener);
            }
        });
    }
}
