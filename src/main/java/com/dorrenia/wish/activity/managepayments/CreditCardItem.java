/*
 * Models one saved card as a list row showing the brand icon, a title built from the card's last
 * four digits and an edit control, plus an optional selection radio, delete control and divider.
 * The owner sets the selected, selectable, deletable and divider flags before the row is bound,
 * and bindViewHolder reads them to choose visibility and which click listeners to attach. Edit,
 * select and delete taps are all reported back, with this item, through the CreditCardListener
 * given in the constructor.
 */
package com.dorrenia.wish.activity.managepayments;

import androidx.viewbinding.ViewBinding;

import app.address.CardBrandIcons;

import app.binding.RadioOptionBinding2;

import app.fonts.DrawableUtil;

import app.feed.adapters.BindingViewHolder;

import app.ui.adapter.ModelItem;
import app.ui.adapter.ViewHolderFactory;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import com.dorrenia.wish.R;

import com.dorrenia.wish.api.model.WishCreditCardInfo;

public class CreditCardItem implements ModelItem<BindingViewHolder<RadioOptionBinding2>> {
    @NonNull
    private WishCreditCardInfo creditCard;
    private CreditCardListener listener;
    private boolean dividerHidden;
    /**
     * Drives the badge and, for selectable rows, the radio's checked state; a tap here does not
     * change it, only the listener's owner does.
     */
    private boolean selected;
    private boolean selectable;
    private boolean deletable;

    public interface CreditCardListener {
        void onEdit(@NonNull CreditCardItem item);
        void onSelect(@NonNull CreditCardItem item);
        void onDelete(@NonNull CreditCardItem item);
    }

    public CreditCardItem(@NonNull WishCreditCardInfo creditCard, @NonNull CreditCardListener listener) {
        this.creditCard = creditCard;
        this.listener = listener;
    }

    public void setDividerHidden(boolean dividerHidden) {
        this.dividerHidden = dividerHidden;
    }

    @NonNull
    public WishCreditCardInfo getCreditCard() {
        return creditCard;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    public void setDeletable(boolean deletable) {
        this.deletable = deletable;
    }

    @NonNull
    @Override
    public ViewBinding createItemBinding(@NonNull ViewGroup parent, boolean add) {
        return RadioOptionBinding2
                .inflate(LayoutInflater.from(parent.getContext()), parent, add);
    }

    @Override
    public int getItemType() {
        return R.layout.credit_card_item;
    }

    @NonNull
    @Override
    public ViewHolderFactory<BindingViewHolder<RadioOptionBinding2>> getFactory() {
        // Casts the inflated binding, so the factory expects the RadioOptionBinding2 produced by
        // createItemBinding.
        return binding -> new BindingViewHolder<>((RadioOptionBinding2) binding);
    }

    @Override
    public void bindViewHolder(@NonNull BindingViewHolder<RadioOptionBinding2> holder) {
        Context context = holder.itemView.getContext();
        RadioOptionBinding2 binding = holder.getBinding();

        int resId = CardBrandIcons.getCardIcon(creditCard.getCardType());
        binding.image.setImageResource(resId);
        binding.title.setText(context.getString(R.string.credit_card_item_text, creditCard.getLastFourDigits()));

        DrawableUtil.tintCompoundDrawables(
                binding.price,
                ContextCompat.getColor(context, R.color.order_confirmed_detail_item_view_get_color));
        // The price view serves as the edit control; its compound drawables are tinted just above.
        binding.price.setOnClickListener(this::onEditClicked);

        // The badge follows selected even when the radio is hidden for non-selectable rows.
        binding.badge.setVisibility(selected ? View.VISIBLE : View.GONE);

        // Root and radio share one listener, so a tap anywhere on the row or on the radio reports
        // a selection.
        if (selectable) {
            binding.selector.setVisibility(View.VISIBLE);
            binding.selector.setChecked(selected);
            View.OnClickListener clickListener = createClickListener();
            binding.getRoot().setOnClickListener(clickListener);
            binding.selector.setOnClickListener(clickListener);
        } else {
            binding.selector.setVisibility(View.GONE);
        }

        // The subtitle view serves as the delete control and is shown only for deletable rows.
        if (deletable) {
            DrawableUtil.tintCompoundDrawables(
                    binding.subtitle,
                    ContextCompat.getColor(context, R.color.order_confirmed_detail_item_view_get_color));
            binding.subtitle.setVisibility(View.VISIBLE);
            binding.subtitle.setOnClickListener(this::onDeleteClicked);
        } else {
            binding.subtitle.setVisibility(View.GONE);
        }

        // ManagePaymentsView hides the divider only on the last row.
        binding.divider.setVisibility(dividerHidden ? View.GONE : View.VISIBLE);
    }

    @NonNull
    private View.OnClickListener createClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(@NonNull View view) {
                // Only reports the tap; the owner decides whether to mark this item selected and
                // rebind.
                listener.onSelect(CreditCardItem.this);
            }
        };
    }

    @Override
    public void unbindViewHolder(@NonNull BindingViewHolder<RadioOptionBinding2> holder) {

    }

    private void onEditClicked(View view) {
        // Relies on the non-null listener passed to the constructor.
        listener.onEdit(this);
    }

    private void onDeleteClicked(View view) {
        if (listener != null) {
            listener.onDelete(this);
        }
    }
}
