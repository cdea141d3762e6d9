/*
 * Drives a two-page cart screen, a cart page and a review-order page, that share one list, one
 * adapter and one bottom bar. refresh loads the current cart into an AddToCartOfferManager,
 * rebuilds the row lists for both pages from the CartContext's cart, and hands one of them to the
 * adapter through setPage. setPage also works out the checkout route (shipping, billing or
 * review), and the checkout button follows that route in onCheckoutClicked. Two Rx subscriptions,
 * offer-expiry updates and the abandon-offer timer, are opened lazily and closed on stop or window
 * detach, so at most one of each exists at a time.
 */
package app.cart.view

import app.actionbar.ActionBarManager
import analytics.EventLogger
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.core.graphics.drawable.DrawableCompat
import views.BaseCartView
import app.popup.cartId
import app.popup.items
import app.popup.productIds
import app.popup.subTotal
import analytics.amplitude.EventLogger as AmplitudeEventLogger
import com.dorrenia.wish.R
import com.dorrenia.wish.activity.cart.CartActivity
import com.dorrenia.wish.activity.cart.CartFragment
import com.dorrenia.wish.activity.cart.CartServiceFragment
import com.dorrenia.wish.api.model.GroupingType
import com.dorrenia.wish.api.model.Position
import com.dorrenia.wish.dialog.BaseDialogFragment
import com.dorrenia.wish.dialog.address.AddressVerificationInfo
import com.dorrenia.wish.dialog.cartabandon.CartAbandonOfferDialogFragment
import com.dorrenia.wish.dialog.outofstock.CartOutOfStockReviewDialog
import app.cart.timer.CartAbandonOfferTimer
import app.cart.timer.CartContext
import com.dorrenia.wish.ui.activities.common.BaseActivity
import com.dorrenia.wish.ui.activities.common.getColorResource
import com.dorrenia.wish.ui.activities.common.getDrawableResource
import com.dorrenia.wish.ui.activities.common.getPixelDimension
import com.dorrenia.wish.ui.recyclerview.SnappingLinearLayoutManager
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.Snackbar
import app.binding.CartBinding
import ui.decoration.ItemExcluder
import ui.decoration.ItemSpacingDecoration
import app.disclaimer.DisclaimerModel
import app.text2.getDimensionPixelSize
import app.text2.getStringRes
import app.text2.getThemeColor
import app.text2.getThemeDrawable
import app.text2.gone
import app.text2.layoutInflater
import app.text2.setTextSizeRes
import app.text2.visible
import app.loading.LoadingViewModel
import login.LoginNavigation
import io.reactivex.disposables.Disposable
import app.cart.recommendation.toCartRecommendationModel
import session.UserSession
import cart.summary.CartSummarySpec
import app.analytics4.CheckoutTracking

/**
 * Builds its views and adapter in init, but fills no rows there; rows appear when onInit or a
 * later refresh calls setPage.
 */
class CartPageController(
    cartFragment: CartFragment,
    val cartActivity: CartActivity,
    val serviceFragment: CartServiceFragment,
    savedInstanceState: Bundle?
) : BaseCartView(cartFragment, cartActivity, savedInstanceState) {

    private val binding: CartBinding
    /**
     * Read from the fragment once, at construction; each row builder reads cart data through it,
     * so a rebuild reflects whatever cart this context holds at that moment.
     */
    private var cartContext: CartContext
    /**
     * Receives the cart in refreshCart; its state stream drives offer expiry through
     * cartSubscription.
     */
    private val cartStore: AddToCartOfferManager
    private val cartAdapter: CartAdapter
    /**
     * Chooses which row list the adapter shows and which rule the spacing excluder applies. It
     * starts as Review only in review-only mode.
     */
    private var currentPage: CartPage
    /**
     * Stays false until the first setPage, so the first page shown always counts as new and logs
     * its impression.
     */
    private var pageShown = false
    /**
     * Both lists are kept and reused: each build clears and refills the same instance, and setPage
     * passes that instance to the adapter.
     */
    private val cartItems = mutableListOf<CartHolder>()
    private val reviewItems = mutableListOf<CartHolder>()
    /**
     * Both flags are set only when setPage shows the cart page. onCheckoutClicked reads them,
     * shippingNext first.
     */
    private var shippingNext = false
    private var billingNext = false
    /**
     * Extra values for the page impression event; reset to null on every setPage and filled only
     * for the cart page.
     */
    private var impressionExtras: Map<String, String?>? = null

    private var cartSubscription: Disposable? = null
    private var abandonSubscription: Disposable? = null

    /**
     * Row ranges of plain items inside the two lists, read by the spacing excluder. They are
     * written only when the cart has no groupings (or no checkout groupings); otherwise they keep
     * earlier values.
     */
    private var cartItemsStart: Int = 0
    private var cartItemsEnd: Int = 0
    private var reviewItemsStart: Int = 0
    private var reviewItemsEnd: Int = 0

    init {
        binding = CartBinding.inflate(layoutInflater, this)
        // The cast throws if the fragment returns a context of another type.
        cartContext = cartFragment.getCartContext() as CartContext
        cartStore = AddToCartOfferManager()
        // The adapter is created before the decoration below because the excluder calls
        // cartAdapter.getItemViewType.
        cartAdapter = CartAdapter(cartActivity, cartFragment, cartContext, cartStore)
        currentPage = if (cartActivity.isReviewOnlyMode()) CartPage.Review else CartPage.Cart
        // The excluder runs when the decoration is applied, not here, so it reads whichever page
        // and ranges are current at that time.
        val spacingDecoration = ItemSpacingDecoration(0, 0, 0, getDimensionPixelSize(R.dimen.item_margin_x), object : ItemExcluder {
            override fun shouldExclude(position: Int): Boolean {
                when (currentPage) {
                    CartPage.Cart ->
                        return position < cartItemsEnd && cartItemsStart <= position
                    CartPage.Review -> {
                        val viewType = cartAdapter.getItemViewType(position)
                        binding.bottomView.setUpEmailText(currentPage)

                        // Disclaimer rows always return true on the review page, wherever the
                        // default policy sits.
                        if (viewType == CartRowType.Disclaimer.type) return true

                        // A policy summary row returns true only when the default policy sits at
                        // the bottom; otherwise it falls through to the range test.
                        if (viewType == CartRowType.PolicySummary.type) {
                            if (cartContext.cart?.getDefaultPolicyPosition() === Position.BOTTOM) {
                                return true
                            }
                        }
                        return position < reviewItemsEnd && reviewItemsStart <= position
                    }
                }
            }
        })
        spacingDecoration.setIncludeEdges(true)
        binding.itemsList.setBackgroundResource(R.color.cart_page_controller_background_color)
        binding.itemsList.addItemDecoration(spacingDecoration)
        binding.itemsList.adapter = cartAdapter
        binding.itemsList.layoutManager = SnappingLinearLayoutManager(context)
        binding.dividerView.visible()

        binding.bottomView.setup(cartFragment)
    }

    /**
     * Both subscribe calls return early if their subscription already exists, so this is harmless
     * after onAttachedToWindow has run.
     */
    override fun onResume() {
        subscribeCartUpdates()
        subscribeAbandonOffer()
    }

    override fun onPause() {
    }

    /**
     * Disposing and nulling both subscriptions lets the next onResume or attach open fresh ones.
     */
    override fun onStop() {
        cartSubscription?.dispose()
        cartSubscription = null
        abandonSubscription?.dispose()
        abandonSubscription = null
    }

    override fun onShown() {
    }

    override fun onHidden() {
    }

    fun isCartPage(): Boolean {
        return currentPage == CartPage.Cart
    }

    /**
     * Asks the service fragment to reload the cart, then rebuilds rows at once from whatever cart
     * the context holds now.
     */
    fun reloadCart() {
        cartFragment.runWithServiceFragment(
            { activity: BaseActivity, serviceFragment: CartServiceFragment ->
                reloadServiceFragment(activity, serviceFragment)
            }
        )
        refresh()
    }

    @get:StringRes
    override val actionBarTitleId: Int
        get() = R.string.title

    override fun getWishAnalyticImpressionEvents(): List<EventLogger.TrackingEvent> {
        return listOf(EventLogger.TrackingEvent.IMPRESSION_MOBILE_NATIVE_CART)
    }

    /**
     * Posting onto the root view defers building and styling the snackbar to the view's message
     * queue instead of doing it in the caller's frame.
     */
    fun showSnackbar(text: CharSequence, @BaseTransientBottomBar.Duration duration: Int) {
        binding.root.post { buildSnackbar(duration, text) }
    }

    /**
     * Order matters: the store gets the cart before the lists are rebuilt, and both lists must be
     * built before setPage hands one to the adapter.
     */
    override fun refresh() {
        refreshCart()
        subscribeAbandonOffer()
        buildCartItems()
        buildReviewItems()
        // A page requested by the service fragment wins; with none, the page already showing is
        // kept.
        val currentPage = serviceFragment.getRequestedPage()
        setPage(currentPage ?: this.currentPage)
    }

    override fun onInit(savedInstanceState: Bundle?) {
        refresh()
    }

    /**
     * Returning false on the cart page leaves the back press to the caller; on the review page the
     * press is always consumed.
     */
    override fun onBackPressed(): Boolean {
        when (currentPage) {
            CartPage.Cart ->
                return false
            CartPage.Review -> {
                val cart = cartContext.cart
                val cartAbandonOffer = cart?.cartAbandonOffer
                // An abandon offer takes over the back press: the dialog is shown and the page
                // does not change.
                if (cart != null && cartAbandonOffer != null) {
                    CartAbandonOfferDialogFragment.show(cartFragment, cartContext, cartAbandonOffer)
                } else {
                    // The installments session is kept only when both the Klarna and the Afterpay
                    // session specs exist; in every other case it is cleared before leaving
                    // review.
                    if (cartContext.cart?.installmentsSpec?.klarnaSpec?.klarnaSessionSpec != null) {
                        if (cartContext.cart?.installmentsSpec?.afterpaySpec?.afterpaySessionSpec == null) {
                            cartContext.setInstallmentsSession(null)
                        }
                    } else {
                        cartContext.setInstallmentsSession(null)
                    }
                    cartContext.cart?.cartEvents?.let {
                        EventLogger.trackEvent(it.clickReviewOrderPageToCartPage)
                    }
                    // In review-only mode there is no cart page to return to, so the activity
                    // closes.
                    if (cartActivity.isReviewOnlyMode()) {
                        cartActivity.closeActivity()
                    } else {
                        setPage(CartPage.Cart)
                    }
                }
                return true
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        subscribeCartUpdates()
        subscribeAbandonOffer()
    }

    /**
     * Mirrors onStop so that a view detached without a stop leaves no live subscriptions.
     */
    override fun onDetachedFromWindow() {
        cartSubscription?.dispose()
        cartSubscription = null
        abandonSubscription?.dispose()
        abandonSubscription = null

        super.onDetachedFromWindow()
    }

    private fun addAlnoRoBanners(list: MutableList<CartHolder>) {
        cartContext.cart?.alnoRoSpec?.let {
            list.addAll(it.banners)
        }
    }

    /**
     * With groupings present, non-saved groupings come first, then the saved-for-later groupings
     * and the customer-first policy.
     */
    private fun addCartGroupings(list: MutableList<CartHolder>) {
        // a null result here also falls through to the plain item list
        cartContext.cart?.cartGroupings?.let { item ->
            val (saveForLater, other) = item.partition { it.type == GroupingType.SAVED_FOR_LATER }
            val enhancementsEnabled = saveForLater.any { it.isSaveForLaterEnhancement }
            list.addAll(other)
            // If any saved grouping enables the enhancement, the policy goes before the saved
            // groupings, otherwise after them. With no saved groupings the policy goes last. When
            // the policy spec is null the elvis fallback may also run, but it adds nothing for the
            // same reason.
            saveForLater.takeIf { it.isNotEmpty() }
                ?.let { saved ->
                    if (enhancementsEnabled) {
                        addCustomerFirstPolicy(list)
                        list.addAll(saved)
                    } else {
                        list.addAll(saved)
                        addCustomerFirstPolicy(list)
                    }
                } ?: addCustomerFirstPolicy(list)
            // Makes the outer let yield a non-null value, so the run block below runs only when
            // cartGroupings itself is null.
            Unit
        } ?: run {
            cartContext.cart?.items?.let {
                cartItemsStart = list.size
                list.addAll(it)
                // End is the index of the last item added; for an empty item list it is one below
                // start.
                cartItemsEnd = list.size - 1
            }
            addCustomerFirstPolicy(list)
        }
    }

    /**
     * Checkout groupings, when present, replace the item list entirely, and the review range is
     * left untouched.
     */
    private fun addCheckoutGroupings(list: MutableList<CartHolder>) {
        cartContext.cart?.checkoutGroupings?.let {
            list.addAll(it)
            return
        }

        cartContext.cart?.items?.let {
            // Start follows any shipping row already added, so the range counts positions in the
            // final list.
            reviewItemsStart = list.size
            // Items flagged as excluded from checkout are dropped, so the range covers only the
            // rows kept.
            list.addAll(it.filterNot { item ->
                item.isCheckoutExcluded
            })
            reviewItemsEnd = list.size - 1
        }
    }

    private fun addDefaultPolicy(list: MutableList<CartHolder>) {
        cartContext.cart?.getDefaultPolicy()?.let {
            val position = cartContext.cart?.getDefaultPolicyPosition()
            // A bottom policy is appended; any other position puts it at index 0, which shifts
            // every row down by one, so both review bounds move with it. Example: start 1 and end
            // 3 become 2 and 4.
            if (position === Position.BOTTOM) {
                list.add(DisclaimerModel(it))
            } else {
                list.add(0, DisclaimerModel(it))
                reviewItemsStart += 1
                reviewItemsEnd += 1
            }
        }
    }

    private fun addLoading(list: MutableList<CartHolder>, showLoading: Boolean) {
        // The loading row is always added, even when not loading; its flag tells the adapter
        // whether to show progress.
        list.add(LoadingViewModel(showLoading))
    }

    /**
     * The summary row carries only the page flag; it is added only when the cart has summaries by
     * payment mode.
     */
    private fun addCartSummary(list: MutableList<CartHolder>, onCartPage: Boolean) {
        cartContext.cart?.cartSummaryByPaymentMode?.let {
            list.add(CartSummarySpec(onCartPage))
        }
    }

    private fun addInstallments(list: MutableList<CartHolder>) {
        cartContext.cart?.installmentsSpec?.let {
            val klarna = it.klarnaCheckoutNewCartSpec
            // The installments row is added when there is no Klarna new-cart spec, when that spec
            // asks for the payment section, or when installments are already selected.
            if (klarna == null || klarna.shouldShowPaymentMethodSection || cartContext.isInstallmentsSelected()) {
                list.add(it)
            }
        }
    }

    /**
     * Returns null when there is no cart or no policy spec, otherwise the result of add.
     * addCartGroupings relies on this value in its elvis chain.
     */
    private fun addCustomerFirstPolicy(list: MutableList<CartHolder>): Boolean? {
        return cartContext.cart?.customerFirstPolicySpec?.let {
            list.add(it)
        }
    }

    /**
     * Up to three recommendation rows are added, in a fixed order: customers also bought, wish
     * list, recently viewed; absent ones are skipped.
     */
    private fun addRecommendations(list: MutableList<CartHolder>) {
        cartContext.cart?.recommendationSpec?.let {
            it.customersAlsoBought?.let { model ->
                list.add(model.toCartRecommendationModel())
            }
            it.wishList?.let { model ->
                list.add(model.toCartRecommendationModel())
            }
            it.recentlyViewed?.let { model ->
                list.add(model.toCartRecommendationModel())
            }
        }
    }

    private fun addShippingInfo(list: MutableList<CartHolder>) {
        cartContext.shippingInfo?.let {
            list.add(it)
        }
    }

    private fun addCoupon(list: MutableList<CartHolder>) {
        cartContext.cart?.couponSpec?.let {
            list.add(it)
        }
    }

    private fun refreshCart() {
        cartStore.loadCart(cartContext.cart)
        subscribeCartUpdates()
    }

    /**
     * Steps run in this order: log the click, stop at the out-of-stock dialog, let login handling
     * take over, then go to shipping, billing or review.
     */
    private fun onCheckoutClicked() {
        cartFragment.logCheckoutEvent(CheckoutTracking.CartCheckoutAction.CLICK_CHECKOUT_BUTTON,
                CheckoutTracking.CartCheckoutModule.CHECKOUT_BUTTON_MODULE, null)
        AmplitudeEventLogger.logCartView(
            cartContext.cartId(),
            cartContext.items(),
            cartContext.productIds(),
            cartContext.subTotal()
        )
        // With out-of-stock items no route is followed; the dialog's buttons decide what happens
        // next.
        if (cartContext.hasOutOfStockItems()) {
            showOutOfStockDialog()
            return
        }

        val baseActivity = cartFragment.activity as BaseActivity
        // True means the login flow is handling this click, so no route is taken here.
        val isLoggingIn = LoginNavigation.continueToCheckout(
            baseActivity, cartFragment.getCheckoutSource()
        )
        if (isLoggingIn) return

        when {
            // shippingNext and billingNext come from the last setPage on the cart page, so
            // shipping takes priority over billing.
            shippingNext -> {
                cartFragment.showShippingView(false, true, null)
                cartContext.cart?.cartEvents?.let { EventLogger.trackEvent(it.clickCartPageToShippingPage) }
            }
            billingNext -> {
                cartFragment.showBillingView(false)
                cartContext.cart?.cartEvents?.let { EventLogger.trackEvent(it.clickCartPageToBillingPage) }
            }
            else -> {
                val coordinatedMessagingSpec = cartContext.cart?.updateShippingOptionOnReview
                // When the cart asks for a shipping option update on review, the page stays as it
                // is and the update is sent instead; it is sent only if option, product and
                // variation ids are all present.
                if (coordinatedMessagingSpec != null) {
                    if (coordinatedMessagingSpec.optionId != null && coordinatedMessagingSpec.productIds != null && coordinatedMessagingSpec.variationIds != null) {
                        cartFragment.updateShippingOption(
                            coordinatedMessagingSpec.productIds,
                            coordinatedMessagingSpec.variationIds,
                            coordinatedMessagingSpec.optionId
                        )
                    }
                } else {
                    setPage(CartPage.Review)
                    cartContext.cart?.cartEvents?.let { EventLogger.trackEvent(it.clickCartPageToReviewOrderPage) }
                }
            }
        }
    }

    /**
     * Sends one impression for the module of the given page, with the extras that setPage just
     * filled.
     */
    private fun trackImpression(cartPage: CartPage) {
        cartFragment.logCheckoutEvent(CheckoutTracking.CartCheckoutAction.IMPRESS_MODULE,
                if (cartPage == CartPage.Cart) {
                    CheckoutTracking.CartCheckoutModule.CART_PAGE_MODULE
                } else {
                    CheckoutTracking.CartCheckoutModule.REVIEW_PAGE_MODULE
                }, impressionExtras)
    }

    /**
     * clear() returns Unit, so also just runs the builders after clearing. Row order here is the
     * display order: coupon, banners, groupings or items, recommendations, loading.
     */
    private fun buildCartItems() = cartItems.clear().also {
        addCoupon(cartItems)
        addAlnoRoBanners(cartItems)
        addCartGroupings(cartItems)
        addRecommendations(cartItems)
        // The loading row reflects isUpdatingCart at build time; it changes only on the next
        // rebuild.
        addLoading(cartItems, cartContext.isUpdatingCart)
    }

    /**
     * Shipping info is added first so that addCheckoutGroupings measures the review range after
     * it, and the default policy is added last because it may insert at the top and shift that
     * range.
     */
    private fun buildReviewItems() {
        reviewItems.clear()
        addShippingInfo(reviewItems)
        addCheckoutGroupings(reviewItems)
        addInstallments(reviewItems)
        addCartSummary(reviewItems, false)
        addCustomerFirstPolicy(reviewItems)
        addDefaultPolicy(reviewItems)
    }

    private fun reloadServiceFragment(
        activity: BaseActivity,
        serviceFragment: CartServiceFragment
    ) {
        serviceFragment.loadCart(null, true)
    }

    /**
     * When the cart has no dialog spec, nothing is shown and checkout simply stops.
     */
    private fun showOutOfStockDialog() {
        val dialogSpec = cartContext.cart?.cartToOrderReviewPageDialogSpec
        if (dialogSpec != null) {
            val dialog = CartOutOfStockReviewDialog.create(
                dialogSpec
            )
            val listener: BaseDialogFragment.ResultListener = object : BaseDialogFragment.ResultListener {
                override fun onResult(
                        dialog: BaseDialogFragment<*>,
                        which: Int,
                        results: Bundle
                ) {
                    // Button index 0 maps to the primary action and 1 to the secondary; any other
                    // index does nothing.
                    when (which) {
                        0 -> cartFragment.handleOutOfStockPrimaryAction()
                        1 -> cartFragment.handleOutOfStockSecondaryAction()
                    }
                }

                override fun onDismissed(dialog: BaseDialogFragment<*>) {}
            }
            cartActivity.startDialog(dialog, listener)
        }
    }

    private fun buildSnackbar(@BaseTransientBottomBar.Duration duration: Int, text: CharSequence) {
        // The snackbar is made with empty text and receives the real text after its view is
        // styled.
        val snackbar = Snackbar.make(binding.root, "", duration).apply snackbar@{
            setAnchorView(binding.bottomView)
            setTextColor(context.getColorResource(R.color.background_resource))

            (view as FrameLayout).apply {
                setBackgroundColor(this@snackbar.context.getColorResource(R.color.background_color))

                val padding = this@snackbar.context.getPixelDimension(R.dimen.get_dimension_pixel_size)
                setPadding(padding, 0, padding, this@snackbar.context.getPixelDimension(R.dimen.item_margin_x))

                // The first child of the snackbar's frame gets a drawable background; if there is
                // no child, only the frame is styled.
                getChildAt(0)?.let { childView ->
                    childView.background = this@snackbar.context.getDrawableResource(R.drawable.get_drawable_resource)
                    (childView.findViewById<View>(R.id.snackbar_text) as TextView).apply {
                        setTextSizeRes(R.dimen.text_size_res)
                        setPadding(padding, padding, padding, padding)
                    }
                }
            }
            setText(text)

            // Only indefinite snackbars get a close control, since they never dismiss on their
            // own.
            if (duration == Snackbar.LENGTH_INDEFINITE) {
                // A single space is passed because Material's Snackbar hides the action when its
                // label is empty. The label is then cleared on the view itself, leaving only the
                // icon.
                setAction(" ", View.OnClickListener { v: View -> dismissSnackbar(this, v) })
                val actionView = this.view.findViewById<View>(R.id.snackbar_action) as TextView
                actionView.text = ""
                // The non-null assertion throws if the theme lookup returns no drawable.
                var closeIcon = getThemeDrawable(R.drawable.cart_page_controller_get_theme_drawable)!!
                // The drawable is wrapped before tinting so that the tint applies through
                // DrawableCompat on every API level.
                closeIcon = DrawableCompat.wrap(closeIcon)
                DrawableCompat.setTint(closeIcon, getThemeColor(R.color.background_resource))
                actionView.setCompoundDrawablesWithIntrinsicBounds(
                    closeIcon,
                    null,
                    null,
                    null
                )
            }
        }
        snackbar.show()
    }

    private fun dismissSnackbar(snackbar: Snackbar, v: View) {
        snackbar.dismiss()
    }

    /**
     * showing is true only when the same page is shown again after a first display. In that case
     * the impression events and the scroll to the top are skipped, while the rows and the bottom
     * bar are still refreshed. Example: a refresh while on review keeps review and sends no new
     * impression.
     */
    private fun setPage(newPage: CartPage) {
        val showing = currentPage == newPage && pageShown
        pageShown = true
        currentPage = newPage
        var cartItems: List<CartHolder> = emptyList()
        var onClickNext: View.OnClickListener? = null
        impressionExtras = null
        when (currentPage) {
            CartPage.Cart -> {
                cartActivity.setExpandedAlnoRo(cartActivity.isExpandedAlnoRo())
                val title = cartContext.cart?.cartItemCountSpec?.cartTitleWithItemCount ?: getStringRes(R.string.title)
                binding.topView.apply {
                    setup(title, R.drawable.cart_page_controller_up)
                    setIconClickListener {
                        EventLogger.TrackingEvent.CLICK_EXIT_EXPANDED_LIVE_CART.send()
                        cartActivity.closeActivity()
                    }
                    visibility = if (cartActivity.isExpandedAlnoRo()) View.VISIBLE else View.GONE
                }
                cartActivity.getActionBarManager()?.let {
                    it.setTitle(title)
                    it.setHomeIcon(ActionBarManager.ActionBarIcon.X_ICON)
                }
                // Billing comes next only when there is no billing info and billing cannot be
                // skipped.
                shippingNext = !cartContext.hasShippingInfo()
                billingNext = !(cartContext.hasBillingInfo() || cartContext.isBillingSkippable())
                // Example: shipping info present, billing missing and not skippable gives
                // next_location "billing"; both present gives "review".
                impressionExtras = mapOf(
                    "next_location" to if (shippingNext) "shipping" else if (billingNext) "billing" else "review",
                    "is_temporary_user" to UserSession.getInstance().isTemporaryUser().toString()
                )
                // Leaving the expanded view before checkout hides the top view, so the route is
                // followed from the normal cart layout.
                onClickNext = View.OnClickListener { view: View? ->
                    if (cartActivity.isExpandedAlnoRo()) {
                        EventLogger.TrackingEvent.CLICK_CONTINUE_TO_CHECKOUT_ON_EXPANDED_LIVE_CART.send()
                    }
                    cartActivity.setExpandedAlnoRo(false)
                    binding.topView.visibility = View.GONE
                    onCheckoutClicked()
                }
                cartItems = this.cartItems
                cartContext.cart?.cartEvents?.let {
                    val impressionCartPage = it.impressionCartPage
                    if (!showing) {
                        EventLogger.trackEvent(impressionCartPage)
                    }
                }
                // The bottom bar is hidden only for a cart with an empty item list; with no cart
                // or a null item list its visibility is left as it was.
                cartContext.cart?.items?.let {
                    if (it.isNotEmpty()) {
                        binding.bottomView.visible()
                    } else {
                        binding.bottomView.gone()
                    }
                }
            }
            CartPage.Review -> {
                cartActivity.getActionBarManager()?.let {
                    it.setTitle(getStringRes(R.string.cart_page_controller_title))
                    it.setHomeIcon(ActionBarManager.ActionBarIcon.BACK_ARROW)
                }
                cartItems = reviewItems
                cartContext.cart?.cartEvents?.let {
                    val impressionReviewOrderPage = it.impressionReviewOrderPage
                    if (!showing) {
                        EventLogger.trackEvent(impressionReviewOrderPage)
                    }
                }

                // An impression is logged only when address verification requires review and its
                // banner has an impression id.
                cartContext.shippingInfo?.let { shipping ->
                    shipping.addressVerificationPayload?.let { verification ->
                        verification.takeIf { it.correctionType == AddressVerificationInfo.CorrectionType.REQUIRE_REVIEW }
                            ?.addressVerificationIconedBannerSpec?.impressionEventId?.let {
                                EventLogger.trackEvent(it)
                            }
                    }
                }

                // Lets the service fragment know that the review page is shown, on every review
                // setPage, including repeats.
                cartFragment.runWithServiceFragment(
                    { activity: BaseActivity, serviceFragment: CartServiceFragment ->
                        completeServiceTask(activity, serviceFragment)
                    }
                )

                binding.bottomView.visible()
            }
        }
        cartAdapter.updateCartItems(cartItems, currentPage)
        if (!showing) {
            binding.itemsList.smoothScrollToPosition(0)
            trackImpression(currentPage)
        }
        // A null listener is passed for the review page, since onClickNext is set only on the cart
        // page.
        binding.bottomView.setCartPage(currentPage, onClickNext)
    }

    private fun completeServiceTask(
        activity: BaseActivity,
        serviceFragment: CartServiceFragment
    ) {
        serviceFragment.onReviewPageShown()
    }

    /**
     * The null guard keeps calls from onResume, onAttachedToWindow and refreshCart from stacking
     * subscriptions.
     */
    private fun subscribeCartUpdates() {
        if (cartSubscription == null) {
            cartSubscription = cartStore.stateStream
                .subscribe(
                    {
                        // Expire events are passed to the fragment with their item; Idle events do
                        // nothing.
                        when (it) {
                            is AddToCartOfferManager.OfferState.Expire -> {
                                cartFragment.onOfferExpired(it.item)
                            }
                            AddToCartOfferManager.OfferState.Idle -> {}
                        }
                    }
                ) { ignoreError(it) }
        }
    }

    /**
     * The timer subscription binds the abandon-offer view to the context's offer manager; the
     * guard keeps it single.
     */
    private fun subscribeAbandonOffer() {
        if (abandonSubscription == null) {
            abandonSubscription = CartAbandonOfferTimer.subscribe(
                cartContext.cartAbandonOfferManager,
                binding.abandonOfferView,
                cartFragment)
        }
    }

    /**
     * Stream errors end up here and are dropped, so one error ends the cart subscription without a
     * crash, and the subscription stays non-null.
     */
    private fun ignoreError(throwable: Throwable) {
    }
}
