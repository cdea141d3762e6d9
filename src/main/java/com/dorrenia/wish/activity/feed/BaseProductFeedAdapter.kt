/*
 * Adapts a list of WishProduct items, supplied by a subclass through getProducts, into tiles for a
 * StaggeredGridView. getItemViewType sorts each product into one of four tile kinds, and getView
 * builds or reuses the matching view. attachClickListener handles taps. In edit mode a tap toggles
 * the tap position in selectedPositions and pushes the new count to the action bar. Otherwise a
 * tap logs events and opens a brand page, a collection deeplink or product details. Flags and
 * listeners such as showProductOverlay, editModeEnabled and the action button are read at bind
 * time, so changes apply to tiles bound afterwards.
 */
package com.dorrenia.wish.activity.feed

import android.content.Intent
import android.content.res.Resources
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import analytics.EventLogger
import app.brands.BrandTileView
import app.garrofen.FeedTileView
import app.cart.modal.FeedSource
import app.collection.view.CollectionTileView
import app.device.DisplayUtil
import app.feed.events.LastFetchedUrlProvider
import app.featurelink.Deeplink
import app.featurelink.DeeplinkNavigator
import app.image2.ImagePrefetcher
import analytics.amplitude.EventLogger as AmplitudeEventLogger
import app.ui.extensions.logInjectedProductAction
import com.dorrenia.wish.R
import com.dorrenia.wish.activity.cart.emptycartfeed.EmptyCartFeedFragment
import com.dorrenia.wish.activity.feed.newbranded.AuthorizedBrandProductsActivity
import com.dorrenia.wish.activity.productdetails.ProductDetailsActivity
import com.dorrenia.wish.activity.productdetails.ProductDetailsFragment
import com.dorrenia.wish.activity.profile.wishlist.WishlistFragment
import com.dorrenia.wish.api.model.WishProduct
import com.dorrenia.wish.api.model.WishWishlist
import com.dorrenia.wish.api.model.WishlistProductAnnotation
import com.dorrenia.wish.dialog.WishTooltip
import com.dorrenia.wish.ui.activities.common.BaseActivity
import com.dorrenia.wish.ui.activities.common.BaseFragment
import com.dorrenia.wish.ui.grid.StaggeredGridView
import feed2.FeedData
import feed2.FeedTileLogger
import feed2.FeedTileLoggerData

/**
 * Subclasses own the product list. The primary constructor leaves margin at -1, so spacing falls
 * back to the grid's default.
 */
abstract class BaseProductFeedAdapter<T : BaseActivity, S : BaseProductFeedFragment<*>>
     (
    private val activity: T,
    protected val fragment: S,
    private val feedId: String?,
    private val requestId: String?
) : StaggeredGridView.Adapter() {
    /**
     * Each value is the view type id returned by getItemViewType. The ids run 0 to 3 without gaps,
     * which matches getViewTypeCount returning the enum size of 4.
     */
    private enum class ProductTileType(val value: Int) {
        TYPE_PRODUCT_TILE(0), TYPE_BRAND_TILE(1), TYPE_COLLECTION_TILE(2), TYPE_PRODUCT_TILE_V2(3)
    }

    /**
     * margin is given in dp and is only converted to pixels in getItemMargin.
     */
    constructor(
        baseActivity: T,
        fragment: S,
        margin: Int,
        feedIdForLogging: String?,
        requestId: String?
    ) : this(baseActivity, fragment, feedIdForLogging, requestId) {
        this.margin = margin
    }

    /**
     * -1 is the sentinel for "no custom margin".
     */
    private var margin = -1
    /**
     * Evaluated once at construction from the full screen width, not the grid width. For example,
     * 1080 px over 2 columns gives 540 px per V2 tile image.
     */
    private val imageSide: Int = Resources.getSystem().displayMetrics.widthPixels / getColumnCount()
    protected var imagePrefetcher: ImagePrefetcher? = null
    var showProductOverlay = false
    private var showActionButton = false
    private var actionButtonListener: ProductTileView.ActionButtonListener? = null
    var editButtonListener: ProductTileView.EditButtonListener? = null
    var annotationListener: ProductTileView.AnnotationListener? = null
    /**
     * Selection is cleared only when the mode actually changes. Setting the same value again keeps
     * the current selection.
     */
    var editModeEnabled = false
        set(enabled) {
            if (field != enabled) {
                selectedPositions.clear()
            }
            field = enabled
        }
    /**
     * Holds list indices, not product ids, so the entries refer to whatever sits at those
     * positions in getProducts.
     */
    protected val selectedPositions: HashSet<Int> = HashSet()
    /**
     * Keyed by productId and read through getProductAnnotation. While it is null, no tile gets an
     * annotation.
     */
    var productAnnotations: Map<String, WishlistProductAnnotation>? = null
    private var wishlist: WishWishlist? = null
    /**
     * One-shot flag: bindWishlistAnnotation clears it after showing the tooltip once.
     */
    var showAnnotationTooltip = false
    abstract fun getProducts(): ArrayList<WishProduct>

    fun setWishlist(wishlist: WishWishlist) {
        this.wishlist = wishlist
    }

    /**
     * With margin 8, the result is dpToPx(8f) truncated to an Int. With the -1 sentinel, the
     * grid's own spacing for row 0, column 0 is used.
     */
    fun getItemMargin(): Int {
        return if (margin != -1) {
            DisplayUtil.dpToPx(margin.toFloat()).toInt()
        } else super.getItemSpacing(0, 0)
    }

    /**
     * Returns the same spacing for every row and column.
     */
    override fun getItemSpacing(vertical: Int, column: Int): Int = getItemMargin()

    /**
     * Height is the column width, giving a square image area, plus a kind-specific extra plus a
     * shared padding dimension. The V2 check comes first, so a V2 tile in a merchant profile feed
     * still gets the V2 extra.
     */
    fun getItemHeight(position: Int, columnWidth: Int): Int {
        val heightAdjustment = when {
            getItemViewType(position) == ProductTileType.TYPE_PRODUCT_TILE_V2.value -> R.dimen.base_product_feed_adapter_dimen
            fragment.feedType == ProductFeedFragment.FeedType.MERCHANT_PROFILE -> R.dimen.base_product_feed_adapter_dimen_2
            else -> R.dimen.base_product_feed_adapter_dimen_3
        }
        return columnWidth + activity.resources.getDimensionPixelSize(heightAdjustment) +
                activity.resources.getDimensionPixelSize(R.dimen.referral_bottom_sheet_padding)
    }


    /**
     * Called only for wishlist feeds and before setProduct. The wishlist owner passed along is
     * null when no wishlist was set or it has no userObject.
     */
    private fun bindWishlistAnnotation(
        feedTileView: ProductTileView, product: WishProduct,
        position: Int
    ) {
        feedTileView.setWishlistMode(true)
        feedTileView.setRoundedCornersToImageView()

        // set product annotation along with the wishlist's user
        feedTileView.setProductAnnotation(
            getProductAnnotation(product.productId),
            if (wishlist != null && wishlist!!.userObject != null) wishlist!!.userObject else null,
            annotationListener
        )

        // show tooltip on the first tile
        if (position == 0 && showAnnotationTooltip) {
            // The tooltip is created only on the first tile, and only while showAnnotationTooltip
            // is still set.
            val tooltip: WishTooltip = WishTooltip.create(
                activity.getString(R.string.base_product_feed_adapter_get_string),
                2
            )
            // fragment.context!! throws if the fragment is detached when the first tile binds.
            tooltip.withBackgroundColor(ContextCompat.getColor(
                    fragment.context!!,
                    R.color.anchor
                )).withCloseButton(true).withGravity(Gravity.START)
                .withListener(object : WishTooltip.WishTooltipListener {
                    override fun onCloseClicked() {
                        EventLogger.TrackingEvent.CLICK_CLOSE_PRODUCT_ANNOTATION_TOOLTIP.send()
                    }

                    override fun onDismissed() {}
                })
                .show(activity, feedTileView.annotationView)

            // The impression is logged when the tooltip is shown, not when it is closed.
            EventLogger.TrackingEvent.IMPRESSION_WISHLIST_PRODUCT_ANNOTATION_TOOLTIP_SEEN.send()
            // Clearing the flag stops later rebinds of position 0 from showing the tooltip again.
            showAnnotationTooltip = false
        }
    }

    /**
     * A convertView of any other type is discarded and a new tile is built with the application
     * context.
     */
    private fun getBrandView(product: WishProduct, convertView: View?): BrandTileView {
        val brandTileView =
            if (convertView is BrandTileView) convertView else BrandTileView(activity.applicationContext)
        brandTileView.brand = product.authorizedBrand
        return brandTileView
    }

    /**
     * Reuses the convertView only when it already is a CollectionTileView.
     */
    private fun getCollectionView(product: WishProduct, convertView: View?): CollectionTileView {
        val collectionTileView =
            if (convertView is CollectionTileView) convertView else CollectionTileView(activity)
        collectionTileView.collectionTileSpec = product.collectionTileSpec
        return collectionTileView
    }

     /**
      * Casts convertView unchecked, relying on the grid handing back a view of the same view type.
      * productTileV2!! throws if the product has no V2 data.
      */
     private fun getProductTileV2View(product: WishProduct, convertView: View?): FeedTileView {
        val tileView = if (convertView != null) {
            convertView as FeedTileView
        } else {
            FeedTileView(activity)
        }
        tileView.imageSide = imageSide
        tileView.setup(product.productTileV2!!)
        return tileView
    }

    /**
     * The cast relies on view-type recycling as well. The prefetcher is attached only to newly
     * created tiles, while recycled tiles keep the one they already had.
     */
    private fun getProductView(product: WishProduct, convertView: View?, position: Int): ProductTileView {
        val productView = if (convertView != null) {
            convertView as ProductTileView
        } else {
            ProductTileView(activity).also { view -> imagePrefetcher?.let { view.setImagePrefetcher(it) } }
        }

        // The annotation is bound before setProduct below, so the tile is already in wishlist mode
        // when the product is set.
        if (fragment.feedType == ProductFeedFragment.FeedType.WISHLIST) {
            bindWishlistAnnotation(productView, product, position)
        }

        // The two branches differ in order: the action button is enabled before setProduct, or
        // disabled after it. The listener is set to null when hidden so a recycled tile does not
        // keep a previous listener.
        if (showActionButton) {
            productView.setShowActionButton(true)
            productView.setProduct(product)
            productView.setActionButtonClickListener(actionButtonListener)
        } else {
            productView.setProduct(product)
            productView.setShowActionButton(false)
            productView.setActionButtonClickListener(null)
        }
        productView.setPosition(position)
        productView.setShowProductOverlay(showProductOverlay)
        productView.setEditModeEnabled(editModeEnabled)
        productView.setEditButtonAction(editButtonListener)
        // productView.position was just set to position, so the check reads this tile's own index
        // in selectedPositions.
        if (editModeEnabled) {
            productView.setProductSelected(selectedPositions.contains(productView.position))
        } else {
            productView.setProductSelected(false)
        }
        return productView
    }

    /**
     * actionBarManager!! throws if the activity has none. Wishlist fragments also get the count so
     * they can update their actions.
     */
    fun updateSelectionCount() {
        val count = selectedPositions.size
        activity.actionBarManager!!
            .setSelectionCount(count)
        if (fragment is WishlistFragment) {
            (fragment as WishlistFragment).updateActionsForCount(count)
        }
    }

    /**
     * Replaces any earlier item click listener on the grid. productDetailsOptions is only used
     * when a details screen returns.
     */
    fun attachClickListener(
        productGrid: StaggeredGridView, productDetailsOptions: ProductDetailsFragment.ProductDetailsOptions?
    ) {
        productGrid.setOnItemClickListener(object : StaggeredGridView.OnItemClickListener {
            // onVariationSelected and the injected-product log run for every tap that resolves to
            // a product, including taps in edit mode.
            override fun onItemClick(position: Int, view: View) {
                val product = getItem(position)
                if (product != null) {
                    fragment.onVariationSelected(product, feedId)
                    logInjectedProductAction("click", position, product)
                }
                // In edit mode, only ProductTileView tiles that report canBeSelected toggle.
                // Brand, collection and V2 tiles are ignored and nothing is opened.
                if (editModeEnabled) {
                    if (view is ProductTileView) {
                        if (view.canBeSelected()) {
                            if (selectedPositions.contains(position)) {
                                selectedPositions.remove(position)
                            } else {
                                selectedPositions.add(position)
                            }
                            view.setProductSelected(selectedPositions.contains(position))
                            updateSelectionCount()
                        }
                    }
                } else {
                    // The wishlist, branded and empty-cart events below are independent, so one
                    // tap can log more than one of them.
                    if (fragment.feedType == ProductFeedFragment.FeedType.WISHLIST) {
                        EventLogger.trackEventType(
                            EventLogger.TrackingEvent.CLICK_SELECT_WISHLIST_PRODUCT
                        )
                    }
                    if (fragment.addToCartSource === FeedSource.BRANDED
                        || fragment.addToCartSource === FeedSource.BRANDED_SEARCH
                    ) {
                        EventLogger.trackEventType(
                            EventLogger.TrackingEvent.CLICK_BRANDED_PRODUCT_SELECT_PRODUCT
                        )
                    }
                    // The empty cart is dismissed before any navigation further down.
                    if (fragment is EmptyCartFeedFragment) {
                        EventLogger.trackEventType(
                            EventLogger.TrackingEvent.CLICK_MOBILE_EMPTY_CART_RECOMMENDED_PRODUCT
                        )
                        (fragment as EmptyCartFeedFragment).dismissEmptyCart()
                    }
                    // The view type decides the destination: brand page, collection deeplink or
                    // product details.
                    if (product != null) {
                        AmplitudeEventLogger.logProductImpression(product)
                        if (getItemViewType(position) == ProductTileType.TYPE_BRAND_TILE.value) {
                            // Null name, collectionId or feedId become empty strings.
                            // customLoggingFields are merged last, so they overwrite any of these
                            // keys with the same name.
                            val data: MutableMap<String, String> = HashMap()
                            data["brand_name"] = product.name ?: ""
                            data["position"] = position.toString()
                            data["collection_id"] = product.collectionId ?: ""
                            data["feed_type"] = feedId ?: ""
                            product.customLoggingFields?.let { data.putAll(it) }
                            EventLogger.TrackingEvent.CLICK_BRAND_FEED_TILE.sendWithExtras(data)
                            fragment.baseActivity.startActivity(   AuthorizedBrandProductsActivity.newIntent(
                                fragment.baseActivity,
                                product.name ?: "",
                                AuthorizedBrandProductsActivity.SourceType.TILE,
                                product.collectionId
                            ))
                        } else if (getItemViewType(position) == ProductTileType.TYPE_COLLECTION_TILE.value) {
                            // collectionTileSpec!! throws if a tile classed as a collection has no
                            // spec.
                            val data: MutableMap<String, String> = HashMap()
                            data["feed_tag"] = product.collectionTileSpec!!.feedTag ?: ""
                            data["template_type"] =
                                product.collectionTileSpec!!.templateType.toString()
                            data["deeplink"] = product.collectionTileSpec!!.deeplink
                            data["position"] = position.toString()
                            data["feed_type"] = feedId ?: ""
                            product.customLoggingFields?.let { data.putAll(it) }
                            EventLogger.TrackingEvent.CLICK_COLLECTION_FEED_TILE.sendWithExtras(data)
                            // Opens the tile's deeplink string from the spec through
                            // DeeplinkNavigator.
                            DeeplinkNavigator.navigate(
                                fragment.baseActivity, Deeplink(
                                    product.collectionTileSpec!!.deeplink
                                ),
                                true,
                                null,
                                false
                            )
                        } else {
                            (fragment as BaseFragment<BaseActivity>).pushFragment(object : BaseFragment.ActivityCallback<BaseActivity> {
                                // Runs inside pushFragment and builds the product details intent
                                // against the activity it is handed.
                                override fun accept(baseActivity: BaseActivity) {
                                    val activityResultListener =
                                        object : BaseActivity.ActivityResultListener {
                                            override fun onActivityResult(
                                                activity: BaseActivity,
                                                requestCode: Int,
                                                resultCode: Int,
                                                data: Intent?
                                            ) {
                                                // Only result code 1000 triggers
                                                // productDetailsOptions.onResult. Any other code is
                                                // ignored.
                                                if (resultCode == 1000) {
                                                    productDetailsOptions?.onResult()
                                                }
                                            }
                                        }
                                    val productIntent = Intent(
                                        baseActivity, ProductDetailsActivity::class.java
                                    )
                                    // BRANDED, BRANDED_SEARCH and store identity sources pass
                                    // through unchanged. Every other source, including null,
                                    // becomes DEFAULT.
                                    var source: FeedSource = if (fragment.addToCartSource !== FeedSource.BRANDED
                                        && fragment.addToCartSource !== FeedSource.BRANDED_SEARCH && !FeedSource.isStoreIdentitySource(
                                            fragment.addToCartSource
                                        )
                                    ) {
                                        FeedSource.DEFAULT
                                    } else {
                                        fragment.addToCartSource!!
                                    }
                                    // A fusion free gift product overrides the source chosen above
                                    // with FREE_GIFT.
                                    if (product.isFusionFreeGift) {
                                        source = FeedSource.FREE_GIFT
                                        EventLogger.TrackingEvent.CLICK_FREE_GIFT_TILE.send()
                                    }
                                    productIntent.putExtra(
                                        "ArgExtraSource",
                                        source
                                    )
                                    // The URL is only available when the tapped tile implements
                                    // LastFetchedUrlProvider. Otherwise null is passed to
                                    // putProduct.
                                    var lastFetchedUrl: String? = null
                                    if (view is LastFetchedUrlProvider) {
                                        lastFetchedUrl = view.getLastFetchedURL()
                                    }
                                    // Three cases. With no fragment filter, new FeedData is built
                                    // from feedId, or the FILTERED_FEED name when feedId is null,
                                    // plus requestId. With a filter lacking a feedId, requestId is
                                    // supplied through withFeedId. Otherwise the filter is used
                                    // unchanged.
                                    var finalFilterData = fragment.feedFilter
                                    if (finalFilterData == null) {
                                        finalFilterData = FeedData(
                                            feedId
                                                ?: FeedTileLogger.FeedType.FILTERED_FEED.toString(),
                                            requestId
                                        )
                                    } else if (finalFilterData.feedId == null) {
                                        finalFilterData = finalFilterData.withFeedId(requestId)
                                    }
                                    // The same logging object is written both as feed tile logger
                                    // data and as product click data.
                                    val loggingData = FeedTileLoggerData(
                                        FeedTileLogger.TileAction.CLICKED,
                                        product.loggingFields,
                                        position,
                                        product.videoStatus,
                                        finalFilterData
                                    )
                                    ProductDetailsActivity.putFeedTileLoggerData(productIntent, loggingData)
                                    ProductDetailsActivity.putProductClickData(productIntent, loggingData)
                                    ProductDetailsActivity.putProduct(
                                        productIntent, product, lastFetchedUrl
                                    )
                                    // registerResultListener supplies the request code, tying the
                                    // result back to the listener above.
                                    baseActivity.startActivityForResult(
                                        productIntent,
                                        baseActivity.registerResultListener(activityResultListener)
                                    )
                                }
                            })
                        }
                    }
                }
            }
        })
    }

    /**
     * Reads getProducts on every call, so the count follows the subclass list directly.
     */
    override fun getCount(): Int {
        return getProducts().size
    }

    override fun getViewTypeCount(): Int {
        return ProductTileType.values().size
    }

    /**
     * Priority is V2, then brand, then collection. Products with none of these flags, and
     * out-of-range positions, count as plain product tiles.
     */
    override fun getItemViewType(position: Int): Int {
        val product = getItem(position)
        if (product != null) {
            if (product.isProductTileV2) {
                return ProductTileType.TYPE_PRODUCT_TILE_V2.value
            }
            if (product.isBrandTile) {
                return ProductTileType.TYPE_BRAND_TILE.value
            }
            if (product.isCollectionTile) {
                return ProductTileType.TYPE_COLLECTION_TILE.value
            }
        }
        return ProductTileType.TYPE_PRODUCT_TILE.value
    }

    /**
     * Returns null instead of throwing for negative or too-large positions.
     */
    override fun getItem(position: Int): WishProduct? {
        val products = getProducts()
        return if (position >= 0 && position < products.size) products[position] else null
    }

    /**
     * Returns null both when no annotation map is set and when the product has no entry.
     */
    fun getProductAnnotation(productId: String): WishlistProductAnnotation? {
        return if (productAnnotations == null) {
            null
        } else productAnnotations!![productId]
    }

    /**
     * Rebuilt on every read. The order follows HashSet iteration, not grid position, and an entry
     * is null if its position is past the current list end.
     */
    val selectedProducts: ArrayList<WishProduct?>
        get() {
            val selectedProducts = ArrayList<WishProduct?>()
            for (pos in selectedPositions) {
                val product = getItem(pos)
                selectedProducts.add(product)
            }
            return selectedProducts
        }

    /**
     * Unlike getItem, an out-of-range position throws here instead of yielding an empty view.
     */
    override fun getView(position: Int, convertView: View?, viewGroup: ViewGroup): View {
        val product = getItem(position) ?: throw NullPointerException(
            "Product at position: "
                    + position + " is null"
        )
        val productType = getItemViewType(position)
        return when {
            productType == ProductTileType.TYPE_PRODUCT_TILE_V2.value -> getProductTileV2View(product, convertView)
            productType == ProductTileType.TYPE_BRAND_TILE.value -> getBrandView(
                product,
                convertView
            )
            productType == ProductTileType.TYPE_COLLECTION_TILE.value -> getCollectionView(product, convertView)
            else -> getProductView(product, convertView, position)
        }
    }

    /**
     * Only stores the flag and listener; getProductView applies them to tiles bound afterwards.
     */
    fun setShowActionButton(show: Boolean, listener: ProductTileView.ActionButtonListener) {
        showActionButton = show
        actionButtonListener = listener
    }

    /**
     * Adds to the selection without updating any tile or the selection count.
     */
    fun selectPosition(position: Int) {
        selectedPositions.add(position)
    }

    companion object
}
