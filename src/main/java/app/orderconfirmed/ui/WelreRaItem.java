/*
 * Adapter row for the order-confirmation deal tile. create returns null when the
 * OrderConfirmedWelreRaItem cannot start, so callers must drop that row. Binding makes both the
 * title and the image open StandAloneWelreRaActivity through the same handler, which logs a click
 * event first. The impression event is sent on the first bind of each instance only.
 */
package app.orderconfirmed.ui;

import androidx.viewbinding.ViewBinding;

import analytics.EventLogger;

import app.binding.ProductImageTitleBinding;
import app.feed.adapters.BindingViewHolder;
import app.ui.adapter.BaseModelAdapterFactory;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import com.dorrenia.wish.R;

import com.dorrenia.wish.activity.welrera.StandAloneWelreRaActivity;
import com.dorrenia.wish.api_models.ppcx.orderconfirmed.OrderConfirmedWelreRaItem;

public class WelreRaItem extends BaseModelAdapterFactory<ProductImageTitleBinding> {

    /**
     * Per instance, so a new WelreRaItem logs its impression again.
     */
    private boolean impressionLogged;

    public static WelreRaItem create(@NonNull OrderConfirmedWelreRaItem orderConfirmedWelreRaItem) {
        // The item is only checked here; the row keeps no reference to it.
        if(!orderConfirmedWelreRaItem.canStart()) return null;
        return new WelreRaItem();
    }


    @Override
    public int getItemType() {
        return R.layout.welre_ra_item;
    }

    @NonNull
    @Override
    public ViewBinding createItemBinding(@NonNull ViewGroup parent, boolean addAsNew) {
        return ProductImageTitleBinding.inflate(LayoutInflater.from(parent.getContext()), parent, addAsNew);
    }

    @Override
    public void bindViewHolder(@NonNull BindingViewHolder<ProductImageTitleBinding> holder) {
        final Context context = holder.itemView.getContext();
        ProductImageTitleBinding binding = holder.getBinding();
        // Both listeners are replaced on every bind of the view.
        binding.title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(@NonNull View v) {
                onDealClick(WelreRaItem.this, context);
            }
        });
        binding.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(@NonNull View v) {
                onDealClick(WelreRaItem.this, context);
            }
        });
        if (!impressionLogged) {
            EventLogger.logEventType(EventLogger.TrackingEvent.IMPRESSION_MOBILE_ORDER_CONFIRMED_BLITZ_BUY);
            impressionLogged = true;
        }
    }

    @Override
    public void unbindViewHolder(@NonNull BindingViewHolder<ProductImageTitleBinding> holder) {

    }

    /**
     * Logs the click before starting the activity, so the event is sent even if the start fails.
     */
    private void openDealPage(@NonNull Context context) {
        EventLogger.logEventType(EventLogger.TrackingEvent.CLICK_ORDER_CONFIRMED_VIEW_DEAL_DASH_BUTTON);
        context.startActivity(StandAloneWelreRaActivity.Companion.createIntent(context));
    }

    /**
     * Static bridge from the anonymous listeners to the private openDealPage.
     */
    static void onDealClick(WelreRaItem welreRaItem, Context context) {
        welreRaItem.openDealPage(context);
    }

}
