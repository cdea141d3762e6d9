package com.dorrenia.wish.dialog.address;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import app.binding.EnterPostalCodeListDialogBinding;
import com.dorrenia.wish.activity.cart.AddToCartHelper;
import com.dorrenia.wish.api.model.WishLoginAction;
import com.dorrenia.wish.api.model.WishShippingInfo;
import com.dorrenia.wish.dialog.BaseDialogFragment;
import com.dorrenia.wish.ui.activities.common.BaseActivity;
import pickup.ShippingAddressAdapter;
import session.UserSession;

/**
 * Postal code dialog: the user types a postal code or picks a saved address, and the code is
 * verified through the address verification actions. Subclasses choose what the list shows.
 */
public class EnterPostalCodeListDialog<A extends BaseActivity> extends BaseDialogFragment<A>
        implements AddressVerificationView {

    public interface Listener {
        void onAddNewClicked();

        void onAddressClicked(@NonNull WishShippingInfo address);
    }

    @Nullable
    protected EnterPostalCodeListDialogBinding binding;
    @Nullable
    protected ShippingAddressAdapter addressAdapter;
    @Nullable
    protected AddressVerificationView.AddressVerificationActions addressVerificationActions;
    @Nullable
    protected AddToCartHelper.AddToCartCallback addToCartCallback;
    private boolean loading;

    public void setAddressVerificationActions(@Nullable AddressVerificationView.AddressVerificationActions actions) {
        this.addressVerificationActions = actions;
    }

    public void setAddToCartCallback(@Nullable AddToCartHelper.AddToCartCallback callback) {
        this.addToCartCallback = callback;
    }

    public boolean isLoading() {
        return loading;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
        setLoadingVisible(loading);
    }

    protected void setLoadingVisible(boolean visible) {
        if (binding != null) {
            binding.loadingSpinner.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void resetSelection() {
        showError((CharSequence) null);
        if (binding != null) {
            binding.list.clearChoices();
        }
    }

    public void onPostalCodeEntered(@NonNull CharSequence postalCode, boolean fromAddress) {
        showError((CharSequence) null);
        if (addressVerificationActions != null) {
            addressVerificationActions.verifyPostalCode(postalCode.toString(), fromAddress);
        }
    }

    public void onLoginAction(@NonNull WishLoginAction loginAction) {
        dismiss();
    }

    @Override
    public void onLoginRequired(@NonNull WishLoginAction loginAction) {
        setLoading(false);
        onLoginAction(loginAction);
    }

    @Override
    public void showError(@NonNull String error) {
        showError((CharSequence) error);
    }

    /** Shows the error on the input; null clears it. */
    public void showError(@Nullable CharSequence error) {
        if (error != null) {
            setLoading(false);
        }
        if (binding != null) {
            binding.inputField.setError(error);
        }
    }

    @Override
    public void showVerificationError(String error, boolean fromAddress) {
        showError((CharSequence) error);
    }

    public void onAddNewClicked() {
        if (binding != null) {
            binding.inputField.requestFocus();
        }
    }

    public void onAddressClicked(@NonNull WishShippingInfo address) {
        String zipCode = address.getZipCode();
        if (zipCode != null) {
            onPostalCodeEntered(zipCode, true);
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (addressVerificationActions != null) {
            addressVerificationActions.markForegroundCheckShown();
        }
    }

    @Override
    public View createContentView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = EnterPostalCodeListDialogBinding.inflate(inflater, container, false);
        addressAdapter = new ShippingAddressAdapter(requireContext(), binding.list, new Listener() {
            @Override
            public void onAddNewClicked() {
                EnterPostalCodeListDialog.this.onAddNewClicked();
            }

            @Override
            public void onAddressClicked(@NonNull WishShippingInfo address) {
                EnterPostalCodeListDialog.this.onAddressClicked(address);
            }
        }, true);
        List<WishShippingInfo> addresses = new ArrayList<>();
        WishShippingInfo saved = UserSession.INSTANCE.getShippingAddress();
        if (saved != null) {
            addresses.add(saved);
        }
        addressAdapter.setItems(addresses);
        binding.inputField.setOnEditorActionListener((v, actionId, event) -> {
            CharSequence text = binding.inputField.getText();
            if (actionId != EditorInfo.IME_ACTION_DONE || TextUtils.isEmpty(text)) {
                return false;
            }
            onPostalCodeEntered(text, false);
            return true;
        });
        return binding.getRoot();
    }
}
