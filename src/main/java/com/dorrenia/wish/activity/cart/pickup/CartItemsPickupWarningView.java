/*
 * Shows a dismissible cart warning when the cart's items come from more than one pickup location.
 * It tells a listener whenever the warning appears or disappears. The host calls setup first, then
 * bindCart or updatePickupCount on each cart change. Once the second image is tapped, the warning
 * stays hidden for the life of the view.
 */
package com.dorrenia.wish.activity.cart.pickup;

import app.cart.timer.CartContext;

import app.binding.DoubleImageTextBinding;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.dorrenia.wish.R;

public class CartItemsPickupWarningView extends ConstraintLayout {
    private DoubleImageTextBinding binding;
    private CartItemsPickupWarningListener listener;
    private boolean dismissed;

    public CartItemsPickupWarningView(@NonNull Context context) {
        this(context, null);
    }

    public CartItemsPickupWarningView(@NonNull Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CartItemsPickupWarningView(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        binding = DoubleImageTextBinding.inflateInto(LayoutInflater.from(getContext()), this);

        setVisibility(GONE);

        dismissed = false;
    }

    private void dismiss(View view) {
        this.setVisibility(GONE);
        dismissed = true;
        // The listener is only set in setup, which also installs this click handler, so it is
        // non-null here.
        listener.onVisibilityChanged();
    }

    public void setup(@NonNull CartItemsPickupWarningListener listener) {
        this.listener = listener;
        binding.secondImage.setOnClickListener(this::dismiss);
    }

    public void updatePickupCount(int pickupCount) {
        binding.captionText.setText(getContext().getResources().getQuantityString(R.plurals.cart_items_pickup_warning_view_text, pickupCount, pickupCount));
        int oldVisibility = getVisibility();
        // Shown only for two or more locations and only while not dismissed. For example, a count
        // of 1 hides it, and a count of 3 shows it unless it was dismissed.
        int visibility = pickupCount > 1 && !dismissed ? VISIBLE : GONE;
        setVisibility(visibility);
        // Notifies only on a real visibility change, and tolerates calls made before setup.
        if (oldVisibility != visibility && listener != null) {
            listener.onVisibilityChanged();
        }
    }

    public void bindCart(@NonNull CartContext cartSpec) {
        // A context with no cart leaves the text and visibility unchanged.
        if (cartSpec.getCart() != null) {
            updatePickupCount(cartSpec.getCart().getPickupLocationCount());
        }
    }

    public interface CartItemsPickupWarningListener {
        void onVisibilityChanged();
    }
}
