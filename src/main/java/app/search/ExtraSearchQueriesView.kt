/*
 * A feed item view that shows a horizontal row of extra search query pills and publishes the
 * current selection as LiveData grouped by query type. setup builds the adapter over the shared
 * selectedQueries set, logs an impression, and attaches the layout and spacing. A tap flows from
 * the adapter to the listener, which toggles the set through ExtraSearchQueryUtil, redraws every
 * pill and posts the regrouped map.
 */
package app.search

import analytics.EventLogger.TrackingEvent
import android.content.Context
import android.util.AttributeSet
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.ExtraSearchQueriesBinding
import app.text2.getDimensionPixelSize
import app.text2.getLayoutInflater
import com.dorrenia.wish.R
import com.dorrenia.wish.activity.feed.FeedItemView
import com.dorrenia.wish.api.model.ExtraSearchQueryModel
import ui.decoration.ItemSpacingDecoration

class ExtraSearchQueriesView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FeedItemView(context, attrs, defStyle) {

    private val binding: ExtraSearchQueriesBinding
    /**
     * toggleSelection mutates this set and returns the same instance, so the adapter's reference
     * stays in sync. If a different set were assigned here, the adapter would keep drawing the old
     * one.
     */
    private var selectedQueries = mutableSetOf<ExtraSearchQueryModel>()
    /**
     * Holds a map of type to selected keys. It is written only on taps, so it has no value until
     * the first tap.
     */
    val selectedExtraQueries = MutableLiveData<Map<String, List<String>>>()
    private var adapter: ExtraSearchQueriesAdapter? = null

    override fun onShown() {
    }

    override fun onHidden() {
    }

    /**
     * The getter builds a new listener object on every read. It is read only when setup creates
     * the adapter.
     */
    private val onFilterItemClickListener: ExtraSearchQueriesAdapter.OnFilterItemClickListener
        get() = object : ExtraSearchQueriesAdapter.OnFilterItemClickListener {
            override fun onFilterItemClick(selectedSearchPill: ExtraSearchQueryModel) {
                selectedQueries = ExtraSearchQueryUtil.toggleSelection(
                    selectedQueries,
                    selectedSearchPill,
                    TrackingEvent.CLICK_SELECT_SEARCH_TAG_PILL,
                    TrackingEvent.CLICK_DESELECT_SEARCH_TAG_PILL,
                    null
                )
                // The whole list is redrawn because selecting an exclusive pill can deselect other
                // pills of the same type elsewhere in the row.
                adapter?.notifyDataSetChanged()
                selectedExtraQueries.value = ExtraSearchQueryUtil.groupByType(selectedQueries)
            }
        }

    fun setup(
        extraSearchQueries: List<ExtraSearchQueryModel>
    ) {
        adapter = ExtraSearchQueriesAdapter(
            selectedQueries,
            extraSearchQueries,
            onFilterItemClickListener
        )

        // Logged on every setup call, with the keys comma-joined, for example "a,b".
        TrackingEvent.IMPRESSION_HIGH_RELEVANCY_SEARCH_TAG_PILLS.sendWithKeyValue(
            "extra_queries",
            ExtraSearchQueryUtil.joinQueryKeys(extraSearchQueries)
        )

        binding.recyclerView.adapter = adapter
        binding.recyclerView.layoutManager = LinearLayoutManager(
            context, LinearLayoutManager.HORIZONTAL, false
        )
        // The guard keeps repeated setup calls from stacking spacing decorations on the same
        // RecyclerView.
        if (binding.recyclerView.itemDecorationCount == 0) binding.recyclerView.addItemDecoration(
            ItemSpacingDecoration(
                0,
                0,
                getDimensionPixelSize(R.dimen.horizontal_gutter_size),
                0
            )
        )
    }

    /**
     * Runs after the property initializers above, inflating the layout and attaching it to this
     * view.
     */
    init {
        val inflater = getLayoutInflater()
        binding = ExtraSearchQueriesBinding.inflate(inflater, this, true)
    }
}
