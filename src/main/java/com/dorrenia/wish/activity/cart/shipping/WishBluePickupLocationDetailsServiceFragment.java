/*
 * Fetches a single store by id and passes it to the details UI fragment. A loading spinner is
 * shown when the request starts and hidden on both success and failure. On failure the message is
 * shown instead of the store.
 */
package com.dorrenia.wish.activity.cart.shipping;

import androidx.annotation.NonNull;

import com.dorrenia.wish.api.model.WishBluePickupLocation;
import com.dorrenia.wish.api.service.standalone.BluePickupLocationService;
import com.dorrenia.wish.ui.activities.common.ServiceFragment;

/**
 * Owns the pickup-location service for the details screen. It is created in initializeServices and
 * cancelled in releaseServices, tying pending requests to this fragment's life.
 */
public class WishBluePickupLocationDetailsServiceFragment extends ServiceFragment<WishBluePickupLocationDetailsActivity> {

    private BluePickupLocationService detailsService;

    @Override
    protected void initializeServices() {
        super.initializeServices();

        this.detailsService = new BluePickupLocationService();
    }

    @Override
    protected void releaseServices() {
        super.releaseServices();

        // Relies on initializeServices having run first; otherwise detailsService is still null
        // here.
        this.detailsService.cancel();
    }

    public void fetchStoreDetails(@NonNull String storeId) {
        showLoadingSpinner();

        // The host's post-purchase flag is sent with the request; results come back through
        // onLocationLoaded and failures through onLoadError.
        detailsService.fetchStore(storeId, getBaseActivity().isPostPurchase(), this::onLocationLoaded, (message -> onLoadError(message)));
    }

    private void onLocationLoaded(WishBluePickupLocation pickupLocation) {
        hideLoadingSpinner();
        // The store is passed on through withUiFragment rather than held here, so the display step
        // lives entirely in the UI fragment.
        withUiFragment((WishBluePickupLocationDetailsActivity activity, WishBluePickupLocationDetailsFragment fragment) -> showLocationDetails(pickupLocation, activity, fragment));
    }

    private static void showLocationDetails(WishBluePickupLocation pickupLocation, WishBluePickupLocationDetailsActivity activity, WishBluePickupLocationDetailsFragment fragment) {
        fragment.showLocation(pickupLocation);
    }

    private void onLoadError(String message) {
        hideLoadingSpinner();
        showErrorMessage(message);
    }
}
