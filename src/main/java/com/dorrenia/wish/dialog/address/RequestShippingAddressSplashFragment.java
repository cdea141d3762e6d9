/*
 * Shows the shipping-address form on the splash screen and drives its submission. onBindingReady
 * fills the form from the session's saved address, wires the next, cancel and entry-completed
 * actions, and optionally connects address autocomplete. submitAddress checks for missing fields
 * and then passes a built AddressUpdateRequest to the service fragment. The service fragment calls
 * back into checkFieldsValid, getVerificationCount, verifyAddress, saveAddressChange and
 * showSuccessThenFinish. Those methods delegate to the form through addressInputHelper, so they
 * must run only after onBindingReady has set it.
 */
package com.dorrenia.wish.dialog.address;

import analytics.EventLogger;
import analytics.EventLogger.TrackingEvent;

import app.shipping.autocomplete.AddressIntent;
import androidx.viewbinding.ViewBinding;
import config.ExperimentDataCenter;
import crashreporting.CrashReporter;
import app.binding.ShippingAddressBinding;
import app.fonts.KeyboardUtil;
import session.UserSession;
import app.device.SpanTextUtils;
import tracking.ShippingInfoTracking;
import address.AddressUpdateRequest;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;

import com.dorrenia.wish.R;
import com.dorrenia.wish.activity.cart.shipping.AddressVerificationListener;
import com.dorrenia.wish.activity.cart.shipping.addressautocomplete.ShippingAddressAutocompleteViewModel;
import com.dorrenia.wish.api.model.RequestShippingAddressPopupSpec;
import com.dorrenia.wish.api.model.WishShippingInfo;
import com.dorrenia.wish.ui.activities.common.BaseActivity;
import com.dorrenia.wish.ui.activities.common.ServiceFragment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RequestShippingAddressSplashFragment extends Hilt_RequestShippingAddressSplashFragment<RequestShippingAddressSplashActivity, ShippingAddressBinding> {
    /**
     * This is the address form itself, assigned in onBindingReady.
     */
    private AddressVerificationListener addressInputHelper;
    /**
     * Stays null unless the autocomplete V2 experiment is enabled. onAddressSelected checks for
     * that.
     */
    private ShippingAddressAutocompleteViewModel autocompleteViewModel;

    private static void showMissingFieldsError(BaseActivity activity, ServiceFragment serviceFragment) {
        serviceFragment.showErrorMessage(activity.getString(R.string.missing_fields_error));
    }

    private void saveEditedAddress(RequestShippingAddressSplashActivity activity, RequestShippingAddressServiceFragment serviceFragment) {
        KeyboardUtil.hideActivityKeyboard(activity);
        EventLogger.logEventType(TrackingEvent.CLICK_MOBILE_NATIVE_SAVE_EDITED_ADDRESS);

        WishShippingInfo enteredAddress = addressInputHelper.getEnteredShippingAddress();
        int verificationCount = addressInputHelper.getVerificationCount();
        AddressVerificationInfo.ResponseAction verificationEvent = addressInputHelper.getVerificationEvent();
        // When no verification event has been recorded, the request carries null for the event.
        AddressUpdateRequest request = new AddressUpdateRequest(verificationCount, verificationEvent != null ? verificationEvent.getValue() : null, enteredAddress.getId());

        // Report verification attempt.
        serviceFragment.onAddressVerificationRequested(enteredAddress, request);
        addressInputHelper.onAddressConfirmed(enteredAddress);
    }

    private void onCancelClicked(View v) {
        withActivity(BaseActivity::finish);
    }

    private static void bindTitle(ShippingAddressBinding binding, RequestShippingAddressSplashActivity activity) {
        RequestShippingAddressPopupSpec spec = activity.getPopupSpec();
        // A missing spec leaves the hint unchanged and records an exception rather than crashing.
        if (spec != null) {
            binding.hint.setText(spec.getTitle());
        } else {
            CrashReporter.INSTANCE.recordException(new Exception("missing request shipping address spec"));
        }
    }

    private void onAddressSelected(AddressIntent addressIntent) {
        if (autocompleteViewModel != null) {
            autocompleteViewModel.dispatch(addressIntent);
        }
    }

    private void finishActivity() {
        withActivity(BaseActivity::finish);
    }

    private void submitFromService(RequestShippingAddressSplashActivity activity, RequestShippingAddressServiceFragment serviceFragment) {
        // The activity and service arguments are unused. The wrapper exists only to run
        // submitAddress through runWithServiceFragment.
        submitAddress();
    }

    private void onNextClicked(View v) {
        runWithServiceFragment(this::submitFromService);
    }

    @Override
    public void pauseContent() {
        ShippingAddressBinding binding = getBinding();
        // Both images are null-checked before they are stopped here and started in resumeContent.
        if (binding.firstImage != null) {
            binding.firstImage.stop();
        }

        if (binding.fourthImage != null) {
            binding.fourthImage.stop();
        }
    }

    public boolean checkFieldsValid(String message, int verificationError, List<String> affectedFields) {
        // Returns true when the form placed the error on its fields. On false, the service falls
        // back to a general error message.
        return addressInputHelper.onVerificationError(message, verificationError, affectedFields);
    }

    public int getVerificationCount() {
        return addressInputHelper.getVerificationCount();
    }

    public void submitAddress() {
        ShippingAddressBinding binding = getBinding();
        List<String> missingFields = binding.addressForm.getMissingFieldStrings();
        // The next and submit events are logged on every attempt, before validation.
        EventLogger.logEventType(TrackingEvent.CLICK_MOBILE_NATIVE_SHIPPING_NEXT);
        EventLogger.logEventType(TrackingEvent.CLICK_SUBMIT_REQUEST_SHIPPING_ADDRESS);
        // Missing fields are logged as one comma-joined value. For example, ["city", "zip"]
        // becomes "city,zip". The user then sees the missing-fields error, and nothing is saved.
        if (!missingFields.isEmpty()) {
            Map<String, String> logData = new HashMap<>();
            logData.put("affected_fields", SpanTextUtils.joinStrings(missingFields, ","));
            ShippingInfoTracking.log(ShippingInfoTracking.ShippingInfoAction.NATIVE_SAVE_SHIPPING_INFO, ShippingInfoTracking.ShippingInfoError.MISSING_FIELDS, logData);
            EventLogger.logEventType(TrackingEvent.CLICK_MOBILE_NATIVE_SHIPPING_NEXT_FAILURE);
            EventLogger.logEventType(TrackingEvent.CLICK_SUBMIT_REQUEST_SHIPPING_ADDRESS_FAILURE);
            runWithServiceFragment(RequestShippingAddressSplashFragment::showMissingFieldsError);
            return;
        }
        runWithServiceFragment(this::saveEditedAddress);
    }

    @NonNull
    @Override
    protected ShippingAddressBinding createBinding() {
        return ShippingAddressBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void onBindingReady(@NonNull ShippingAddressBinding binding) {
        binding.addressForm.setVisibility(View.VISIBLE);
        binding.addressForm.initialize();

        if (UserSession.getInstance().getShippingAddress() != null) {
            binding.addressForm.setAddress(UserSession.getInstance().getShippingAddress());
        }

        // Finishing entry in the form triggers the same validation and save as tapping the header.
        binding.addressForm.setEntryCompletedCallback(this::submitAddress);
        addressInputHelper = binding.addressForm;

        // The fourth image, the first text and the success layout all close the activity.
        View.OnClickListener cancelClickListener = this::onCancelClicked;
        binding.fourthImage.setOnClickListener(cancelClickListener);
        binding.firstText.setOnClickListener(cancelClickListener);
        binding.layout.setOnClickListener(cancelClickListener);
        // The header acts as the next button.
        binding.header.setOnClickListener(this::onNextClicked);

        withActivity(activity -> bindTitle(binding, activity));
        EventLogger.logEventType(TrackingEvent.IMPRESSION_REQUEST_SHIPPING_ADDRESS);

        // The form's render method observes the ViewModel state. Selected addresses go back to the
        // ViewModel as intents.
        if (ExperimentDataCenter.getInstance().isAddressAutocompleteV2Enabled()) {
            autocompleteViewModel = new ViewModelProvider(this).get(ShippingAddressAutocompleteViewModel.class);
            autocompleteViewModel
                    .getState()
                    .observe(this, binding.addressForm::render);
            binding.addressForm.setAddressAutocompleteCallback(this::onAddressSelected);
        }
    }

    @Override
    public void resumeContent() {
        ShippingAddressBinding binding = getBinding();
        if (binding.firstImage != null) {
            binding.firstImage.start();
        }

        if (binding.fourthImage != null) {
            binding.fourthImage.start();
        }
    }

    public void saveAddressChange() {
        // Called by the service fragment's onAddressVerificationPrepared.
        addressInputHelper.onRetryVerification();
    }

    public void verifyAddress(@NonNull WishShippingInfo enteredAddress, @NonNull AddressVerificationInfo verificationInfo) {
        addressInputHelper.onVerificationResult(enteredAddress, verificationInfo);
    }

    public void showSuccessThenFinish() {
        ShippingAddressBinding binding = getBinding();
        // The form is hidden and the success layout is shown. The activity finishes 1500 ms later,
        // through the main handler.
        binding.scrollView.setVisibility(View.GONE);
        binding.layout.setVisibility(View.VISIBLE);
        getMainHandler().postDelayed(this::finishActivity, 1500);
    }
}
