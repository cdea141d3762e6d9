/*
 * Adapter row factory showing one button labelled with the continue_shopping string. A tap sends
 * the continue-shopping click event and starts BrowseActivity from the button's context. It keeps
 * no state, so binding just reattaches the listener.
 */
package app.orderconfirmed.ui;

import androidx.viewbinding.ViewBinding;

import analytics.EventLogger;

import app.binding.ButtonFrameBinding;
import app.feed.adapters.BindingViewHolder;
import app.ui.adapter.BaseModelAdapterFactory;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.dorrenia.wish.R;
import com.dorrenia.wish.activity.browse.BrowseActivity;

public class ContinueShoppingItem extends BaseModelAdapterFactory<ButtonFrameBinding> {

    @Override
    public int getItemType() {
        // The layout resource id doubles as this row's view type.
        return R.layout.continue_shopping_item;
    }

    @NonNull
    @Override
    public ViewBinding createItemBinding(@NonNull ViewGroup parent, boolean addAsNew) {
        // The row's own layout is the frame that the button frame's merged views go into.
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // inflate returns parent itself when addAsNew is true and the new row view otherwise, so
        // with addAsNew the button frame is inflated straight into parent.
        ButtonFrameBinding binding = ButtonFrameBinding.inflate(inflater, (ViewGroup) inflater.inflate(R.layout.continue_shopping_item, parent, addAsNew));
        binding.actionButton.setText(R.string.continue_shopping);
        return binding;
    }

    @Override
    public void bindViewHolder(@NonNull BindingViewHolder<ButtonFrameBinding> holder) {
        // Set on every bind, replacing any listener left from an earlier bind of the same view.
        holder.getBinding().actionButton.setOnClickListener(ContinueShoppingItem.this::onContinueShoppingClicked);
    }

    @Override
    public void unbindViewHolder(@NonNull BindingViewHolder<ButtonFrameBinding> holder) {

    }

    private void onContinueShoppingClicked(View view) {
        openBrowse(view.getContext());
    }

    private void openBrowse(@NonNull Context context) {
        EventLogger.TrackingEvent.CLICK_MOBILE_ORDER_CONFIRMATION_CONTINUE_SHOPPING.send();
        // No intent flags are set, so BrowseActivity is pushed on top of the current task instead
        // of clearing it.
        context.startActivity(new Intent(context,
                BrowseActivity.class));
    }
}
