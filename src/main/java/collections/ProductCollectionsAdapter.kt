/*
 * Binds a list of products to card views in a RecyclerView and passes card clicks and impressions
 * to callbacks the caller supplies. A full bind sets up each card with the shared story, detail
 * style, lifecycle owner, its position and maxCount. A bind that carries payloads only toggles the
 * card's expand animation. animateExpand drives this second path by marking every row changed with
 * one of two payload strings.
 */
package collections

import android.text.TextUtils
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import app.binding.ProductCollectionsCartCardBinding
import app.feed.adapters.BindingViewHolder
import app.text2.layoutInflater
import com.dorrenia.wish.api.model.MediaSpec
import com.dorrenia.wish.api.model.MediaViewerSpec
import com.dorrenia.wish.api.model.WishProduct

class ProductCollectionsAdapter(private val productList: List<WishProduct>,
                                private val story: MediaSpec,
                                private val viewDetailStyle: MediaViewerSpec.ViewDetailStyle,
                                private val lifecycleOwner: LifecycleOwner?,
                                private val maxCount: Int,
                                private val onAddToCartItemClicked: (WishProduct, Int) -> Unit,
                                private val onCardClicked: (WishProduct, Int) -> Unit,
                                private val onCollectionCardImpression: (String, Int) -> Unit) :
    RecyclerView.Adapter<BindingViewHolder<ProductCollectionsCartCardBinding>>() {

    /**
     * Payload markers used by animateExpand. A partial bind compares only against
     * SHOW_EXPAND_ANIMATION, so any other value, CANCEL_EXPAND_ANIMATION included, turns focusing
     * off.
     */
    companion object {
        const val SHOW_EXPAND_ANIMATION = "show_expand_animation"
        const val CANCEL_EXPAND_ANIMATION = "cancel_expand_animation"
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BindingViewHolder<ProductCollectionsCartCardBinding> {
        val binding = ProductCollectionsCartCardBinding.inflate(
            parent.layoutInflater, parent, false
        )
        return BindingViewHolder(binding)
    }

    override fun onBindViewHolder(
        holder: BindingViewHolder<ProductCollectionsCartCardBinding>,
        position: Int
    ) {
        val collectCard = holder.binding.cardView
        collectCard.setup(
            lifecycleOwner,
            story,
            viewDetailStyle,
            position,
            maxCount,
            onAddToCartItemClicked,
            onCardClicked,
        )
    }

    override fun onBindViewHolder(
        holder: BindingViewHolder<ProductCollectionsCartCardBinding>,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // Only the first payload is read. With no payloads, RecyclerView expects a full rebind, so
        // this falls back to the two-argument bind.
        if (payloads.isNotEmpty()) {
            val collectCard = holder.binding.cardView
            collectCard.onFocusing(
                TextUtils.equals(SHOW_EXPAND_ANIMATION, payloads.getOrNull(0).toString()),
                onCollectionCardImpression = onCollectionCardImpression
            )
        } else {
            onBindViewHolder(holder, position)
        }
    }

    override fun getItemCount(): Int {
        return productList.size
    }

    /**
     * Marks rows 0 until the list size as changed with a payload, so existing cards get the
     * partial bind instead of a full setup. With an empty list, no row is notified.
     */
    fun animateExpand(show: Boolean) {
        notifyItemRangeChanged(0, productList.size, if(show) SHOW_EXPAND_ANIMATION else CANCEL_EXPAND_ANIMATION)
    }
}
