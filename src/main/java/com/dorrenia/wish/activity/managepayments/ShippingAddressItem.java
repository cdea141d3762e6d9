/*
 * Models one saved shipping address as a list row in either compact or full form. Compact rows
 * show a radio checked by selected, text built from the name, street lines and zip code, and
 * vertically centred content; full rows show a details icon and the full address including city,
 * state and country, top-aligned. In both forms the name is bolded within the text, and taps on
 * the row or radio reach an optional ShippingAddressListener with this item. The flags are plain
 * fields read only when bindViewHolder runs, so they must be set before a bind to take effect.
 */
package com.dorrenia.wish.activity.managepayments;

import androidx.viewbinding.ViewBinding;

import app.address.AddressHelper;

import app.device.SpanTextUtils;

import app.binding.IconTitleView;

import config.ExperimentDataCenter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.dorrenia.wish.api.model.WishRectangularPropSpec;
import com.dorrenia.wish.api.model.WishShippingInfo;

import app.feed.adapters.BindingViewHolder;

import app.text2.ViewExtensionsKt;

import app.ui.adapter.BaseModelAdapterFactory;
import com.dorrenia.wish.R;

public class ShippingAddressItem extends BaseModelAdapterFactory<IconTitleView> {
    @NonNull
    private WishShippingInfo shippingInfo;
    private ShippingAddressListener listener;
    /**
     * Selection only shows through the radio, which is hidden in full mode; isSelectedCompact is
     * true only when both flags are set.
     */
    private boolean selected = false;
    private boolean compact = false;
    private boolean highlighted = false;

    public void setHighlighted(boolean highlighted) {
        this.highlighted = highlighted;
    }

    public interface ShippingAddressListener {
        void onShippingAddressClicked(@NonNull ShippingAddressItem shippingAddressItem);
    }

    public ShippingAddressItem(@NonNull WishShippingInfo shippingInfo) {
        this.shippingInfo = shippingInfo;
    }

    public void setListener(@NonNull ShippingAddressListener listener) {
        this.listener = listener;
    }

    @NonNull
    public WishShippingInfo getShippingInfo() {
        return shippingInfo;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isSelectedCompact() {
        return compact && selected;
    }

    public void setCompact(boolean compact) {
        this.compact = compact;
    }

    private WishRectangularPropSpec propSpec;

    @NonNull
    @Override
    public ViewBinding createItemBinding(@NonNull ViewGroup parent, boolean add) {
        return IconTitleView.inflate(LayoutInflater.from(parent.getContext()), parent, add);
    }

    @Override
    public int getItemType() {
        return R.layout.shipping_address_item;
    }

    @Override
    public void bindViewHolder(@NonNull BindingViewHolder<IconTitleView> holder) {
        Context context = holder.itemView.getContext();
        IconTitleView binding = holder.getBinding();
        // Padding from the rect spec is applied only when one is set.
        if (propSpec != null) {
            ViewExtensionsKt.applyRectPadding(binding.contentLayout, propSpec);
        }

        binding.radioButton.setChecked(selected);
        // Radio and details icon never show together: compact shows the radio, full shows the
        // icon.
        binding.radioButton.setVisibility(compact ? View.VISIBLE : View.GONE);
        binding.detailsIcon.setVisibility(!compact ? View.VISIBLE : View.GONE);

        if (compact) {
            // Compact uses normal line spacing and vertical centring; full mode uses a 1.2 spacing
            // multiplier and top gravity.
            binding.addressText.setLineSpacing(0, 1f);
            binding.addressText.setText(createCompactText(context));
            binding.contentLayout.setGravity(Gravity.CENTER_VERTICAL);
        } else {
            binding.addressText.setLineSpacing(0, 1.2f);
            binding.addressText.setText(createFullAddressText(context));
            binding.contentLayout.setGravity(Gravity.TOP);
        }

        // Highlighted rows get a distinct background color, others the default one, so clearing
        // the flag and rebinding restores the normal look.
        int backgroundResId = highlighted ? R.color.shipping_address_item_color : R.color.get_color;
        binding.backgroundView.setBackgroundColor(ContextCompat.getColor(context, backgroundResId));

        // A new listener is made on each bind; it reads listener at tap time, so while no listener
        // is set taps do nothing.
        View.OnClickListener clickListener = createClickListener();
        binding.getRoot().setOnClickListener(clickListener);
        binding.radioButton.setOnClickListener(clickListener);
    }

    @Override
    public void unbindViewHolder(@NonNull BindingViewHolder<IconTitleView> holder) {

    }

    @NonNull
    private View.OnClickListener createClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onShippingAddressClicked(ShippingAddressItem.this);
                }
            }
        };
    }

    @NonNull
    private CharSequence createFullAddressText(@NonNull Context context) {
        String address;

        // The state-code format is used only when the new checkout UI is on and a state code
        // exists; otherwise the other format receives the state name.
        if (ExperimentDataCenter.getInstance().isNewCheckoutUiEnabled() && shippingInfo.getStateCode() != null) {
            address = context.getString(
                    R.string.shipping_address_item_string,
                    shippingInfo.getName(),
                    AddressHelper.joinAddressLines(
                            shippingInfo.getStreetAddressLineOne(),
                            shippingInfo.getStreetAddressLineTwo()),
                    shippingInfo.getCity(),
                    shippingInfo.getStateCode(),
                    shippingInfo.getZipCode(),
                    AddressHelper.getCountryName(shippingInfo.getCountryCode()));
        } else {
            // Here the country is passed before the zip code, the reverse of the branch above.
            address = context.getString(
                    R.string.shipping_address_item_string_2,
                    shippingInfo.getName(),
                    AddressHelper.joinAddressLines(
                            shippingInfo.getStreetAddressLineOne(),
                            shippingInfo.getStreetAddressLineTwo()),
                    shippingInfo.getCity(),
                    shippingInfo.getState(),
                    AddressHelper.getCountryName(shippingInfo.getCountryCode()),
                    shippingInfo.getZipCode());
        }

        // Bolds the name where it appears within the formatted address.
        return SpanTextUtils.boldSubstring(
                address,
                shippingInfo.getName());
    }

    @NonNull
    private CharSequence createCompactText(@NonNull Context context) {
        // Compact text carries only the name, the joined street lines and the zip code.
        String address = context.getString(
                R.string.shipping_address_item_string_3,
                shippingInfo.getName(),
                AddressHelper.joinAddressLines(
                        shippingInfo.getStreetAddressLineOne(),
                        shippingInfo.getStreetAddressLineTwo()),
                shippingInfo.getZipCode());
        return SpanTextUtils.boldSubstring(
                address,
                shippingInfo.getName());
    }
}
