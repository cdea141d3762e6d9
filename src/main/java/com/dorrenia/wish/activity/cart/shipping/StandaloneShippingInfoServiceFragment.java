/*
 * Runs the save flow of the standalone shipping-info form and its leave-form confirmation.
 * saveShippingInfo shows a spinner and submits through SaveShippingInfoService. A success may
 * first raise an address verification dialog, with this fragment passed as its callbacks;
 * otherwise it ends in the form fragment's handleSaveSuccess. A verification request re-enters
 * saveShippingInfo with the form's current state attached, and failures go to the form first,
 * becoming a plain error message only if the form does not take them.
 */
package com.dorrenia.wish.activity.cart.shipping;

import analytics.EventLogger;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.dorrenia.wish.R;
import com.dorrenia.wish.api.model.WishCart;
import com.dorrenia.wish.api.model.WishShippingInfo;
import com.dorrenia.wish.api.service.standalone.SaveShippingInfoService;
import com.dorrenia.wish.dialog.address.AddressVerificationCallbacks;
import com.dorrenia.wish.dialog.address.AddressVerificationInfo;
import com.dorrenia.wish.dialog.multibutton.MultiButtonDialogFragment;
import com.dorrenia.wish.ui.activities.common.BaseActivity;
import com.dorrenia.wish.ui.activities.common.ServiceFragment;
import address.AddressUpdateRequest;

import java.util.List;

public class StandaloneShippingInfoServiceFragment extends ServiceFragment<StandaloneShippingInfoActivity> implements AddressVerificationCallbacks {
    /**
     * Created in initializeServices and cancelled in releaseServices; saveShippingInfo relies on
     * it existing.
     */
    private SaveShippingInfoService shippingService;

    @Override
    protected void initializeServices() {
        super.initializeServices();
        shippingService = new SaveShippingInfoService();
    }

    @Override
    protected void releaseServices() {
        super.releaseServices();
        shippingService.cancel();
    }

    /**
     * addressUpdateRequest may be null, since handleEditResult checks for that before resending.
     */
    public void saveShippingInfo(@NonNull WishShippingInfo shippingInfo, boolean allowCreateNewAddress,
                                 AddressUpdateRequest addressUpdateRequest) {
        showLoadingSpinner();
        shippingService.saveShippingInfo(shippingInfo, addressUpdateRequest,
                allowCreateNewAddress,
                true,
                (updatedShippingInfo, cart, verificationInfo) -> onShippingSaved(updatedShippingInfo, cart, verificationInfo),
                (errorMsg, errorCode, aROAddresses) -> onSaveFailure(errorMsg, errorCode, aROAddresses));
    }

    @Override
    public void onAddressVerificationRequested(@NonNull WishShippingInfo shippingInfo, AddressUpdateRequest addressUpdateRequest) {
        runWithMainContentFragment((StandaloneShippingInfoActivity activity, StandaloneShippingInfoFragment fragment) ->
                handleEditResult(addressUpdateRequest, shippingInfo, activity, fragment));
    }

    private void handleEditResult(AddressUpdateRequest addressUpdateRequest,
                                  WishShippingInfo updatedShippingInfo,
                                  StandaloneShippingInfoActivity activity,
                                  StandaloneShippingInfoFragment fragment) {
        if (addressUpdateRequest != null) {
            // Attaches the form's current state to the request so the resent save carries it.
            addressUpdateRequest.setAddressFormState(fragment.getAddressFormState());
        }
        // A new address is only created when no existing address is being edited
        boolean allowCreateNewAddress = activity.getEditAddressShippingInfo() == null;
        saveShippingInfo(updatedShippingInfo, allowCreateNewAddress, addressUpdateRequest);
    }

    public void requestLeaveConfirmation() {
        // pushFragment supplies the activity that showLeaveConfirmation needs for strings and for
        // showing the dialog.
        pushFragment(activity -> showLeaveConfirmation(activity));
    }

    private void showLeaveConfirmation(StandaloneShippingInfoActivity activity) {
        final String title = activity.getString(R.string.are_you_sure);
        String message = activity.getCancelWarning();
        // A missing or empty cancel warning from the intent falls back to the
        // hitting_back_again_is_going_to_lose text.
        if (TextUtils.isEmpty(message)) {
            message = activity.getString(R.string.hitting_back_again_is_going_to_lose);
        }
        EventLogger.logEventType(EventLogger.TrackingEvent.IMPRESSION_MOBILE_LEAVE_FORM_DIALOG);
        // LeaveFormListener reads which == 1 as continue editing, so the button order given here
        // and that check must agree.
        MultiButtonDialogFragment dialog = MultiButtonDialogFragment.createYesNoDialog(title, message,
                activity.getString(R.string.continue_editing),
                activity.getString(R.string.leave_form));
        activity.showDialog(dialog, new LeaveFormListener(StandaloneShippingInfoServiceFragment.this, activity));
    }

    @Override
    public void onAddressVerificationPrepared() {
        runWithMainContentFragment((StandaloneShippingInfoActivity activity, StandaloneShippingInfoFragment fragment) ->
                cancelForm(activity, fragment));
    }

    private static void cancelForm(StandaloneShippingInfoActivity activity, StandaloneShippingInfoFragment fragment) {
        fragment.handleVerificationPrepared();
    }

    @Override
    public void onVerificationResponse(@NonNull WishShippingInfo shippingInfo, @NonNull AddressVerificationInfo verificationInfo) {
        runWithMainContentFragment((StandaloneShippingInfoActivity activity, StandaloneShippingInfoFragment fragment) ->
                applyChosenAddress(shippingInfo, verificationInfo, activity, fragment));
    }

    private static void applyChosenAddress(WishShippingInfo shippingInfo, AddressVerificationInfo verificationInfo, StandaloneShippingInfoActivity activity, StandaloneShippingInfoFragment fragment) {
        fragment.handleVerificationResponse(shippingInfo, verificationInfo);
    }

    private void onShippingSaved(WishShippingInfo updatedShippingInfo, WishCart cart, AddressVerificationInfo verificationInfo) {
        hideLoadingSpinner();
        // The success event is logged before the verification check, so it fires even when a
        // verification dialog follows.
        EventLogger.logEventType(EventLogger.TrackingEvent.CLICK_MOBILE_NATIVE_SHIPPING_NEXT_SUCCESS);
        // When verificationInfo is present and showVerificationDialogIfNeeded returns true, the
        // flow stops here and resumes through the verification callbacks; otherwise the form is
        // told the save succeeded.
        if (verificationInfo != null && AddressVerificationCallbacks.showVerificationDialogIfNeeded(this, verificationInfo,
                false)) {
            return;
        }

        runWithMainContentFragment(
                (BaseActivity activity, StandaloneShippingInfoFragment fragment) -> completeForm(activity, fragment));
    }

    private static void completeForm(BaseActivity activity, StandaloneShippingInfoFragment fragment) {
        fragment.handleSaveSuccess();
    }

    /**
     * Logs the failure, then lets the form try to handle it through handleSaveError.
     */
    private void onSaveFailure(String errorMsg, int errorCode,
                               List aROAddresses) {
        hideLoadingSpinner();
        EventLogger.TrackingEvent.CLICK_MOBILE_NATIVE_SHIPPING_NEXT_FAILURE.send();
        runWithMainContentFragment((StandaloneShippingInfoActivity activity, StandaloneShippingInfoFragment fragment) ->
                handleSaveError(errorMsg, errorCode, aROAddresses, activity, fragment));
    }

    private void handleSaveError(String errorMsg, int errorCode, List aROAddresses,
                                 StandaloneShippingInfoActivity activity,
                                 StandaloneShippingInfoFragment fragment) {
        // A false return means the form did not take the error, so errorMsg is shown instead; a
        // true return shows nothing here.
        if (!fragment.handleSaveFailure(errorMsg, errorCode,
                aROAddresses)) {
            showErrorMessage(errorMsg);
        }
    }
}
