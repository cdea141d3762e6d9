package com.dorrenia.wish.activity.managepayments;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.Border;
import app.ui.adapter.CompositeAdapter;

import com.dorrenia.wish.R;
import com.dorrenia.wish.api.model.WishShippingInfo;
import com.dorrenia.wish.ui.activities.common.UiFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The content of AddEditPaymentsActivity: the card form (number, expiry, CVV), then the
 * user's addresses, one of which is picked as the card's billing address, with the server's notice
 * above them, and the save button. The service fragment loads the addresses and hands them to
 * showShippingInfo; save hands the card to the service fragment's payment handler.
 */
public class AddEditPaymentsFragment extends UiFragment<AddEditPaymentsActivity>
        implements ShippingAddressItem.ShippingAddressListener {
    private CompositeAdapter<ShippingAddressItem> adapter;
    private TextView noticeView;
    private Border cardForm;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Context context = inflater.getContext();
        noticeView = new TextView(context);
        noticeView.setVisibility(View.GONE);
        LinearLayout header = new LinearLayout(context);
        header.setOrientation(LinearLayout.VERTICAL);
        cardForm = Border.inflate(inflater, header, true);
        header.addView(noticeView);
        adapter = new CompositeAdapter<>();
        adapter.setHeader(header);
        RecyclerView recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        Button saveButton = new Button(context);
        saveButton.setText(R.string.action_save);
        saveButton.setOnClickListener(view -> savePayment());
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.addView(recyclerView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        content.addView(saveButton);
        return content;
    }

    @Override
    protected void initialize() {
        runWithServiceFragment((AddEditPaymentsActivity activity, AddEditPaymentsServiceFragment serviceFragment) ->
                serviceFragment.loadShippingInfo());
    }

    /** Shows the addresses to pick the billing address from; the first one starts picked. */
    public void showShippingInfo(@NonNull List<WishShippingInfo> shippingInfos, @Nullable String clientNotice) {
        noticeView.setText(clientNotice);
        noticeView.setVisibility(TextUtils.isEmpty(clientNotice) ? View.GONE : View.VISIBLE);
        List<ShippingAddressItem> items = new ArrayList<>();
        for (WishShippingInfo shippingInfo : shippingInfos) {
            ShippingAddressItem item = new ShippingAddressItem(shippingInfo);
            item.setCompact(true);
            item.setSelected(items.isEmpty());
            item.setListener(this);
            items.add(item);
        }
        adapter.setItems(items);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onShippingAddressClicked(@NonNull ShippingAddressItem shippingAddressItem) {
        for (ShippingAddressItem item : adapter.getItems()) {
            item.setSelected(item == shippingAddressItem);
        }
        adapter.notifyDataSetChanged();
    }

    /** The card as typed, with the billing address picked, goes to the payment handler. */
    private void savePayment() {
        Bundle paymentData = new Bundle();
        if (getActivity2() != null && getActivity2().hasCreditCardInfo()) {
            paymentData.putString("ParamCreditCardId", getActivity2().getCreditCardInfo().getId());
        }
        paymentData.putString("ParamCreditCardNumber", cardForm.numberField.getText().toString());
        paymentData.putString("ParamCreditCardExpiry", cardForm.expiryField.getText().toString());
        paymentData.putString("ParamCreditCardCvv", cardForm.cvvField.getText().toString());
        paymentData.putParcelable("ParamShippingInfo", getBillingAddress());
        runWithServiceFragment((AddEditPaymentsActivity activity, AddEditPaymentsServiceFragment serviceFragment) ->
                serviceFragment.savePayment(paymentData));
    }

    /** The address picked as the billing address, or null while none is loaded. */
    @Nullable
    public WishShippingInfo getBillingAddress() {
        for (ShippingAddressItem item : adapter.getItems()) {
            if (item.isSelectedCompact()) {
                return item.getShippingInfo();
            }
        }
        return null;
    }
}
