/*
 * Runs the network side of the shipping-address splash screen. The content fragment calls
 * onAddressVerificationRequested. That call saves the address through SaveShippingInfoService
 * while a loading spinner shows. On success, the service either opens a verification dialog or
 * shows the success splash. On failure, it hands field errors back to the form. The private static
 * helpers match the (activity, content) callback shape of runWithMainContentFragment, so each one
 * forwards a result to the splash fragment.
 */
package com.dorrenia.wish.dialog.address;

import analytics.EventLogger;
import analytics.EventLogger.TrackingEvent;

import address.AddressUpdateRequest;

import androidx.annotation.NonNull;

import com.dorrenia.wish.api.model.WishCart;
import com.dorrenia.wish.api.model.WishShippingInfo;
import com.dorrenia.wish.api.service.standalone.SaveShippingInfoService;
import com.dorrenia.wish.ui.activities.common.BaseActivity;
import com.dorrenia.wish.ui.activities.common.ServiceFragment;

import java.util.List;

public class RequestShippingAddressServiceFragment extends ServiceFragment<RequestShippingAddressSplashActivity> implements AddressVerificationCallbacks {

    /**
     * Created in initializeServices and cancelled in releaseServices.
     */
    private SaveShippingInfoService addressVerifier;

    private static void finishSplash(RequestShippingAddressSplashActivity activity, RequestShippingAddressSplashFragment content) {
        content.saveAddressChange();
    }

    private static void showVerification(WishShippingInfo shippingInfo, AddressVerificationInfo verificationInfo, RequestShippingAddressSplashActivity activity, RequestShippingAddressSplashFragment content) {
        content.verifyAddress(shippingInfo, verificationInfo);
    }

    private static void reportVerificationCount(AddressUpdateRequest request, RequestShippingAddressSplashActivity activity, RequestShippingAddressSplashFragment content) {
        request.setVerificationCount(content.getVerificationCount());
    }

    private static void showSuccessSplash(BaseActivity activity, RequestShippingAddressSplashFragment content) {
        content.showSuccessThenFinish();
    }

    /**
     * The spinner is hidden first. If a verification dialog is needed and gets shown, the success
     * event and the success splash are skipped, because the user must resolve the dialog.
     */
    private void handleSaveSuccess(WishShippingInfo shippingInfo, WishCart updatedCart, AddressVerificationInfo verificationInfo) {
        hideLoadingSpinner();
        if (verificationInfo != null && AddressVerificationCallbacks.showVerificationDialogIfNeeded(this, verificationInfo, false)) {
            return;
        }

        EventLogger.logEventType(TrackingEvent.CLICK_SUBMIT_REQUEST_SHIPPING_ADDRESS_SUCCESS);
        runWithMainContentFragment(RequestShippingAddressServiceFragment::showSuccessSplash);
    }

    private void handleSaveFailure(String displayMessage, int fieldError, List<String> affectedFields, RequestShippingAddressSplashActivity activity, RequestShippingAddressSplashFragment content) {
        // If the form cannot attach the error to specific fields, the message is shown as a
        // general error instead.
        boolean handledInFields = content.checkFieldsValid(displayMessage, fieldError, affectedFields);
        if (!handledInFields) {
            showErrorMessage(displayMessage);
        }
    }

    private void onSaveFailed(String displayMessage, int fieldError, List<String> affectedFields) {
        // The spinner is hidden before the failure reaches the form. The failure event is logged
        // after that.
        hideLoadingSpinner();
        runWithMainContentFragment((RequestShippingAddressSplashActivity activity, RequestShippingAddressSplashFragment content) -> handleSaveFailure(displayMessage, fieldError, affectedFields, activity, content));
        EventLogger.logEventType(TrackingEvent.CLICK_SUBMIT_REQUEST_SHIPPING_ADDRESS_FAILURE);
    }

    @Override
    protected void initializeServices() {
        super.initializeServices();
        addressVerifier = new SaveShippingInfoService();
    }

    @Override
    protected void releaseServices() {
        super.releaseServices();
        // The guard covers a release that happens before initializeServices has run.
        if (addressVerifier != null) {
            addressVerifier.cancel();
        }
    }

    @Override
    public void onAddressVerificationRequested(@NonNull WishShippingInfo info, AddressUpdateRequest request) {
        // Attach the form's current verification count to the request.
        if (request != null) {
            runWithMainContentFragment((RequestShippingAddressSplashActivity activity, RequestShippingAddressSplashFragment content) -> reportVerificationCount(request, activity, content));
        }
        // The spinner shown here is hidden by handleSaveSuccess or onSaveFailed.
        showLoadingSpinner();
        addressVerifier.saveShippingInfo(
                info,
                request,
                true,
                true,
                this::handleSaveSuccess,
                this::onSaveFailed
        );
    }

    @Override
    public void onAddressVerificationPrepared() {
        // Hands the retry to the form's helper through saveAddressChange.
        runWithMainContentFragment(RequestShippingAddressServiceFragment::finishSplash);
    }

    @Override
    public void onVerificationResponse(@NonNull WishShippingInfo shippingInfo, @NonNull AddressVerificationInfo verificationInfo) {
        runWithMainContentFragment((RequestShippingAddressSplashActivity activity, RequestShippingAddressSplashFragment content) -> showVerification(shippingInfo, verificationInfo, activity, content));
    }
}
