package com.dorrenia.wish.activity.cart.shipping;

import analytics.EventLogger;
import analytics.EventLogger.TrackingEvent;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.device.SpanTextUtils;
import app.fonts.KeyboardUtil;
import address.AddressUpdateRequest;
import tracking.ShippingInfoTracking;

import com.dorrenia.wish.R;
import com.dorrenia.wish.api.model.WishShippingInfo;
import com.dorrenia.wish.dialog.address.AddressVerificationInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The shipping-address form screen of StandaloneShippingInfoActivity: the address form and a
 * "next" button. Saving and address verification go through the service fragment; a saved address
 * closes the screen with RESULT_OK.
 */
public class StandaloneShippingInfoFragment extends Hilt_StandaloneShippingInfoFragment<StandaloneShippingInfoActivity> {
    private ShippingAddressFormViewRedesign addressForm;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Context context = inflater.getContext();
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        addressForm = new ShippingAddressFormViewRedesign(context);
        content.addView(addressForm, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Button nextButton = new Button(context);
        nextButton.setText(R.string.next);
        nextButton.setOnClickListener(v -> submitAddress());
        content.addView(nextButton, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ScrollView scrollView = new ScrollView(context);
        scrollView.addView(content);
        return scrollView;
    }

    @Override
    protected void initialize() {
        addressForm.initialize();
        addressForm.setEntryCompletedCallback(this::submitAddress);
        withActivity(this::showInitialState);
    }

    /** Prefills the address being edited and shows the error the screen was opened with, if any. */
    private void showInitialState(@NonNull StandaloneShippingInfoActivity activity) {
        WishShippingInfo editAddress = activity.getEditAddressShippingInfo();
        if (editAddress != null) {
            addressForm.setAddress(editAddress);
        }
        String errorMessage = activity.getErrorMessage();
        if (!TextUtils.isEmpty(errorMessage)) {
            runWithServiceFragment((StandaloneShippingInfoActivity a, StandaloneShippingInfoServiceFragment serviceFragment) ->
                    serviceFragment.showErrorMessage(errorMessage));
        }
    }

    @Override
    public void onRefresh() {
    }

    private void submitAddress() {
        List<String> missingFields = addressForm.getMissingFieldStrings();
        EventLogger.logEventType(TrackingEvent.CLICK_MOBILE_NATIVE_SHIPPING_NEXT);
        if (!missingFields.isEmpty()) {
            Map<String, String> logData = new HashMap<>();
            logData.put("affected_fields", SpanTextUtils.joinStrings(missingFields, ","));
            ShippingInfoTracking.log(ShippingInfoTracking.ShippingInfoAction.NATIVE_SAVE_SHIPPING_INFO, ShippingInfoTracking.ShippingInfoError.MISSING_FIELDS, logData);
            EventLogger.logEventType(TrackingEvent.CLICK_MOBILE_NATIVE_SHIPPING_NEXT_FAILURE);
            addressForm.onVerificationError(getString(R.string.required_field), -1, missingFields);
            return;
        }
        runWithServiceFragment((StandaloneShippingInfoActivity activity, StandaloneShippingInfoServiceFragment serviceFragment) ->
                saveEnteredAddress(activity, serviceFragment));
    }

    private void saveEnteredAddress(StandaloneShippingInfoActivity activity, StandaloneShippingInfoServiceFragment serviceFragment) {
        KeyboardUtil.hideActivityKeyboard(activity);
        WishShippingInfo enteredAddress = addressForm.getEnteredShippingAddress();
        AddressVerificationInfo.ResponseAction verificationEvent = addressForm.getVerificationEvent();
        AddressUpdateRequest request = new AddressUpdateRequest(addressForm.getVerificationCount(),
                verificationEvent != null ? verificationEvent.getValue() : null, enteredAddress.getId());
        serviceFragment.onAddressVerificationRequested(enteredAddress, request);
        addressForm.onAddressConfirmed(enteredAddress);
    }

    /** The form's fields as the user left them, sent with the save. */
    @Nullable
    public String getAddressFormState() {
        return addressForm != null ? addressForm.getAddressFormState() : null;
    }

    /** A verification dialog is about to show for the entered address. */
    public void handleVerificationPrepared() {
        addressForm.onRetryVerification();
    }

    /** The user chose to edit the address from the verification dialog. */
    public void handleVerificationResponse(@NonNull WishShippingInfo shippingInfo, @NonNull AddressVerificationInfo verificationInfo) {
        addressForm.onVerificationResult(shippingInfo, verificationInfo);
    }

    public void handleSaveSuccess() {
        withActivity(activity -> {
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        });
    }

    /** True when the form marked the rejected fields itself. */
    @SuppressWarnings("unchecked")
    public boolean handleSaveFailure(String errorMessage, int errorCode, List errorFields) {
        return addressForm.onVerificationError(errorMessage, errorCode, (List<String>) errorFields);
    }

    /** Leaving asks first: the entered address would be lost. */
    @Override
    public boolean handleBackPressed() {
        runWithServiceFragment((StandaloneShippingInfoActivity activity, StandaloneShippingInfoServiceFragment serviceFragment) ->
                serviceFragment.requestLeaveConfirmation());
        return true;
    }
}
