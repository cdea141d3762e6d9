/*
 * Runs the network calls behind the manage-addresses screen: saving an edited address, loading the
 * address list, and validating an address as shipping info. Each public method shows the loading
 * spinner and starts one of three services. On the reply it hides the spinner, then either passes
 * the data to the screen's StandaloneManageAddressesFragment through runWithMainContentFragment or
 * shows an error message. The services are created in initServices and cancelled in
 * releaseServices, so the public methods depend on initServices having run first.
 */
package com.dorrenia.wish.activity.cart.shipping;

import analytics.EventLogger;

import androidx.annotation.NonNull;

import com.dorrenia.wish.R;
import com.dorrenia.wish.api.model.WishCart;
import com.dorrenia.wish.api.model.WishShippingInfo;
import com.dorrenia.wish.api.service.standalone.SaveAddressService;
import com.dorrenia.wish.api.service.standalone.SaveShippingInfoService;
import com.dorrenia.wish.api.service.standalone.ShippingInfoService;
import com.dorrenia.wish.dialog.address.AddressVerificationInfo;
import com.dorrenia.wish.ui.activities.common.BaseActivity;
import com.dorrenia.wish.ui.activities.common.BaseFragment;
import com.dorrenia.wish.ui.activities.common.ServiceFragment;
import app.api.request.ApiServiceBase;

import java.util.ArrayList;
import java.util.List;

public class StandaloneManageAddressesServiceFragment
        extends ServiceFragment<StandaloneManageAddressesActivity> {
    /**
     * One instance per request type is created in initServices, reused across calls and cancelled
     * in releaseServices.
     */
    private SaveAddressService addressEditService;
    private ShippingInfoService addressListService;
    private SaveShippingInfoService shippingValidationService;

    @Override
    protected void initServices() {
        super.initServices();
        this.addressEditService = new SaveAddressService();
        this.addressListService = new ShippingInfoService();
        this.shippingValidationService = new SaveShippingInfoService();
    }

    @Override
    protected void releaseServices() {
        super.releaseServices();
        this.addressEditService.cancel();
        this.addressListService.cancel();
        this.shippingValidationService.cancel();
    }

    /**
     * Sends the address through SaveAddressService. On success the returned address list and
     * message are handed to the main fragment's handleAddressesUpdated; on failure an error
     * message is shown.
     */
    public void saveAddress(@NonNull WishShippingInfo address) {
        showLoadingSpinner();
        addressEditService.saveAddress(address,
                new SaveAddressService.SaveAddressCallback() {
                    @Override
                    public void onAddressesSaved(@NonNull final ArrayList<WishShippingInfo> addresses, @NonNull final String message) {
                        // The spinner is hidden first on every reply path, success or failure, so
                        // each request that showed it also clears it.
                        hideLoadingSpinner();
                        runWithMainContentFragment(
                                new BaseFragment.UiFragmentCallback<BaseActivity, StandaloneManageAddressesFragment>() {
                                    @Override
                                    public void accept(@NonNull BaseActivity activity, @NonNull StandaloneManageAddressesFragment fragment) {
                                        fragment.handleAddressesUpdated(addresses, message);
                                    }
                                });
                    }
                },
                new ApiServiceBase.FailureCallback() {
                    @Override
                    public void onFailure(String message) {
                        hideLoadingSpinner();
                        // A null failure message falls back to the generic R.string.private_error
                        // text, so showErrorMessage never receives null here.
                        if (message == null) {
                            message = getString(R.string.private_error);
                        }
                        showErrorMessage(message);
                    }
                });
    }

    public void fetchAddresses() {
        showLoadingSpinner();
        addressListService.fetchAddresses(new ShippingInfoService.FetchAddressesCallback() {
            @Override
            public void onAddressesLoaded(@NonNull final List<WishShippingInfo> addresses, String defaultAddressId) {
                hideLoadingSpinner();
                runWithMainContentFragment(
                        new BaseFragment.UiFragmentCallback<BaseActivity, StandaloneManageAddressesFragment>() {
                            @Override
                            public void accept(@NonNull BaseActivity activity, @NonNull StandaloneManageAddressesFragment fragment) {
                                fragment.handleAddressesLoaded(addresses, defaultAddressId);
                            }
                        });
            }
        }, new ApiServiceBase.FailureCallback() {
            @Override
            public void onFailure(String message) {
                hideLoadingSpinner();
                // Same null-message fallback as in saveAddress.
                if (message == null) {
                    message = getString(R.string.private_error);
                }
                showErrorMessage(message);
            }
        });
    }

    /**
     * Validation reuses saveShippingInfo with no AddressUpdateRequest. It passes false where
     * StandaloneShippingInfoServiceFragment passes allowCreateNewAddress, and true in the same
     * fourth position; replies arrive in onSaveSuccess and onSaveFailure.
     */
    public void validateAddress(@NonNull WishShippingInfo address) {
        showLoadingSpinner();
        shippingValidationService.saveShippingInfo(address, null, false,
                true, (updatedShippingInfo, cart, verificationInfo) -> onSaveSuccess(updatedShippingInfo, cart, verificationInfo),
                (errorMsg, errorCode, aROAddresses) -> onSaveFailure(errorMsg, errorCode, aROAddresses));
    }

    /**
     * Logs the shipping-next success event, then passes the updated shipping info to
     * fragment.handleAddressValidated through applyShippingInfo.
     */
    private void onSaveSuccess(WishShippingInfo updatedShippingInfo, WishCart cart, AddressVerificationInfo verificationInfo) {
        hideLoadingSpinner();
        EventLogger.logEventType(EventLogger.TrackingEvent.CLICK_MOBILE_NATIVE_SHIPPING_NEXT_SUCCESS);
        runWithMainContentFragment(
                (BaseActivity activity, StandaloneManageAddressesFragment fragment) -> applyShippingInfo(updatedShippingInfo, activity, fragment));
    }

    private static void applyShippingInfo(WishShippingInfo updatedShippingInfo,
                                          BaseActivity activity,
                                          StandaloneManageAddressesFragment fragment) {
        fragment.handleAddressValidated(updatedShippingInfo);
    }

    /**
     * Logs the shipping-next failure event and shows errorMsg as the error text; errorCode and
     * aROAddresses do not change what happens here.
     */
    private void onSaveFailure(String errorMsg, int errorCode,
                               List aROAddresses) {
        hideLoadingSpinner();
        EventLogger.logEventType(EventLogger.TrackingEvent.CLICK_MOBILE_NATIVE_SHIPPING_NEXT_FAILURE);
        showErrorMessage(errorMsg);
    }

}
