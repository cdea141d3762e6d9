/*
 * Shows a dialog that cannot be cancelled and asks the user to review an address that a
 * verification response flagged, without offering any alternative. createContentView reads an
 * AddressVerificationInfo from the fragment arguments. If the arguments, the info or its original
 * address is missing, it dismisses at once; otherwise it logs the impression and binds the header
 * text and the formatted original street address. The close, edit and keep controls each log a
 * tracking event plus a CartCheckoutAction tagged correction_type "2". The edit and keep controls
 * also pass the stored shippingInfo to the host's service fragment through
 * runWithActivityAndService, and all three then dismiss.
 */
package com.dorrenia.wish.dialog.address;

import analytics.EventLogger;
import app.binding.CartItemBinding;
import config.ExperimentDataCenter;
import crashreporting.CrashReporter;
import address.AddressUpdateRequest;
import app.analytics4.CheckoutTracking.CartCheckoutAction;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import com.dorrenia.wish.R;

import com.dorrenia.wish.api.model.WishShippingInfo;

import java.util.HashMap;

public class ReviewAddressDialogFragment extends AddressVerificationDialogFragment {
    /**
     * Set only once createContentView gets past its early returns; before that it stays null.
     */
    private CartItemBinding binding;
    /**
     * Original address from the verification response, non-null after a successful
     * createContentView; both the edit and keep handlers send it to the host.
     */
    private WishShippingInfo shippingInfo;

    @Override
    public View createContentView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        // Each missing input ends the dialog before any event is logged or any view is inflated,
        // and the method hands back a null view.
        if (args == null) {
            dismiss();
            return null;
        }

        AddressVerificationInfo verificationInfo =
                (AddressVerificationInfo) args.getParcelable("address_verification_response");

        if (verificationInfo == null) {
            dismiss();
            return null;
        }

        this.shippingInfo = verificationInfo.getOriginalAddress();
        if (shippingInfo == null) {
            dismiss();
            return null;
        }


        EventLogger.logEventType(EventLogger.TrackingEvent.IMPRESSION_REVIEW_ADDRESS_POPUP);

        // One map is captured by all three click listeners, so every logAddressSuggestion call
        // from this dialog carries correction_type "2".
        HashMap<String, String> params = new HashMap<>();
        params.put("correction_type", "2");
        logAddressSuggestion(CartCheckoutAction.IMPRESS_MODULE, params);

        LayoutInflater inflaterToUse = LayoutInflater.from(getContext());
        // The inflated layout is attached to the container only when one is supplied.
        binding = CartItemBinding.inflate(inflaterToUse, container, container != null);
        // thumbnailImage acts as the close control, actionButton as edit, and statusText as
        // keep-original.
        binding.thumbnailImage.setOnClickListener(view -> onCloseClicked(params, view));
        binding.detailText.setText(verificationInfo.getHeaderTitle());
        binding.priceText.setText(verificationInfo.getHeaderBody());
        binding.titleText.setText(verificationInfo.getOriginalAddress().getFormattedStreetAddressString(true));
        binding.actionButton.setOnClickListener(view -> onEditAddressClicked(params, verificationInfo, view));
        if (ExperimentDataCenter.getInstance().isCartSplitEnabled()) {
            binding.actionButton.setBackgroundResource(R.drawable.background_resource);
        }
        binding.statusText.setOnClickListener(view -> onKeepAddressClicked(params, view));

        return binding.getRoot();
    }

    /**
     * Reports the dialog as not cancelable, so it ends only through the dismiss calls in the
     * handlers.
     */
    @Override
    public boolean isCancelable() {
        return false;
    }

    private void onCloseClicked(HashMap<String, String> params, View view) {
        EventLogger.logEventType(EventLogger.TrackingEvent.CLICK_CLOSE_REVIEW_ADDRESS_POPUP);
        logAddressSuggestion(CartCheckoutAction.CLICK_EXIT_MODAL, params);
        dismiss();
    }

    private void onEditAddressClicked(HashMap<String, String> params, AddressVerificationInfo verificationInfo, View view) {
        EventLogger.logEventType(EventLogger.TrackingEvent.CLICK_ADDRESS_VERIFICATION_EDIT_ADDRESS);
        logAddressSuggestion(CartCheckoutAction.CLICK_EDIT, params);

        // Edit returns the whole verificationInfo through onVerificationResponse. A host of the
        // wrong type is recorded as a non-fatal exception, and the dialog dismisses either way.
        runWithActivityAndService((baseActivity, serviceFragment) -> {
            if (serviceFragment instanceof AddressVerificationCallbacks) {
                ((AddressVerificationCallbacks) serviceFragment).onVerificationResponse(shippingInfo,
                        verificationInfo);
            } else {
                CrashReporter.INSTANCE.recordException(new Exception("Wrong service fragment type" +
                        " for address verification"));
            }
        });

        dismiss();
    }

    private void onKeepAddressClicked(HashMap<String, String> params, View view) {
        EventLogger.logEventType(EventLogger.TrackingEvent.CLICK_ADDRESS_VERIFICATION_KEEP_ADDRESS);
        logAddressSuggestion(CartCheckoutAction.CLICK_USE_ORIGINAL_ADDRESS, params);

        runWithActivityAndService((baseActivity, serviceFragment) -> {
            if (serviceFragment instanceof AddressVerificationCallbacks) {
                // Keeping the address sends a request whose action is
                // RECEIVE_REQUIRE_REVIEW_KEEP's value, together with the original shippingInfo.
                AddressUpdateRequest param = new AddressUpdateRequest(-1,
                        AddressVerificationInfo.ResponseAction.RECEIVE_REQUIRE_REVIEW_KEEP.getValue(),
                        null);
                ((AddressVerificationCallbacks) serviceFragment).onAddressVerificationRequested(shippingInfo,
                        param);
            } else {
                CrashReporter.INSTANCE.recordException(new Exception("Wrong service fragment type" +
                        " for address verification"));
            }
        });

        dismiss();
    }
}
