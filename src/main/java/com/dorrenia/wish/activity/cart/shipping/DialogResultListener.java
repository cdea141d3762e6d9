/*
 * Dialog callback that answers any result from the dialog by asking the map fragment to request
 * location permission, passing on the stored permission callback.
 */
package com.dorrenia.wish.activity.cart.shipping;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.dorrenia.wish.dialog.BaseDialogFragment;
import com.dorrenia.wish.ui.activities.common.ServiceFragment;

class DialogResultListener implements BaseDialogFragment.DialogCallback {
    final WishBluePickupLocationMapFragment fragment;
    final ServiceFragment.PermissionCallback callback;

    DialogResultListener(WishBluePickupLocationMapFragment fragment, ServiceFragment.PermissionCallback callback) {
        this.fragment = fragment;
        this.callback = callback;
    }

    @Override
    public void onDismissed(@NonNull BaseDialogFragment frag) {

    }

    @Override
    public void onResult(@NonNull BaseDialogFragment frag, int requestCode, Bundle resultData) {
        // The request code and result data are ignored, so every result triggers the request.
        fragment.requestLocationPermission(callback);
    }
}
