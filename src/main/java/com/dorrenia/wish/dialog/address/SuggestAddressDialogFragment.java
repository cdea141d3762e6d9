/*
 * Shows a dialog that cannot be cancelled and sets a suggested address from a verification
 * response beside the original, with radio-style selection between them. createContentView needs
 * the arguments, the AddressVerificationInfo and both addresses; if any is missing, it dismisses
 * and returns null. The is_from_cart flag picks between two result paths. From the cart, choices
 * go through dismissWithSelection to CartServiceFragment.onAddressVerificationSelection;
 * otherwise, selectAddressWithTracking builds an AddressUpdateRequest for an
 * AddressVerificationCallbacks host. Every action also logs a CartCheckoutAction tagged
 * correction_type "1".
 */
package com.dorrenia.wish.dialog.address;

import analytics.EventLogger;
import app.binding.OptionSelectorBinding;
import crashreporting.CrashReporter;
import address.AddressUpdateRequest;
import app.analytics4.CheckoutTracking.CartCheckoutAction;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.dorrenia.wish.activity.cart.CartServiceFragment;
import com.dorrenia.wish.api.model.WishShippingInfo;
import com.dorrenia.wish.ui.activities.common.BaseActivity;
import com.dorrenia.wish.ui.activities.common.ServiceFragment;

import java.util.HashMap;

public class SuggestAddressDialogFragment extends AddressVerificationDialogFragment {
    /**
     * Both addresses are non-null after a successful createContentView, and the commit and edit
     * handlers read them without checking.
     */
    private WishShippingInfo suggestedAddress;
    private WishShippingInfo originalAddress;

    /**
     * Assigned during createContentView; the selection handlers change its radio buttons and
     * button visibility directly.
     */
    private OptionSelectorBinding binding;

    @Override
    public View createContentView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        if (args == null) {
            dismiss();
            return null;
        }

        // A missing flag counts as false, which selects the non-cart path in every handler that
        // checks it.
        boolean isFromCart = args.getBoolean("is_from_cart", false);
        AddressVerificationInfo verificationInfo =
                args.getParcelable("address_verification_response");

        if (verificationInfo == null) {
            dismiss();
            return null;
        }

        this.suggestedAddress = verificationInfo.getSuggestedAddress();
        this.originalAddress = verificationInfo.getOriginalAddress();

        if (suggestedAddress == null || originalAddress == null) {
            dismiss();
            return null;
        }

        EventLogger.logEventType(EventLogger.TrackingEvent.IMPRESSION_SUGGESTED_ADDRESS_POPUP);
        // The cart flow sends an extra impression event on top of the general one.
        if (isFromCart) {
            EventLogger.TrackingEvent.IMPRESSION_CART_VERIFY_ADDRESS_DIALOG_WITH_SUGGESTION.send();
        }

        HashMap<String, String> params = new HashMap<>();
        params.put("correction_type", "1");
        logAddressSuggestion(CartCheckoutAction.IMPRESS_MODULE, params);

        LayoutInflater inflaterToUse = LayoutInflater.from(getContext());
        binding = OptionSelectorBinding.inflate(inflaterToUse, container, container != null);

        binding.image.setOnClickListener(view -> onSuggestionDismissClicked(isFromCart, params, view));
        binding.footerText.setText(verificationInfo.getHeaderTitle());
        binding.priceText.setText(verificationInfo.getHeaderBody());
        if (verificationInfo.getSuggestedAddress() != null) {
            // Address lines are built from the string components rather than from the
            // WishShippingInfo objects.
            binding.badgeText.setText(buildAddressText(verificationInfo.getSuggestedAddressStringComponents()));
        }

        // originalPriceText is the edit-suggestion link; from the cart it starts visible because
        // the suggested option is shown first, and it is hidden otherwise.
        binding.originalPriceText.setVisibility(isFromCart ? View.VISIBLE : View.GONE);

        if (verificationInfo.getOriginalAddress() != null) {
            binding.subtitleText.setText(buildAddressText(verificationInfo.getOriginalAddressStringComponents()));
        }
        // Each option's radio button, label and address text share one listener, so tapping any of
        // the three selects the same option.
        View.OnClickListener showSuggestedCallback = view -> showSuggestedAddressSelected(isFromCart,
                params, view);
        binding.radioButton2.setOnClickListener(showSuggestedCallback);
        binding.detailText.setOnClickListener(showSuggestedCallback);
        binding.badgeText.setOnClickListener(showSuggestedCallback);
        View.OnClickListener showOriginalCallback = view -> showOriginalAddressSelected(isFromCart,
                params, view);
        binding.radioButton1.setOnClickListener(showOriginalCallback);
        binding.descriptionText.setOnClickListener(showOriginalCallback);
        binding.subtitleText.setOnClickListener(showOriginalCallback);
        // button2 commits the suggested address and button1 the original; originalPriceText edits
        // the suggestion and titleText edits the original.
        binding.button2.setOnClickListener(view -> onUseSuggestedClicked(isFromCart, params, view));
        binding.button1.setOnClickListener(view -> onUseOriginalClicked(isFromCart, params, view));
        binding.originalPriceText.setOnClickListener(view -> onEditSuggestionClicked(params, view));
        binding.titleText.setOnClickListener(view -> onEditOriginalClicked(params, view));

        return binding.getRoot();
    }

    @Override
    public boolean isCancelable() {
        return false;
    }

    /**
     * Both arguments may be null, as the cart dismiss path passes them; only a CartServiceFragment
     * host receives them, and the dialog dismisses regardless.
     */
    private void dismissWithSelection(WishShippingInfo shippingInfo, AddressVerificationInfo.ResponseAction responseAction) {
        runWithActivityAndService((baseActivity, serviceFragment) -> {
            applyCartAddressSelection(responseAction, shippingInfo, baseActivity, serviceFragment);
        });
        dismiss();
    }

    private void onSuggestionDismissClicked(boolean isFromCart, HashMap<String, String> params, View view) {
        // From the cart, closing still notifies the cart with a null address and a null action;
        // elsewhere it only dismisses.
        if (isFromCart) {
            EventLogger.TrackingEvent.CLICK_CART_VERIFY_ADDRESS_DISMISS.send();
            dismissWithSelection(null, null);
        } else {
            EventLogger.TrackingEvent.CLICK_CLOSE_SUGGESTED_ADDRESS_POPUP.send();
            dismiss();
        }
        logAddressSuggestion(CartCheckoutAction.CLICK_EXIT_MODAL, params);
    }

    /**
     * Selecting only changes the UI and logs the choice; nothing is submitted until a commit
     * button is pressed. Picking the suggested option shows button2, hides button1 and the
     * edit-original link, and shows the edit-suggestion link only from the cart.
     */
    private void showSuggestedAddressSelected(boolean isFromCart, HashMap<String, String> params, View view) {
        binding.radioButton2.setChecked(true);
        binding.radioButton1.setChecked(false);
        binding.button2.setVisibility(View.VISIBLE);
        binding.button1.setVisibility(View.GONE);
        binding.titleText.setVisibility(View.GONE);
        binding.originalPriceText.setVisibility(isFromCart ? View.VISIBLE : View.GONE);
        logAddressSuggestion(CartCheckoutAction.CLICK_USE_SUGGESTED_ADDRESS, params);
    }

    /**
     * Mirror of the suggested case: button1 is shown, and the edit-original link appears only from
     * the cart.
     */
    private void showOriginalAddressSelected(boolean isFromCart, HashMap<String, String> params, View view) {
        binding.radioButton2.setChecked(false);
        binding.radioButton1.setChecked(true);
        binding.button2.setVisibility(View.GONE);
        binding.originalPriceText.setVisibility(View.GONE);
        binding.button1.setVisibility(View.VISIBLE);
        binding.titleText.setVisibility(isFromCart ? View.VISIBLE : View.GONE);
        logAddressSuggestion(CartCheckoutAction.CLICK_USE_ORIGINAL_ADDRESS, params);
    }

    private void onUseSuggestedClicked(boolean isFromCart, HashMap<String, String> params, View view) {
        // The cart path sends the tracking event with send(), while the other path logs the same
        // event through logEventType inside selectAddressWithTracking.
        if (isFromCart) {
            EventLogger.TrackingEvent.CLICK_USE_SUGGESTED_ADDRESS.send();
            dismissWithSelection(suggestedAddress, AddressVerificationInfo.ResponseAction.RECEIVE_SUGGEST_SELECT_SUGGESTED);
        } else {
            selectAddressWithTracking(suggestedAddress, EventLogger.TrackingEvent.CLICK_USE_SUGGESTED_ADDRESS, AddressVerificationInfo.ResponseAction.RECEIVE_SUGGEST_SELECT_SUGGESTED);
        }
        logAddressSuggestion(CartCheckoutAction.CLICK_USE_SUGGESTED_ADDRESS, params);
    }

    private void onUseOriginalClicked(boolean isFromCart, HashMap<String, String> params, View view) {
        if (isFromCart) {
            EventLogger.TrackingEvent.CLICK_USE_ORIGINAL_ADDRESS.send();
            dismissWithSelection(originalAddress, AddressVerificationInfo.ResponseAction.RECEIVE_SUGGEST_SELECT_ORIGINAL);
        } else {
            selectAddressWithTracking(originalAddress, EventLogger.TrackingEvent.CLICK_USE_ORIGINAL_ADDRESS, AddressVerificationInfo.ResponseAction.RECEIVE_SUGGEST_SELECT_ORIGINAL);
        }
        logAddressSuggestion(CartCheckoutAction.CLICK_USE_ORIGINAL_ADDRESS, params);
    }

    /**
     * Edits always take the cart route, with RECEIVE_SUGGEST_EDIT and the matching address,
     * whatever the is_from_cart flag.
     */
    private void onEditSuggestionClicked(HashMap<String, String> params, View view) {
        EventLogger.TrackingEvent.CLICK_ADDRESS_SUGGESTION_MODAL_EDIT_SUGGESTION.send();
        logAddressSuggestion(CartCheckoutAction.CLICK_EDIT, params);
        dismissWithSelection(suggestedAddress, AddressVerificationInfo.ResponseAction.RECEIVE_SUGGEST_EDIT);
    }

    private void onEditOriginalClicked(HashMap<String, String> params, View view) {
        EventLogger.TrackingEvent.CLICK_ADDRESS_SUGGESTION_MODAL_EDIT_ORIGINAL.send();
        logAddressSuggestion(CartCheckoutAction.CLICK_EDIT, params);
        dismissWithSelection(originalAddress, AddressVerificationInfo.ResponseAction.RECEIVE_SUGGEST_EDIT);
    }

    /**
     * Hosts that are not a CartServiceFragment get no call and nothing is recorded, unlike
     * submitAddressSelection.
     */
    private static void applyCartAddressSelection(AddressVerificationInfo.ResponseAction responseAction, WishShippingInfo shippingInfo, BaseActivity baseActivity, ServiceFragment serviceFragment) {
        if (serviceFragment instanceof CartServiceFragment) {
            ((CartServiceFragment) serviceFragment).onAddressVerificationSelection(responseAction, shippingInfo);
        }
    }

    /**
     * The request carries the chosen action's value, with -1 and null in its other fields, as in
     * the review dialog's keep path; a host of the wrong type is recorded as a non-fatal
     * exception.
     */
    private static void submitAddressSelection(WishShippingInfo shippingInfo, AddressVerificationInfo.ResponseAction responseAction, BaseActivity baseActivity, ServiceFragment serviceFragment) {
        if (serviceFragment instanceof AddressVerificationCallbacks) {
            AddressUpdateRequest param = new AddressUpdateRequest(-1, responseAction.getValue(), null);
            ((AddressVerificationCallbacks) serviceFragment).onAddressVerificationRequested(shippingInfo,
                    param);
        } else {
            CrashReporter.INSTANCE.recordException(new Exception("Wrong service fragment type" +
                    " for address verification"));
        }
    }

    /**
     * Used only on the non-cart path; the event is logged before the selection is submitted, and
     * the dialog dismisses whether or not the host accepts it.
     */
    private void selectAddressWithTracking(@NonNull WishShippingInfo shippingInfo, @NonNull EventLogger.TrackingEvent trackingEvent, @NonNull AddressVerificationInfo.ResponseAction responseAction) {
        EventLogger.logEventType(trackingEvent);

        runWithActivityAndService((baseActivity, serviceFragment) -> {
            submitAddressSelection(shippingInfo, responseAction, baseActivity, serviceFragment);
        });
        dismiss();
    }
}
