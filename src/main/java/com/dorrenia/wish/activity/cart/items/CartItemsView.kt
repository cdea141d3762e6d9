/*
 * Shows the cart screen as a scrolling list of cart items with a header, a summary footer,
 * checkout controls, a pickup warning and offer banners, all fed from the fragment's CartContext.
 * onInit captures the context, builds the list and attaches the adapter, then calls refresh.
 * refresh rebinds every part and chooses which terms-and-policy message to show, and where. Two Rx
 * subscriptions, the cart-abandon timer and the add-to-cart offer, are created lazily when the
 * host or window attaches and are disposed on detach. ensureInstallmentVisible scrolls the list in
 * steps until the footer's payment area is on screen.
 */
package com.dorrenia.wish.activity.cart.items

import analytics.EventLogger
import android.content.res.Resources
import android.graphics.Rect
import android.os.Bundle
import app.binding.CartBinding2
import app.cart.timer.CartAbandonOfferTimer
import app.cart.timer.CartContext
import com.dorrenia.wish.activity.cart.CartActivity
import com.dorrenia.wish.activity.cart.CartFragment
import com.dorrenia.wish.activity.cart.CartServiceFragment
import com.dorrenia.wish.activity.cart.pickup.CartItemsPickupWarningView
import com.dorrenia.wish.api.model.CartItemCountSpec
import com.dorrenia.wish.api.model.CartTermsPolicySpec
import com.dorrenia.wish.api.model.CommerceLoanPayHalfSpec
import com.dorrenia.wish.api.model.InstallmentType
import com.dorrenia.wish.api.model.InstallmentsLearnMoreInfo
import com.dorrenia.wish.api.model.PaymentProcessor
import com.dorrenia.wish.api.model.Position
import com.dorrenia.wish.api.model.WishCart
import com.dorrenia.wish.api.model.WishTextViewSpec
import com.dorrenia.wish.ui.activities.common.BaseActivity
import app.text2.childViews
import app.text2.getDimensionFloat
import app.text2.layoutInflater
import app.text2.setGone
import app.text2.setVisible
import app.text2.setVisibleOrGone
import app.cart.view.AddToCartOfferManager
import com.dorrenia.wish.R
import spans.Recyclable
import views.BaseCartView

open class CartItemsView(
    cartFragment: CartFragment,
    cartActivity: CartActivity,
    savedInstanceState: Bundle?
) : BaseCartView(cartFragment, cartActivity, savedInstanceState) {
    /**
     * Assigned in onInit and again on every refresh; the members that read it assume onInit found
     * a non-null context on the fragment.
     */
    private lateinit var cartContext: CartContext
    /**
     * Created in setupCartItemsView, so refresh relies on onInit having run setup before its own
     * refresh call.
     */
    private lateinit var adapter: CartItemsAdapter
    /**
     * Null means not subscribed: the init methods subscribe only while it is null, and detach
     * disposes it and resets it to null so a later attach can subscribe again.
     */
    private var cartAbandonOfferDisposable: io.reactivex.disposables.Disposable? = null
    private var addToCartOfferDisposable: io.reactivex.disposables.Disposable? = null
    /**
     * Inflated with this view as parent while the object is constructed, before onInit runs.
     */
    private val binding: CartBinding2 = CartBinding2.inflate(layoutInflater, this)
    /**
     * Shared with the adapter and the offer subscription; refresh loads the current cart into it
     * before the subscription is set up.
     */
    protected val addToCartOfferManager = AddToCartOfferManager()
    var cartItemsHeader: CartItemsHeader = CartItemsHeader(context)
    var cartItemsFooter: CartSummaryView = CartSummaryView(context)
    /**
     * Places a policy by its position: STICKY goes to the summary text, FOOTER to the footer, and
     * any other position or a null policy is ignored.
     */
    private fun showTermsPolicy(policySpec: CartTermsPolicySpec?) {
        if (policySpec == null) {
            return
        }

        when (policySpec.position) {
            Position.STICKY -> renderStickyTerms(policySpec)
            Position.FOOTER -> cartItemsFooter.setTermsPolicy(policySpec)
            else -> Unit
        }
    }

    override val actionBarTitleId: Int
        get() = R.string.title

    /**
     * Every read logs the item-count impression event, so reading the title twice logs the event
     * twice; it is null when there is no cart or no count spec.
     */
    override val actionBarTitleString: String?
        get() {
            val cart = cartContext.cart
            if (cart != null) {
                val cartItemCountSpec = cart.cartItemCountSpec
                if (cartItemCountSpec != null) {
                    EventLogger.trackEvent(cartItemCountSpec.cartItemCountImpressionEventId)
                    return cartItemCountSpec.cartTitleWithItemCount
                }
            }
            return null
        }

    /**
     * Open so that subclasses can supply their own adapter; it is called once, from
     * setupCartItemsView, after cartContext is set.
     */
    protected open fun createAdapter(): CartItemsAdapter {
        return CartItemsAdapter2(context, this, cartContext, addToCartOfferManager)
    }

    override fun getWishAnalyticImpressionEvents(): List<EventLogger.TrackingEvent> {
        return listOf(EventLogger.TrackingEvent.IMPRESSION_MOBILE_NATIVE_CART)
    }

    override fun onInit(savedInstanceState: Bundle?) {
        // Without a context on the fragment, setup and the service task are skipped entirely.
        cartContext = cartFragment.cartContext ?: return

        setupCartItemsView()
        refresh()
        // The flag is cleared before the task starts, so a later onInit on the same context does
        // not load the cart again.
        if (cartContext.shouldRunServiceOnView()) {
            cartContext.setShouldRunServiceOnView(false)
            runServiceTask()
        }
    }

    override fun supportsRefresh(): Boolean {
        return false
    }

    /**
     * Only list children that implement Recyclable are recycled, plus the header; resumeChildren
     * restores the same set.
     */
    override fun pauseChildren() {
        for (child in binding.list.childViews) {
            if (child is Recyclable) {
                (child as Recyclable).recycle()
            }
        }
        cartItemsHeader.recycle()
    }

    override fun resumeChildren() {
        for (child in binding.list.childViews) {
            if (child is Recyclable) {
                (child as Recyclable).restore()
            }
        }
        cartItemsHeader.restore()
    }

    override fun refresh() {
        // The context is read again from the fragment, so each refresh binds the latest cart.
        cartContext = cartFragment.cartContext ?: return
        addToCartOfferManager.loadCart(cartContext.cart)
        initAddToCartOffer()

        // The header is reset before binding so that state from the previous cart does not carry
        // over.
        cartItemsHeader.reset()
        cartItemsHeader.bindCart(cartContext)
        cartItemsFooter.bindCart(cartContext)
        adapter.setCartContext(cartContext)
        binding.pickupWarningView.bindCart(cartContext)
        binding.checkoutView.updateCheckoutButton()

        // Runs after the footer is bound because bindTermsPolicies reads the footer's current
        // installment selection.
        bindTermsPolicies(cartContext.cart)
        bindCartTotal(cartContext.cart?.cartItemCountSpec)
        // The abandon-offer banner is shown only while the cart carries a claimed timer spec.
        binding.cartAbandonOfferBanner.setVisibleOrGone(
            cartContext.cart?.cartAbandonOfferClaimedTimerSpec != null
        )
    }

    private fun bindCartTotal(spec: CartItemCountSpec?) {
        // The total is shown only when a count spec exists, tooltips are allowed and there is a
        // total order price; otherwise the view is gone. Each time it is shown, an impression
        // event is logged.
        if (spec != null && cartContext.canShowTooltips() && cartContext.hasTotalOrderPrice()) {
            binding.totalText.setup(spec.cartOrderTotalKey, spec.cartOrderTotal, true)
            binding.totalText.setTextSize(binding.totalText.getDimensionFloat(R.dimen.text_size))
            binding.totalText.setTextFontStyle(R.font.text_font_style)
            EventLogger.trackEvent(spec.cartOrderTotalImpressionEventId)
        } else {
            binding.totalText.setGone()
        }
    }

    private fun bindTermsPolicies(cart: WishCart?) {
        // Hidden first so that a sticky policy from an earlier refresh does not stay on screen
        // when this cart has none.
        binding.summaryText.setGone()
        if (cart == null) {
            return
        }
        val messageMap = cart.cartLegalAgreements?.messageMap ?: return

        val policySelection = cartItemsFooter.installmentOptionSelection
        val ppFromCart = cart.getPaymentProcessor()
        val paymentMode = cartContext.effectivePaymentMode

        var policy: CartTermsPolicySpec?
        val basePolicy = messageMap["default"]
        // With a pay-half installment selected, only the "pay_half" entry is used; if the map
        // lacks that key, no selected policy is shown.
        if (policySelection is CommerceLoanPayHalfSpec) {
            policy = messageMap["pay_half"]
        } else {
            // The branches below are tried in order, so the payment mode outranks the processor.
            // For example, with a mode that is neither Pix nor Boleto, a total price present,
            // processor Adyen and a "dlocal_tc" entry, the dlocal policy is chosen. With no total
            // price, "no_payment" is kept whenever it exists.
            policy = messageMap["no_payment"]
            val dlocalPolicy = messageMap["dlocal_tc"]
            val ebanxPolicy = messageMap["ebanx_tc"]
            if ("PaymentModePix" == paymentMode && dlocalPolicy != null) {
                policy = dlocalPolicy
            } else if ("PaymentModeBoleto" == paymentMode && ebanxPolicy != null) {
                policy = ebanxPolicy
            } else if (!cartContext.hasTotalOrderPrice() && policy != null) {
                // Keep the no-payment policy
            } else if (PaymentProcessor.Ebanx == ppFromCart && ebanxPolicy != null) {
                policy = ebanxPolicy
            } else if (PaymentProcessor.Adyen == ppFromCart && dlocalPolicy != null) {
                policy = dlocalPolicy
            } else {
                policy = basePolicy
            }
        }
        showTermsPolicy(policy)

        // A forced default policy is shown in addition to the selected one; when both are STICKY,
        // the default is applied last and replaces the summary text.
        if (basePolicy != null && basePolicy.forceShow) {
            showTermsPolicy(basePolicy)
        }
    }

    private fun renderStickyTerms(policySpec: CartTermsPolicySpec) {
        WishTextViewSpec.applyTextViewSpec(binding.summaryText, policySpec.textSpec)
        binding.summaryText.setVisible()
    }

    override fun onPause() {
        pauseChildren()
    }

    /**
     * Mirrors onAttachedToWindow; the null checks in the init methods keep both paths from
     * subscribing twice.
     */
    override fun onHostAttached() {
        initCartAbandonOffer()
        initAddToCartOffer()
    }

    /**
     * Unlike window detach, host detach also releases the footer.
     */
    override fun onHostDetached() {
        if (cartAbandonOfferDisposable != null) {
            cartAbandonOfferDisposable!!.dispose()
            cartAbandonOfferDisposable = null
        }
        if (addToCartOfferDisposable != null) {
            addToCartOfferDisposable!!.dispose()
            addToCartOfferDisposable = null
        }
        cartItemsFooter.release()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        initCartAbandonOffer()
        initAddToCartOffer()
    }

    override fun onDetachedFromWindow() {
        if (cartAbandonOfferDisposable != null) {
            cartAbandonOfferDisposable!!.dispose()
            cartAbandonOfferDisposable = null
        }
        if (addToCartOfferDisposable != null) {
            addToCartOfferDisposable!!.dispose()
            addToCartOfferDisposable = null
        }
        super.onDetachedFromWindow()
    }

    /**
     * The service fragment is reached through the cart fragment, which supplies it to the
     * callback.
     */
    protected open fun runServiceTask() {
        cartFragment.runWithServiceFragment { activity: BaseActivity?, serviceFragment: CartServiceFragment ->
            this.runCartService(
                activity,
                serviceFragment
            )
        }
    }

    private fun runCartService(
        baseActivity: BaseActivity?,
        serviceFragment: CartServiceFragment
    ) {
        serviceFragment.loadCart(null, true)
    }

    private fun setupCartItemsView() {
        // The header and footer are added before the adapter is attached, and the footer is also
        // registered as the fragment's cart summary.
        binding.checkoutView.setup(cartFragment)

        cartItemsHeader.setup(cartContext, this)
        binding.list.addHeaderView(cartItemsHeader)
        cartItemsFooter.setup(cartContext, this)
        cartFragment.cartSummary = cartItemsFooter
        binding.list.addFooterView(cartItemsFooter)

        adapter = createAdapter()
        binding.list.adapter = adapter

        // The listener reads the cartContext field when it fires, so it rebinds the adapter with
        // whatever context the latest refresh stored.
        binding.pickupWarningView.setup(CartItemsPickupWarningView.CartItemsPickupWarningListener {
            adapter.setCartContext(
                cartContext
            )
        })
    }

    fun showInstallmentsLearnMore(modalSpec: InstallmentsLearnMoreInfo?) {
        cartItemsHeader.showLearnMore(modalSpec)
    }

    private fun initAddToCartOffer() {
        // refresh also calls this, but it subscribes only while no subscription is held.
        if (addToCartOfferDisposable == null) {
            addToCartOfferDisposable = AddToCartOfferManager.subscribeTo(addToCartOfferManager, cartFragment)
        }
    }

    private fun initCartAbandonOffer() {
        if (cartAbandonOfferDisposable == null) {
            cartAbandonOfferDisposable = CartAbandonOfferTimer.subscribe(
                cartContext.cartAbandonOfferManager,
                binding.cartAbandonOfferBanner,
                cartFragment
            )
        }
    }

    fun refreshCheckout() {
        binding.checkoutView.resetSlider()
    }

    fun updateCheckout() {
        binding.checkoutView.animateSlider()
    }

    fun ensureInstallmentVisible(installmentType: InstallmentType) {
        // Returns at once for installment types that the footer does not offer.
        if (!cartItemsFooter.supportsInstallmentType(installmentType)) {
            return
        }
        // Get the screen dimensions
        val displayMetrics = Resources.getSystem().displayMetrics
        // Uses the system display size. For example, a 1080x2400 display with a 300px footer
        // layout gives a visible area of Rect(0, 0, 1080, 2100).
        val windowWidth = displayMetrics.widthPixels
        val windowHeight = displayMetrics.heightPixels

        // Get the height of the footerLayout
        val footerHeight = binding.footerLayout.height

        // Adjust the window height to consider the footerLayout's height
        val adjustedWindowHeight = windowHeight - footerHeight

        // Create a Rect with the adjusted window dimensions
        val screenRect = Rect(0, 0, windowWidth, adjustedWindowHeight)
        // Nothing to do when the list is already at its bottom or when the payment structure is
        // already inside the visible area.
        if (!binding.list.canScrollVertically(1)) {
            return
        }
        if (cartItemsFooter.isPaymentStructureVisible(screenRect)) {
            return
        }

        // Captured once, so every step scrolls by the same distance.
        val scrollAmount = binding.list.maxScrollAmount
        // Keeps scrolling until the payment structure is visible or the list reaches its end
        val scrollRunnable: Runnable = object : Runnable {
            // Each step checks the same two stop conditions, then scrolls again over 50 ms and
            // reposts itself 50 ms later. The loop ends only when the list reaches its end or the
            // payment area becomes visible.
            override fun run() {
                if (!binding.list.canScrollVertically(1)) {
                    return
                }
                if (cartItemsFooter.isPaymentStructureVisible(screenRect)) {
                    return
                }
                binding.list.smoothScrollBy(scrollAmount, 50)
                postDelayed(this, 50L)
            }
        }
        // The first step runs at once; the runnable performs the checks before each later step.
        binding.list.smoothScrollBy(scrollAmount, 50)
        postDelayed(scrollRunnable, 50L)
    }

    companion object
}
