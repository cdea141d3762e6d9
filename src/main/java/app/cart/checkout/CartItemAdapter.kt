/*
 * Lists cart items in one of two modes, and every row shares one view type taken from the current
 * CartViewType. updateItems must be called to supply data. It stores the mode, items, remaining
 * count and click listener, then redraws the whole list. In COLLAPSE mode with the show-more arm
 * active, one extra trailing slot is counted and bound as a "+N" entry. Other collapsed slots show
 * thumbnails, and EXPAND shows full product rows.
 */
package app.cart.checkout

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.address.ValuedEnum
import app.cart2.ArmType
import com.dorrenia.wish.activity.cart.CartFragment
import com.dorrenia.wish.api.model.WishCartItem
import io.reactivex.Observable

class CartItemAdapter(
    private val fragment: CartFragment,
    private val addToCartOfferTimeObservable: Observable<Long>,
) : RecyclerView.Adapter<CartItemViewHolder>() {

    private val cartItems = ArrayList<WishCartItem>()
    private var remainingCount: Int = 0
    private var viewMoreClickListener: View.OnClickListener? = null
    private var viewType: CartViewType = CartViewType.EXPAND

    /**
     * Example: three items, collapsed, with the show-more arm gives 4 slots. Expanded, or with the
     * arm off, it gives 3.
     */
    override fun getItemCount(): Int =
        if (viewType == CartViewType.COLLAPSE && ArmType.current().isShowMoreArmType()) {
            cartItems.size + 1
        } else {
            cartItems.size
        }

    override fun getItemViewType(position: Int): Int = viewType.value

    override fun onBindViewHolder(holder: CartItemViewHolder, position: Int) {
        when (holder) {
            is CartItemViewHolder.ProductHolder -> holder.bind(cartItems[position])
            is CartItemViewHolder.ViewMoreHolder ->
                if (position == itemCount - 1 && ArmType.current().isShowMoreArmType()) {
                    holder.bind(viewMoreCount = remainingCount, onViewMoreClickListener = viewMoreClickListener)
                } else {
                    holder.bind(productImageUrl = cartItems[position].imageUrl)
                }
        }
    }

    /**
     * viewType is the CartViewType value, which is its rotation angle, mapped back to the enum. An
     * unmatched number throws.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CartItemViewHolder {
        val holder =
            ValuedEnum.fromValue(CartViewType::class.java, viewType)?.createViewHolder(parent)
                ?: throw IllegalStateException("Unknown viewType: {$viewType}")

        when (holder) {
            is CartItemViewHolder.ProductHolder ->
                holder.view.setup(fragment, addToCartOfferTimeObservable)
            is CartItemViewHolder.ViewMoreHolder -> {}
        }
        return holder
    }

    override fun onViewDetachedFromWindow(holder: CartItemViewHolder) {
        super.onViewDetachedFromWindow(holder)
        holder.view.clearAnimation()
    }

    fun updateItems(
        collapsedCheckoutViewType: CartViewType,
        cartItems: List<WishCartItem>,
        remainingCount: Int = 0,
        onViewMoreClickListener: View.OnClickListener? = null
    ) {
        this.remainingCount = remainingCount
        this.viewMoreClickListener = onViewMoreClickListener
        this.viewType = collapsedCheckoutViewType
        this.cartItems.clear()
        this.cartItems.addAll(cartItems)
        notifyDataSetChanged()
    }
}
