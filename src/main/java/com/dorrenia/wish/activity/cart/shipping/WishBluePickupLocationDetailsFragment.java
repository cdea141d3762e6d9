/*
 * Shows the details of one pickup store and lets the user call it, get directions to it or pick
 * it. onBindingReady keeps the binding and reads the store id from the host activity. It then asks
 * the service fragment to fetch that store, and the service fragment later hands the result back
 * through showLocation. showLocation fills each section and shows or hides it, then wires the
 * phone, directions and select buttons to their intents. Picking a store returns it as the
 * activity result and closes the screen. The binding field is shared state, set only in
 * onBindingReady, and showLocation reads it without a null check.
 */
package com.dorrenia.wish.activity.cart.shipping;

import app.binding.WishBluePickupLocationDetailsBinding;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import app.address.AddressHelper;
import app.fonts.IntentExtras;
import app.text2.ViewExtensionsKt;
import crashreporting.CrashReporter;

import com.dorrenia.wish.R;
import com.dorrenia.wish.api.model.WishBluePickupLocation;
import com.dorrenia.wish.api.model.WishShippingInfo;
import com.dorrenia.wish.ui.activities.common.BaseActivity;
import com.dorrenia.wish.ui.activities.common.BindingUiFragment;
import com.dorrenia.wish.ui.activities.common.ServiceFragment;
import com.dorrenia.wish.ui.image.NetworkImageView;

public class WishBluePickupLocationDetailsFragment extends BindingUiFragment<WishBluePickupLocationDetailsActivity, WishBluePickupLocationDetailsBinding> {

    /**
     * Null until onBindingReady runs; the image methods below check for that, but showLocation
     * assumes it is already set.
     */
    private WishBluePickupLocationDetailsBinding binding3;

    @NonNull
    @Override
    protected WishBluePickupLocationDetailsBinding createBinding() {
        return WishBluePickupLocationDetailsBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void onBindingReady(@NonNull WishBluePickupLocationDetailsBinding binding) {
        this.binding3 = binding;

        WishBluePickupLocationDetailsActivity activity = getActivity2();
        String storeId = activity.getStoreId();
        // A missing id is reported as a non-fatal exception and the screen closes; the return
        // keeps the fetch below from running with a null id.
        if (storeId == null) {
            CrashReporter.INSTANCE.recordException(new Exception("Access to store detail page with no store id provided"));
            activity.closeActivity();
            return;
        }

        // The fetch goes through the service fragment rather than being made here;
        // requestStoreDetails ignores the activity argument it is given.
        runWithServiceFragment((WishBluePickupLocationDetailsActivity hostActivity, WishBluePickupLocationDetailsServiceFragment fragment) -> requestStoreDetails(storeId, hostActivity, fragment));
    }

    private static void requestStoreDetails(String storeId, WishBluePickupLocationDetailsActivity activity, WishBluePickupLocationDetailsServiceFragment fragment) {
        fragment.fetchStoreDetails(storeId);
    }

    public void showLocation(@NonNull WishBluePickupLocation pickupLocation) {
        // The container is made visible each time a location is shown, so it appears once the
        // fetched data has arrived.
        binding3.contentContainer.setVisibility(View.VISIBLE);

        // store image and name
        binding3.storeImage.setImageUrl(pickupLocation.getStoreImageUrl());
        binding3.storeName.setText(pickupLocation.getStoreName());

        // store owner
        String ownerName = pickupLocation.getStoreOwnerName();
        // The divider, label and name rows are shown or hidden together, so the owner section
        // never appears only in part.
        if (!TextUtils.isEmpty(ownerName)) {
            ViewExtensionsKt.setTextOrHide(binding3.storeOwnerName, ownerName);
            binding3.storeOwnerDivider.setVisibility(View.VISIBLE);
            binding3.storeOwnerLabel.setVisibility(View.VISIBLE);
            binding3.storeOwnerName.setVisibility(View.VISIBLE);
        } else {
            binding3.storeOwnerDivider.setVisibility(View.GONE);
            binding3.storeOwnerLabel.setVisibility(View.GONE);
            binding3.storeOwnerName.setVisibility(View.GONE);
        }

        // store description
        ViewExtensionsKt.setTextOrHide(binding3.storeDescription, pickupLocation.getStoreDescription());

        // opening hours (regular)
        String storeHoursRegularDays = pickupLocation.getStoreHoursRegularDays();
        String storeHoursRegularTimes = pickupLocation.getStoreHoursRegularTimes();
        // Both strings must be non-empty; for example, days set but times empty hides the whole
        // regular-hours block, title included.
        if (!TextUtils.isEmpty(storeHoursRegularDays) && !TextUtils.isEmpty(storeHoursRegularTimes)) {
            binding3.regularHoursTitle.setVisibility(View.VISIBLE);
            binding3.regularHoursDays.setVisibility(View.VISIBLE);
            binding3.regularHoursTimes.setVisibility(View.VISIBLE);
            binding3.regularHoursTitle.setText(R.string.regular_opening_hours);
            binding3.regularHoursDays.setText(storeHoursRegularDays);
            binding3.regularHoursTimes.setText(storeHoursRegularTimes);
        } else {
            binding3.regularHoursTitle.setVisibility(View.GONE);
            binding3.regularHoursDays.setVisibility(View.GONE);
            binding3.regularHoursTimes.setVisibility(View.GONE);
        }

        // opening hours (special)
        String storeHoursSpecialDays = pickupLocation.getStoreHoursSpecialDays();
        String storeHoursSpecialTimes = pickupLocation.getStoreHoursSpecialTimes();
        // Unlike the regular block, the title text is not set here, so it shows whatever text the
        // layout gives it.
        if (!TextUtils.isEmpty(storeHoursSpecialDays) && !TextUtils.isEmpty(storeHoursSpecialTimes)) {
            binding3.specialHoursTitle.setVisibility(View.VISIBLE);
            binding3.specialHoursDays.setVisibility(View.VISIBLE);
            binding3.specialHoursTimes.setVisibility(View.VISIBLE);
            binding3.specialHoursDays.setText(storeHoursSpecialDays);
            binding3.specialHoursTimes.setText(storeHoursSpecialTimes);
        } else {
            binding3.specialHoursTitle.setVisibility(View.GONE);
            binding3.specialHoursDays.setVisibility(View.GONE);
            binding3.specialHoursTimes.setVisibility(View.GONE);
        }

        // make sure layout is valid
        binding3.storeHoursLayout.requestLayout();

        // address
        WishShippingInfo address = pickupLocation.getAddress();
        String state = address.getState();
        // Treats an empty state, or the literal text "null" in any case such as "NULL", as "" so
        // that word never appears in the formatted address.
        if (TextUtils.isEmpty(state) || "null".equalsIgnoreCase(state)) {
            state = "";
        }
        // The two street lines are joined into one format argument, followed by city, state and
        // zip code in that order.
        ViewExtensionsKt.setTextOrHide(binding3.storeAddress, getResources().getString(R.string.formatted_address, AddressHelper.joinAddressLines(address.getStreetAddressLineOne(), address.getStreetAddressLineTwo()),
                address.getCity(),
                state,
                address.getZipCode()));

        // distance
        binding3.storeDistance.setVisibility(!TextUtils.isEmpty(pickupLocation.getStoreDistance()) ? View.VISIBLE : View.GONE);
        // The text is set even when empty; the line above has already hidden the view in that
        // case.
        binding3.storeDistance.setText(pickupLocation.getStoreDistance());

        // phone number
        String phoneNumber = address.getPhoneNumber();
        if (!TextUtils.isEmpty(phoneNumber)) {
            binding3.phoneDivider.setVisibility(View.VISIBLE);
            binding3.phoneTitle.setVisibility(View.VISIBLE);
            binding3.phoneNumber.setVisibility(View.VISIBLE);
            binding3.phoneTitle.setText(R.string.phone_number);
            ViewExtensionsKt.setTextOrHide(binding3.phoneNumber, phoneNumber);

            Intent intent = new Intent(Intent.ACTION_DIAL);
            // Surrounding spaces are trimmed, so " 5550100 " becomes "tel:5550100"; ACTION_DIAL
            // opens the dialer with the number filled in rather than placing the call.
            intent.setData(Uri.parse("tel:" + (phoneNumber.trim())));

            // The intent is built once per showLocation call and captured by the listener, so a
            // later call replaces the listener with a new number.
            binding3.phoneNumber.setOnClickListener(view -> launchIntent(intent, view));
        } else {
            binding3.phoneDivider.setVisibility(View.GONE);
            binding3.phoneTitle.setVisibility(View.GONE);
            binding3.phoneNumber.setVisibility(View.GONE);
        }

        // get directions
        if (getActivity2().isPostPurchase()) {
            binding3.directionsButton.setVisibility(View.VISIBLE);
            Intent intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("google.navigation:q=" + pickupLocation.getAddress().getFormattedStreetAddressString(false)));
            intent.setPackage("com.google.android.apps.maps");
            // A failed launch is handled in startMapIntent, which shows an error instead of
            // failing silently.
            binding3.directionsButton.setOnClickListener(view -> startMapIntent(intent, view));
        } else {
            binding3.directionsButton.setVisibility(View.GONE);
        }

        // selection
        if (getActivity2().isSelectionEnabled()) {
            binding3.selectButton.setVisibility(View.VISIBLE);
            binding3.selectButtonDivider.setVisibility(View.VISIBLE);
            // The listener captures this exact location object, which is then returned as the
            // selection.
            binding3.selectButton.setOnClickListener(view -> selectLocation(pickupLocation, view));
        } else {
            binding3.selectButton.setVisibility(View.GONE);
            binding3.selectButtonDivider.setVisibility(View.GONE);
        }
    }

    /**
     * Opens the dialer intent. The view argument is unused, and a device with no dialer simply
     * does nothing.
     */
    private void launchIntent(Intent intent, View view) {
        try {
            startActivity(intent);
        }
        catch (ActivityNotFoundException e) {
            // No app on this device can handle the intent, so there is nothing to open.
        }
    }

    /**
     * Same launch as launchIntent, but when Maps is missing, the error message is shown through
     * the service fragment.
     */
    private void startMapIntent(Intent intent, View view) {
        try {
            startActivity(intent);
        }
        catch (ActivityNotFoundException e) {
            runWithServiceFragment((activity, fragment) -> showMapAppError(activity, fragment));
        }
    }

    private void showMapAppError(BaseActivity activity, ServiceFragment fragment) {
        fragment.showErrorMessage(getString(R.string.error_launching_maps));
    }

    private void selectLocation(WishBluePickupLocation pickupLocation, View view) {
        runWithServiceFragment((WishBluePickupLocationDetailsActivity activity, WishBluePickupLocationDetailsServiceFragment fragment) -> returnSelectedLocation(pickupLocation, activity, fragment));
    }

    private static void returnSelectedLocation(WishBluePickupLocation pickupLocation, WishBluePickupLocationDetailsActivity activity, WishBluePickupLocationDetailsServiceFragment fragment) {
        Intent result = new Intent();
        // Every extra from the launching intent is copied into the result first, so the caller
        // gets back its own inputs along with the chosen location.
        result.putExtras(activity.getIntent());
        // The key holds the whole location parcelable; it is added after the copied extras, so it
        // replaces any extra with the same key.
        IntentExtras.putParcelable(result, "ExtraSelectedPickupLocationId", pickupLocation);
        // The result must be set before closeActivity so that the caller receives RESULT_OK with
        // this data.
        activity.setResult(Activity.RESULT_OK, result);
        activity.closeActivity();
    }

    /**
     * Both null checks let this run before onBindingReady has set the binding.
     */
    @Override
    public void releaseImages() {
        WishBluePickupLocationDetailsBinding binding = this.binding3;
        if (binding != null) {
            NetworkImageView storeImage = binding.storeImage;
            if (storeImage != null) {
                storeImage.releaseImages();
            }
        }
    }

    /**
     * Counterpart of releaseImages, with the same two null checks for the same reason.
     */
    @Override
    public void restoreImages() {
        WishBluePickupLocationDetailsBinding binding = this.binding3;
        if (binding != null) {
            NetworkImageView storeImage = binding.storeImage;
            if (storeImage != null) {
                storeImage.restoreImages();
            }
        }
    }
}
