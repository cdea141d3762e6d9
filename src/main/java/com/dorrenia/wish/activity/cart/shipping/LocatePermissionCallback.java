/*
 * Permission callback used by the locate button. On grant, and only if fine location really is
 * granted, it turns on the map's my-location layer and reads the last known location. That
 * location is stored on the fragment, pickup locations are fetched around it through the service
 * fragment, and the camera is moved there. Denial does nothing.
 */
package com.dorrenia.wish.activity.cart.shipping;

import android.Manifest;
import android.content.pm.PackageManager;
import android.location.Location;

import androidx.core.content.ContextCompat;

import com.dorrenia.wish.ui.activities.common.BaseActivity;
import com.dorrenia.wish.ui.activities.common.ServiceFragment;
import com.google.android.gms.maps.model.LatLng;

class LocatePermissionCallback implements ServiceFragment.PermissionCallback {
    final WishBluePickupLocationMapFragment fragment;

    LocatePermissionCallback(WishBluePickupLocationMapFragment fragment) {
        this.fragment = fragment;
    }

    private void fetchLocationsAtCurrent(BaseActivity activity, ServiceFragment serviceFragment) {
        // Both arguments are ignored. It reads fragment.currentLocation, so onLocation must store
        // the location before scheduling this.
        fragment.fetchLocations(fragment.currentLocation.getLatitude(), fragment.currentLocation.getLongitude(), false);
    }

    @Override
    public void onPermissionGranted() {
        if (ContextCompat.checkSelfPermission(fragment.getActivity2(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            if (fragment.mapController != null) {
                fragment.mapController.setMyLocationEnabled(true);
            }

            fragment.locationProvider.getLastLocation().addOnSuccessListener(this::onLocation);
        }
    }

    @Override
    public void onPermissionDenied() {

    }

    private void onLocation(Location location) {
        // The last known location can be null when none is cached; the fragment is then left
        // untouched.
        if (location != null) {
            fragment.currentLocation = location;
            fragment.runWithServiceFragment(this::fetchLocationsAtCurrent);
            fragment.moveCamera(new LatLng(fragment.currentLocation.getLatitude(), fragment.currentLocation.getLongitude()), false);
        }
    }
}
