/*
 * Shows one tab of a video contest rating feed inside a tabbed browse screen. updateTabInfo must
 * run first, because it stores the tab filter that the lazily built view model reads on first
 * access. It then seeds that view model from the parent's preloaded data for the same filter id,
 * if any, and starts the feed. Both view models come from the activity, so they outlive this view.
 */
package app.talritix

import android.content.Context
import android.util.AttributeSet
import androidx.lifecycle.ViewModelProviders
import app.binding.RecyclerFrameBinding
import app.text2.getBaseActivity
import app.text2.getLayoutInflater
import com.dorrenia.wish.activity.browse.FeedLayoutViews
import com.dorrenia.wish.activity.browse.TabFeedView
import com.dorrenia.wish.api.model.WishFilter
import com.dorrenia.wish.api.model.WishRating
import com.dorrenia.wish.ui.universalfeed.view.UniversalFeedView
import ugc.videocontest.UgcVideoContestViewModel
import ugc.videocontest.UgcVideoContestViewModelFactory

class TalriTixView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : UniversalFeedView<WishRating, UgcVideoContestFeedViewState, TalriTixViewModel>(context, attrs, defStyle), TabFeedView {

    /**
     * This is assigned only in updateTabInfo. Reading viewModel before that throws, because its
     * lazy initializer dereferences this property.
     */
    private lateinit var tabInfo: WishFilter

    /**
     * Scoped to the activity, so every view in that activity gets the same instance and its state.
     */
    private val parentViewModel: UgcVideoContestViewModel by lazy {
        ViewModelProviders.of(
            getBaseActivity(),
            UgcVideoContestViewModelFactory()
        ).get(UgcVideoContestViewModel::class.java)
    }

    override val binding: FeedLayoutViews = RecyclerFrameBinding.inflate(getLayoutInflater(), null, false).let {
        FeedLayoutViews(
            recycler = it.recyclerView,
            headerContainer = it.container,
            root = it.root
        )
    }

    // Keyed by filter id so that each tab keeps its own view model
    override val viewModel: TalriTixViewModel by lazy {
        // The factory is used only when the activity holds no view model under this filter id, so
        // a returning tab reuses its earlier state.
        ViewModelProviders.of(
            getBaseActivity(),
            UgcVideoContestFeedViewModelFactory(
                UgcVideoContestFeedDataSource(
                    tabInfo = tabInfo
                )
            )
        ).get(tabInfo.filterId, TalriTixViewModel::class.java)
    }

    override val itemAdapter: WishRatingAdapter by lazy { WishRatingAdapter() }

    override fun destroy2() {
        destroyFeed()
    }

    override fun onSelected() {
        onFeedSelected()
    }

    /**
     * Preloaded data whose filter id matches is handed to the view model as a completed page
     * before initialize runs.
     */
    fun updateTabInfo(tabInfo: WishFilter) {
        this.tabInfo = tabInfo
        (parentViewModel.state.value)?.spec?.initialFeedData?.firstOrNull {
            it.tabInfo.filterId == tabInfo.filterId
        }?.let {
            viewModel.initialize(
                UgcVideoContestFeedViewState(
                    items = it.items,
                    nextOffsetId = it.nextOffsetId,
                    loadingComplete = true,
                    noMoreItems = it.noMoreItems,
                    tabInfo = it.tabInfo
                )
            )
        }
        initialize()
    }
}
