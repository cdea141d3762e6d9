/*
 * Builds the explore page from a toolbar header, one pill row of categories, and a paged list of
 * video carousel rows loaded by an activity-scoped VideoCarouselListViewModel. setup must run
 * first: it stores the MediaStoryViewerViewModel, creates the adapter and adds the pill row as an
 * adapter header. initRecyclerView then attaches that adapter, adds the loading footer and starts
 * loading. Row and pill clicks go to MediaStoryViewerViewModel, and its productCategory in turn
 * decides which pill shows as selected.
 */
package app.explore.videocarousel

import analytics.EventLogger
import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.IncludedRecyclerBinding
import app.livedata.LazyViewModelFactory
import app.livedata.ObserverAttachListener
import app.text2.getBaseActivity
import app.text2.getDimensionPixelSize
import app.text2.getLayoutInflater
import app.text2.getStringRes
import app.ui.adapter.HeaderFooterAdapter
import app.ui.extensions.addInfiniteScroll
import com.dorrenia.wish.R
import com.dorrenia.wish.activity.mediaviewer.MediaStoryViewerViewModel
import com.dorrenia.wish.activity.search.pills.PillListView
import com.dorrenia.wish.api.model.CategoryGroup
import com.dorrenia.wish.api.model.CategoryTitle
import com.dorrenia.wish.api.model.ExploreFeedSpec
import com.dorrenia.wish.api.model.VideoInlineRowSpec
import com.dorrenia.wish.ui.loading.LoadingFooterView

/**
 * View used in ExplorePage to show a list of videoCarousel items
 */
class ExploreFeedView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {

    /**
     * Fetched through the base activity, so views in the same activity share one instance. The
     * factory only runs when the activity has none yet.
     */
    private val carouselListViewModel by lazy {
        ViewModelProviders.of(
            getBaseActivity(),
            LazyViewModelFactory {
                VideoCarouselListViewModel()
            }
        ).get(VideoCarouselListViewModel::class.java)
    }
    /**
     * Inflated and attached to this FrameLayout during construction, so the header and list exist
     * before setup runs.
     */
    private val binding = IncludedRecyclerBinding.inflate(getLayoutInflater(), this, true)
    private lateinit var mediaStoryViewerViewModel: MediaStoryViewerViewModel
    private var initialized = false
    private var loadingFooterAdded = false

    private var carouselEnabled = false
    private lateinit var adapter: RecyclerView.Adapter<RecyclerView.ViewHolder>

    /**
     * Created lazily and reused. It reserves no space when hidden, so a hidden footer takes no
     * room at the end of the list.
     */
    private val loadingFooter by lazy {
        LoadingFooterView(context).apply {
            setReserveSpaceWhenHidden(false)
        }
    }

    // build category groups from the spec's category list
    private fun buildCategoryGroups(exploreFeedSpec: ExploreFeedSpec): List<CategoryGroup> {
        val categoriesMap = mutableMapOf<String, MutableList<CategoryTitle>>()
        // If either list is null the result is empty, and no pill row is added later.
        exploreFeedSpec.categoryList?.let { categoryList ->
            exploreFeedSpec.groupList?.let { groups ->
                categoryList.forEach { categorySpec ->
                    val categoryTitle = CategoryTitle(
                        categorySpec.emojiUrl,
                        categorySpec.categoryName,
                        categorySpec.categoryId
                    )
                    // groupId indexes groupList, and a category whose id is at or past its size is
                    // dropped. Groups keep the order of their first category, since mutableMapOf
                    // keeps insertion order. With groups [A, B] and categories in groups 1, 0, 1,
                    // the result is B with the first and third, then A with the second.
                    if (categorySpec.groupId < groups.size) {
                        val groupName = groups[categorySpec.groupId]
                        categoriesMap[groupName]?.add(categoryTitle) ?: run {
                            categoriesMap[groupName] = mutableListOf(categoryTitle)
                        }
                    }
                }
            }
        }
        return arrayListOf<CategoryGroup>().apply {
            categoriesMap.forEach { map ->
                add(CategoryGroup(map.key, map.value))
            }
        }
    }

    /**
     * Sets up the Explore Feed.
     *
     * @param viewModel the existing view model for the current media story viewer
     * @param exploreFeedSpec the initial information about the explore feed
     * @param onToolbarIconClick the click handler for the toolbar navigation icon
     */
    fun setup(
        viewModel: MediaStoryViewerViewModel,
        exploreFeedSpec: ExploreFeedSpec,
        initialProductCategoryId: String,
        onToolbarIconClick: () -> Unit
    ) {
        // Repeated calls are ignored, which keeps the first view model, adapter and header, so no
        // second pill row or toolbar listener is added.
        if (initialized) return
        initialized = true

        this.mediaStoryViewerViewModel = viewModel

        // set up adapter
        if (carouselEnabled) {
            adapter = ExploreCarouselAdapter(onClick = viewModel::selectCategory)
            addScrollListener()
        } else {
            adapter = VideoCarouselAdapter(onClick = viewModel::selectCategory)
        }

        // build dynamic header category list
        val initialCategoryGroups = buildCategoryGroups(exploreFeedSpec)
        // Only the first group becomes a pill row, and with no groups no header is added. This
        // must follow the assignment above, because addCategoryPill reads
        // mediaStoryViewerViewModel.
        addCategoryPill(initialCategoryGroups.getOrNull(0), initialProductCategoryId)

        // set up header
        binding.headerBinding.apply {
            title.text = exploreFeedSpec.title
            toolbar.setNavigationOnClickListener {
                onToolbarIconClick()
            }
            toolbar.setNavigationIcon(R.drawable.x_icon)
        }
    }

    /**
     * Initializes the recycler view and triggers the initial load.
     */
    fun initRecyclerView() {
        // Needs setup to have run, since adapter is lateinit. The flag keeps the footer, the
        // observer and the initial refresh from being added twice.
        if (loadingFooterAdded) return
        loadingFooterAdded = true

        (adapter as HeaderFooterAdapter<*, *>).footers.add(loadingFooter)

        // init recyclerview
        binding.listView.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@ExploreFeedView.adapter
            addInfiniteScroll(carouselListViewModel, 2)
        }

        // viewmodel
        val state = carouselListViewModel.getState()
        val stateObserver = Observer<VideoCarouselListViewState> { viewState ->
            viewState ?: return@Observer
            // The footer shows a loading state until the view model reports no more items, then
            // hides. Each emission replaces the adapter's items with the full data list.
            loadingFooter.visibilityMode =
                if (viewState.noMoreItems) LoadingFooterView.VisibilityMode.HIDDEN
                else LoadingFooterView.VisibilityMode.LOADING
            (adapter as HeaderFooterAdapter<VideoInlineRowSpec, *>).items = viewState.data
        }
        // observeForever is not bound to a lifecycle, so the LiveData and the observer are also
        // handed to an attach-state listener on this view.
        state.observeForever(stateObserver)
        addOnAttachStateChangeListener(ObserverAttachListener(state, stateObserver))
        carouselListViewModel.refresh2()
    }

    private fun addCategoryPill(
        initialCategory: CategoryGroup?,
        currentProductCategoryId: String?
    ) {
        if (initialCategory == null) return
        val view = PillListView(context).apply {
            val pillTopPadding = getDimensionPixelSize(R.dimen.nine_padding)
            setPadding(
                getDimensionPixelSize(R.dimen.twelve_padding),
                pillTopPadding,
                getDimensionPixelSize(R.dimen.sixteen_padding),
                pillTopPadding
            )
            bindCategoryPill(this, initialCategory, currentProductCategoryId)
        }

        // set the selected category based on the mediaStoryViewerViewModel's category
        val category = mediaStoryViewerViewModel.productCategory
        // Keeps the selected pill in step with the viewer's current category; a null category
        // passes a null id.
        val observer = Observer<CategoryTitle> {
            view.setSelectedCategory(it?.categoryId)
        }
        category.observeForever(observer)
        addOnAttachStateChangeListener(ObserverAttachListener(category, observer))

        (adapter as HeaderFooterAdapter<*, *>).headers.add(view)
    }

    /** The explore page came into view: the visible carousel item starts, as when a scroll stops. */
    fun onShown() {
        // Does nothing until setup has assigned the adapter, or when the adapter is not an
        // ExploreCarouselAdapter.
        if (this::adapter.isInitialized) (adapter as? ExploreCarouselAdapter)?.activateVisibleItem()
    }

    private fun addScrollListener() {
        binding.listView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Only a scroll coming to rest logs the event and reactivates a row. This listener
                // is added only where ExploreCarouselAdapter is created, so the cast below
                // matches.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    EventLogger.TrackingEvent.CLICK_EXPLORE_PAGE_VIDEO_THUMBNAIL_SCROLL.send()
                    (adapter as ExploreCarouselAdapter).activateVisibleItem()
                }
            }
        })
    }

    private fun bindCategoryPill(
        pills: PillListView,
        categoryList: CategoryGroup,
        currentSelectedCategoryId: String?
    ) {
        // show more... pill logic
        if (categoryList.groupItems.size > NUMBER_INITIAL_SHOWN_PILLS) {
            pills.setActionText(pills.getStringRes(R.string.show_more))
        }
        pills.setShowingAllPills(false)
        pills.bindExplorePage(
            null,
            { onPillExpandToggle(pills, categoryList) },
            PillListView.PillSource.EXPLORE_PAGE,
            currentSelectedCategoryId
        ) { newCategory ->
            onCategorySelected(newCategory)
        }
        pills.setTitle(categoryList.groupName)
        pills.setCategoryItems(categoryList.groupItems.take(NUMBER_INITIAL_SHOWN_PILLS))
    }

    private fun onPillExpandToggle(pills: PillListView, categoryList: CategoryGroup) {
        // Reads the flag before flipping it at the end. When collapsed, it shows all items with
        // show less. When expanded, it returns to the first six with show more.
        if (pills.isShowingAllPills()) {
            pills.setCategoryItems(categoryList.groupItems.take(NUMBER_INITIAL_SHOWN_PILLS))
            pills.setActionText(pills.getStringRes(R.string.show_more))
        } else {
            pills.setCategoryItems(categoryList.groupItems)
            pills.setActionText(pills.getStringRes(R.string.show_less))
        }
        pills.setShowingAllPills(!pills.isShowingAllPills())
    }

    private fun onCategorySelected(newCategory: CategoryTitle) {
        // Pill picks go to the viewer's onCategorySelected, while row clicks go to selectCategory.
        mediaStoryViewerViewModel.onCategorySelected(newCategory, 0)
    }

    companion object {
        /**
         * Number of pills shown in a collapsed group, and the count above which the show more
         * action appears.
         */
        private const val NUMBER_INITIAL_SHOWN_PILLS = 6
    }
}
