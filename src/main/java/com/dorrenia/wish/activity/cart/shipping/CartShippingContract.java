package com.dorrenia.wish.activity.cart.shipping;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dorrenia.wish.api.model.WishShippingInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The address book list of the shipping page: one AddressBookRowView per saved address, with at
 * most one of them selected. Its rows report their taps to an AddressBookCallback.
 */
public class CartShippingContract extends BaseAdapter {

    /** Where the address rows are shown; each type lays its row out differently. */
    public enum AddressRowType {
        cart,
        standalone,
        newCart,
        rewardConfirmation,
        newCartBottomSheet
    }

    /** What the address rows and the shipping page report. Only setAddress has no default. */
    public interface AddressBookCallback {
        void setAddress(@NonNull WishShippingInfo address);

        /** Picking a row uses its address. */
        default void onAddressSelected(@NonNull WishShippingInfo address) {
            setAddress(address);
        }

        default void onEditAddressClicked(@NonNull WishShippingInfo address) {
            onEditAddress(address);
        }

        default void onEditAddress(@NonNull WishShippingInfo address) {
        }

        default void onDeleteAddress(@NonNull WishShippingInfo address) {
        }

        default void onAddNewAddress() {
        }

        default void onAttachCallback() {
        }

        default void onModalDismissed() {
        }

        default void onDismiss() {
        }

        default void onAddressUpdated(@NonNull WishShippingInfo info) {
        }

        default void onAddressVerified(@NonNull WishShippingInfo info) {
        }
    }

    @NonNull
    private final Context context;
    @NonNull
    private final AddressRowType rowType;
    @NonNull
    private AddressBookCallback callback;
    @NonNull
    private final List<WishShippingInfo> shippingInfos = new ArrayList<>();
    @Nullable
    private String selectedId;

    public CartShippingContract(@NonNull Context context, @NonNull AddressBookCallback callback,
                                @NonNull AddressRowType rowType) {
        this.context = context;
        this.callback = callback;
        this.rowType = rowType;
    }

    public void setCallback(@NonNull AddressBookCallback callback) {
        this.callback = callback;
        notifyDataSetChanged();
    }

    public void setShippingInfos(@Nullable List<WishShippingInfo> infos, @Nullable String selectedId) {
        shippingInfos.clear();
        if (infos != null) {
            shippingInfos.addAll(infos);
        }
        this.selectedId = selectedId;
        notifyDataSetChanged();
    }

    public void setSelectedId(@Nullable String selectedId) {
        this.selectedId = selectedId;
        notifyDataSetChanged();
    }

    /** The position of the selected address, or -1 when none is selected. */
    public int getSelectedIndex() {
        if (selectedId == null) {
            return -1;
        }
        for (int i = 0; i < shippingInfos.size(); i++) {
            if (selectedId.equals(shippingInfos.get(i).getId())) {
                return i;
            }
        }
        return -1;
    }

    @Nullable
    public WishShippingInfo getSelectedItem() {
        int index = getSelectedIndex();
        return index >= 0 ? shippingInfos.get(index) : null;
    }

    @Override
    public int getCount() {
        return shippingInfos.size();
    }

    @Override
    public WishShippingInfo getItem(int position) {
        return shippingInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        AddressBookRowView row = convertView instanceof AddressBookRowView
                ? (AddressBookRowView) convertView : new AddressBookRowView(context);
        row.setup(getItem(position), rowType, callback);
        row.setChecked(position == getSelectedIndex());
        return row;
    }
}
