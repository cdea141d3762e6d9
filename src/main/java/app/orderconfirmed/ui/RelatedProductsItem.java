/*
 * Adapter row listing related products after an order, one section per related-product info.
 * create returns null when there are no infos, so callers must skip a null row. On bind, each info
 * becomes a WishlistSectionView with a title, an image and a horizontal list backed by a
 * ProductRowAdapter of type ALSO_BOUGHT that shares the given ImagePrefetcher. Sections are built
 * only into an empty layout, and one also-bought impression is sent per info during that build.
 */
package app.orderconfirmed.ui;

import androidx.viewbinding.ViewBinding;

import analytics.EventLogger;

import app.binding.SimpleLinearBinding;
import app.feed.adapters.BindingViewHolder;
import app.image2.ImagePrefetcher;
import app.orderconfirm.ProductRowType;
import app.ui.adapter.BaseModelAdapterFactory;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import com.dorrenia.wish.R;

import com.dorrenia.wish.api_models.ppcx.orderconfirmed.OrderConfirmedRelatedProductInfo;
import com.dorrenia.wish.api_models.ppcx.orderconfirmed.OrderConfirmedRelatedProductsItem;
import com.dorrenia.wish.ui.activities.common.BaseActivity;
import com.dorrenia.wish.ui.listview.HorizontalListView;
import com.google.android.gms.common.util.CollectionUtils;

public class RelatedProductsItem extends BaseModelAdapterFactory<SimpleLinearBinding> {

    /**
     * Prefetcher handed to every section's adapter.
     */
    private ImagePrefetcher listener;
    private OrderConfirmedRelatedProductsItem relatedProductsItem;


    public RelatedProductsItem(@NonNull ImagePrefetcher listener, @NonNull OrderConfirmedRelatedProductsItem relatedProductsItem) {
        this.listener = listener;
        this.relatedProductsItem = relatedProductsItem;
    }

    public static RelatedProductsItem create(
            @NonNull ImagePrefetcher listener,
            @NonNull OrderConfirmedRelatedProductsItem relatedProductsItem) {
        // CollectionUtils.isEmpty is true for a null or an empty list.
        if (CollectionUtils.isEmpty(relatedProductsItem.getRelatedProductInfos())) {
            return null;
        }
        return new RelatedProductsItem(listener, relatedProductsItem);
    }

    @NonNull
    @Override
    public ViewBinding createItemBinding(@NonNull ViewGroup parent, boolean addAsNew) {
        return SimpleLinearBinding.inflate(LayoutInflater.from(parent.getContext()), parent, addAsNew);
    }

    @Override
    public int getItemType() {
        return R.layout.related_products_item;
    }

    @Override
    public void bindViewHolder(@NonNull BindingViewHolder<SimpleLinearBinding> holder) {

        SimpleLinearBinding binding = holder.getBinding();
        // A layout that already holds sections keeps them as they are; nothing is rebuilt and no
        // impressions are sent on that bind.
        if (binding.linearLayout.getChildCount() <= 0) { // prevent re-bind
            final Context itemContext;
            final BaseActivity context;
            itemContext = holder.itemView.getContext();
            // The view's context must be a BaseActivity; the cast throws otherwise.
            context = (BaseActivity) itemContext;
            for (int i = 0; i < relatedProductsItem.getRelatedProductInfos().size(); i++) {
                OrderConfirmedRelatedProductInfo relatedProductInfo = relatedProductsItem.getRelatedProductInfos().get(i);
                WishlistSectionView wishlistSectionView = new WishlistSectionView.Builder(itemContext)
                        .setTitle(relatedProductInfo.getTitleText())
                        .setImage(relatedProductInfo.getImage())
                        .setRemovePadding(true)
                        .setShowDivider(i < relatedProductsItem.getRelatedProductInfos().size() - 1)
                        .build();
                HorizontalListView horizontalListView = wishlistSectionView.getListView();
                // The four nulls leave those adapter options unset; true is the final flag.
                ProductRowAdapter relatedProductsAdapter = new ProductRowAdapter(
                        context,
                        relatedProductInfo.getRelatedProducts(),
                        ProductRowType.ALSO_BOUGHT,
                        null,
                        null,
                        null,
                        null,
                        true);
                relatedProductsAdapter.setImagePrefetcher(listener);
                // The visibility and click listeners are bound only after the adapter is attached
                // to the list view.
                horizontalListView.setAdapter(relatedProductsAdapter, true);
                relatedProductsAdapter.bindVisibilityListener(horizontalListView);
                relatedProductsAdapter.bindItemClickListener(horizontalListView);
                binding.linearLayout.addView(wishlistSectionView);
            }
            // One event per info: 3 infos send 3 impressions, all during the building bind.
            for (int i = 0; i < relatedProductsItem.getRelatedProductInfos().size(); i++) {
                EventLogger.TrackingEvent.IMPRESSION_ORDER_CONFIRMED_ALSO_BOUGHT.send();
            }
        }
    }

    @Override
    public void unbindViewHolder(@NonNull BindingViewHolder<SimpleLinearBinding> holder) {

    }
}
