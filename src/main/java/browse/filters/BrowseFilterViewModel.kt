/*
 * Tracks the browse tab's filter selection on top of a CategoryFeed and forwards every
 * CategoryFeed member to the constructor's delegate. selectTab writes the tab id and filters into
 * a LiveData that screens observe. value reads the delegate's current state and selected tab and
 * packs them into a CategoriesExtraInfo for the ValueProvider contract.
 */
package browse.filters

import analytics.amplitude.EventLogger
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.categories.CategoriesExtraInfo
import app.categories.feed.CategoryFeed
import app.feed.FilterSortFeedViewState
import calsara.ValueProvider
import com.dorrenia.wish.activity.browse.AppliedFeedFilterInfo
import com.dorrenia.wish.api.model.WishFilter

class BrowseFilterViewModel internal constructor(private val delegate: CategoryFeed) :
    ViewModel(),
    ValueProvider<CategoriesExtraInfo>,
    CategoryFeed by delegate {
    private var currentTitle: String? = null

    private val browseTabState = MutableLiveData<AppliedFeedFilterInfo>()

    /**
     * Reads the hierarchy field of the delegate's current state. It is null while the state or its
     * extraInfo is unset.
     */
    fun getResultCount(): Int? = state.value?.extraInfo?.hierarchy

    fun getBrowseTabState(): LiveData<AppliedFeedFilterInfo> = browseTabState

    fun getSelectedFilters(): List<WishFilter>? = browseTabState.value?.filters

    fun getCurrentTitle(): String? = currentTitle

    /**
     * Returns the stored callback and then clears it, so a second call returns null until a new
     * one is set.
     */
    fun takePendingRequest(): FilterSortFeedViewState? = getCallback().also {
        setCallback(null)
    }

    fun setCurrentTitle(title: String?) {
        currentTitle = title
    }

    fun getHasNextPage(): Boolean? = state.value?.extraInfo?.shouldShowUpdatedFilterPill

    /**
     * The title is used only for logging. A null title still stores the tab and filters but logs
     * nothing.
     */
    fun selectTab(tabId: String, title: String?, selectedFilters: List<WishFilter>) {
        browseTabState.value = AppliedFeedFilterInfo(tabId, selectedFilters)

        title?.let { EventLogger.logCategoryFilters(it, selectedFilters) }
    }

    fun getTitle(): String? = selectedTab.value

    fun getSelectedTabName(): String? = state.value?.extraInfo?.feedTitle

    /**
     * Builds a new object on each read, so it always reflects the latest state and tab.
     */
    override val value: CategoriesExtraInfo get() {
        return CategoriesExtraInfo(
            getResultCount(),
            getTitle(),
            getHasNextPage(),
            getSelectedTabName(),
        )
    }
}
