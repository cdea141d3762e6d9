/*
 * Supplies a single list row, inflated from LinearTextBinding4, whose text view forwards taps to
 * an optional AddPaymentButtonListener. The row text is replaced by a string resource only when
 * the new checkout UI experiment is enabled. The listener field is read at tap time, so
 * setListener may be called before or after the row is bound.
 */
package com.dorrenia.wish.activity.managepayments;

import androidx.viewbinding.ViewBinding;

import app.binding.LinearTextBinding4;

import app.feed.adapters.BindingViewHolder;

import app.ui.adapter.BaseModelAdapterFactory;

import config.ExperimentDataCenter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import com.dorrenia.wish.R;

public class AddPaymentButtonItem extends BaseModelAdapterFactory<LinearTextBinding4> {
    private AddPaymentButtonListener listener;

    @NonNull
    @Override
    public ViewBinding createItemBinding(@NonNull ViewGroup parent, boolean add) {
        return LinearTextBinding4.inflate(LayoutInflater.from(parent.getContext()), parent, add);
    }

    @Override
    public int getItemType() {
        return R.layout.add_payment_button_item;
    }

    @Override
    public void bindViewHolder(@NonNull BindingViewHolder<LinearTextBinding4> holder) {
        LinearTextBinding4 binding = holder.getBinding();
        // Without the experiment the text is not set here, so the row shows whatever the inflated
        // layout or an earlier bind left in the view.
        if (ExperimentDataCenter.getInstance().isNewCheckoutUiEnabled()) {
            binding.textView.setText(R.string.add_payment_button_item_text);
        }

        binding.textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(@NonNull View view) {
                // A tap that comes before setListener has been called does nothing.
                if (listener != null) {
                    listener.onAddClicked();
                }
            }
        });
    }

    @Override
    public void unbindViewHolder(@NonNull BindingViewHolder<LinearTextBinding4> holder) {

    }

    public void setListener(@NonNull AddPaymentButtonListener listener) {
        this.listener = listener;
    }

    public interface AddPaymentButtonListener {
        void onAddClicked();
    }
}
