package com.dorrenia.wish.activity.cart.shipping;

import androidx.annotation.NonNull;

import com.dorrenia.wish.api.model.WishBluePickupLocation;
import com.dorrenia.wish.api.service.standalone.BluePickupLocationService;
import com.dorrenia.wish.ui.activities.common.ServiceFragment;

/**
 * Owns the pickup-location service for the details screen. It is created in onCreate2 and
 * cancelled in onDestroy2, tying pending requests to this fragment's life.
 */
public class WishBluePickupLocationDetailsServiceFragment extends ServiceFragment<WishBluePickupLocationDetailsActivity> {

    private BluePickupLocationService detailsService;

    @Override
    protected void onCreate2() {
        super.onCreate2();

        this.detailsService = new BluePickupLocationService();
    }

    @Override
    protected void onDestroy2() {
        super.onDestroy2();

        this.detailsService.cancel();
    }

    /**
     * Both the success and the error path hide the spinner shown here. The post-purchase flag is
     * sent along with the id.
     */
    public void fetchStoreDetails(@NonNull String storeId) {
        showLoadingSpinner();

        detailsService.fetchStore(storeId, getBaseActivity().isPostPurchase(), this::onLocationLoaded, (message -> onLoadError(message)));
    }

    private void onLocationLoaded(WishBluePickupLocation pickupLocation) {
        hideLoadingSpinner();
        runWithUiFragment((activity, fragment) -> showLocationDetails(pickupLocation, activity, fragment));
    }

    private static void showLocationDetails(WishBluePickupLocation pickupLocation, WishBluePickupLocationDetailsActivity activity, WishBluePickupLocationDetailsFragment fragment) {
        fragment.showLocation(pickupLocation);
    }

    private void onLoadError(String message) {
        hideLoadingSpinner();
        showErrorMessage(message);
    }
}
