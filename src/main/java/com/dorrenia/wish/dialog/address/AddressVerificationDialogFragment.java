/*
 * Builds the address-verification dialogs and supplies helpers that the concrete dialogs share.
 * The two static factories store the verification response and the cart flag as fragment arguments
 * under the same two keys. buildAddressText turns the response's string elements into styled text.
 * logAddressSuggestion sends checkout tracking for the suggestion modal through the host
 * activity's service fragment.
 */
package com.dorrenia.wish.dialog.address;

import app.analytics4.CheckoutTracking;
import app.device.SpannableBuilder;

import android.os.Bundle;
import android.text.style.BackgroundColorSpan;

import androidx.annotation.NonNull;

import com.dorrenia.wish.R;
import com.dorrenia.wish.activity.cart.CartServiceFragment;
import com.dorrenia.wish.dialog.BaseDialogFragment;
import com.dorrenia.wish.ui.activities.common.BaseActivity;
import com.dorrenia.wish.ui.activities.common.ServiceFragment;

import java.util.List;
import java.util.Map;

public abstract class AddressVerificationDialogFragment extends BaseDialogFragment {

    /**
     * Returns null when there is no verification info, so callers must handle a missing dialog.
     * The suggest-address factory below follows the same rule.
     */
    public static ReviewAddressDialogFragment createReviewAddressFragment(AddressVerificationInfo verificationInfo, boolean isFromCart) {
        if (verificationInfo == null) {
            return null;
        }
        ReviewAddressDialogFragment fragment = new ReviewAddressDialogFragment();
        Bundle args = new Bundle();
        args.putParcelable("address_verification_response", verificationInfo);
        args.putBoolean("is_from_cart", isFromCart);
        fragment.setArguments(args);
        return fragment;
    }

    public static SuggestAddressDialogFragment createSuggestAddressFragment(AddressVerificationInfo verificationInfo, boolean isFromCart) {
        if (verificationInfo == null) {
            return null;
        }
        SuggestAddressDialogFragment fragment = new SuggestAddressDialogFragment();
        Bundle args = new Bundle();
        args.putParcelable("address_verification_response", verificationInfo);
        args.putBoolean("is_from_cart", isFromCart);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Joins the element values in order and adds no separators. Highlighted elements get a blue
     * background span. For example, a plain "12 Main " followed by a highlighted "St" yields "12
     * Main St" with only "St" shaded. A null list returns null.
     */
    public CharSequence buildAddressText(List<AddressVerificationInfo.AddressVerificationStringElement> strings) {
        if (strings == null) {
            return null;
        }
        SpannableBuilder spannableBuilder = new SpannableBuilder();
        for (AddressVerificationInfo.AddressVerificationStringElement element : strings) {
            if (element.isHighlighted()) {
                // getResources needs the fragment to be attached, so call this only while it is
                // attached.
                spannableBuilder.beginSpan(new BackgroundColorSpan(getResources().getColor(R.color.wish_blue)));
            }
            spannableBuilder.appendText(element.getValue());
            if (element.isHighlighted()) {
                spannableBuilder.endSpan();
            }
        }
        return spannableBuilder.build();
    }

    protected void logAddressSuggestion(@NonNull CheckoutTracking.CartCheckoutAction action, Map<String, String> logData) {
        runWithActivityAndService((activity, service) -> trackAddressSuggestion(action, logData, activity, service));
    }

    private static void trackAddressSuggestion(
            CheckoutTracking.CartCheckoutAction action,
            Map<String, String> logData,
            BaseActivity activity,
            ServiceFragment service) {
        // Only a CartServiceFragment can record checkout actions. With any other service type,
        // nothing is logged.
        if (service instanceof CartServiceFragment) {
            ((CartServiceFragment) service).trackCheckoutAction(action, CheckoutTracking.CartCheckoutModule.ADDRESS_SUGGESTION_MODAL_MODULE, logData);
        }
    }
}
