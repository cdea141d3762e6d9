package com.dorrenia.wish.ui.universalfeed.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.feed.adapters.SpanSizeProvider
import app.feed.state.FeedViewState
import app.livedata.ObserverAttachListener
import app.ui.adapter.ViewWrapperAdapter
import app.ui.extensions.gridSpanCount
import com.dorrenia.wish.activity.browse.FeedLayoutViews
import com.dorrenia.wish.activity.browse.HeaderManager
import com.dorrenia.wish.activity.browse.TabFeedView
import com.dorrenia.wish.activity.browse.createHeaderHost
import com.dorrenia.wish.ui.loading.LoadingPageView
import feed.state2.FeedController
import ui.decoration.GridSpacingItemDecoration
import ui.decoration.ItemExcluder
import ui.decoration.SpaceProvider
import kotlin.math.min

/**
 * A feed page: shows its view model's feed state in a recycler, under a row of headers, with
 * paging, pull to refresh, an empty text and the loading page's spinner and retry. Subclasses
 * supply [binding], [itemAdapter] and [viewModel], then call [initialize] once their fields are set.
 */
abstract class AbsFeedView<ItemT, StateT : FeedViewState<ItemT>, VMT : FeedController<StateT>>
@JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : LoadingPageView(context, attrs, defStyle), LoadingPageView.LoadingPageManager, TabFeedView {

    abstract val binding: FeedLayoutViews
    abstract val itemAdapter: ListAdapter<ItemT, *>
    abstract val viewModel: VMT

    /** Shown when a finished load has no items; null keeps the recycler as it is. */
    var noItemsMessage: String? = null

    /** Keeps the content (headers and all) on screen when the feed is empty. */
    var shouldShowContentWhenEmpty: Boolean = false

    open val shouldShowHeader: Boolean = true

    private val headerRow = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
    private val headerAdapter = ViewWrapperAdapter(headerRow, Int.MAX_VALUE, excludeDecoration = true, requireVisibleChildren = true)

    /** Headers added here show as the feed's first row. */
    val headerManager: HeaderManager by lazy { headerAdapter.createHeaderHost(binding.headerContainer, binding.recycler) }

    private var swipeRefreshLayout: SwipeRefreshLayout? = null
    private var contentRoot: View? = null
    private val emptyView = TextView(context).apply {
        gravity = Gravity.CENTER
        visibility = View.GONE
    }
    private var initialized = false
    private var feedShown = false
    private val stateObserver = Observer<StateT> { onStateChanged(it) }

    /** Sets up the recycler and the loading page, starts observing the feed and loads it. */
    fun initialize() {
        if (initialized) return
        initialized = true
        setupRecycler()
        addView(emptyView, FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        setLoadingPageManager(this)
        val state = viewModel.state
        state.observeForever(stateObserver)
        addOnAttachStateChangeListener(ObserverAttachListener(state, stateObserver))
        refreshIfReady()
    }

    private fun setupRecycler() {
        val recycler = binding.recycler
        val headerCount = { headerAdapter.itemCount }
        val items = itemAdapter
        if (recycler.layoutManager == null) {
            recycler.layoutManager = if (items is SpanSizeProvider) {
                GridLayoutManager(context, gridSpanCount).also { manager ->
                    manager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                        override fun getSpanSize(position: Int): Int {
                            val header = headerCount()
                            return if (position < header) manager.spanCount
                            else min(manager.spanCount, items.getSpanIndex(position - header, manager.spanCount))
                        }
                    }
                }
            } else {
                LinearLayoutManager(context)
            }
        }
        if (items is SpaceProvider && recycler.layoutManager is GridLayoutManager) {
            // Positions are shifted past the header row, which is never spaced.
            val spaces = object : SpaceProvider {
                override fun getTopSpace(position: Int) = if (position < headerCount()) null else items.getTopSpace(position - headerCount())
                override fun getSideSpace(position: Int) = if (position < headerCount()) null else items.getSideSpace(position - headerCount())
            }
            val excluder = object : ItemExcluder {
                override fun shouldExclude(position: Int) =
                    position < headerCount() || (items as? ItemExcluder)?.shouldExclude(position - headerCount()) == true
            }
            recycler.addItemDecoration(GridSpacingItemDecoration(spaces, excluder))
        }
        // The item adapter finds each row's delegate by the row's own view type, so the view types stay shared.
        recycler.adapter = ConcatAdapter(ConcatAdapter.Config.Builder().setIsolateViewTypes(false).build(), headerAdapter, items)
        recycler.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val manager = recyclerView.layoutManager as? LinearLayoutManager ?: return
                // Near the end, the next page is asked for when the last load left more.
                if (manager.findLastVisibleItemPosition() >= manager.itemCount - PAGING_THRESHOLD && viewModel.isRefreshing()) {
                    viewModel.refresh()
                }
            }
        })
    }

    override fun getLoadingContentDataBindingView(): View {
        val root = binding.root
        (root.parent as? android.view.ViewGroup)?.removeView(root)
        contentRoot = root
        if (!isPullToRefreshEnabled()) return root
        return SwipeRefreshLayout(context).also { swipe ->
            swipe.addView(root)
            swipe.setOnRefreshListener {
                // A nested page that retried its own load takes the refresh.
                if (isPageLoading() || !canRefresh()) {
                    swipe.isRefreshing = false
                } else {
                    viewModel.refresh2()
                }
            }
            swipeRefreshLayout = swipe
        }
    }

    override fun onViewCreated(view: View) {}

    /** Retries the load that failed. */
    override fun onRetry() {
        viewModel.refresh()
    }

    override fun hasContent(): Boolean = viewModel.hasItems()

    /** Shows each new state: its items, the loader, the empty text or the error. */
    open fun onStateChanged(state: StateT?) {
        if (state == null) return
        itemAdapter.submitList(state.items)
        if (state.loadingComplete || state.isError) {
            swipeRefreshLayout?.isRefreshing = false
        }
        swipeRefreshLayout?.isEnabled = canRefresh()
        headerRow.visibility = if (isHeaderVisible()) View.VISIBLE else View.GONE
        headerAdapter.notifyDataSetChanged()
        when {
            state.items.isNotEmpty() -> {
                emptyView.visibility = View.GONE
                markLoadingComplete()
                if (!feedShown) {
                    feedShown = true
                    onFeedShown()
                }
            }
            state.isError -> markLoadingErrored()
            state.loadingComplete && state.noMoreItems -> showEmptyView()
            !state.loadingComplete -> onReset()
        }
    }

    /** The feed was emptied for a new first page. */
    open fun onReset() {}

    /** Called once, when the feed first shows items. */
    open fun onFeedShown() {}

    /** Loads the first page unless the feed already has items. */
    open fun refreshIfReady() {
        if (!viewModel.hasItems()) {
            showLoader()
            viewModel.refresh()
        } else if (viewModel.hasItems()) {
            onStateChanged(viewModel.state.value)
        }
    }

    /** Whether the feed is reloaded (when stale) each time the view is attached again. */
    open fun shouldAutoRefresh(): Boolean = false

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (initialized && shouldAutoRefresh()) viewModel.resume()
    }

    /** The tab holding this feed was selected: picks the load up again where it stands. */
    fun onFeedSelected() {
        if (initialized) {
            viewModel.resume()
            onFeedResumed()
        }
    }

    /** Called after the feed was picked up again on selection. */
    open fun onFeedResumed() {}

    override fun onSelected() = onFeedSelected()

    /** True when something inside the page handles a refresh by itself. */
    open fun isPageLoading(): Boolean = false

    open fun isPullToRefreshEnabled(): Boolean = false

    open fun canRefresh(): Boolean = true

    open fun isHeaderVisible(): Boolean = shouldShowHeader

    /** Whether this feed answers a typed search query (not an image). */
    open fun isTextSearch(): Boolean = false

    fun setSwipeRefresh(refreshing: Boolean) {
        swipeRefreshLayout?.isRefreshing = refreshing
    }

    fun showLoader() {
        emptyView.visibility = View.GONE
        showLoading()
    }

    fun hideLoader() {
        markLoadingComplete()
    }

    fun showEmptyView() {
        markLoadingComplete()
        emptyView.text = noItemsMessage
        emptyView.visibility = if (noItemsMessage.isNullOrEmpty()) View.GONE else View.VISIBLE
        if (!shouldShowContentWhenEmpty) (swipeRefreshLayout ?: contentRoot)?.visibility = View.GONE
    }

    /** Drops the loaded items: the view model goes back to its first state, which the feed then shows. */
    fun clearFeed() {
        viewModel.destroy()
    }

    /** Stops showing the feed and drops the view model's loaded state. */
    fun destroyFeed() {
        viewModel.state.removeObserver(stateObserver)
        viewModel.destroy()
        feedShown = false
    }

    open fun destroy2() {
        destroyFeed()
    }

    override fun destroy() {
        destroy2()
    }

    companion object {
        private const val PAGING_THRESHOLD = 16
    }
}
