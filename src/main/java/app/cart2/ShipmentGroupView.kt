/*
 * Shows one shipment: a title, a subtitle, its cart items and its shipping-option choices. setup
 * must run before bind, because bind and its helpers read the lateinit fragment, observable and
 * shippingOptionCallback. bind resolves the shipment's items through the fragment's cart into
 * cartItems. For an FRS group outside the control arm, it hands them to a CartItemAdapter in a
 * RecyclerView; otherwise it adds one CartItemView per item to leftContainer.
 * populateShippingOptions then reuses the same cartItems. In recycler mode the view type sets the
 * margins, the layout manager and which items the adapter receives. Expand requests go out through
 * onToggleCallback, and setViewType applies the new type.
 */
package app.cart2

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.CollapsedCheckoutBinding
import app.cart.checkout.CartItemAdapter
import app.cart.checkout.CartViewType
import app.cart.checkout.ViewTypeListener
import app.fonts.ScreenUtils
import io.reactivex.Observable
import app.text2.bindTextView
import app.text2.getDimensionPixelSize
import app.text2.setGone
import app.text2.setMarginsNullable
import app.text2.setVisibleIf
import app.text2.toTextViewState
import com.dorrenia.wish.R
import com.dorrenia.wish.activity.cart.CartFragment
import com.dorrenia.wish.activity.cart.items.PickupMapLauncher
import com.dorrenia.wish.activity.cart.items.ShippingOptionView
import com.dorrenia.wish.api.model.Shipment
import com.dorrenia.wish.api.model.WishCartItem
import kotlin.math.min

@SuppressLint("ViewConstructor")
class ShipmentGroupView(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
): ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * The layout is inflated straight into this view, with attachToRoot set to true.
     */
    private val binding = CollapsedCheckoutBinding.inflate(LayoutInflater.from(this.context), this, true)

    private lateinit var cartFragment: CartFragment
    private lateinit var addToCartOfferTimeObservable: Observable<Long>
    private lateinit var spec: Shipment
    private var onToggleCallback: ViewTypeListener? = null
    /**
     * Rebuilt on every bind. The adapter, the pickup launcher and the option click listeners are
     * all handed this list.
     */
    private var cartItems: MutableList<WishCartItem> = mutableListOf()
    private var adapter: CartItemAdapter? = null
    private var viewType: CartViewType = CartViewType.COLLAPSE
    var isFrsGroup: Boolean = false
        private set

    private lateinit var shippingOptionCallback: PickupMapLauncher
    /**
     * Replaced by setupLayoutManager, which applyViewType calls before it reads this value.
     */
    private var maxVisibleItems: Int = 4

    fun bind(
        spec: Shipment,
        isFrsGroup: Boolean = true,
        viewType: CartViewType,
        onToggleCallback: ViewTypeListener? = null,
    ) {
        this.onToggleCallback = onToggleCallback
        this.isFrsGroup = isFrsGroup
        this.spec = spec
        this.viewType = viewType

        spec.title?.let {
            binding.title.bindTextView(it.toTextViewState())
        } ?: run {
            binding.title.setGone()
        }

        spec.subtitle?.let {
            binding.subtitle.bindTextView(it.toTextViewState())
        } ?: run {
            binding.subtitle.setGone()
        }

        // The recycler path is used only for FRS groups outside the control arm.
        if (isFrsGroup && ArmType.current() != ArmType.CONTROL) {
            setupRecycler()
        } else {
            populateItemViews()
        }
        // Runs after either branch, so shipping options see the freshly resolved cartItems.
        populateShippingOptions()
    }

    /**
     * Reapplies margins, the layout manager and the adapter contents for the new type. It changes
     * the adapter only when one was created by setupRecycler.
     */
    fun setViewType(viewType: CartViewType) {
        applyViewType(viewType)
    }

    fun setup(cartFragment: CartFragment, addToCartOfferTimeObservable: Observable<Long>) {
        this.cartFragment = cartFragment
        this.addToCartOfferTimeObservable = addToCartOfferTimeObservable

        shippingOptionCallback = PickupMapLauncher(
            cartFragment,
            CartShippingHelper.createActivityResultListener(cartFragment)
        )
    }

    private fun populateItemViews() {
        cartItems.clear()
        binding.leftContainer.removeAllViews()
        spec.items.mapNotNull { grouping ->
            cartFragment.cartContext?.cart?.let {
                it.getCartItemInGrouping(grouping)
            }
        }.forEach {
            cartItems.add(it)
            // Each view gets the fragment and observable stored by setup.
            val cartItemView = CartItemView(binding.root.context).apply {
                setup(this@ShipmentGroupView.cartFragment, addToCartOfferTimeObservable)
                bindCartItem(it)
            }
            binding.leftContainer.addView(cartItemView)
        }
    }

    private fun setupRecycler() {
        cartItems.clear()
        spec.items.mapNotNull { grouping ->
            cartFragment.cartContext?.cart?.let {
                it.getCartItemInGrouping(grouping)
            }
        }.forEach {
            cartItems.add(it)
        }

        // A new adapter is created on every bind.
        adapter = CartItemAdapter(cartFragment, addToCartOfferTimeObservable)
        binding.itemsRecyclerView.apply {
            // The list is hidden when no item resolves against the cart.
            setVisibleIf(cartItems.isNotEmpty())
            adapter = this@ShipmentGroupView.adapter
        }
        applyViewType(viewType)
    }

    /**
     * This only asks the listener. The view keeps its own type until setViewType is called.
     */
    private fun onExpandClicked(it: View) {
        onToggleCallback?.onViewTypeSelected(CartViewType.EXPAND)
    }

    private fun applyContainerPadding() {
        binding.itemsRecyclerView.apply {
            val paddingHorizontal = getDimensionPixelSize(R.dimen.content_padding)
            val paddingVertical = getDimensionPixelSize(R.dimen.double_padding)
            // Collapse uses content padding for the first two margins, and for the third uses
            // double_padding in the show-more arm or max_size otherwise. Expand uses
            // double_padding for all three.
            when (viewType) {
                CartViewType.COLLAPSE -> {
                    setMarginsNullable(
                        paddingHorizontal,
                        paddingHorizontal,
                        if (ArmType.current().isShowMoreArmType()) {
                            getDimensionPixelSize(R.dimen.double_padding)
                        } else {
                            getDimensionPixelSize(R.dimen.max_size)
                        },
                    )
                }
                CartViewType.EXPAND -> setMarginsNullable(
                    paddingVertical,
                    paddingVertical,
                    paddingVertical
                )
            }
        }
    }

    private fun setupLayoutManager() {
        val maxSvgHeight = getDimensionPixelSize(R.dimen.max_cart_image_height)
        val screenHeight = ScreenUtils.getScreenHeight(context)
        val defHeight = getDimensionPixelSize(R.dimen.cart_item_min_height)
        // Integer division counts how many minimum-height rows fit in each limit, and the smaller
        // count wins. For example, a 400px cap, 1800px screen and 100px row give min(4, 18) = 4.
        maxVisibleItems = min((maxSvgHeight / defHeight), (screenHeight / defHeight))
        binding.itemsRecyclerView.apply {
            // Collapse lays items out in a grid, with one column per visible item in the show-more
            // arm and one fewer otherwise (4 becomes 4 or 3). Expand uses a vertical list.
            layoutManager =
                if (viewType == CartViewType.COLLAPSE) GridLayoutManager(
                    context,
                    if (ArmType.current().isShowMoreArmType()) maxVisibleItems else maxVisibleItems - 1
                ) else {
                    LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
                }
        }
    }

    private fun applyViewType(viewType: CartViewType) {
        this.viewType = viewType
        applyContainerPadding()
        setupLayoutManager()
        // In the show-more arm, one cell is kept for the overflow entry. For example, 6 items with
        // maxVisibleItems 4 send the first 3 items and hiddenItemsCount 6 - 3 = 3.
        if (ArmType.current().isShowMoreArmType() && viewType == CartViewType.COLLAPSE) {
            // One grid cell is left for the "show more" entry holding the remaining items
            val visibleList = cartItems.size
            val itemsInHiddenList = maxVisibleItems
            val hiddenItemsCount = visibleList - (itemsInHiddenList - 1)
            adapter?.updateItems(
                viewType,
                cartItems.take(itemsInHiddenList - 1).toMutableList(),
                hiddenItemsCount
            ) { view ->
                onExpandClicked(view)
            }
        } else {
            adapter?.updateItems(viewType, cartItems)
        }
    }

    private fun populateShippingOptions() {
        binding.rightContainer.removeAllViews()

        // When there are no options the method returns after clearing, without changing the
        // container's visibility.
        val options = spec.shippingOptions ?: return

        // With zero or one option there is no choice to offer, so the container is hidden.
        if (options.size <= 1) {
            binding.rightContainer.visibility = View.GONE
            return
        }

        // With one item the launcher works on that single item; otherwise it gets the whole list,
        // including an empty one.
        if (cartItems.size == 1) {
            shippingOptionCallback.setUseMultipleItems(false)
            shippingOptionCallback.setSelectedCartItem(cartItems[0])
        } else {
            shippingOptionCallback.setUseMultipleItems(true)
            shippingOptionCallback.setSelectedCartItems(cartItems)
        }

        binding.rightContainer.visibility = View.VISIBLE

        options.forEach { option ->
            val optionView = ShippingOptionView(binding.root.context)
            optionView.setup(
                option,
                shippingOptionCallback,
                ShippingOptionView.ShippingOptionVariation.CartPage,
            )
            // Disabled options are still shown, but they get no click listener.
            if (!option.disabled) {
                optionView.setOnClickListener(
                    CartShippingHelper.createShippingOptionClickListener(
                        option,
                        cartItems,
                        cartFragment,
                        shippingOptionCallback,
                        spec.extraInfo
                    )
                )
            }
            binding.rightContainer.addView(optionView)
        }
    }

    /**
     * Once the listener is cleared, later expand clicks do nothing.
     */
    fun clearCallback() {
        onToggleCallback = null
    }

}
