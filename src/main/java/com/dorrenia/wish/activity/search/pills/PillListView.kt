/*
 * Shows search terms or category titles as a RecyclerView, with footerText used as the title and
 * titleText used as a clickable action. Each bind method picks a layout manager and spacing for a
 * PillSource, chooses an adapter and wires the callbacks. bindSearchPills decides whether the
 * landing-page adapter or the pill adapter is used. setItems then sends terms to that adapter, so
 * a bind call has to come before setItems.
 */
package com.dorrenia.wish.activity.search.pills

import analytics.EventLogger
import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dorrenia.wish.api.model.CategoryTitle
import com.dorrenia.wish.ui.activities.common.getPixelDimension
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.JustifyContent
import com.google.android.flexbox.FlexboxLayoutManager
import app.binding.TextRecyclerBinding3
import ui.decoration.ItemSpacingDecoration
import app.text2.findBaseActivity
import app.text2.getDimensionPixelSize
import app.text2.getLayoutInflater
import app.text2.getThemeColor
import app.text2.getThemeDrawable
import app.text2.setGone
import app.text2.setVisible
import app.text2.setVisibleOrGone
import app.search3.SearchSuggestionType
import app.search2.SearchSuggestionAdapter
import com.dorrenia.wish.R

class PillListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : ConstraintLayout(context, attrs, defStyle) {
    /**
     * Inflates the layout with this view as its parent.
     */
    private val binding: TextRecyclerBinding3 = TextRecyclerBinding3.inflate(getLayoutInflater(), this)

    private val pillAdapter: PillAdapter = PillAdapter()
    // Adapter used by the new search landing page
    private val landingAdapter: SearchSuggestionAdapter = SearchSuggestionAdapter()
    /**
     * Set only by bindSearchPills. It is read by setLayoutManager and setItems to pick the list
     * layout and the adapter.
     */
    private var useNewSearchLandingPage = false

    enum class PillSource {
        SEARCH,
        SHOWROOM,
        SHOWROOM_SELECTOR,
        EXPLORE_PAGE,
        RELATED_SEARCH,
        TRENDING_SEARCH,
    }

    /**
     * Only stored and returned for callers. Nothing in this class changes its display based on it.
     */
    private var showingAllPills: Boolean = false

    /**
     * Swaps in a new layout manager and spacing decoration for the given source, on the same
     * RecyclerView.
     */
    private fun setLayoutManager(
        source: PillSource,
    ) {
        val recyclerView = binding.recyclerView
        // Clear prior decorations
        recyclerView.run {
            for (i in 0 until itemDecorationCount) {
                removeItemDecorationAt(i)
            }
        }
        when (source) {
            PillSource.SEARCH -> {
                // The landing page uses a vertical list with a themed divider. If the theme
                // drawable is null, DividerItemDecoration keeps its default divider.
                if (useNewSearchLandingPage) {
                    // Use plain linear layout with simple dividers
                    recyclerView.layoutManager = LinearLayoutManager(recyclerView.context, RecyclerView.VERTICAL, false)
                    recyclerView.addItemDecoration(DividerItemDecoration(recyclerView.context, DividerItemDecoration.VERTICAL).apply {
                        val divider = recyclerView.getThemeDrawable(R.drawable.pill_list_view_get_theme_drawable)
                        if (divider != null) setDrawable(divider)
                    })
                } else {
                    // Pill layout
                    val layoutManager = FlexboxLayoutManager(
                        recyclerView.context,
                        FlexDirection.ROW,
                        FlexWrap.WRAP,
                    ).apply {
                        justifyContent = JustifyContent.FLEX_START
                    }
                    recyclerView.layoutManager = layoutManager
                    val itemMarginX = recyclerView.getDimensionPixelSize(R.dimen.item_margin_x)
                    val itemMarginY = recyclerView.getDimensionPixelSize(R.dimen.item_margin_y)
                    // Uses the same margin dimensions as RELATED_SEARCH and TRENDING_SEARCH.
                    recyclerView.addItemDecoration(
                        ItemSpacingDecoration(0, itemMarginY, itemMarginX, itemMarginY)
                    )
                }
            }
            // A single horizontally scrolling row, spaced with the spacing dimension.
            PillSource.SHOWROOM -> {
                recyclerView.layoutManager = LinearLayoutManager(
                    recyclerView.context,
                    LinearLayoutManager.HORIZONTAL,
                    false
                )
                val spacing = recyclerView.getDimensionPixelSize(R.dimen.spacing)
                recyclerView.addItemDecoration(
                    ItemSpacingDecoration(0, 0, spacing, 0)
                )
            }
            PillSource.RELATED_SEARCH -> {
                recyclerView.layoutManager = FlexboxLayoutManager(
                    recyclerView.context,
                    FlexDirection.ROW,
                    FlexWrap.WRAP,
                ).apply {
                    justifyContent = JustifyContent.FLEX_START
                }
                val itemMarginX = recyclerView.getDimensionPixelSize(R.dimen.item_margin_x)
                val itemMarginY = recyclerView.getDimensionPixelSize(R.dimen.item_margin_y)
                recyclerView.addItemDecoration(
                    ItemSpacingDecoration(0, itemMarginY, itemMarginX, itemMarginY)
                )
            }
            // Wrapped pills limited to two rows by CustomFlexBoxLayoutManager. Unlike the other
            // flex sources, justifyContent is not set here.
            PillSource.TRENDING_SEARCH -> {
                val layoutManager = CustomFlexBoxLayoutManager(
                    recyclerView.context,
                    FlexDirection.ROW,
                    FlexWrap.WRAP,
                ).apply {
                    setMaxLines(2)
                }
                recyclerView.layoutManager = layoutManager
                val itemMarginX = recyclerView.getDimensionPixelSize(R.dimen.item_margin_x)
                val itemMarginY = recyclerView.getDimensionPixelSize(R.dimen.item_margin_y)
                recyclerView.addItemDecoration(
                    ItemSpacingDecoration(0, itemMarginY, itemMarginX, itemMarginY)
                )
            }
            // Both sources use item_margin_x for every spaced side and do not use item_margin_y.
            PillSource.SHOWROOM_SELECTOR,
            PillSource.EXPLORE_PAGE -> {
                recyclerView.layoutManager = FlexboxLayoutManager(
                    recyclerView.context,
                    FlexDirection.ROW,
                    FlexWrap.WRAP,
                ).apply {
                    justifyContent = JustifyContent.FLEX_START
                }
                val itemMarginX = recyclerView.getDimensionPixelSize(R.dimen.item_margin_x)
                recyclerView.addItemDecoration(
                    ItemSpacingDecoration(0, itemMarginX, itemMarginX, itemMarginX)
                )
            }
        }
    }

    /**
     * Binds the query pills with click tracking and then makes the view visible. No remove
     * listener is set here, and the landing-page flag is not reset.
     */
    fun bindPills(
        title: String?,
        isDeletable: Boolean,
        logger: EventLogger.TrackingEvent,
        searchSource: SearchSuggestionType = SearchSuggestionType.RELATED_SEARCH,
        source: PillSource = PillSource.SEARCH,
        onCategoryItemClick: ((CategoryTitle) -> Unit)? = null,
    ) {
        // Replaces the view's layout params with new MarginLayoutParams: full width, wrapped
        // height and horizontal margins only. Any parent-specific params set earlier are dropped.
        val layoutParams = ViewGroup.MarginLayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        val horizontalMargin = context.getPixelDimension(R.dimen.get_dimension_pixel_size)
        layoutParams.setMargins(
            horizontalMargin,
            0,
            horizontalMargin,
            0,
        )
        this.layoutParams = layoutParams
        // A null title keeps the footer as it is. A blank title hides it through setTitle.
        if (title != null) {
            setTitle(title)
        }
        setLayoutManager(source)
        val recyclerView = binding.recyclerView
        pillAdapter.setShowRemoveButton(isDeletable)
        // Each query click first logs the term under the "related_search" key, then opens the
        // search feed from the hosting activity with searchSource.
        pillAdapter.setQueryListener {
            logger.sendWithExtras(mapOf("related_search" to it))
            pillAdapter.openSearchFeed(it, recyclerView.findBaseActivity(), searchSource)
        }
        pillAdapter.setCategoryListener(onCategoryItemClick)
        pillAdapter.setPillSource(source)
        recyclerView.adapter = pillAdapter
        // The footer is recoloured only for these two sources, while the title colour below is set
        // for every source.
        if (source == PillSource.SHOWROOM_SELECTOR || source == PillSource.EXPLORE_PAGE) {
            binding.footerText.apply {
                setTextColor(getThemeColor(R.color.background_resource))
            }
        }
        binding.titleText.setTextColor(getThemeColor(R.color.background_resource))
        setVisible()
    }

    fun isShowingAllPills() = showingAllPills

    /**
     * A null or blank value hides the action text and removes its click listener. Showing text
     * again afterwards does not restore that listener; bindSearchPills sets it again.
     */
    fun setActionText(
        actionText: String?,
    ) {
        binding.titleText.apply {
            if (actionText == null || actionText.isBlank()) {
                setGone()
                setOnClickListener(null)
            } else {
                setVisible()
                text = actionText
            }
        }
    }

    fun setCategoryItems(categoryItems: List<CategoryTitle>) {
        pillAdapter.setCategoryTitles(categoryItems)
    }

    /**
     * Sends the terms to the adapter chosen by the latest bindSearchPills. Before any call the
     * flag is false, so the terms go to pillAdapter.
     */
    fun setItems(newItems: List<String>) {
        if (useNewSearchLandingPage) {
            landingAdapter.setTerms(newItems)
        } else {
            pillAdapter.setQueryItems(newItems)
        }
    }

    /**
     * A null id is ignored, so the previous selection stays.
     */
    fun setSelectedCategory(categoryId: String?) {
        if (categoryId != null) {
            pillAdapter.updateSelectedCategory(categoryId)
        }
    }

    fun setShowingAllPills(value: Boolean) {
        showingAllPills = value
    }

    /**
     * A blank title hides the footer, but its text is still replaced.
     */
    fun setTitle(title: String) {
        binding.footerText.apply {
            setVisibleOrGone(!title.isBlank())
            text = title
        }
    }

    fun hideActionButton() {
        binding.titleText.setGone()
    }

    /**
     * Always uses pillAdapter with deletion off, because the landing-page flag is left at its
     * false default.
     */
    fun bindExplorePage(
        onAdapterItemClick: ((String) -> Unit)?,
        onItemActionButtonClick: (() -> Unit)?,
        source: PillSource,
        currentCategoryId: String?,
        onCategoryItemClick: ((CategoryTitle) -> Unit)?,
    ) {
        bindSearchPills(
            isDeletable = false,
            onAdapterItemDeleted = null,
            onAdapterItemClick = onAdapterItemClick,
            onItemActionButtonClick = onItemActionButtonClick,
            source = source,
            onCategoryItemClick = onCategoryItemClick
        )
        // Unlike setSelectedCategory, this passes a null id through to the adapter.
        pillAdapter.setSelectedCategoryId(currentCategoryId)
        // Zeroes the bottom margin only when the current layout params are MarginLayoutParams.
        // Other params are left untouched.
        if (source == PillSource.EXPLORE_PAGE) {
            (layoutParams as? ViewGroup.MarginLayoutParams)?.let {
                it.bottomMargin = 0
            }
        }
        binding.titleText.setTextColor(getThemeColor(R.color.background_resource))
    }

    /**
     * Chooses between the landing adapter and the pill adapter, then wires the callbacks and the
     * action click.
     */
    fun bindSearchPills(
        isDeletable: Boolean,
        onAdapterItemDeleted: ((String) -> Unit)?,
        onAdapterItemClick: ((String) -> Unit)?,
        onItemActionButtonClick: (() -> Unit)?,
        source: PillSource = PillSource.SEARCH,
        onCategoryItemClick: ((CategoryTitle) -> Unit)? = null,
        shouldShowNewSearchLandingPage: Boolean = false,
    ) {
        // Decide which adapter to use
        this.useNewSearchLandingPage = shouldShowNewSearchLandingPage
        // Must run after the flag is assigned above, because setLayoutManager reads it for the
        // SEARCH source.
        setLayoutManager(source)
        val recyclerView = binding.recyclerView

        // The landing adapter gets only the delete and click callbacks. isDeletable, the source
        // and the category callback go only to pillAdapter.
        if (shouldShowNewSearchLandingPage) {
            // Landing page adapter: wire delete and click callbacks
            landingAdapter.apply {
                setOnTermDeleteListener(onAdapterItemDeleted)
                setOnTermClickListener(onAdapterItemClick)
            }
            recyclerView.adapter = landingAdapter
        } else {
            // Pill adapter
            pillAdapter.setShowRemoveButton(isDeletable)
            pillAdapter.setRemoveListener(onAdapterItemDeleted)
            pillAdapter.setQueryListener(onAdapterItemClick)
            pillAdapter.setCategoryListener(onCategoryItemClick)
            pillAdapter.setPillSource(source)
            recyclerView.adapter = pillAdapter
        }
        // The click listener is attached even when the callback is null. A click then does
        // nothing.
        binding.titleText.setOnClickListener {
            onItemActionButtonClick?.invoke()
        }
        // Same footer recolouring as in bindPills.
        if (source == PillSource.SHOWROOM_SELECTOR || source == PillSource.EXPLORE_PAGE) {
            binding.footerText.apply {
                this.setTextColor(getThemeColor(R.color.background_resource))
            }
        }
    }
}
