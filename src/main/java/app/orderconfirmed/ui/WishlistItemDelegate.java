/*
 * Adds the order-confirmed wishlist section to a binding-based list; create returns null when the
 * item has no products, so an empty wishlist gets no delegate. On bind it builds a titled
 * WishlistSectionView, fills its horizontal list through a compact ProductRowAdapter with
 * impression and click logging, puts the section in the binding's frame and sends a wishlist
 * impression event.
 */
package app.orderconfirmed.ui;

import androidx.viewbinding.ViewBinding;

import app.binding.WishlistBinding;
import app.feed.adapters.BindingViewHolder;
import app.image2.ImagePrefetcher;
import app.orderconfirm.ProductRowType;
import app.ui.adapter.BaseModelAdapterFactory;

import analytics.EventLogger;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.dorrenia.wish.R;
import com.dorrenia.wish.api_models.ppcx.orderconfirmed.OrderConfirmedWishlistItem;
import com.dorrenia.wish.ui.activities.common.BaseActivity;
import com.dorrenia.wish.ui.listview.HorizontalListView;
import com.google.android.gms.common.util.CollectionUtils;

public class WishlistItemDelegate extends BaseModelAdapterFactory<WishlistBinding> {

    private ImagePrefetcher imagePrefetcher;
    private OrderConfirmedWishlistItem item;

    public static WishlistItemDelegate create(@NonNull ImagePrefetcher imagePrefetcher, @NonNull OrderConfirmedWishlistItem item) {
        if (CollectionUtils.isEmpty(item.getProducts())) {
            return null;
        } else {
            return new WishlistItemDelegate(imagePrefetcher, item);
        }
    }

    public WishlistItemDelegate(@NonNull ImagePrefetcher imagePrefetcher, @NonNull OrderConfirmedWishlistItem item) {
        this.imagePrefetcher = imagePrefetcher;
        this.item = item;
    }

    @NonNull
    @Override
    public ViewBinding createItemBinding(@NonNull ViewGroup parent, boolean attachToRoot) {
        return WishlistBinding.inflate(LayoutInflater.from(parent.getContext()), parent, attachToRoot);
    }

    @Override
    public int getItemType() {
        return R.layout.wishlist;
    }

    @Override
    public void bindViewHolder(@NonNull BindingViewHolder<WishlistBinding> holder) {
        WishlistBinding binding = holder.getBinding();
        // A frame that already holds a child was built on an earlier bind, so this returns without
        // rebuilding the section or sending the impression event again.
        if (binding.frame.getChildCount() > 0) {
            return;
        }

        Context context = holder.itemView.getContext();
        // The holder's context must be a BaseActivity, since the adapter needs one; any other
        // context throws here.
        BaseActivity baseActivity = (BaseActivity) context;
        WishlistSectionView wishlistSectionView = new WishlistSectionView.Builder(context)
        .setTitle(item.getTitleText())
        .setRemovePadding(true)
        .build();

        HorizontalListView listView = wishlistSectionView.getListView();
        // Null sizes with compact set select the compact tile dimensions from resources; the null
        // page id and null extras are what the click events receive.
        ProductRowAdapter adapter = new ProductRowAdapter(baseActivity,
                                                          item.getProducts(),
                                                          ProductRowType.WISHLIST,
                                                          null,
                                                          null,
                                                          null,
                                                          null,
                                                          true);

        // The prefetcher is set before setAdapter so tiles created for the list get it; both
        // listeners are then bound to the same list view.
        adapter.setImagePrefetcher(imagePrefetcher);
        listView.setAdapter(adapter, true);
        adapter.bindVisibilityListener(listView);
        adapter.bindItemClickListener(listView);

        binding.frame.addView(wishlistSectionView);

        EventLogger.TrackingEvent.IMPRESSION_MOBILE_ORDER_CONFIRMED_WISHLIST.send();
    }

    /**
     * Nothing is torn down, so the built section stays in the frame and the child-count check
     * reuses it on the next bind.
     */
    @Override
    public void unbindViewHolder(@NonNull BindingViewHolder<WishlistBinding> holder) {
    }
}
