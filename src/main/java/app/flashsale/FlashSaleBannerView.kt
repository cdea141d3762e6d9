/*
 * Hosts a horizontal row of sale banners for one collection, filled page by page from a view model
 * shared through the base activity. setup must run first: it stores the collection id, resets the
 * view model and adapter, registers an observer that passes each new state to renderState, and
 * requests the first page. renderState merges earlier and newest pages into the adapter and may
 * request another page, and a scroll listener requests more as the end nears. Clicks open product
 * details and attaches log impressions.
 */
package app.flashsale

import analytics.EventLogger
import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.ProgressRecyclerBinding
import app.image2.ImagePrefetcher
import app.livedata.ObserverAttachListener
import app.text2.findBaseActivity
import app.text2.getBaseActivity
import app.text2.getLayoutInflater
import app.text2.setGone
import app.text2.setVisible
import app.text2.setVisibleOrGone
import app.ui.extensions.logFeedImpression
import com.dorrenia.wish.activity.feed.FeedItemView
import com.dorrenia.wish.activity.productdetails.ProductDetailsActivity
import com.dorrenia.wish.api.model.WishProduct
import feed2.FeedTileLogger

class FlashSaleBannerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FeedItemView(context, attrs, defStyle) {

    /**
     * Resolved on first use; ViewModelProvider keyed by class gives every FlashSaleBannerView in
     * the same base activity one shared instance.
     */
    private val viewModel: FlashSaleBannerViewModel by lazy {
        obtainViewModel()
    }

    private val binding = ProgressRecyclerBinding.inflate(getLayoutInflater(), this, true)

    private val imagePrefetcher = ImagePrefetcher()

    private val adapter =
        FlashSaleBannerAdapter(
            context,
            { product: WishProduct?, position: Int ->
                if (product != null) openProductDetails(product, position)
            },
            { product: WishProduct?, position: Int ->
                if (product != null) logImpression(product, position)
            },
            imagePrefetcher
        )

    /**
     * Handed to logFeedImpression on every attach, so all attaches in this view share one set.
     */
    private val loggedImpressionIds = mutableSetOf<String>()

    private val imageLifecycle = ImagePrefetcher()

    /**
     * Set by an error state and cleared only by resetState; while it is true, neither the scroll
     * listener nor loadMoreIfNeeded requests pages.
     */
    private var hasErrored = false

    /**
     * Assigned in setup; reading it earlier throws, but the paging paths that read it return early
     * while the view state is still null.
     */
    private lateinit var collectionId: String

    init {
        binding.recyclerView.adapter = adapter
        val layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // A null view state counts as no more items, so no page is requested before the
                // first response or right after a reset.
                if ((viewModel.getViewState().value?.noMoreItems ?: true) ||
                    viewModel.isLoading ||
                    hasErrored
                ) {
                    return
                }

                val itemCount = layoutManager.itemCount
                val lastVisible = layoutManager.findLastVisibleItemPosition()

                // Requests the next page once the last visible position is within five of the end:
                // with 30 items, a last visible position of 25 gives 30 <= 30 and loads.
                if (itemCount <= lastVisible + 5) {
                    viewModel.loadCollection(collectionId)
                }
            }
        })
    }

    private fun obtainViewModel() = ViewModelProvider(getBaseActivity())[FlashSaleBannerViewModel::class.java]

    private fun logImpression(item: WishProduct, position: Int) {
        logFeedImpression(loggedImpressionIds, position, item, null, COLLECTION_NAME)
    }

    private fun openProductDetails(aProduct: WishProduct, position: Int) {
        val baseActivity = findBaseActivity() ?: return
        FeedTileLogger.getInstance().logActionWithVideoStatus(
            aProduct.loggingFields,
            FeedTileLogger.TileAction.CLICKED,
            position,
            aProduct.videoStatus.ordinal,
            "flash_sale_banner"
        )

        val intent = Intent().apply {
            setClass(baseActivity, ProductDetailsActivity::class.java)
            ProductDetailsActivity.putProduct(this, aProduct)
        }
        baseActivity.startActivity(intent)
    }

    /**
     * Runs before each new collection, so pages of the previous one are dropped; the progress bar
     * stays until renderState hides it.
     */
    private fun resetState() {
        hasErrored = false
        viewModel.resetViewState()
        adapter.clearProducts()
        binding.progressBar.setVisible()
    }

    override fun onShown() {
        imageLifecycle.resumeAll()
    }

    override fun onHidden() {
        imageLifecycle.pauseAll()
    }

    fun renderState(state: FlashSaleBannerViewState) {
        // An error hides the whole row and stops paging until the next setup.
        if (state.isErrored) {
            hasErrored = true
            this.setGone()
            return
        }

        // Combine product lists
        val products: List<WishProduct> = if (adapter.getItems().isEmpty() || state.prevProducts.isEmpty()) {
            state.currentProducts
        } else {
            state.prevProducts.plus(state.currentProducts)
        }

        this.setVisibleOrGone(products.isNotEmpty())
        binding.messageText.text = state.title
        binding.progressBar.setGone()
        adapter.setItems(products)
        adapter.notifyDataSetChanged()
        // Every product tile in the merged list is queued again on each render, not just those in
        // the newest page.
        products.forEach { product ->
            if (product.isProductTile) {
                imagePrefetcher.add(product.image)
            }
        }
        loadMoreIfNeeded()
    }

    /**
     * Tops up a short row that may not scroll far enough for the listener to fire; a first page of
     * 6 items with more available triggers another load, and each render repeats the check.
     */
    private fun loadMoreIfNeeded() {
        // load another page while fewer than FIRST_PAGE_LOAD_LIMIT items are shown
        if (adapter.itemCount < FIRST_PAGE_LOAD_LIMIT
            && !(viewModel.getViewState().value?.noMoreItems ?: true)
            && !viewModel.isLoading
            && !hasErrored) {
            viewModel.loadCollection(collectionId)
        }
    }

    fun setup(collectionId: String) {
        EventLogger.TrackingEvent.IMPRESSION_COLLECTION_FLASH_SALE_ROW.sendWithExtras(
            mapOf("collection_id" to collectionId)
        )
        this.collectionId = collectionId
        resetState()

        val renderStateObserver = Observer<FlashSaleBannerViewState> {
            if (it != null) {
                renderState(it)
            }
        }

        // observeForever is not tied to a lifecycle; the attach-state listener receives the same
        // LiveData and observer.
        viewModel.getViewState().apply {
            observeForever(renderStateObserver)
            addOnAttachStateChangeListener(
                ObserverAttachListener(this, renderStateObserver)
            )
        }

        viewModel.loadCollection(collectionId)
    }

    companion object {
        private const val FIRST_PAGE_LOAD_LIMIT = 10
        private const val COLLECTION_NAME = "flash_sale_banner"
    }
}
