/*
 * Feeds a RecyclerView of pill-shaped chips, each showing either a free-text query or a category
 * title with an optional emoji image. Setters store listeners, the item lists, the pill source,
 * the remove-button flag and the selected category id; only the two list setters refresh the view
 * themselves. onBindViewHolder takes the text from whichever list is active, wires click and
 * remove callbacks, then styles the pill by source, with search styling layered on last. A nested
 * callback and openSearchFeed open the search feed screen through the current fragment.
 */
package com.dorrenia.wish.activity.search.pills

import android.util.TypedValue
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.binding.NetworkImageCardBinding2
import app.feed.adapters.BindingViewHolder
import app.image2.ImagePrefetcher
import app.search3.SearchSuggestionType
import app.text2.getDimensionFloat
import app.text2.getDimensionPixelSize
import app.text2.setGone
import app.text2.setVisible
import com.dorrenia.wish.R
import com.dorrenia.wish.activity.feed.search.SearchFeedActivity
import com.dorrenia.wish.api.model.CategoryTitle
import com.dorrenia.wish.application.main.WishApplication
import com.dorrenia.wish.ui.activities.common.BaseActivity
import com.dorrenia.wish.ui.activities.common.BaseFragment

class PillAdapter : RecyclerView.Adapter<BindingViewHolder<NetworkImageCardBinding2>>() {

    /**
     * Optional callbacks; while one is null, the matching tap does nothing.
     */
    private var queryListener: ((String) -> Unit)? = null
    private var categoryListener: ((CategoryTitle) -> Unit)? = null
    private var removeListener: ((String) -> Unit)? = null

    fun setCategoryListener(listener: ((CategoryTitle) -> Unit)?) {
        categoryListener = listener
    }

    fun setQueryListener(listener: ((String) -> Unit)?) {
        queryListener = listener
    }

    fun setRemoveListener(listener: ((String) -> Unit)?) {
        removeListener = listener
    }

    private var queryItems: List<String> = emptyList()
    private var categoryTitles: List<CategoryTitle> = emptyList()
    /**
     * Read on every bind but never triggers a refresh, so a change shows only on pills bound
     * afterwards, for example after setQueryItems or setCategoryTitles.
     */
    private var pillSource = PillListView.PillSource.SEARCH

    fun setCategoryTitles(newList: List<CategoryTitle>) {
        categoryTitles = newList
        notifyDataSetChanged()
    }

    fun setPillSource(source: PillListView.PillSource) {
        pillSource = source
    }

    /**
     * Like pillSource, this flag and selectedCategoryId below affect only later binds, since their
     * setters do not notify the adapter.
     */
    private var showRemoveButton = false

    fun setQueryItems(newList: List<String>) {
        queryItems = newList
        notifyDataSetChanged()
    }

    fun setShowRemoveButton(show: Boolean) {
        showRemoveButton = show
    }

    private var selectedCategoryId: String? = null

    fun setSelectedCategoryId(selectedId: String?) {
        selectedCategoryId = selectedId
    }

    /**
     * Positions are looked up in categoryTitles, so this targets category mode; only the two
     * affected rows are rebound instead of the whole list.
     */
    fun updateSelectedCategory(categoryId: String) {
        val previousId = selectedCategoryId
        selectedCategoryId = categoryId
        // Refresh both the previously selected pill and the newly selected one
        val previousIndex = categoryTitles.indexOfFirst { it.categoryId == previousId }
        notifyItemChanged(previousIndex)
        val newIndex = categoryTitles.indexOfFirst { it.categoryId == categoryId }
        notifyItemChanged(newIndex)
    }

    private val imagePrefetcher = ImagePrefetcher()

    override fun getItemCount(): Int {
        // Query items take priority: with 3 queries and 5 category titles the list shows 3 pills
        // and no categories.
        return if (queryItems.isEmpty()) categoryTitles.size else queryItems.size
    }

    override fun onBindViewHolder(holder: BindingViewHolder<NetworkImageCardBinding2>, position: Int) {
        // In query mode emojiUrl and categoryId keep these initial values, so the emoji image
        // below is hidden.
        var categoryName = ""
        var emojiUrl = ""
        var categoryId = ""
        val currentCategoryTitle: CategoryTitle?

        if (queryItems.isEmpty()) {
            val item = categoryTitles[position]
            categoryName = item.categoryName
            emojiUrl = item.emojiUrl
            categoryId = item.categoryId
            currentCategoryTitle = item
        } else {
            categoryName = queryItems[position]
            currentCategoryTitle = null
        }

        val binding = holder.binding
        binding.title.text = categoryName
        // Listeners are reattached on every bind because holders are recycled across positions;
        // the explore page makes the whole card tappable, other sources only the title.
        if (pillSource == PillListView.PillSource.EXPLORE_PAGE) {
            binding.root.setOnClickListener {
                invokeSelectionCallbacks(categoryName, currentCategoryTitle)
            }
        } else {
            binding.title.setOnClickListener {
                invokeSelectionCallbacks(categoryName, currentCategoryTitle)
            }
        }

        // The remove callback receives the displayed text, which for a category is its name rather
        // than its id.
        if (showRemoveButton) {
            binding.icon.setVisible()
            binding.icon.setOnClickListener {
                removeListener?.invoke(categoryName)
            }
        } else {
            binding.icon.setGone()
        }

        if (emojiUrl.isNotEmpty()) {
            binding.image.setImageUrl(emojiUrl)
            binding.image.setVisible()
        } else {
            binding.image.setGone()
        }

        // Order matters: for SEARCH and TRENDING_SEARCH applySourceStyle changes nothing, so
        // applySearchStyle alone sets their background, padding and text size.
        applySourceStyle(pillSource, binding, categoryId)

        if (pillSource == PillListView.PillSource.SEARCH || pillSource == PillListView.PillSource.TRENDING_SEARCH) {
            applySearchStyle(binding)
        }
    }

    /**
     * currentId is the bound pill's category id, compared against selectedCategoryId to decide the
     * highlight.
     */
    private fun applySourceStyle(pillSource: PillListView.PillSource, binding: NetworkImageCardBinding2, currentId: String?) {
        when (pillSource) {
            PillListView.PillSource.SHOWROOM -> {
                val horizontalPadding = binding.container.getDimensionPixelSize(R.dimen.eight_padding)
                val verticalPadding = binding.container.getDimensionPixelSize(R.dimen.six_padding)
                binding.container.setBackgroundResource(R.drawable.gray_round_badge)
                binding.container.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding)
                binding.title.setTextColor(ContextCompat.getColor(WishApplication.getInstance(), R.color.primary_dark))
                binding.title.setTextSize(TypedValue.COMPLEX_UNIT_PX, binding.title.getDimensionFloat(R.dimen.text_size_large))
            }
            PillListView.PillSource.SHOWROOM_SELECTOR, PillListView.PillSource.EXPLORE_PAGE -> {
                val horizontalPadding = binding.container.getDimensionPixelSize(R.dimen.eight_padding)
                val verticalPadding = binding.container.getDimensionPixelSize(R.dimen.small_padding)
                binding.container.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding)
                // Reset to the unselected look first so a recycled holder does not keep a
                // highlight from an earlier position; the check below re-applies it for the
                // matching pill.
                setPillSelected(binding, false)
                // A cancelled touch restores the pill's selected state
                binding.title.setOnTouchListener { _, event ->
                    when (event.action) {
                        MotionEvent.ACTION_DOWN -> setPillSelected(binding, false)
                        MotionEvent.ACTION_UP -> setPillSelected(binding, false)
                        MotionEvent.ACTION_CANCEL -> setPillSelected(binding, currentId == selectedCategoryId)
                    }
                    // Returning false leaves the event unconsumed, so the click listener set in
                    // onBindViewHolder still fires.
                    false
                }
                // A pill is highlighted only after an id has been selected and it equals this
                // pill's id.
                if (selectedCategoryId != null && currentId == selectedCategoryId) {
                    setPillSelected(binding, true)
                }
            }
            else -> {
            }
        }
    }

    /**
     * queryListener gets the text in both modes, while categoryListener fires only for category
     * pills, so a category tap can reach both callbacks.
     */
    private fun invokeSelectionCallbacks(currentItem: String, currentCategoryTitle: CategoryTitle?) {
        queryListener?.invoke(currentItem)
        if (currentCategoryTitle != null) {
            categoryListener?.invoke(currentCategoryTitle)
        }
    }

    /**
     * Toggles between the cyan badge with white text and the default badge with dark text; only
     * the background and text colour change.
     */
    private fun setPillSelected(binding: NetworkImageCardBinding2, selected: Boolean) {
        if (selected) {
            binding.container.setBackgroundResource(R.drawable.cyan_round_badge)
            binding.title.setTextColor(ContextCompat.getColor(WishApplication.getInstance(), R.color.white))
        } else {
            binding.container.setBackgroundResource(R.drawable.default_round_badge)
            binding.title.setTextColor(ContextCompat.getColor(WishApplication.getInstance(), R.color.primary_dark))
        }
    }

    /**
     * Overrides the container background and padding and also pads the title, leaving no padding
     * on its right side.
     */
    private fun applySearchStyle(binding: NetworkImageCardBinding2) {
        binding.container.setBackgroundResource(R.drawable.search_pill_background)
        val horizontalPadding = binding.container.getDimensionPixelSize(R.dimen.sixteen_padding)
        val verticalPadding = binding.container.getDimensionPixelSize(R.dimen.six_padding)
        binding.container.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding)
        val labelPadding = binding.title.getDimensionPixelSize(R.dimen.search_suggestions_padding)
        binding.title.setPadding(labelPadding, labelPadding, 0, labelPadding)
        binding.title.setTextSize(TypedValue.COMPLEX_UNIT_PX, binding.title.getDimensionFloat(R.dimen.eight_padding))
        // This runs after the emoji handling in onBindViewHolder, so trending pills hide the image
        // even when an emoji URL was set, and show the trending icon left of the text.
        if (pillSource == PillListView.PillSource.TRENDING_SEARCH) {
            val drawable = ContextCompat.getDrawable(binding.container.context, R.drawable.ic_trending_up_gray_11_11)
            binding.title.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
            binding.title.compoundDrawablePadding = binding.container.getDimensionPixelSize(R.dimen.four_padding)
            binding.image.setGone()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<NetworkImageCardBinding2> {
        // Inflated without a parent; every holder shares the adapter's single imagePrefetcher.
        val binding = NetworkImageCardBinding2.inflate(LayoutInflater.from(parent.context))
        binding.image.imagePrefetcher = imagePrefetcher
        return BindingViewHolder(binding)
    }

    /**
     * Callback that, once given an activity, starts SearchFeedActivity for the stored query and
     * suggestion type, passing null for the remaining arguments.
     */
    class SearchFeedLauncher(
        private val query: String,
        private val source: SearchSuggestionType
    ) : BaseFragment.ActivityCallback<BaseActivity> {
        override fun accept(baseActivity: BaseActivity) {
            baseActivity.startActivity(
                SearchFeedActivity.createIntent(
                    baseActivity.baseContext,
                    query,
                    null,
                    null,
                    source,
                    null
                )
            )
        }
    }
    /**
     * Does nothing if the activity is null or has no current fragment; otherwise it hands a
     * SearchFeedLauncher to that fragment's pushFragment.
     */
    fun openSearchFeed(query: String, baseActivity: BaseActivity?, source: SearchSuggestionType) {
        baseActivity?.let { safeActivity ->
            val currentFragment = safeActivity.getCurrentFragment()
            val searchFeedLauncher = SearchFeedLauncher(query, source)
            currentFragment?.pushFragment(searchFeedLauncher)
        }
    }
}
