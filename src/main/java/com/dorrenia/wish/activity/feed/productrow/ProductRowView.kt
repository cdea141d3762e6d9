/*
 * Shows one horizontal product row in a feed: header titles and an optional timer, a horizontal
 * list of product tiles, and an action button. Loading is driven by a ProductRowViewModel, keyed
 * per row type and row number in the activity's ViewModel store, whose view state rebinds the row
 * whenever the row model changes. setupProductRow is the entry point: it stores the row, lays out
 * its dynamic header and footer views, attaches the state observer and then asks the ViewModel to
 * load products. Header and footer views are inserted by index after thirdView and constrained by
 * hand, and a constraint snapshot of the inflated layout is reapplied to drop them again on
 * rebind. Impressions are logged on scroll at most once per product id, and tile clicks log an
 * event and open ProductDetailsActivity.
 */
package com.dorrenia.wish.activity.feed.productrow

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dorrenia.wish.R
import com.dorrenia.wish.activity.feed.ProductRowView2
import com.dorrenia.wish.activity.productdetails.ProductDetailsActivity
import com.dorrenia.wish.api.model.WishProduct
import com.dorrenia.wish.api.model.WishProductRow
import com.dorrenia.wish.api.model.WishProductRowTimerSpec
import com.dorrenia.wish.api.model.WishProductRowType
import com.dorrenia.wish.api.model.WishTextViewSpec
import com.dorrenia.wish.dialog.address.EnterPostalCodeStoreListDialog
import com.dorrenia.wish.ui.text.ThemedTextView
import com.dorrenia.wish.ui.timer.TimerTextView
import productrow.ProductRowAdapter
import analytics.EventLogger
import analytics.EventLogger.TrackingEvent
import app.binding.FeedProductRowBinding
import config.ExperimentDataCenter
import app.text2.bindTextView
import app.text2.findBaseActivity
import app.text2.getBaseActivity
import app.text2.getDimensionPixelSize
import app.text2.getLayoutInflater
import app.text2.getThemeDrawable
import app.text2.setGone
import app.text2.setMarginsNullable
import app.text2.setupTimerText
import app.text2.setVisible
import app.text2.setVisibleIf
import app.text2.toTextViewState
import app.orderconfirm.ItemClickListener
import app.orderconfirm.ProductRowType
import app.livedata.LazyViewModelFactory
import app.livedata.ObserverAttachListener
import app.livedata.copyWithSource
import app.livedata.filterNonNull
import app.cart.modal.FeedSource
import feed2.FeedData
import feed2.FeedTileLogger
import feed2.FeedTileLoggerData
import carousel.TileSizes
import ui.titlebar.BaseTitleLayout
import ui.titlebar.TitleListLayout
import app.device.DisplayUtil.dpToPx

class ProductRowView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {

    /**
     * Inflating with this as parent puts the layout's children directly into this
     * ConstraintLayout, so indexOfChild and the dynamic insertions below work on those children.
     */
    private val binding = FeedProductRowBinding.inflate(getLayoutInflater(), this)

    private lateinit var viewModel: ProductRowViewModel
    private var attachListener: OnAttachStateChangeListener? = null
    private var clickListener: OnClickListener? = null
    /**
     * Starts as the inflated actionButton but may be swapped for a title layout's viewAll view;
     * every click listener set on this row ends up on whichever view this holds.
     */
    private var buttonView: TextView = binding.actionButton
    /**
     * Title and timer views added by addTitleViews and addTimerView, kept so they can be removed
     * before the next bind.
     */
    private val headerViews = mutableSetOf<View>()
    /**
     * Title layouts added by rebuildHeaderView, tracked separately from headerViews so each can be
     * cleared on its own.
     */
    private val footerViews = mutableSetOf<View>()
    /**
     * Reused across clicks, so openProductDetails must remove stale keys itself before deciding
     * whether any extras are attached.
     */
    private val extraArgs = Bundle()

    private var productRow: WishProductRow? = null
    private var constraintSet: ConstraintSet? = null
    private var savedScrollState: Parcelable? = null
    /**
     * Product ids already logged as impressions; Set.add returning false is what skips repeats
     * while scrolling.
     */
    private val loggedProductIds = mutableSetOf<String>()
    private var productsLiveData: LiveData<*>? = null

    var source: FeedSource? = null
    var extraInfo = mutableMapOf<String, String>()
    var padding = getDimensionPixelSize(R.dimen.mdpi_margin)
    var recyclerMarginTop = getDimensionPixelSize(R.dimen.mdpi_margin)
    var showDividers = true
    var requiresPadding = false

    private var feedRowType: ProductRowType? = null
    private var iconScaled = false

    /**
     * The snapshot is taken here, while only the inflated children exist, so it never refers to
     * views added later.
     */
    init {
        binding.recyclerView.layoutManager = LinearLayoutManager(
            context,
            LinearLayoutManager.HORIZONTAL,
            false
        )

        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Runs on every scroll step; loggedProductIds keeps a product from being logged
                // twice.
                logVisibleImpressions()
            }
        })
        ensureConstraintSet()
    }

    /**
     * Routed to buttonView rather than the whole row, so only the action button (or viewAll)
     * reacts to clicks.
     */
    override fun setOnClickListener(listener: OnClickListener?) {
        buttonView.setOnClickListener(listener)
    }

    fun setupProductRow(wishProductRow: WishProductRow, clickListener: OnClickListener? = null) {
        // Wraps the caller's listener so the row's buttonClickEvent is tracked first; it is kept
        // in a field so setButtonView can reattach it to a new button view.
        this.clickListener = OnClickListener {
            onRowClick(wishProductRow, clickListener, it)
        }
        setOnClickListener(this.clickListener)

        // Order matters: setProductRow must set productRow before setupObserver builds the
        // ViewModel key from it, and setupObserver must set the lateinit viewModel before
        // fetchProductRowData uses it.
        setProductRow(wishProductRow)
        setupObserver(wishProductRow)
        fetchProductRowData(wishProductRow)
        productRow?.let {
            if (it.shouldShowProductTileV2) {
                applyIconScale()
            }
        }
    }

    /**
     * The constraint snapshot is taken once, before any header or footer views exist. clearDynamicViews applies
     * it to drop constraints that point at removed header and footer views.
     */
    fun releaseObservers() {
        // Unregisters the attach listener from this view; the ensureConstraintSet call only takes
        // a snapshot if none exists yet.
        removeAttachListener()
        ensureConstraintSet()
    }

    fun restoreScrollState() {
        // Nothing is restored until saveScrollState has stored a state at least once.
        val savedState = savedScrollState ?: return
        (binding.recyclerView.layoutManager as? LinearLayoutManager)
            ?.onRestoreInstanceState(savedState)
    }

    fun saveScrollState() {
        (binding.recyclerView.layoutManager as? LinearLayoutManager)
            ?.let { savedScrollState = it.onSaveInstanceState() }
    }

    private fun onRowClick(
        wishProductRow: WishProductRow,
        clickListener: OnClickListener?,
        it: View?
    ) {
        wishProductRow.buttonClickEvent?.let { buttonClickEvent ->
            EventLogger.trackEvent(buttonClickEvent)
        }
        clickListener?.onClick(it)
    }

    /**
     * Rebuilds the whole row from the model; a null row keeps the previous layout and only clears
     * the stored row.
     */
    private fun setProductRow(wishProductRow: WishProductRow?) {
        productRow = wishProductRow
        wishProductRow?.let {
            resetHeight()
            clearDynamicViews()
            // Runs before updateDividers, which adds vertical padding for free gift rows;
            // reversing them would let the zero padding here wipe that out.
            applyRowPadding()
            updateDividers()
            addTitleViews(it.titles)
            addTimerView(it.timerSpec, it.type)
            bindProductTiles(
                it.products,
                it.tileWidth,
                it.tileHeight,
                it.shouldShowProductTileV2
            )
            // Runs after titles and timer, so the title layout goes in at the start index once
            // those are placed; bindButton then styles whichever view is the button at that point.
            rebuildHeaderView()
            bindButton(it.button)
        }
    }

    private fun setupObserver(initialProductRow: WishProductRow) {
        // The ViewModel is scoped to the activity, so rebinding the same row type and row number
        // returns the existing ViewModel and its state instead of creating a new one.
        val viewModelStoreOwner = getBaseActivity()
        val key = getViewModelKey()
        viewModel = ViewModelProviders.of(
            viewModelStoreOwner,
            LazyViewModelFactory { createViewModel(initialProductRow) }
        ).get(key, ProductRowViewModel::class.java)

        // observeForever counts as an active observer, so a rebind onto an already observed
        // ViewModel does not add a second observer.
        if (!viewModel.viewState.hasActiveObservers()) {
            val observer: Observer<ProductRowViewState> = Observer { applyViewState(it) }
            viewModel.viewState.observeForever(observer)
            // Registered as an attach-state listener and kept in attachListener so
            // removeAttachListener can unregister it later.
            ObserverAttachListener(viewModel.viewState, observer).also {
                addOnAttachStateChangeListener(it)
                attachListener = it
            }
        }
    }

    private fun fetchProductRowData(wishProductRow: WishProductRow) {
        findBaseActivity()?.let {
            // Drops the observers on the previous copy before creating a new one, so a rebind
            // leaves only one products observer for this view.
            productsLiveData?.removeObservers(it)
            productsLiveData = viewModel.productsData.filterNonNull().copyWithSource()
                .also { data -> data.observe(it, Observer(::onDeferredLoadSuccessEvent)) }
        }

        // Sent after the observers are in place, so the products result reaches
        // onDeferredLoadSuccessEvent.
        viewModel.onIntent(
            ProductRowIntent.LoadRowProducts(
                wishProductRow.extraParams,
                wishProductRow.type
            )
        )
    }

    private fun logVisibleImpressions() {
        val products = productRow?.products ?: return
        if (products.isEmpty()) return

        val layoutManager = binding.recyclerView.layoutManager as LinearLayoutManager
        val firstVisibleItem = layoutManager.findFirstVisibleItemPosition()
        val lastVisibleItem = layoutManager.findLastVisibleItemPosition()
        // Positions are -1 when nothing is laid out; this also skips an inverted range.
        if (firstVisibleItem < 0 || lastVisibleItem < firstVisibleItem) return
        val logFusionFreeGift = ExperimentDataCenter.getInstance().isFreeGiftInFeedV2

        // For example, first visible 2 and last visible 4 log positions 2, 3 and 4, each only if
        // its id has not been logged before.
        for (i in firstVisibleItem..lastVisibleItem) {
            val product = productRow?.products?.get(i) ?: continue
            if (!loggedProductIds.add(product.productId)) continue

            // The product id is added to the shared extraInfo map only for this event and then
            // removed, so later events sent with the map do not carry it.
            extraInfo["product"] = product.productId
            EventLogger.TrackingEvent.IMPRESSION_FEED_PRODUCT_ROW_PRODUCT.sendWithExtras(extraInfo)
            extraInfo.remove("product")

            if (product.isFusionFreeGiftPickup && logFusionFreeGift) {
                product.urgencyBannerSpec?.text?.let { dist ->
                    EventLogger.TrackingEvent.IMPRESSION_FUSION_FREE_GIFT_PRODUCT_TILE_DISTANCE
                        .sendWithExtras(mapOf("distance" to dist))
                }
            }

            // Reuses the click log data and only changes the action, so impressions and clicks
            // share page name and data source.
            val logData = buildProductLogEvent(product, i)
                .copy(action = FeedTileLogger.TileAction.IMPRESSION)
            FeedTileLogger.getInstance().logFeedTileData(logData)
        }
    }

    private fun removeAttachListener() {
        attachListener?.let {
            removeOnAttachStateChangeListener(it)
            attachListener = null
        }
    }

    private fun bindProductTiles(
        products: List<WishProduct>?,
        tileWidth: Int?,
        tileHeight: Int?,
        shouldShowProductTileV2: Boolean
    ) {
        // Only the top margin changes, to recyclerMarginTop; the other three margins keep their
        // current values, or 0 when the params carry no margins.
        binding.recyclerView.setMarginsNullable(
            left = (binding.recyclerView.layoutParams as? MarginLayoutParams)?.leftMargin ?: 0,
            top = recyclerMarginTop,
            right = (binding.recyclerView.layoutParams as? MarginLayoutParams)?.rightMargin ?: 0,
            bottom = (binding.recyclerView.layoutParams as? MarginLayoutParams)?.bottomMargin ?: 0
        )
        // make horizontal list
        if (products.isNullOrEmpty()) {
            // With no products, only the list height is set, from tileHeight in dp, and the method
            // returns without replacing the adapter or showing the list.
            tileHeight?.let {
                binding.recyclerView.layoutParams.height = dpToPx(it).toInt()
            }
            return
        }
        val rowType = productRow?.type.orEmpty()
        // Only the three row types shown can be set here; any other type string, including an
        // empty one, maps to FEED_ROW.
        feedRowType =
            if (rowType == WishProductRowType.PICKUP_NOW.value)
                ProductRowType.PICKUP_FEED_ROW
            else if (rowType == WishProductRowType.FREE_GIFT.value)
                ProductRowType.FREE_GIFT
            else
                ProductRowType.FEED_ROW

        // Clears extraInfo and extraArgs on each bind with products, including any entries a
        // caller put into the public extraInfo map.
        resetTrackingState()

        val feedSource = if (feedRowType == ProductRowType.PICKUP_FEED_ROW)
            getFeedRowIdentifier()
        else
            "${feedRowType?.rowType}"
        binding.recyclerView.adapter = ProductRowAdapter(
            products,
            tileWidth,
            tileHeight,
            object : ItemClickListener {
                // The position is an index into the same products list handed to the adapter, so
                // openProductDetails can look the product up directly.
                override fun onItemClicked(position: Int) {
                    openProductDetails(position, products)
                }
            },
            shouldShowProductTileV2
        )
        binding.recyclerView.setVisible()
    }

    private fun openProductDetails(position: Int, products: List<WishProduct>) {
        val product = products[position]
        extraInfo["product"] = product.productId

        // The click event comes from the row type set in bindProductTiles; with no type set, no
        // event is sent.
        when (feedRowType) {
            ProductRowType.ALSO_BOUGHT ->
                ProductRowType.ALSO_BOUGHT.clickEvent
                    ?.sendForProductWithExtras(product.productId, extraInfo)

            else ->
                feedRowType?.clickEvent?.sendWithExtras(extraInfo)
        }
        extraInfo.remove("product")

        val intent = Intent(context, ProductDetailsActivity::class.java)
        val logData = buildProductLogEvent(product, position)
        ProductDetailsActivity.putLogData(intent, logData)
        ProductDetailsActivity.putTileData(intent, logData)
        ProductDetailsActivity.putProduct(intent, product)

        // Free gift products always get FREE_GIFT as source; other products drop both keys and use
        // this view's source if one is set.
        if (product.isFusionFreeGift) {
            extraArgs.putSerializable("ArgExtraSource", FeedSource.FREE_GIFT)
            extraArgs.putBoolean("ArgExtraIsFusionFreeGift", true)
        } else {
            extraArgs.remove("ArgExtraSource")
            extraArgs.remove("ArgExtraIsFusionFreeGift")
            source?.let { extraArgs.putSerializable("ArgExtraSource", it) }
        }
        // Extras are attached only when at least one key is left, so a product that is not a free
        // gift and has no source gets none.
        if (!extraArgs.isEmpty) {
            intent.putExtras(extraArgs)
        }
        context.startActivity(intent)
    }

    // region UI Setup

    private fun bindButton(button: WishTextViewSpec?) {
        // A null spec hides the button view instead of leaving earlier text on it.
        buttonView.apply {
            if (button != null) {
                WishTextViewSpec.applyTextViewSpec(this, button)
                this.setVisible()
            } else {
                this.setGone()
            }
        }
    }

    private fun rebuildHeaderView() {
        // remove existing titles and buttons
        footerViews.forEach { removeView(it) }
        footerViews.clear()
        // Resets to the inflated button before any new title layout is built, so a viewAll from a
        // previous bind is not kept.
        setButtonView(binding.actionButton)
        val titlesLayout: BaseTitleLayout? = when (productRow?.type) {
            WishProductRowType.FREE_GIFT.value -> {
                // Free gift rows get their own title layout whose location request can reload the
                // row through the ViewModel.
                ProductRowView2(context).apply {
                    val requestFreeGiftLocation =
                        { requestFreeGiftLocation(this, this@ProductRowView) }
                    productRow?.let { bindProductRow(it, requestFreeGiftLocation) }
                }
            }

            WishProductRowType.STOREFRONT.value -> {
                TitleListLayout(context).apply {
                    bindTitles(productRow?.titles)
                }
            }

            WishProductRowType.RELATED_PRODUCTS.value -> {
                TitleListLayout(context).apply {
                    bindTitles(productRow?.titles)
                }
            }

            else -> null
        }

        titlesLayout?.let {
            // Inserted right after thirdView; addConstrainedView links it to the views around that
            // index.
            addConstrainedView(it, getContainerStartIndex() + 1)
            footerViews.add(it)
            // When the layout exposes viewAll, the row's click listener moves to it and bindButton
            // will style it.
            it.viewAll?.let {
                setButtonView(it)
            }
        }
    }

    private fun requestFreeGiftLocation(titlesLayout: ProductRowView2, view: ProductRowView) {
        // Does nothing when the view has no base activity.
        findBaseActivity()?.let { baseActivity ->
            baseActivity.showEnterPostalCodeDialog(
                { loginAction ->
                    titlesLayout.hideLocationSelect()
                    titlesLayout.hideFallbackButton()
                    // Asks the ViewModel to select the free gift row type again; the resulting
                    // view state rebinds the row.
                    view.viewModel.onIntent(ProductRowIntent.SelectRowType(WishProductRowType.FREE_GIFT))
                },
                EnterPostalCodeStoreListDialog.Mode.ADDRESS,
                TrackingEvent.CLICK_MOBILE_SUBMIT_PRODUCT_ROW_LOCATION_SUCCESS,
                TrackingEvent.CLICK_MOBILE_SUBMIT_PRODUCT_ROW_LOCATION_FAILURE,
                TrackingEvent.CLICK_PRODUCT_ROW_SUBMIT_POSTAL_CODE,
                TrackingEvent.CLICK_PRODUCT_ROW_SUBMIT_LOCATION
            )
        }
    }

    private fun updateDividers() {
        if (!showDividers) {
            binding.topDivider.setGone()
            binding.firstView.setGone()
        } else {
            val rowType = productRow?.type.orEmpty()
            // Free gift rows hide the top divider and get vertical padding instead; firstView
            // stays visible either way.
            val freeGift = WishProductRowType.FREE_GIFT.value == rowType
            setVisibleIf(
                binding.topDivider,
                !freeGift
            )
            binding.firstView.setVisible()
            if (freeGift) {
                setPadding(0, padding, 0, padding)
            }
        }
    }

    private fun applyViewState(viewState: ProductRowViewState?) {
        val localBinding = binding ?: return
        val currentState = viewState ?: return

        // Rebinds the row only when the state's row differs, so state updates that only change
        // visibility or progress leave the built views alone.
        if (currentState.productRow != productRow) {
            setProductRow(currentState.productRow)
        }

        localBinding.recyclerView.visibility = when (currentState.showProductList) {
            ProductRowViewState.ProductListVisibility.VISIBLE -> View.VISIBLE
            ProductRowViewState.ProductListVisibility.INVISIBLE -> View.INVISIBLE
            ProductRowViewState.ProductListVisibility.GONE -> View.GONE
        }

        // V2 tiles use the shimmer placeholder and hide the plain progress view; other rows do the
        // reverse.
        if (productRow?.shouldShowProductTileV2 == true) {
            setVisibleIf(
                localBinding.progressShimmer,
                currentState.showProgress
            )
            if (currentState.showProgress) {
                localBinding.progressShimmer.showLoading()
            } else {
                localBinding.progressShimmer.hideLoading()
            }
            localBinding.progress.setGone()
        } else {
            setVisibleIf(
                localBinding.progress,
                currentState.showProgress
            )
            localBinding.progressShimmer.setGone()
        }

        // An errored row collapses to zero height and hides itself; resetHeight on the next
        // setProductRow restores wrap_content and visibility.
        if (currentState.isErrored) {
            layoutParams?.let { layoutParams ->
                layoutParams.height = 0
            }
            this.setGone()
        }
    }

    private fun addTitleViews(titles: List<WishTextViewSpec?>?) {
        // remove existing titles and timers
        headerViews.forEach { removeView(it) }
        headerViews.clear()

        val supersetTitles = setOf(
            WishProductRowType.FREE_GIFT.value,
            WishProductRowType.STOREFRONT.value,
            WishProductRowType.RELATED_PRODUCTS.value
        )
        // These row types get their titles from the layout built in rebuildHeaderView instead of
        // separate text views.
        if (productRow?.type.orEmpty() in supersetTitles) {
            return
        }

        titles?.toList()?.forEach { title ->
            val titleTv = ThemedTextView(context)
            WishTextViewSpec.applyTextViewSpec(titleTv, title)

            // Each title is inserted at the same index right after thirdView, so a later title
            // goes between thirdView and the titles added before it.
            addConstrainedView(titleTv, getContainerStartIndex() + 1)
            headerViews.add(titleTv)

            titleTv.bindTextView(title?.toTextViewState())
        }
    }

    private fun addTimerView(timerSpec: WishProductRowTimerSpec?, type: String?) {
        // Free gift rows never show a timer here.
        if (type == WishProductRowType.FREE_GIFT.value) {
            return
        }
        timerSpec?.let {
            val timerTv = TimerTextView(context)
            timerTv.setupTimerText(it.timerInfo)

            // timerPosition is a raw child index; addConstrainedView clamps it into the allowed
            // range.
            addConstrainedView(timerTv, it.timerPosition)
                .let { headerViews.add(it) }
        }
    }

    private fun addConstrainedView(view: View, itemPosition: Int): View {
        // A fresh id is needed because ConstraintSet connections refer to views by id.
        view.id = View.generateViewId()

        val params = LayoutParams(0, LayoutParams.WRAP_CONTENT)
        view.layoutParams = params

        val minIndex = getContainerStartIndex()
        // Clamps the index after thirdView: with thirdView at 2 and 6 children, position 9 becomes
        // 5, position 1 becomes 3, and position 4 stays 4.
        val finalIndex = when {
            itemPosition >= childCount -> childCount - 1
            itemPosition <= minIndex -> minIndex + 1
            else -> itemPosition
        }

        // Get neighboring views in parent
        val constraintLower = getChildAt(finalIndex - 1)
        // The view currently at the target index moves down one slot after addView and becomes the
        // view below the new one.
        val constraintHigher = getChildAt(finalIndex)

        // Add new view to parent
        addView(view, finalIndex)

        // Attach bottom to the item currently at that position
        if (constraintHigher != null && constraintLower != null) {
            // Clones the current layout, including earlier dynamic views, then links the new view
            // between its neighbours and applies the result.
            ConstraintSet().apply {
                clone(this@ProductRowView)
                connect(
                    view.id,
                    ConstraintSet.BOTTOM,
                    constraintHigher.id,
                    ConstraintSet.TOP
                )
                connect(
                    view.id,
                    ConstraintSet.TOP,
                    constraintLower.id,
                    ConstraintSet.BOTTOM
                )
                // Horizontal bounds are copied from the view above, and the width of 0 set above
                // makes the view stretch between them.
                connect(
                    view.id,
                    ConstraintSet.START,
                    constraintLower.id,
                    ConstraintSet.START
                )
                connect(
                    view.id,
                    ConstraintSet.END,
                    constraintLower.id,
                    ConstraintSet.END
                )

                // rebind constraints for neighboring views to account for added view
                connect(
                    constraintLower.id,
                    ConstraintSet.BOTTOM,
                    view.id,
                    ConstraintSet.TOP
                )
                connect(
                    constraintHigher.id,
                    ConstraintSet.TOP,
                    view.id,
                    ConstraintSet.BOTTOM
                )
                applyTo(this@ProductRowView)
            }
        }
        // When either neighbour is missing, the view is added without any constraints.
        return view
    }

    private fun clearDynamicViews() {
        // Removes the views but leaves the sets alone; addTitleViews and rebuildHeaderView clear
        // them later.
        headerViews.forEach { removeView(it) }
        footerViews.forEach { removeView(it) }
        // constraintSet holds only the inflated layout's constraints, so applying it drops links
        // to the removed views.
        constraintSet?.applyTo(this)
    }

    private fun resetTrackingState() {
        // Both maps are rebuilt per bind, so values from a previous row do not leak into this
        // one's events or intents.
        extraInfo.clear()
        extraArgs.clear()
    }

    private fun resetHeight() {
        // Does nothing before layout params exist, which leaves visibility unchanged.
        layoutParams?.let {
            it.height = LayoutParams.WRAP_CONTENT
            this.setVisible()
        }
    }

    private fun ensureConstraintSet() {
        // Only the first call takes a snapshot; later calls keep the snapshot taken in init.
        if (constraintSet == null) {
            constraintSet = ConstraintSet().also {
                it.clone(this@ProductRowView)
            }
        }
    }

    private fun applyRowPadding() {
        // Storefront rows and callers that set requiresPadding get horizontal list padding, and in
        // that branch the row's own padding is left as it is.
        if (requiresPadding || productRow?.type == WishProductRowType.STOREFRONT.value) {
            binding.recyclerView.setPadding(padding, 0, padding, 0)
        } else {
            setPadding(0, 0, 0, 0)
            binding.recyclerView.setPadding(0, 0, 0, 0)
        }
    }

    private fun getContainerStartIndex(): Int {
        // thirdView marks where dynamic header and footer views start; every insertion index is
        // measured from it.
        return indexOfChild(binding.thirdView)
    }

    /**
     * For example, a row type "abc" gives "abc_row"; with no row or no type it falls back to the
     * PRODUCT_ROW feed type name.
     */
    private fun getFeedRowIdentifier() =
        productRow?.type?.let {
            "$it$ROW_TYPE_SUFFIX"
        } ?: FeedTileLogger.FeedType.PRODUCT_ROW.toString()

    // endregion

    // region Log

    private fun onDeferredLoadSuccessEvent(loadedProducts: List<WishProduct>?) {
        // Logs only when the row defines an impression event and products were actually loaded.
        val impressionEvent = productRow?.impressionEvent ?: return
        if (loadedProducts == null) return

        val eventId = impressionEvent
        // Product ids are joined with commas, for example ids a and b give "a,b".
        extraInfo["products"] = loadedProducts.joinToString(",") { it.productId }
        EventLogger.trackEventWithInfo(eventId, extraInfo)
    }

    private fun buildProductLogEvent(product: WishProduct, position: Int): FeedTileLoggerData {
        // Pickup rows log under the row identifier; other rows use the row type of feedRowType,
        // which reads "null" when no type is set yet.
        val pageName = if (feedRowType == ProductRowType.PICKUP_FEED_ROW) {
            getFeedRowIdentifier()
        } else {
            "${feedRowType?.rowType}"
        }

        // A missing data source is logged as the literal string "null".
        val dataSource: String = product.loggingFields?.get("log_recommendation_data_source")
            ?: "null"

        return FeedTileLoggerData(
            FeedTileLogger.TileAction.CLICKED,
            product.loggingFields,
            position,
            WishProduct.VideoStatus.NO_VIDEO,
            FeedData(pageName, dataSource)
        )
    }

    private fun getViewModelKey(): String {
        val wishProductRow = productRow
        // For example, type "abc" and rowNum 3 give the key "abc_3", so each row position gets its
        // own ViewModel.
        return if (wishProductRow != null) {
            "${wishProductRow.type}_${wishProductRow.rowNum}"
        } else {
            "product_row_view_default_key"
        }
    }

    // endregion

    private fun createViewModel(wishProductRow: WishProductRow): ProductRowViewModel =
        ProductRowViewModel(
            initialProductRow = wishProductRow,
            reducer = ProductRowReducer()
        )

    private fun applyIconScale() {
        // postScale multiplies onto the current matrix, so this flag keeps repeat binds from
        // compounding the scale.
        if (iconScaled) return
        val imageDrawable = getThemeDrawable(R.drawable.im_new_arrival_inspired_by)
            ?: return

        binding.progressShimmer.layoutParams.height =
            TileSizes.calculateTileSize(context)
        val size = imageDrawable.intrinsicHeight
        val newSize = TileSizes.calculateTileSize(context)
        // The image is scaled to tile size: a drawable 100 px tall with a tile size of 150 px
        // gives a ratio of 1.5.
        val ratio = newSize / size.toFloat()
        val imageView = binding.image
        val matrix = imageView.imageMatrix
        matrix.postScale(ratio, ratio)
        imageView.imageMatrix = matrix
        iconScaled = true
    }

    private fun setButtonView(value: TextView) {
        buttonView = value
        // Goes through the overridden setOnClickListener, so the stored listener is attached to
        // the new button view.
        setOnClickListener(clickListener)
    }

    companion object {
        private const val ROW_TYPE_SUFFIX = "_row"
    }
}
