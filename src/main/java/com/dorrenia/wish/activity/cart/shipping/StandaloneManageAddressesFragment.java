package com.dorrenia.wish.activity.cart.shipping;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dorrenia.wish.api.model.WishShippingInfo;
import com.dorrenia.wish.ui.activities.common.UiFragment;

import java.util.List;

/**
 * The address book of StandaloneManageAddressesActivity: one row per address, the default one
 * selected. Picking a row makes it the default; an edited address is saved. Requests go through
 * the service fragment, which hands the results back here.
 */
public class StandaloneManageAddressesFragment extends UiFragment<StandaloneManageAddressesActivity>
        implements CartShippingContract.AddressBookCallback {
    private CartShippingContract adapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        adapter = new CartShippingContract(inflater.getContext(), this, CartShippingContract.AddressRowType.standalone);
        ListView addressList = new ListView(inflater.getContext());
        addressList.setAdapter(adapter);
        return addressList;
    }

    @Override
    protected void initialize() {
        runWithServiceFragment((StandaloneManageAddressesActivity activity, StandaloneManageAddressesServiceFragment serviceFragment) ->
                serviceFragment.fetchAddresses());
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void setAddress(@NonNull WishShippingInfo address) {
        runWithServiceFragment((StandaloneManageAddressesActivity activity, StandaloneManageAddressesServiceFragment serviceFragment) ->
                serviceFragment.validateAddress(address));
    }

    @Override
    public void onAddressUpdated(@NonNull WishShippingInfo info) {
        runWithServiceFragment((StandaloneManageAddressesActivity activity, StandaloneManageAddressesServiceFragment serviceFragment) ->
                serviceFragment.saveAddress(info));
    }

    public void handleAddressesLoaded(@NonNull List<WishShippingInfo> addresses, @Nullable String defaultAddressId) {
        adapter.setShippingInfos(addresses, defaultAddressId);
    }

    /** The saved address book; the selection stays, and the server's message shows. */
    public void handleAddressesUpdated(@NonNull List<WishShippingInfo> addresses, @NonNull String message) {
        WishShippingInfo selected = adapter.getSelectedItem();
        adapter.setShippingInfos(addresses, selected != null ? selected.getId() : null);
        runWithServiceFragment((StandaloneManageAddressesActivity activity, StandaloneManageAddressesServiceFragment serviceFragment) ->
                serviceFragment.showMessage(message));
    }

    /** The address is now the user's default. */
    public void handleAddressValidated(@NonNull WishShippingInfo address) {
        adapter.setSelectedId(address.getId());
    }
}
