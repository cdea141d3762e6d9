/*
 * Shows a product-detail row with a title, an optional view-all link and a horizontal strip of
 * related products. The strip is either a recycler-backed list or an adapter-driven
 * HorizontalListView, chosen once by an experiment flag. setup must run before any tap, because
 * clicks, view-all navigation and logging read the activity, product id, data mode and feed type
 * it stores. bind then shows or hides the row, wires listeners and pushes the spec's products into
 * the active list. Impressions are logged once per product id between setup calls.
 */
package adapters

import analytics.EventLogger
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import app.binding.HorizontalListsBinding
import app.cart.modal.FeedSource
import app.feed.adapters.WishProductListCallback
import app.image2.ImagePrefetcher
import app.text2.setGone
import app.text2.setVisible
import config.ExperimentDataCenter
import com.dorrenia.wish.activity.feed.ProductFeedFragment
import com.dorrenia.wish.activity.productdetails.ProductDetailsActivity
import com.dorrenia.wish.activity.productdetails.ProductDetailsFragment
import com.dorrenia.wish.activity.productdetails.ProductDetailsRelatedItemsActivity
import com.dorrenia.wish.api.model.ProductDetailsRelatedRowSpec
import com.dorrenia.wish.api.model.WishProduct
import com.dorrenia.wish.ui.activities.common.DrawerActivity
import com.dorrenia.wish.ui.listview.HorizontalListView
import com.dorrenia.wish.ui.view.Resettable
import crashreporting.CrashReporter
import feed2.FeedData
import feed2.FeedTileLogger
import feed2.FeedTileLogger.FeedType
import feed2.FeedTileLoggerData
import spans.Recyclable

class RelatedItemsRow @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), Recyclable, Resettable {
  /**
   * Inflates the layout straight into this LinearLayout as its parent.
   */
  private val binding = HorizontalListsBinding.inflate(LayoutInflater.from(context), this)
  /**
   * Product ids already logged as impressions; setup empties it so a newly set up row logs again.
   */
  private val loggedProductIds: MutableSet<String> = mutableSetOf()
  private lateinit var baseActivity: DrawerActivity
  private var fragment: ProductDetailsFragment? = null
  private var adapter: RelatedRowAdapter? = null
  private val visibilityTracker: ImagePrefetcher = ImagePrefetcher()
  private lateinit var productId: String
  private var dataMode: ProductFeedFragment.FeedType? = null
  private var feedType = FeedType.UNSPECIFIED
  private val viewAllView: View = binding.actionText
  /**
   * A null flag is treated as false, so only an explicit true selects the recycler path.
   */
  private val useLegacyList: Boolean? = ExperimentDataCenter.getInstance().isHorizontalListRecyclerEnabled()

  init {
    layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    orientation = VERTICAL
    setPadding(0, 0, 0, 0)
    // Starts hidden; only a successful bind with legacy products makes the row visible.
    visibility = View.GONE
    binding.subtitleText.setGone()
    if (useLegacyList == true) {
      binding.horizontalListView.setGone()
    } else {
      binding.productRecyclerView.setGone()
    }
  }

  override fun pause() {
    visibilityTracker.pauseAll()
    binding.horizontalListView.pause()
  }

  override fun resume() {
    visibilityTracker.resumeAll()
    binding.horizontalListView.resume()
  }

  /**
   * Resetting only resumes the prefetcher and the list, undoing any earlier pause.
   */
  override fun reset() {
    resume()
  }

  fun bind(spec: ProductDetailsRelatedRowSpec?) {
    // A null spec is reported with the current data mode name so the failing screen can be told
    // apart.
    if (spec == null) {
      hide()
      val errorObject = Exception("ProductDetailsRelatedItemsRow spec is null. DataMode: ${dataMode?.name}")
      CrashReporter.recordException(errorObject)
      return
    }

    if (!spec.hasLegacyWishProducts()) {
      hide()
      return
    }

    // The recycler path re-registers its listener on every bind, while the adapter path builds its
    // adapter once and reuses it on later binds.
    if (useLegacyList == true) {
      setupRecyclerListener()
    } else if (adapter == null) {
      setupAdapter()
    }

    visibility = View.VISIBLE

    // Event ids of zero or below mean no impression event is configured.
    if (spec.impressionEvent > 0) {
      EventLogger.trackEvent(spec.impressionEvent)
    }

    if (spec.hideViewAll()) {
      viewAllView.setGone()
    } else {
      viewAllView.setVisible()
      // The listener is replaced on every bind, so view-all always acts on the latest spec.
      viewAllView.setOnClickListener {
        handleViewAll(spec)
      }
    }

    if (dataMode === ProductFeedFragment.FeedType.PRODUCT_DETAIL_VIEW_ALL_EXPRESS) {
      binding.titleText.text = spec.rowTitle
      // once laid out, re-measure the full row title and restore the previous text if it still wraps
      binding.headerLayout.viewTreeObserver?.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
          // Returning here keeps the listener registered until the title has a text layout,
          // because lineCount is only meaningful then.
          if (binding.titleText.layout == null) {
            return
          }
          val vto = binding.headerLayout.viewTreeObserver
          vto?.removeOnGlobalLayoutListener(this)

          if (binding.titleText.lineCount <= 1) return

          val tempText = binding.titleText.text ?: ""
          val maxWidth = binding.titleText.width
          binding.titleText.text = spec.rowTitle
          // Passing 0 as the height spec means UNSPECIFIED, so only the width is capped at the
          // current title width.
          binding.titleText.measure(View.MeasureSpec.makeMeasureSpec(maxWidth, View.MeasureSpec.AT_MOST), 0)

          if (binding.titleText.lineCount > 1) {
            binding.titleText.text = tempText
          }
        }
      })
    } else {
      binding.titleText.text = spec.rowTitle
    }

    if (useLegacyList == true) {
      spec.getProducts()?.let { products ->
        binding.productRecyclerView.setWishProducts(
          products = products,
          dataMode = dataMode,
          imagePrefetcher = visibilityTracker,
        )
      }
    } else {
      (adapter)?.let { adapter ->
        adapter.bindRow(spec)

        // The list height is fixed to the first item's tile height, since all tiles share the same
        // size rules.
        val layoutParams = binding.horizontalListView.layoutParams
        layoutParams.height = adapter.getItemHeight(0)
        binding.horizontalListView.layoutParams = layoutParams
        binding.horizontalListView.reloadItems()
      }
    }
  }

  fun hide() {
    visibility = View.GONE
  }

  fun setup(fragment: ProductDetailsFragment, productIdArg: String, dataModeArg: ProductFeedFragment.FeedType?, feedTypeArg: FeedType) {
    baseActivity = fragment.baseActivity
    this.fragment = fragment
    this.productId = productIdArg
    this.dataMode = dataModeArg
    this.feedType = feedTypeArg
    // Clearing here is what lets a row reused for another product log impressions afresh.
    loggedProductIds.clear()
  }

  private fun setupAdapter() {
    val adapter = RelatedItemsAdapter(context)
    this.adapter = adapter

    binding.horizontalListView.setAdapter(adapter, false)
    binding.horizontalListView.setOnItemClickListener(object : HorizontalListView.OnItemClickListener {
      override fun onItemClick(position: Int, view: View) {
        val product = adapter.getItem(position)
        openProductDetails(product, position)
      }
    })

    val rect = Rect()
    // The impression listener is attached only once part of the list first reports a visible rect
    // on screen. The listener then removes itself so this happens a single time.
    binding.horizontalListView.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
      override fun onGlobalLayout() {
        if (binding.horizontalListView.getLocalVisibleRect(rect)) {
          binding.horizontalListView.viewTreeObserver.removeOnGlobalLayoutListener(this)

          binding.horizontalListView.setOnViewVisibleListener(object : HorizontalListView.OnViewVisibleListener {
            override fun onViewVisible(position: Int, view: View) {
              trackImpression(adapter.getProductId2(position), adapter.getLoggingFields2(position), position)
            }
          })
        }
      }
    })
  }

  private fun setupRecyclerListener() {
    binding.productRecyclerView.setHorizontalRecyclerViewListener(object : WishProductListCallback {
      override fun onProductsClicked(products: List<WishProduct>, position: Int) {
        openProductDetails(products[position], position)
      }

      override fun onProductsAttached(products: List<WishProduct>, position: Int) {
        val product = products[position]
        trackImpression(product.productId, product.loggingFields, position)
      }

    })
  }

  /**
   * Reading baseActivity or productId before setup has run throws, because both are lateinit.
   */
  private fun openViewAllFeed(feedTitle: String?, dataMode: ProductFeedFragment.FeedType) {
    val viewAllFeedIntent = ProductDetailsRelatedItemsActivity.createIntent(baseActivity, productId, dataMode, feedTitle)
    baseActivity.startActivity(viewAllFeedIntent)
  }

  private fun createClickEvent(position: Int, loggingFields: Map<String, String>?): FeedTileLoggerData {
    return FeedTileLoggerData(
      action = FeedTileLogger.TileAction.CLICKED,
      loggingFields = loggingFields,
      position = position,
      videoStatus = WishProduct.VideoStatus.NO_VIDEO,
      feedData = FeedData(feedType.toString(), null)
    )
  }

  private fun handleViewAll(spec: ProductDetailsRelatedRowSpec) {
    // If the data mode is null, the error is recorded and the link is hidden so it cannot be
    // tapped again.
    spec.let {
      val viewAllFeedTitle = it.feedTitle
      val viewAllClickEvent = it.viewAllClickEvent
      if (viewAllClickEvent > 0) {
        EventLogger.trackEvent(viewAllClickEvent)
      }
      val currentDataMode = this.dataMode
      if (currentDataMode != null) {
        openViewAllFeed(viewAllFeedTitle, currentDataMode)
      } else {
        CrashReporter.recordException(NullPointerException("Attempting to view all products for null dataMode"))
        viewAllView.setGone()
      }
    }
  }

  private fun openProductDetails(product: WishProduct?, positionClicked: Int) {
    if (product == null) {
      return
    }

    val intent = Intent()
    intent.setClass(baseActivity, ProductDetailsActivity::class.java)

    // Every click is logged with NO_VIDEO and the row's feed type as its feed data.
    val clickEvent = createClickEvent(positionClicked, product.loggingFields)

    ProductDetailsActivity.setLoggingData(intent, clickEvent)
    ProductDetailsActivity.setFeedTileData(intent, clickEvent)
    ProductDetailsActivity.setProductData(intent, product)

    // The source extra is added only for BRANDED or BRANDED_SEARCH sources; with no fragment,
    // neither the extra nor setProductAndSource applies.
    if (fragment?.source == FeedSource.BRANDED) {
      intent.putExtra("ArgExtraSource", fragment?.source)
    } else if (fragment?.source === FeedSource.BRANDED_SEARCH) {
      intent.putExtra("ArgExtraSource", fragment?.source)
    }
    fragment?.setProductAndSource(product, dataMode?.name)

    baseActivity.startActivity(intent)
  }

  private fun trackImpression(productId: String, loggingFields: Map<String, String>?, position: Int) {
    // Deduplication is by product id, not position. A product seen at position 2 and again after
    // scrolling back is logged once.
    if (!loggedProductIds.contains(productId)) {
      FeedTileLogger.getInstance().logActionWithFeedType(
        loggingFields, FeedTileLogger.TileAction.IMPRESSION, position, feedType.toString())
      loggedProductIds.add(productId)
    }
  }
}
