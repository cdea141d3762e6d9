/*
 * Renders one checkout grouping as a cart list item. bind stores the spec, logs an impression and
 * styles the card, then builds one ShipmentGroupView per shipment and one ShippingOptionView per
 * shipping option. populateShipments gathers the cart items that populateShippingOptions then
 * gives to the shared PickupMapLauncher and the click listeners, so the two must run in that
 * order. The expand or collapse state lives in viewType. Header clicks and show-more callbacks
 * both go through updateViewType, which rotates the chevron, pushes the state to FRS shipment
 * groups, notifies the registered ViewTypeListener and logs an event. The current ArmType and an
 * experiment flag decide which sections show and how the card is framed.
 */
package app.cart2

import app.cart.checkout.CartViewType.Companion.toggle
import analytics.EventLogger
import app.analytics4.CheckoutTracking
import app.binding.BannerProgressBinding
import app.cart.checkout.CartViewType
import app.cart.checkout.ViewTypeListener
import app.cart.view.BaseViewHolder
import app.text2.bindTextView
import app.text2.getChildViews
import app.text2.getDimensionPixelSize
import app.text2.setGone
import app.text2.setGoneAll
import app.text2.setMarginsNullable
import app.text2.setVisible
import app.text2.setVisibleOrGone
import app.text2.toTextViewState
import com.dorrenia.wish.activity.cart.CartFragment
import com.dorrenia.wish.activity.cart.items.PickupMapLauncher
import com.dorrenia.wish.activity.cart.items.ShippingOptionView
import com.dorrenia.wish.api.model.CheckoutGrouping
import com.dorrenia.wish.api.model.WishCartItem
import config.ExperimentDataCenter
import io.reactivex.Observable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.dorrenia.wish.R

/**
 * The constructor is private, so holders are built only through create.
 */
class CheckoutGroupingViewHolder private constructor(
  view: View,
  private val cartFragment: CartFragment,
  private val addToCartOfferTimeObservable: Observable<Long>,
) : BaseViewHolder(view) {
  private val binding = BannerProgressBinding.bind(view)
  private lateinit var spec: CheckoutGrouping
  /**
   * One launcher is kept for the holder's life and reused on every bind; populateShippingOptions
   * resets its selection each time.
   */
  private val cartItemsAdapter = PickupMapLauncher(
    cartFragment,
    CartShippingHelper.createActivityResultListener(cartFragment),
  )
  private val cartItems: MutableList<WishCartItem> = ArrayList()
  private var viewType: CartViewType = CartViewType.COLLAPSE
  private var toggleCallback: ViewTypeListener? = null
  /**
   * The logged index subtracts this from the adapter position, so a holder at position 3 reports
   * index 2.
   */
  private val headerCount = 1

  private fun populateShipments() {
    // Both are cleared first so that rebinding a reused holder doesn't keep items or views from
    // the previous spec.
    cartItems.clear()
    binding.shipmentsViewGroup.removeAllViews()
    spec.shipments.forEach { shipment ->
      val context = binding.root.context
      val shipmentGroupView = ShipmentGroupView(context)
      shipmentGroupView.layoutParams = LinearLayout.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT,
        1.0f,
      )
      shipmentGroupView.setup(cartFragment, addToCartOfferTimeObservable)
      // The check reads only spec, so it gives the same answer on every pass; a grouping whose
      // first shipment lacks multiple items is forced to EXPAND, overriding the value passed to
      // bind.
      if (!hasMultipleItemsInFirstShipment()) {
        viewType = CartViewType.EXPAND
      }
      // Only the show-more arm on an FRS group gets a callback, letting the shipment group drive
      // updateViewType with an explicit type.
      if (ArmType.current().isShowMoreArmType() && spec.isFRSGroup) {
        shipmentGroupView.bind(shipment, viewType = viewType) { updateViewType(it) }
      } else {
        shipmentGroupView.bind(shipment, spec.isFRSGroup, viewType)
      }
      binding.shipmentsViewGroup.addView(shipmentGroupView)
      // Items are dropped when the lookup returns null or when cartContext or serviceFragment is
      // null, so cartItems can hold fewer entries than the shipments list.
      cartItems.addAll(
        shipment.items
          .mapNotNull { itemResult ->
            cartFragment.cartContext?.serviceFragment?.getCartItemInGrouping(
              itemResult,
            )
          }
          .toMutableList(),
      )
    }
  }

  private fun populateShippingOptions() {
    binding.bottomLayout.removeAllViews()
    // Zero or one option offers no choice, so the section is hidden.
    // The hide arms keep the section hidden as well.
    if (spec.shippingOptions.size <= 1 ||
      ArmType.current() == ArmType.HIDE_FRS_SHOW_ALL ||
      ArmType.current() == ArmType.HIDE_FRS_SHOW_MORE
    ) {
      binding.bottomLayout.setGone()
      return
    }
    binding.bottomLayout.setVisible()
    // With exactly one item the launcher is put in single-item mode; zero or several items take
    // the multi-item branch, including an empty list.
    if (cartItems.size == 1) {
      cartItemsAdapter.setUseMultipleItems(false)
      cartItemsAdapter.setSelectedCartItem(cartItems[0])
    } else {
      cartItemsAdapter.setUseMultipleItems(true)
      cartItemsAdapter.setSelectedCartItems(cartItems)
    }
    val context = view.context
    spec.shippingOptions.forEach { shippingOption ->
      val shippingOptionView = ShippingOptionView(context)
      shippingOptionView.setup(
        shippingOption,
        cartItemsAdapter,
        ShippingOptionView.ShippingOptionVariation.CartPage,
      )
      // Disabled options are still shown but get no click listener.
      if (!shippingOption.disabled) {
        shippingOptionView.setOnClickListener(
          CartShippingHelper.createShippingOptionClickListener(
            shippingOption,
            cartItems,
            cartFragment,
            cartItemsAdapter,
            spec.extraInfo,
          ),
        )
      }
      binding.bottomLayout.addView(shippingOptionView)
    }
  }

  private fun onHeaderClick(view: View) {
    updateViewType(null)
  }

  private fun updateViewType(
    viewType: CartViewType?,
  ) {
    // An explicit value wins; a null from a header click falls back to the toggled current state.
    this.viewType = viewType ?: this.viewType.toggle()
    toggleCallback?.onViewTypeSelected(this.viewType)
    binding.image.animate()
      .rotation(this.viewType.rotationAngle.toFloat())
      .setDuration(500)
      .start()
    // Only FRS shipment groups follow the state; other child views are left as they are.
    for (view in binding.shipmentsViewGroup.getChildViews()) {
      if (view is ShipmentGroupView && view.isFrsGroup) {
        view.setViewType(this.viewType)
      }
    }
    // This tests the parameter, not the field: a value passed in by a shipment group logs
    // VIEW_MORE, while a header click logs EXPAND or COLLAPSE based on the state after toggling.
    if (viewType != null) {
      EventLogger.TrackingEvent.CLICK_COLLAPSED_CHECKOUT_VIEW_MORE.send()
    } else if (this.viewType == CartViewType.EXPAND) {
      EventLogger.TrackingEvent.CLICK_COLLAPSED_CHECKOUT_EXPAND.send()
    } else {
      EventLogger.TrackingEvent.CLICK_COLLAPSED_CHECKOUT_COLLAPSE.send()
    }
  }

  private fun hasMultipleItemsInFirstShipment(): Boolean {
    // The CONTROL arm always yields false, and the emptiness check guards the index into the first
    // shipment.
    return ArmType.current() != ArmType.CONTROL && spec.isFRSGroup && spec.shipments.isNotEmpty() && spec.shipments[0].items.size > 1
  }

  private fun applyBackground() {
    // Dimension resource ids for the small and large paddings
    val smallPadding = binding.root.getDimensionPixelSize(R.dimen.item_margin_x)
    val largePadding = binding.root.getDimensionPixelSize(R.dimen.top)
    // The experiment flag takes priority over isFRSGroup; only an FRS group without the flag gets
    // the drawable and small horizontal margins.
    if (ExperimentDataCenter.instance.isFrsEligibilityUiEnabled()) {
      binding.root.setBackgroundResource(R.color.background_resource)
      binding.root.setMarginsNullable(largePadding, largePadding, largePadding, largePadding)
    } else if (spec.isFRSGroup) {
      binding.root.setBackgroundResource(R.drawable.checkout_grouping_view_holder_background_resource)
      binding.root.setMarginsNullable(smallPadding, largePadding, smallPadding, largePadding)
    } else {
      binding.root.setBackgroundResource(R.color.background_resource)
      binding.root.setMarginsNullable(largePadding, largePadding, largePadding, largePadding)
    }
  }

  /**
   * Calls clearCallback on every ShipmentGroupView child.
   */
  fun refreshShipmentViews() {
    for (view in binding.shipmentsViewGroup.getChildViews()) {
      if (view is ShipmentGroupView) {
        view.clearCallback()
      }
    }
  }

  fun bind(
    spec: CheckoutGrouping,
    collapsedCheckoutViewType: CartViewType,
  ) {
    // spec must be assigned before any populate or helper call, since reading an unset lateinit
    // throws.
    this.spec = spec
    // Resetting from the caller's value keeps a reused holder from carrying over the last
    // grouping's state.
    viewType = collapsedCheckoutViewType
    cartFragment.logModuleEvent(
      CheckoutTracking.CartCheckoutAction.IMPRESS_MODULE,
      CheckoutTracking.CartCheckoutModule.CART_GROUPING_MODULE,
      spec.extraInfo + mapOf("index" to (bindingAdapterPosition - headerCount).toString()),
    )
    applyBackground()
    spec.title?.let bindTitleText@{ titleText ->
      binding.titleText.bindTextView(titleText.toTextViewState())
    } ?: binding.titleText.setGone()
    spec.subtitle?.let bindSubtitleText@{ subtitleText ->
      binding.subtitle.bindTextView(subtitleText.toTextViewState())
    } ?: binding.subtitle.setGone()
    // The hide arms hide the progress bar, the banner and the options section;
    // populateShippingOptions hides the options section for the same arms.
    when (ArmType.current()) {
      ArmType.HIDE_FRS_SHOW_ALL, ArmType.HIDE_FRS_SHOW_MORE ->
        setGoneAll(binding.infoProgress, binding.iconedBanner, binding.bottomLayout)
      else -> {
        spec.progressSpec?.let bindAndSetVisibleProgress@{ progressSpec ->
          binding.infoProgress.setup(progressSpec)
          binding.infoProgress.setVisible()
        } ?: binding.infoProgress.setGone()
        spec.checkoutInfoBannerSpec?.let bindAndSetVisibleBanner@{ bannerSpec ->
          binding.iconedBanner.bindDefaults(bannerSpec)
          binding.iconedBanner.setVisible()
        } ?: binding.iconedBanner.setGone()
      }
    }
    // The order matters, because populateShippingOptions reads the cartItems that
    // populateShipments fills.
    populateShipments()
    populateShippingOptions()
    binding.image.setVisibleOrGone(hasMultipleItemsInFirstShipment())
    // There is no start() call; Android runs a ViewPropertyAnimator on its own, and this one
    // clears translation and rotates to the angle of the type passed to bind.
    binding.image.animate()
      .translationX(0f)
      .translationY(0f)
      .rotation(collapsedCheckoutViewType.rotationAngle.toFloat())
    binding.image.setOnClickListener { onHeaderClick(it) }
  }

  fun setOnToggleCollapsibleViewCallback(
    onToggleCollapsibleViewCallback: ViewTypeListener,
  ) {
    // Only one listener is kept, and a later call replaces it.
    toggleCallback = onToggleCollapsibleViewCallback
  }

  companion object {
    /**
     * The view is inflated with attachToRoot false because the list adds the item view itself.
     */
    fun create(
      parent: ViewGroup,
      cartFragment: CartFragment,
      addToCartOfferTimeObservable: Observable<Long>,
    ): CheckoutGroupingViewHolder {
      // Layout resource id of the checkout grouping item
      val view = LayoutInflater.from(parent.context)
        .inflate(R.layout.checkout_grouping_view_holder, parent, false)
      return CheckoutGroupingViewHolder(
        view = view,
        cartFragment = cartFragment,
        addToCartOfferTimeObservable = addToCartOfferTimeObservable,
      )
    }
  }
}
