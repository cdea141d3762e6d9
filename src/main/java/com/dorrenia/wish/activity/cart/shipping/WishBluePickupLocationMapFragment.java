/*
 * Runs a map screen for choosing a pickup location. initialize binds the views and requests the
 * map asynchronously; onMapReady configures the map, pager and listeners and then starts the
 * location-permission flow. That flow ends by loading the map around the device's last known
 * location or a default map, with work handed off through pushFragment and runWithServiceFragment.
 * showPickupLocations rebuilds markers and pager pages from one list, so a marker's tag, its slot
 * in markers and its page index are one number, keeping taps and swipes in step. A chosen location
 * is confirmed through the service fragment or returned to the caller.
 */
package com.dorrenia.wish.activity.cart.shipping;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.dorrenia.wish.R;
import com.dorrenia.wish.api.model.WishBluePickupLocation;
import com.dorrenia.wish.api.model.WishCartItem;
import com.dorrenia.wish.api.model.WishShippingInfo;
import com.dorrenia.wish.dialog.multibutton.MultiButtonDialogFragment;
import com.dorrenia.wish.dialog.multibutton.MultiButtonItem;
import com.dorrenia.wish.ui.activities.common.BaseActivity;
import com.dorrenia.wish.ui.activities.common.ServiceFragment;
import com.dorrenia.wish.ui.activities.common.UiFragment;
import com.dorrenia.wish.ui.button.ThemedButton;
import com.dorrenia.wish.ui.viewpager.SafeWrappingViewPager;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.actionbar.TabStyle;
import analytics.EventLogger;
import crashreporting.CrashReporter;
import app.fonts.ScreenUtils;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import app.binding.ImageSliderBinding;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.VisibleRegion;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import androidx.viewbinding.ViewBinding;

public class WishBluePickupLocationMapFragment extends UiFragment<WishBluePickupLocationMapActivity> implements OnMapReadyCallback {
    /**
     * Null until onMapReady assigns it; moveCamera, fetchPickupLocations and
     * fetchLocationsAtCameraCenter skip map work while it is null.
     */
    GoogleMap mapController;
    /**
     * The marker drawn with the blue pin; its tag is its index in markers and in the pager.
     */
    private Marker selectedMarker;
    /**
     * One slot per location from the last showPickupLocations call, indexed like the pager's
     * pages. A slot stays null when that location was null.
     */
    private Marker[] markers;
    private PickupLocationPagerAdapter pickupAdapter;
    /**
     * Device position from the last successful location lookup, null until one arrives;
     * LocatePermissionCallback also writes it.
     */
    Location currentLocation;
    FusedLocationProviderClient locationProvider;
    private boolean selectionEnabled;
    /**
     * Shorter screen side in dp, set in initialize and used by calculateZoom.
     */
    private float screenDp;
    /**
     * Detached around each programmatic setCurrentItem, so moving the pager from code does not
     * call back into selectMarker.
     */
    private ViewPager.OnPageChangeListener pageListener;

    private ViewGroup topBar;

    private ImageView closeButton;
    private ImageView locateButton;
    private ThemedButton confirmButton;
    private SafeWrappingViewPager pager;

    // Half of the larger of the visible region's width and height, in meters.
    private float calculateMarkerRadius(@NonNull VisibleRegion visibleRegion) {
        // farLeft/farRight are the top corners of the view and nearLeft/nearRight the bottom
        // corners; the compass names hold when the map is not rotated.
        LatLng northeast = visibleRegion.farRight;
        LatLng northwest = visibleRegion.farLeft;

        LatLng southeast = visibleRegion.nearRight;
        LatLng southwest = visibleRegion.nearLeft;

        float[] results = new float[1];
        float[] results2 = new float[1];

        // Width: distance between the midpoints of the left and right edges, each midpoint
        // latitude averaged from its two corners.
        Location.distanceBetween((northwest.latitude + southwest.latitude) / 2, northwest.longitude,
                (northeast.latitude + southeast.latitude) / 2, northeast.longitude, results);
        // Height: distance between the midpoints of the top and bottom edges, with longitudes
        // averaged the same way.
        Location.distanceBetween(northeast.latitude, (northeast.longitude + northwest.longitude) / 2,
                southeast.latitude, (southeast.longitude + southwest.longitude) / 2, results2);

        // Example: a region 4000 m wide and 6000 m tall gives 6000 / 2 = 3000 m.
        return Math.max(results[0], results2[0]) / 2f;
    }

    @NonNull
    private ServiceFragment.PermissionCallback createPermissionCallback() {
        return new ServiceFragment.PermissionCallback() {
            @Override
            public void onPermissionDenied() {
                loadDefaultMap();
            }

            @Override
            public void onPermissionGranted() {
                fetchCurrentLocation();
            }
        };
    }

    /**
     * Does nothing before the map is ready. Otherwise it centers on the point without changing
     * zoom, either animated or at once.
     */
    void moveCamera(@NonNull LatLng location, boolean animate) {
        if (mapController == null) {
            return;
        }

        if (animate) {
            mapController.animateCamera(CameraUpdateFactory.newLatLng(location));
        } else {
            mapController.moveCamera(CameraUpdateFactory.newLatLng(location));
        }
    }

    /**
     * A marker's tag is its index, so markers without a tag are ignored.
     */
    private void selectMarker(@NonNull Marker marker) {
        Object tag = marker.getTag();
        if (tag == null) {
            return;
        }

        int index = (int) tag;
        // When the tapped marker already is the selected one, the pins stay as they are and only
        // the pager and camera update.
        if (selectedMarker == null || tag != selectedMarker.getTag()) {
            unmarkSelected();
            // markSelected removes the tapped marker and stores a replacement in markers, which is
            // why the camera below reads markers[index] rather than marker.
            markSelected(marker);
        }

        // The listener is detached so that this page change does not re-enter selectMarker through
        // onPageSelected.
        pager.removeOnPageChangeListener(pageListener);
        pager.setCurrentItem(index);
        pager.addOnPageChangeListener(pageListener);
        moveCamera(markers[index].getPosition(), true);
    }

    @NonNull
    private HashMap<String, String> buildCoordinateParams(double lat, double lng) {
        HashMap<String, String> trackingParams = new HashMap<>();
        trackingParams.put("latitude", Double.toString(lat));
        trackingParams.put("longitude", Double.toString(lng));
        return trackingParams;
    }

    private void fetchCurrentLocation() {
        // The permission is checked again here, because every path into this method can be reached
        // after permission was revoked.
        if (ContextCompat.checkSelfPermission(getActivity2(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            if (mapController != null) {
                mapController.setMyLocationEnabled(true);
            }

            // A null result (no cached location) is handled in onLocationReceived by falling back
            // to the default map.
            locationProvider.getLastLocation().addOnSuccessListener(location -> onLocationReceived(location));
        } else {
            loadDefaultMap();
        }
    }

    /**
     * Derives the initial zoom from the screen's shorter side. For example, screenDp 400 gives 400
     * × 40075 / 10240 ≈ 1565.4, and log2 of that ≈ 10.61. The minimum zoom of 6 set in onMapReady
     * still limits the result.
     */
    private float calculateZoom() {
        float size = screenDp * 40075.0f;
        float zoom = (float) (Math.log(size / 10240.0f) / Math.log(2));
        return zoom;
    }

    /**
     * Entry point of the permission flow, run once the map and pager are set up.
     */
    private void checkLocationPermission() {
        pushFragment(this::checkLocationPermissionWithActivity);
    }

    private void onLocationReceived(Location location) {
        if (location != null) {
            currentLocation = location;
            loadMapFocus(currentLocation.getLatitude(), currentLocation.getLongitude());
        } else {
            loadDefaultMap();
        }
    }

    /**
     * Takes one of three paths: already granted reads the location, a rationale-worthy denial
     * shows the explanation dialog first, and otherwise asks directly. Both request paths end in
     * the default map if the user refuses.
     */
    private void checkLocationPermissionWithActivity(WishBluePickupLocationMapActivity activity) {
        if (ContextCompat.checkSelfPermission(getActivity2(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            fetchCurrentLocation();
        } else if (shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION)) {
            showLocationRationale(createPermissionCallback());
        } else {
            requestLocationPermission(createPermissionCallback());
        }
    }

    private static void onCloseClicked(WishBluePickupLocationMapActivity activity, View view) {
        activity.finishActivity();
    }

    /**
     * Searches around the current camera center, not the device position.
     */
    private void onConfirmClicked(View view) {
        fetchLocationsAtCameraCenter();
    }

    /**
     * Returning true consumes the click, so the map's own marker handling (centering and info
     * window) does not run; selectMarker moves the camera instead.
     */
    private boolean onMarkerClicked(Marker marker) {
        selectMarker(marker);
        return true;
    }

    private void onLocateClicked(View view) {
        // With a known position the camera simply recenters. Otherwise the explanation is shown
        // only when permission is missing. If permission is granted but no position is known,
        // nothing happens.
        if (currentLocation != null) {
            moveCamera(new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude()), false);
        } else {
            if (ContextCompat.checkSelfPermission(getActivity2(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                showLocationRationale(new LocatePermissionCallback(this));
            }
        }
    }

    /**
     * Fits the runWithServiceFragment lambda shape and forwards only the location and shipping
     * option.
     */
    private static void confirmLocationInService(WishBluePickupLocation location, String shippingOption, WishBluePickupLocationMapActivity activity, WishBluePickupLocationMapServiceFragment serviceFragment) {
        serviceFragment.confirmPickupLocation(location, shippingOption);
    }

    private static void requestFineLocationPermission(ServiceFragment.PermissionCallback permissionCallback, WishBluePickupLocationMapActivity activity) {
        activity.requestPermission(Manifest.permission.ACCESS_FINE_LOCATION, permissionCallback);
    }

    private static void loadMapFocusInService(double lat, double lng, WishBluePickupLocationMapActivity activity, WishBluePickupLocationMapServiceFragment serviceFragment) {
        serviceFragment.loadMapFocus(lat, lng);
    }

    private static void loadDefaultMapInService(WishBluePickupLocationMapActivity activity, WishBluePickupLocationMapServiceFragment serviceFragment) {
        serviceFragment.loadDefaultMap();
    }

    /**
     * Picks the product and variant ids in order: the cart item's, then the activity's cid/vid,
     * and null for both when neither exists. The search center, the device position (null when
     * unknown) and the search radius (null before the map is ready) are sent separately.
     */
    private void fetchPickupLocations(Double lat, Double lng, boolean fromAddress, WishBluePickupLocationMapActivity activity, WishBluePickupLocationMapServiceFragment serviceFragment) {
        WishCartItem cartItem = activity.getCartItem();
        // The radius is taken from the map's current visible region, so zooming out widens the
        // search.
        Float radius = mapController != null ? calculateMarkerRadius(mapController.getProjection().getVisibleRegion()) : null;
        if (cartItem != null) {
            String productId = cartItem.getProductId();
            String variantId = cartItem.getVariationId();
            Double currentLat = currentLocation != null ? currentLocation.getLatitude() : null;
            Double currentLng = currentLocation != null ? currentLocation.getLongitude() : null;
            serviceFragment.fetchPickupLocations(lat, lng, productId, variantId, currentLat, currentLng, fromAddress, radius, activity.isFusion(), false);
        } else {
            String productId = activity.getCid();
            String variationId = activity.getVid();
            if (productId != null) {
                Double currentLat = currentLocation != null ? currentLocation.getLatitude() : null;
                Double currentLng = currentLocation != null ? currentLocation.getLongitude() : null;
                serviceFragment.fetchPickupLocations(lat, lng, productId, variationId, currentLat, currentLng, fromAddress, radius, activity.isFusion(), false);
            } else {
                Double currentLat = currentLocation != null ? currentLocation.getLatitude() : null;
                Double currentLng = currentLocation != null ? currentLocation.getLongitude() : null;
                serviceFragment.fetchPickupLocations(lat, lng, null, null, currentLat, currentLng, fromAddress, radius, activity.isFusion(), false);
            }
        }
    }

    /**
     * Shows a single-button dialog that cannot be cancelled and logs its impression. A permission
     * request follows the button press only when a callback is supplied.
     */
    private void showLocationPermissionExplanation(ServiceFragment.PermissionCallback permissionCallback, WishBluePickupLocationMapActivity activity) {
        List<MultiButtonItem> buttons = new ArrayList<>();
        buttons.add(new MultiButtonItem(
                1,
                getString(R.string.experience_ok),
                R.color.white,
                R.drawable.bg_rounded_button,
                MultiButtonItem.IconType.DRAWABLE,
                MultiButtonItem.ButtonStyle.DEFAULT
        ));
        MultiButtonDialogFragment dialog = new MultiButtonDialogFragment.Builder<>()
                .setTitle(getString(R.string.location_permission_header))
                .setMessage(getString(R.string.location_permission_rationale))
                .setButtons(buttons)
                .setCancelable(false)
                .build();

        activity.showDialog(dialog);
        EventLogger.logEventType(EventLogger.TrackingEvent.IMPRESSION_LOCATION_PERMISSIONS_EXPLANATION);
        if (permissionCallback != null) {
            // The listener is registered on the service fragment after the dialog is shown. Any
            // result from it leads to requestLocationPermission with the same callback.
            activity.getServiceFragment().setDialogCallback(new DialogResultListener(this, permissionCallback));
        }
    }

    /**
     * Takes one of two outcomes. When the activity asks to update the preferred store and a
     * shipping option id exists, the location is confirmed through the service fragment and the
     * screen stays open. Otherwise the cart data and chosen location are returned as RESULT_OK and
     * the activity finishes.
     */
    private void onPickupLocationSelected(@NonNull WishBluePickupLocationMapActivity activity, @NonNull WishBluePickupLocation location) {
        WishCartItem cartItem = activity.getCartItem();
        ArrayList<WishCartItem> cartItems = activity.getCartItems();
        String shippingOptionId = activity.getShippingOptionId();
        // Both conditions are required; a null shipping option id always leads to the
        // result-intent path.
        if (activity.shouldUpdatePreferredFusionStore() && shippingOptionId != null) {
            runWithServiceFragment((WishBluePickupLocationMapActivity mapActivity, WishBluePickupLocationMapServiceFragment serviceFragment) -> confirmLocationInService(location, shippingOptionId, mapActivity, serviceFragment));
        } else {
            Intent resultIntent = new Intent();
            resultIntent.putExtra("ExtraCartItem", cartItem);
            resultIntent.putParcelableArrayListExtra("ExtraCartItems", cartItems);
            resultIntent.putExtra("ExtraShippingOptionId", shippingOptionId);
            resultIntent.putExtra("ExtraSelectedPickupLocationId", location);
            activity.setResult(Activity.RESULT_OK, resultIntent);
            activity.finishActivity();
        }
    }

    /**
     * Wraps the given callback so that every grant or denial is logged before being forwarded. The
     * callback may be null, and then only the log happens. DialogResultListener calls this after
     * the explanation dialog.
     */
    void requestLocationPermission(ServiceFragment.PermissionCallback callback) {
        ServiceFragment.PermissionCallback wrapperCallback = new ServiceFragment.PermissionCallback() {
            @Override
            public void onPermissionGranted() {
                EventLogger.logEventType(EventLogger.TrackingEvent.CLICK_LOCATION_PERMISSION_GRANTED);
                if (callback != null) {
                    callback.onPermissionGranted();
                }
            }

            @Override
            public void onPermissionDenied() {
                EventLogger.logEventType(EventLogger.TrackingEvent.CLICK_LOCATION_PERMISSION_DENIED);
                if (callback != null) {
                    callback.onPermissionDenied();
                }
            }
        };

        pushFragment((activity) -> requestFineLocationPermission(wrapperCallback, activity));
    }

    private void loadDefaultMap() {
        runWithServiceFragment((WishBluePickupLocationMapActivity activity, final WishBluePickupLocationMapServiceFragment serviceFragment) -> loadDefaultMapInService(activity, serviceFragment));
    }

    private void loadMapFocus(final double lat, final double lng) {
        runWithServiceFragment((WishBluePickupLocationMapActivity activity, final WishBluePickupLocationMapServiceFragment serviceFragment) -> loadMapFocusInService(lat, lng, activity, serviceFragment));
    }

    /**
     * The missing-coordinates event is logged only when both values are null; the fetch still
     * proceeds either way.
     */
    void fetchLocations(final Double lat, final Double lng, final boolean fromAddress) {
        if (lat == null && lng == null) {
            EventLogger.logEventType(EventLogger.TrackingEvent.IMPRESSION_PICKUP_MAP_NO_COORDINATES);
        }

        runWithServiceFragment((WishBluePickupLocationMapActivity activity, final WishBluePickupLocationMapServiceFragment serviceFragment) -> fetchPickupLocations(lat, lng, fromAddress, activity, serviceFragment));
    }

    /**
     * Returns silently if the map, its camera position or the camera target is missing.
     */
    private void fetchLocationsAtCameraCenter() {
        if (mapController == null) {
            return;
        }

        CameraPosition cameraPosition = mapController.getCameraPosition();
        if (cameraPosition == null) {
            return;
        }

        LatLng location = cameraPosition.target;
        if (location == null) {
            return;
        }

        // fromAddress is false, so showPickupLocations will not move the camera away from where
        // the user panned.
        fetchLocations(cameraPosition.target.latitude, cameraPosition.target.longitude, false);
    }

    /**
     * Swaps the given marker for a blue-pin copy at the same position with the same tag, removes
     * the original and stores the copy in markers and selectedMarker. Callers must not use the
     * passed marker afterwards.
     */
    private void markSelected(Marker marker) {
        Object tag = marker.getTag();
        if (tag == null) {
            return;
        }

        LatLng location = marker.getPosition();
        selectedMarker = mapController.addMarker(new MarkerOptions()
                .position(location)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_location_pin_blue))
        );
        selectedMarker.setTag(tag);
        marker.remove();
        int index = (int) tag;
        markers[index] = selectedMarker;
    }

    private void showLocationRationale(ServiceFragment.PermissionCallback permissionCallback) {
        pushFragment(activity -> showLocationPermissionExplanation(permissionCallback, activity));
    }

    /**
     * Reverse of markSelected: redraws the selected marker with the orange pin and updates its
     * slot. selectedMarker is left pointing at the removed marker, so selectMarker calls
     * markSelected straight after to reassign it.
     */
    private void unmarkSelected() {
        if (selectedMarker == null) {
            return;
        }

        Object tag = selectedMarker.getTag();
        if (tag == null) {
            return;
        }
        int index = (int) tag;

        LatLng location = selectedMarker.getPosition();
        selectedMarker.remove();
        Marker newMarker = mapController.addMarker(new MarkerOptions()
                .position(location)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_location_pin_orange))
        );
        newMarker.setTag(tag);
        markers[index] = newMarker;
    }

    @Override
    public void pauseContent() {
        if (pickupAdapter != null) {
            pickupAdapter.pause();
        }
    }

    /**
     * The field is assigned first so the helpers called later see the ready map. The permission
     * flow starts last, once the adapter and pageListener exist for the results to use.
     */
    @Override
    public void onMapReady(@NonNull GoogleMap mapController) {
        this.mapController = mapController;
        // Zoom is limited to level 6 or closer.
        mapController.setMinZoomPreference(6);
        mapController.moveCamera(CameraUpdateFactory.zoomTo(calculateZoom()));
        mapController.getUiSettings().setCompassEnabled(false);
        mapController.getUiSettings().setMyLocationButtonEnabled(false);
        // Top padding keeps the map's controls and camera center clear of the status bar, matching
        // the top bar's extra margin set in initialize.
        mapController.setPadding(0, ScreenUtils.getStatusBarHeight(), 0, 0);

        // The my-location layer is enabled only with fine location already granted; later grants
        // enable it in fetchCurrentLocation or LocatePermissionCallback.
        if (ContextCompat.checkSelfPermission(getActivity2(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            mapController.setMyLocationEnabled(true);
        }

        MapStyleOptions options = MapStyleOptions.loadRawResourceStyle(getActivity2(), R.raw.no_poi_map_style_json);
        mapController.setMapStyle(options);

        mapController.setOnMarkerClickListener(this::onMarkerClicked);

        locateButton.setOnClickListener(this::onLocateClicked);

        this.pickupAdapter = new PickupLocationPagerAdapter();
        pager.setAdapter(pickupAdapter);
        pager.setPageMargin(getResources().getDimensionPixelOffset(R.dimen.pickup_map_item_margin));
        // Picking a page's location selects it. The curbside toggle, whatever its value, opens the
        // store details screen instead.
        pickupAdapter.setListener(new PickupLocationPagerAdapter.PickupLocationListener() {
            @Override
            public void onPickupSelected(@NonNull WishBluePickupLocation location) {
                pushFragment(activity -> selectLocation(location, activity));
            }

            private void selectLocation(WishBluePickupLocation location, WishBluePickupLocationMapActivity activity) {
                EventLogger.TrackingEvent.CLICK_LOCAL_PICK_STORE.send();
                onPickupLocationSelected(activity, location);
            }

            @Override
            public void onCurbsideToggled(@NonNull WishBluePickupLocation location, boolean enabled) {
                pushFragment(activity -> showDetails(location, activity));
            }

            private void showDetails(WishBluePickupLocation location, WishBluePickupLocationMapActivity activity) {
                EventLogger.TrackingEvent.CLICK_LOCAL_VIEW_DETAILS.send();

                Intent detailsIntent = new Intent();
                detailsIntent.setClass(activity, WishBluePickupLocationDetailsActivity.class);
                // The details screen gets all of this screen's extras plus the store id.
                detailsIntent.putExtras(activity.getIntent());
                detailsIntent.putExtra("ExtraStoreId", location.getStoreId());
                // The result callback is registered with the activity to get a request code. An OK
                // result from the details screen selects the same location as a direct pick would.
                activity.startActivityForResult(detailsIntent, activity.addResultCodeCallback((resultActivity, requestCode, resultCode, data) -> handleDetailsResult(activity, location, resultActivity, requestCode, resultCode, data)));
            }

            private void handleDetailsResult(WishBluePickupLocationMapActivity activity, WishBluePickupLocation location, BaseActivity resultActivity, int requestCode, int resultCode, Intent data) {
                if (resultCode == Activity.RESULT_OK) {
                    onPickupLocationSelected(activity, location);
                }
            }
        }, selectionEnabled);
        pageListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Pages for null locations have no marker, so swiping to them changes no
                // selection.
                if (markers[position] != null) {
                    selectMarker(markers[position]);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        };
        pager.addOnPageChangeListener(pageListener);

        checkLocationPermission();
    }

    @Override
    protected void initialize() {
        WishBluePickupLocationMapActivity activity = getActivity2();
        // The action bar is hidden and transparent so the map can fill the screen.
        activity.getActionBarManager().applyTabStyle(new TabStyle() {
            @NonNull
            @Override
            public TabBackground getBackgroundType() {
                return TabBackground.GONE;
            }

            @NonNull
            @Override
            public TabTheme getTheme() {
                return TabTheme.TRANSPARENT;
            }
        });

        topBar = (ViewGroup) findViewById(R.id.top_bar);
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) topBar.getLayoutParams();
        // The top bar is pushed below the status bar by adding its height to the existing margin.
        layoutParams.topMargin += ScreenUtils.getStatusBarHeight();
        topBar.setLayoutParams(layoutParams);

        closeButton = (ImageView) findViewById(R.id.left_arrow);
        closeButton.setOnClickListener(view -> onCloseClicked(activity, view));

        locateButton = (ImageView) findViewById(R.id.right_arrow);

        confirmButton = (ThemedButton) findViewById(R.id.action_button);
        confirmButton.setOnClickListener(this::onConfirmClicked);

        pager = (SafeWrappingViewPager) findViewById(R.id.image_pager);

        // Read here before onMapReady builds the adapter that uses it.
        selectionEnabled = activity.isSelectionEnabled();
        locationProvider = LocationServices.getFusedLocationProviderClient(getActivity2());

        SupportMapFragment mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(
                R.id.slider_frame);
        // onMapReady is called later with the ready map; until then mapController stays null.
        mapFragment.getMapAsync(this);

        // Example: 1080 × 2400 px at density 2.625 gives 411.4 × 914.3 dp, so screenDp is 411.4.
        Resources resources = getContext().getResources();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        float width = displayMetrics.widthPixels / displayMetrics.density;
        float height = displayMetrics.heightPixels / displayMetrics.density;
        screenDp = Math.min(width, height);
    }

    @NonNull
    @Override
    protected ViewBinding createViewBinding() {
        return ImageSliderBinding.inflate(getLayoutInflater());
    }

    /**
     * Known coordinates are used directly. Otherwise the formatted street address is geocoded to
     * its best single match. If there are no matches or the lookup fails, nothing moves and
     * nothing is fetched. fromAddress is true in both cases.
     */
    public void focusOnShippingAddress(Double shippingLatitude, Double shippingLongitude, WishShippingInfo shippingInfo) {
        if (shippingLatitude != null && shippingLongitude != null) {
            moveCamera(new LatLng(shippingLatitude, shippingLongitude), false);
            fetchLocations(shippingLatitude, shippingLongitude, true);
        } else if (shippingInfo != null) {
            Geocoder geocoder = new Geocoder(getActivity2());
            String addressText = shippingInfo.getFormattedStreetAddressString(false);
            try {
                // Geocoder's name lookup is synchronous and can throw IOException when the service
                // is unreachable; that exception is recorded and swallowed.
                List<Address> addresses = geocoder.getFromLocationName(addressText, 1);
                if (addresses != null && addresses.size() >= 1) {
                    Address address = addresses.get(0);
                    moveCamera(new LatLng(address.getLatitude(), address.getLongitude()), false);
                    EventLogger.TrackingEvent.IMPRESSION_PICKUP_MAP_SHIPPING_ADDRESS.sendWithExtras(buildCoordinateParams(address.getLatitude(), address.getLongitude()));
                    fetchLocations(address.getLatitude(), address.getLongitude(), true);
                }
            } catch (IOException e) {
                CrashReporter.INSTANCE.recordException(e);
            }
        }
    }

    @Override
    public void releaseResources() {
        if (pickupAdapter != null) {
            pickupAdapter.release();
        }
    }

    /**
     * Replaces all pages and markers with the given list, selecting index 0. The camera moves only
     * when fromAddress is set, to the focus point when both coordinates are given, or else to the
     * device position.
     */
    public void showPickupLocations(Double focusLat, Double focusLng, @NonNull List<WishBluePickupLocation> wishPickupLocations, boolean fromAddress) {
        // The listener is detached while the adapter swaps its pages, so the page change does not
        // select a marker from the old array.
        pager.removeOnPageChangeListener(pageListener);
        pickupAdapter.setLocations(wishPickupLocations);
        pager.addOnPageChangeListener(pageListener);

        markers = new Marker[wishPickupLocations.size()];

        // Clearing removes every previous marker, including the old selectedMarker, before the new
        // ones are added.
        mapController.clear();
        for (int i = wishPickupLocations.size() - 1; i >= 0; i--) {
            WishBluePickupLocation coord = wishPickupLocations.get(i);
            // A null entry is recorded and skipped, leaving its slot in markers null; its page
            // still exists.
            if (coord == null) {
                CrashReporter.INSTANCE.recordException(new Exception("Pickup location returned at index " + i + " is null"));
                continue;
            }
            LatLng location = new LatLng(coord.getLatitude(), coord.getLongitude());
            // Index 0 starts selected with the blue pin, and the pager is moved to it with the
            // listener detached. If entry 0 is null, no marker is selected and selectedMarker
            // keeps its previous, now cleared marker.
            boolean selected = i == 0;
            Marker marker = mapController.addMarker(new MarkerOptions()
                    .position(location)
                    .icon(BitmapDescriptorFactory.fromResource(selected ? R.drawable.ic_location_pin_blue : R.drawable.ic_location_pin_orange))
            );
            // The tag is the list index, linking the marker to its page and its slot in markers.
            marker.setTag(i);

            if (selected) {
                this.selectedMarker = marker;
                pager.removeOnPageChangeListener(pageListener);
                pager.setCurrentItem(i);
                pager.addOnPageChangeListener(pageListener);
            }
            markers[i] = marker;
        }

        // The confirm button passes false, so a search started from the camera center leaves the
        // camera where the user put it.
        if (!fromAddress) {
            return;
        }

        if (focusLat != null && focusLng != null) {
            moveCamera(new LatLng(focusLat, focusLng), false);
        } else if (currentLocation != null) {
            moveCamera(new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude()), false);
        }
    }
}
