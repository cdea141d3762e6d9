/*
 * Runs the network requests behind the pickup-location map screen: nearby location searches, the
 * initial map focus, and confirming a chosen store. Each request shows the loading spinner, and
 * its success and error paths both hide it; errors also show the message. Results reach the map
 * fragment through withUiFragment. A confirmed store ends the activity with the location as its
 * result. The ServiceRegistry is created in initializeServices and its pending calls are cancelled
 * in releaseServices.
 */
package com.dorrenia.wish.activity.cart.shipping;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.dorrenia.wish.api.model.GetMapFocusLocationServiceResponse;
import com.dorrenia.wish.api.model.WishBluePickupLocation;
import com.dorrenia.wish.api.service.standalone.BlueNearbyLocationsService;
import com.dorrenia.wish.api.service.standalone.GetMapFocusLocationService;
import com.dorrenia.wish.api.service.standalone.UpdatePreferredStoreService;
import com.dorrenia.wish.ui.activities.common.ServiceFragment;

import app.api.request.ServiceRegistry;

import java.util.List;

public class WishBluePickupLocationMapServiceFragment extends ServiceFragment<WishBluePickupLocationMapActivity> {
    private ServiceRegistry serviceCaller;

    /**
     * The service takes radiusMeters before the two spans, unlike this method's parameter order.
     * lat, lng and curbsideActive are captured for the response handler because the service
     * callback only returns locations and a page token. The page token is not passed on.
     */
    public void fetchPickupLocations(final Double lat,
                                     final Double lng,
                                     final String bound,
                                     final String mode,
                                     final Double lngSpan,
                                     final Double latSpan,
                                     final boolean curbsideActive,
                                     final Float radiusMeters,
                                     final boolean loadDeliverySettingStores,
                                     final boolean appendLocations) {
        showLoadingSpinner();
        serviceCaller.getService(BlueNearbyLocationsService.class)
                .requestNearbyLocations(lat, lng, bound, mode, radiusMeters, lngSpan, latSpan, loadDeliverySettingStores, appendLocations, false, true,
                        (locations, nextPageToken) -> handleLocationsResponse(lat, lng, curbsideActive, locations, nextPageToken),
                        this::handleLocationsError);
    }

    private void handleLocationsResponse(final Double lat, final Double lng, final boolean curbsideActive, final List locations, final String currentPlacesNextPageToken) {
        withUiFragment((WishBluePickupLocationMapActivity activity, WishBluePickupLocationMapFragment fragment) -> showLocations(lat, lng, locations, curbsideActive, activity, fragment));
    }

    private void showLocations(final Double lat, final Double lng, final List locations, final boolean curbsideActive, WishBluePickupLocationMapActivity activity, WishBluePickupLocationMapFragment fragment) {
        hideLoadingSpinner();
        fragment.showPickupLocations(lat, lng, locations, curbsideActive);
    }

    private void handleLocationsError(final String message) {
        hideLoadingSpinner();
        showErrorMessage(message);
    }

    public void loadDefaultMap() {
        // Null coordinates ask the service for its default focus.
        loadMapFocus(null, null);
    }

    public void loadMapFocus(final Double lat, final Double lng) {
        showLoadingSpinner();
        serviceCaller.getService(GetMapFocusLocationService.class)
                .requestMapFocus(lat, lng,
                        this::handleFocusResponse,
                        this::handleFocusError);
    }

    private void handleFocusResponse(final GetMapFocusLocationServiceResponse response) {
        // This lookup names the main content fragment tag, while handleLocationsResponse uses
        // withUiFragment without one.
        withUiFragment((WishBluePickupLocationMapActivity activity, WishBluePickupLocationMapFragment fragment) -> showFocusLocation(response, activity, fragment),
                "FragmentTagMainContent");
    }

    private void showFocusLocation(final GetMapFocusLocationServiceResponse response, WishBluePickupLocationMapActivity activity, WishBluePickupLocationMapFragment fragment) {
        hideLoadingSpinner();
        fragment.focusOnShippingAddress(response.getLatitude(), response.getLongitude(), response.getShippingInfo());
    }

    private void handleFocusError(final String message) {
        hideLoadingSpinner();
        showErrorMessage(message);
    }

    /**
     * Stores the preferred store by its id and the given mode; only on success does selectLocation
     * finish the screen.
     */
    public void confirmPickupLocation(@NonNull final WishBluePickupLocation selected, @NonNull final String mode) {
        showLoadingSpinner();
        serviceCaller.getService(UpdatePreferredStoreService.class)
                .updatePreferredStore(selected.getStoreId(), mode,
                        () -> selectLocation(selected), this::handleSelectError);
    }

    private void selectLocation(WishBluePickupLocation selected) {
        hideLoadingSpinner();
        pushFragment(activity -> returnPickupLocation(selected, activity));
    }

    private void handleSelectError(final String message) {
        hideLoadingSpinner();
        showErrorMessage(message);
    }

    /**
     * The extra holds the location object itself, so its type must be one an Intent can carry. The
     * caller receives it with RESULT_OK.
     */
    private static void returnPickupLocation(final WishBluePickupLocation selected, final WishBluePickupLocationMapActivity activity) {
        Intent resultData = new Intent();
        resultData.putExtra("ExtraSelectedPickupLocationId", selected);
        activity.setResult(Activity.RESULT_OK, resultData);
        activity.finishActivity();
    }

    /**
     * Every public request method here needs serviceCaller, so they have to run after this; before
     * it the field is null.
     */
    @Override
    protected void initializeServices() {
        super.initializeServices();
        // Created here, so every public request method must run after initializeServices. Before
        // that, serviceCaller is null.
        serviceCaller = new ServiceRegistry();
    }


    @Override
    protected void releaseServices() {
        super.releaseServices();
        // Cancels requests still pending in the registry, so their handlers are not run after the
        // services are released.
        serviceCaller.cancelAll();
    }
}
