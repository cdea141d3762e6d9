/*
 * Drives a RecyclerView of cart rows from a flat list of CartHolder items: each item's row type
 * picks a view type, onCreateViewHolder builds the matching holder, and onBindViewHolder casts the
 * item to the model that holder expects. The current page decides whether plain item rows use the
 * cart layout or the review layout. Checkout grouping holders report their collapse state back
 * through a callback, and the adapter passes that one stored state to each grouping it binds until
 * updateCartItems resets it. Recycling stops item timers and refreshes grouping views.
 */
package app.cart.view

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.ProgressBarBinding
import app.cart.CartBannerModel
import app.cart.CartBannerViewHolder
import app.cart.checkout.CartViewType
import app.obvinia.PolicySummaryView
import app.cart.recommendation.RecommendationModel as CartRecommendationModel
import app.cart.recommendation.RecommendationViewHolder
import app.cart.shipping.ShippingAddressViewHolder
import app.cart.timer.CartContext
import app.cart2.CartGroupingViewHolder
import app.cart2.CartItemPresenter
import app.cart2.CartItemView
import app.cart2.CartReviewItemViewHolder
import app.cart2.CheckoutGroupingViewHolder
import app.cart2.NewCartItemView
import app.coupon.ui.CouponSpecViewHolder
import app.disclaimer.DisclaimerModel
import app.disclaimer.DisclaimerViewHolder
import app.loading.LoadingViewHolder
import app.loading.LoadingViewModel
import app.text2.getLayoutInflater
import cart.summary.CartSummariesHolder
import cart.summary.CartSummarySpec
import cart.summary.CustomerFirstPolicyHolder
import com.dorrenia.wish.R
import com.dorrenia.wish.activity.cart.CartFragment
import com.dorrenia.wish.activity.cart.items.CartSummariesView
import com.dorrenia.wish.activity.cart.newcart.features.billing.InstallmentsSectionView
import com.dorrenia.wish.activity.cart.newcart.features.billing.KlarnaBillingView
import com.dorrenia.wish.activity.cart.newcart.features.billing.PaymentOptionsPresenter
import com.dorrenia.wish.api.model.CartGrouping
import com.dorrenia.wish.api.model.CheckoutGrouping
import com.dorrenia.wish.api.model.CustomerFirstPolicyBannerSpec
import com.dorrenia.wish.api.model.WishCartItem
import com.dorrenia.wish.api.model.WishCouponSpec
import com.dorrenia.wish.api.model.WishShippingInfo

/**
 * Many holders receive the fragment, either when created or when bound. Item and grouping views
 * also receive the offer manager's timeStream. cartContext supplies the cart when the payment row
 * is created and when summaries are bound.
 */
class CartAdapter(private val context: Context,
                  private val fragment: CartFragment,
                  private val cartContext: CartContext,
                  private val addToCartOfferManager: AddToCartOfferManager
) : RecyclerView.Adapter<BaseViewHolder>() {
    /**
     * Positions index this list directly. Each entry must be the concrete model that its row
     * type's holder casts to, or binding throws ClassCastException.
     */
    private var items = ArrayList<CartHolder>()
    /**
     * Only rows of the CartItem type read this; every other row type ignores it.
     */
    private var page: CartPage = CartPage.Cart
    /**
     * One value is shared by every CheckoutGrouping row. It starts at COLLAPSE, changes through
     * the grouping toggle callback, and goes back to COLLAPSE on each updateCartItems.
     */
    private var expandState: CartViewType = CartViewType.COLLAPSE

    /**
     * This does not notify the adapter, so the new state only reaches grouping rows on their next
     * bind.
     */
    private fun setExpandState(viewType: CartViewType) {
        expandState = viewType
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Only CartItem rows are remapped. On the Review page they report ReviewItem.type, so a
     * CartItemView with a review holder is built instead of a NewCartItemView. A Banner row
     * returns its own type on either page. Grouping rows are not remapped, so the list itself must
     * carry CartGrouping or ReviewGrouping.
     */
    override fun getItemViewType(position: Int): Int {
        return items[position].cartHolderType.type.let {
            if (it == CartRowType.CartItem.type) {
                when (page) {
                    CartPage.Cart -> { CartRowType.CartItem.type }
                    CartPage.Review -> CartRowType.ReviewItem.type
                }
            } else {
                it
            }
        }
    }

    /**
     * Dispatch goes by holder class, not view type, and onCreateViewHolder fixes that class. Any
     * holder not listed here throws.
     */
    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        when (holder) {
            is CartItemPresenter -> {
                val cartItem = items[position] as WishCartItem
                holder.bind(cartItem)
            }
            is CartReviewItemViewHolder -> {
                val cartItem = items[position] as WishCartItem
                holder.bind(cartItem)
            }
            is CartGroupingViewHolder -> {
                val grouping = items[position] as CartGrouping
                holder.bind(grouping)
            }
            is CheckoutGroupingViewHolder -> {
                val grouping = items[position] as CheckoutGrouping
                // Every checkout grouping is bound with the same shared state, whichever grouping
                // last toggled it.
                holder.bind(grouping, expandState)
            }
            is CartSummariesHolder -> {
                val cartSummarySpec = items[position] as CartSummarySpec
                holder.bindSpec(cartSummarySpec, cartContext)
            }
            is PaymentOptionsPresenter -> {
                // The payment row never reads items[position]; it only refreshes the view that was
                // chosen at creation.
                holder.refreshOptions()
            }
            is ShippingAddressViewHolder -> {
                val wishShippingInfo = items[position] as WishShippingInfo
                holder.setShippingInfo(wishShippingInfo)
            }
            is CustomerFirstPolicyHolder -> {
                val spec = items[position] as CustomerFirstPolicyBannerSpec
                holder.bindSpec(spec, fragment)
            }
            is CartBannerViewHolder -> {
                val cartBannerModel = items[position] as CartBannerModel
                holder.bindModel(cartBannerModel)
            }
            is RecommendationViewHolder -> {
                val cartRecommendationModel = items[position] as CartRecommendationModel
                holder.bindModel(cartRecommendationModel)
            }
            is LoadingViewHolder -> {
                val viewModel = items[position] as LoadingViewModel
                holder.bind(viewModel)
            }
            is DisclaimerViewHolder -> {
                val viewModel = items[position] as DisclaimerModel
                holder.bind(viewModel)
            }
            is CouponSpecViewHolder -> {
                val viewModel = items[position] as WishCouponSpec
                holder.bindCoupon(viewModel)
            }
            else -> throw IllegalArgumentException("Unknown ViewHolder type")
        }
    }

    /**
     * Views built in code get MATCH_PARENT width and WRAP_CONTENT height so they span the list.
     * Inflated layouts pass the parent with attachToRoot false, so RecyclerView attaches them
     * itself. A view type not listed here throws.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return when (viewType) {
            CartRowType.CartItem.type -> {
                val view =
                    NewCartItemView(context).apply {
                        setup(fragment, addToCartOfferManager.timeStream)
                        layoutParams =
                            ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                            )
                    }
                CartItemPresenter(view)
            }
            CartRowType.ReviewItem.type -> {
                val view =
                    CartItemView(context).apply {
                        setup(fragment, addToCartOfferManager.timeStream)
                        layoutParams =
                            ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                            )
                    }
                CartReviewItemViewHolder(view)
            }
            CartRowType.CartGrouping.type -> {
                CartGroupingViewHolder.create(parent, fragment, addToCartOfferManager.timeStream)
            }
            CartRowType.ReviewGrouping.type -> {
                // The callback writes the toggled state back into the adapter, so a later rebind
                // of any grouping row uses the state the user last chose.
                CheckoutGroupingViewHolder.create(parent, fragment, addToCartOfferManager.timeStream)
                    .apply { setOnToggleCollapsibleViewCallback { viewType -> setExpandState(viewType) } }
            }
            CartRowType.ShippingSummary.type -> {
                ShippingAddressViewHolder.create(parent, fragment)
            }
            CartRowType.PaymentOptions.type -> {
                // The cart may be null. In that case, or when it has no Klarna spec, the
                // installments section is used; otherwise the Klarna billing view is used. The
                // choice is made only when the holder is created.
                val cart = cartContext.getCart()
                val installmentsSpec = cart?.installmentsSpec
                val paymentOptionsPresenter = installmentsSpec?.klarnaCheckoutNewCartSpec?.let {
                    val view = KlarnaBillingView(context)
                    view.setup(fragment)
                    PaymentOptionsPresenter(view)
                } ?: run {
                    val view = InstallmentsSectionView(context)
                    view.setup(fragment)
                    PaymentOptionsPresenter(view)
                }
                paymentOptionsPresenter
            }
            CartRowType.Summary.type -> {
                val view =
                    CartSummariesView(context).apply {
                        layoutParams =
                            ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                            )
                    }
                CartSummariesHolder(view, fragment)
            }
            CartRowType.PolicySummary.type -> {
                // No fragment is given at creation; the policy holder receives it on each bind.
                CustomerFirstPolicyHolder(PolicySummaryView(context))
            }
            CartRowType.Banner.type -> {
                CartBannerViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.cart_banner_view_holder, parent, false))
                    .apply {
                        setCartFragment(fragment)
                    }
            }
            CartRowType.Recommendation.type -> {
                RecommendationViewHolder.create(parent, fragment)
            }
            CartRowType.LoadingView.type -> {
                val binding = ProgressBarBinding.inflate(parent.getLayoutInflater(), parent, false)
                LoadingViewHolder(binding)
            }
            CartRowType.Disclaimer.type -> {
                DisclaimerViewHolder(
                    LayoutInflater.from(parent.context).inflate(R.layout.disclaimer_view_holder, parent, false)
                )
            }
            CartRowType.WishCoupon.type -> {
                CouponSpecViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.coupon_view_holder, parent, false))
            }
            else -> throw IllegalArgumentException("Unknown viewType")
        }
    }

    /**
     * Item presenters stop their urgency timer before their view is reused. Grouping holders
     * refresh their contents. Other holders, including review items, pass straight through to
     * super.
     */
    override fun onViewRecycled(holder: BaseViewHolder) {
        when (holder) {
            is CartItemPresenter -> {
                holder.cancelUrgencyTimer()
            }
            is CartGroupingViewHolder -> {
                holder.refreshItems()
            }
            is CheckoutGroupingViewHolder -> {
                holder.refreshShipmentViews()
            }
        }
        super.onViewRecycled(holder)
    }

    /**
     * The page is set before notifying, so getItemViewType sees the new page on the rebind.
     * expandState is reset so checkout groupings start collapsed. addAll copies the elements into
     * the adapter's own list, so later changes to the caller's list do not show here. An empty
     * list leaves zero rows, and notifyDataSetChanged rebinds every visible row.
     */
    fun updateCartItems(items: List<CartHolder>, cartPage: CartPage) {
        this.page = cartPage
        this.items.clear()
        expandState = CartViewType.COLLAPSE
        this.items.addAll(items)
        notifyDataSetChanged()
    }
}
