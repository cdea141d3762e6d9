/*
 * Lays out a row of category items through the Flow helper in the inflated layout, using one of
 * two modes that bind chooses. Icon mode shows categorySpecs as CategoryModuleView children, and
 * tray mode shows collectionSpecs as CollectionTileV2View children. Children are kept in one pool
 * per mode and reused by position across binds; surplus views are removed and the Flow's
 * referenced ids are replaced with the current ones. setup trims the categories to a row count
 * before it calls bind, and reset empties both pools and hides the title, action button and Flow.
 */
package com.dorrenia.wish.activity.feed.homepage

import analytics.EventLogger
import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import app.categories.model.CategoriesRowSpec
import app.categories.model.CollectionDisplayType
import categoryviews.CategoryModuleView
import zenvalin.CollectionTileV2View
import com.dorrenia.wish.R
import com.dorrenia.wish.api.model.NetworkMediaSpec
import com.dorrenia.wish.ui.activities.common.BaseActivity
import app.binding.TextFlowBinding
import app.fonts.ColorUtil
import app.fonts.ScreenUtil
import feed2.FeedData
import feed2.FeedModule
import app.feed.events.CategoriesModuleCallbacks
import app.elvelin.ElveLinHelpers.pageModuleIndexParams
import tiles.logging.TileLogger
import app.text2.applyTextViewSpec
import app.text2.getDimensionPixelSize
import app.text2.layoutInflater
import app.text2.setGone
import app.text2.setVisible
import kotlin.math.min

class CategoriesRowView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding: TextFlowBinding = TextFlowBinding.inflate(
        layoutInflater, this
    )

    /**
     * Pooled children: index i of each list backs the i-th item shown in that mode.
     */
    private val itemViews = mutableListOf<CategoryModuleView>()
    private val tagViews = mutableListOf<CollectionTileV2View>()

    /**
     * Stays -1 until bind sets it. It feeds the page/module index in impression logging.
     */
    private var modulePosition = -1

    /**
     * Kept between binds. bind changes it only when one of the spec's lists is non-empty.
     */
    private var displayType = CollectionDisplayType.COLLECTION_ICONS
    /**
     * These paddings are resolved to pixels once, at construction.
     */
    private val sidePadding: Int = getDimensionPixelSize(R.dimen.twelve_padding)
    private val topPadding: Int = getDimensionPixelSize(R.dimen.twelve_padding)
    private val bottomPadding: Int = getDimensionPixelSize(R.dimen.sixteen_padding)
    private val spacing = getDimensionPixelSize(R.dimen.eight_padding)

    init {
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
    }

    /**
     * Returns null and leaves the Flow untouched when collectionSpecs is null.
     */
    private fun bindTrayItems(spec: CategoriesRowSpec, interactionHandler: TileLogger) =
        spec.collectionSpecs?.let { collectionSpecs ->

            val numColumns = if (ScreenUtil.isTablet()) {
                spec.numColumnsTablet
            } else {
                spec.numColumns
            }
            // The wrap count is capped by the item count, so numColumns 4 with 3 collections wraps
            // after 3. The fixed gaps of 8 and 16 pixels replace any gaps set earlier through the
            // resource setters.
            binding.flow.setMaxElementsWrap(min(numColumns, collectionSpecs.size))
            binding.flow.setHorizontalGap(8)
            binding.flow.setVerticalGap(16)

            // Ids in display order. They become the Flow's referenced ids.
            val currentIds = mutableListOf<Int>()
            collectionSpecs.forEachIndexed { index, collectionSpec ->

                interactionHandler.logImpression(
                    index,
                    pageModuleIndexParams(
                        collectionSpec.content?.loggingFields,
                        modulePosition,
                    )
                )

                // Reuses the pooled tile at this position if there is one. Otherwise, a new tile
                // gets a generated id so the Flow can reference it, and it is added as a child.
                val itemView = if (tagViews.size > currentIds.size) {
                    tagViews[currentIds.size]

                } else {
                    CollectionTileV2View(context).apply {
                        id = View.generateViewId()
                        tagViews.add(this)
                        this@CategoriesRowView.addView(this)
                    }
                }

                val collectionLightEndHeight =
                    getDimensionPixelSize(R.dimen.seventy_two_padding_minus_four_padding)

                // Width 0 (match constraints) lets the Flow's constraints size the tile; the
                // height is fixed.
                itemView.layoutParams = LayoutParams(0, collectionLightEndHeight)
                itemView.setup(collectionSpec, interactionHandler, index,true)

                currentIds += itemView.id
            }

            // Trims the pool to the current count. For example, 5 pooled tiles with 3 specs drops
            // the last 2 tiles.
            while (tagViews.size > currentIds.size) {
                removeView(tagViews.removeLast())
            }

            binding.flow.referencedIds = currentIds.toIntArray()
            binding.flow.setVisible()
        }

    /**
     * Returns null and leaves the Flow untouched when categorySpecs is null.
     */
    private fun bindIconItems(
            spec: CategoriesRowSpec,
            interactionHandler: CategoriesModuleCallbacks,
            itemWidth: Int?
    ) =
            spec.categorySpecs?.let { categorySpecs ->

                val numColumns = if (ScreenUtil.isTablet()) {
                    spec.numColumnsTablet
                } else {
                    spec.numColumns
                }
                // Unlike tray mode, the wrap count is not capped by the number of items.
                binding.flow.setMaxElementsWrap(numColumns)
                val currentIds = mutableListOf<Int>()
                categorySpecs.forEach { categorySpec ->
                    if (categorySpec.mediaSpec.mediaType == NetworkMediaSpec.MediaType.IMAGE) {

                        // -1 means there is no impression event.
                        categorySpec.captionTextSpec.impressionEventId.takeIf { eventId -> eventId != -1 }?.let { eventId ->
                            EventLogger.trackEventWithInfo(
                                eventId,
                                pageModuleIndexParams(
                                    categorySpec.captionTextSpec.logInfo,
                                    modulePosition,
                                )
                            )
                        }

                        val itemView = if (itemViews.size > currentIds.size) {
                            itemViews[currentIds.size]

                        } else {
                            CategoryModuleView(context).apply {
                                itemViews.add(this)
                                this@CategoriesRowView.addView(this)
                            }
                        }
                        // Compares against the full spec count, including non-image items. For
                        // example, 3 specs in 4 columns with itemWidth set applies the width.
                        if (categorySpecs.size < numColumns && itemWidth != null) {
                            itemView.setItemWidth(itemWidth)
                        }
                        itemView.setup(modulePosition, categorySpec, interactionHandler)

                        currentIds += itemView.id
                    }
                }

                while (itemViews.size > currentIds.size) {
                    removeView(itemViews.removeLast())
                }

                binding.flow.referencedIds = currentIds.toIntArray()
                binding.flow.setVisible()
            }

    /**
     * Resets every icon view's image background to 0, which is also what highlightItem gives the
     * items it does not select.
     */
    fun clearImageBackgrounds() {
        itemViews.forEach {
            it.setImageBackground(0)
        }
    }

    /**
     * Converts the dimension to pixels. In tray mode a later bind replaces this gap with 8;
     * setVerticalGapResources likewise gets replaced with 16.
     */
    fun setHorizontalGapResources(@DimenRes horizontalGapResources: Int) {
        binding.flow.setHorizontalGap(getDimensionPixelSize(horizontalGapResources))
    }

    fun setVerticalGapResources(@DimenRes verticalGapResources: Int) {
        binding.flow.setVerticalGap(getDimensionPixelSize(verticalGapResources))
    }

    /**
     * Requires the view's context to be a BaseActivity. The click event is logged after the
     * deeplink has been handled.
     */
    private fun onActionButtonClicked(
        view: CategoriesRowView,
        deeplink: String,
        feedData: FeedData,
        spec: CategoriesRowSpec,
        clickedView: View,
    ) {
        (view.context as BaseActivity).handleDeeplinkWithFeedData(deeplink, feedData)
        spec.actionTextSpec?.let { EventLogger.trackEventWithInfo(it.clickEventId, it.logInfo) }
    }

    /**
     * Clears both pools and the Flow's ids. Padding, background, displayType and modulePosition
     * stay as they are.
     */
    fun reset() {
        with(binding) {
            itemViews.forEach {
                this@CategoriesRowView.removeView(it)
            }
            itemViews.clear()

            tagViews.forEach {
                this@CategoriesRowView.removeView(it)
            }
            tagViews.clear()
            flow.referencedIds = emptyList<Int>().toIntArray()

            flow.setGone()
            title.setGone()
            actionButton.setGone()
        }
    }

    /**
     * index matches a position in itemViews, which is the order of the shown image items. An
     * out-of-range index clears every highlight.
     */
    fun highlightItem(index: Int, @DrawableRes backgroundRes: Int) {
        itemViews.forEachIndexed { i, view ->
            if (index == i) {
                view.setImageBackground(backgroundRes)
            } else {
                view.setImageBackground(0)
            }
        }
    }

    /** Binds the spec with at most [rowCount] rows of its categories (the search landing shows three). */
    fun setup(
        modulePosition: Int,
        spec: CategoriesRowSpec,
        interactionHandler: CategoriesModuleCallbacks,
        rowCount: Int,
    ): Unit? {
        // Keeps rowCount × columns specs, so 3 rows of 4 keeps the first 12. Non-image specs are
        // counted here but skipped later, so fewer items may appear.
        val numColumns = if (ScreenUtil.isTablet()) spec.numColumnsTablet else spec.numColumns
        return bind(modulePosition, spec.copy(categorySpecs = spec.categorySpecs?.take(rowCount * numColumns)), interactionHandler)
    }

    /**
     * Returns Unit when the chosen mode's list was non-null, and null otherwise.
     */
    fun bind(
        modulePosition: Int = -1,
        spec: CategoriesRowSpec,
        interactionHandler: CategoriesModuleCallbacks,
        itemWidth: Int? = null,
    ): Unit? {
        // Stored before the items are bound, because their logging reads it.
        this.modulePosition = modulePosition
        with(binding) {
            // Title and action button are only made visible here. Only reset hides them again.
            title.applyTextViewSpec(spec.titleTextSpec)
            if (spec.titleTextSpec != null) {
                title.setVisible()
            }
            if (spec.actionTextSpec != null) {
                actionButton.setVisible()
            }
            actionButton.applyTextViewSpec(spec.actionTextSpec)
            // The click listener is set only when the action spec carries a deeplink.
            spec.actionTextSpec?.deeplink?.let { deeplink ->
                val feedData = FeedData(
                    "product_listing_page_module",
                    deeplink,
                    module = FeedModule.CATEGORIES_BROWSER
                )
                actionButton.setOnClickListener {
                    onActionButtonClicked(this@CategoriesRowView, deeplink, feedData, spec, it)
                }
            }
        }

        // categorySpecs wins when both lists are non-empty. Icon mode uses a forty-eight top
        // padding and no bottom padding. Tray mode uses an unparsable color default of 0.
        if (!spec.categorySpecs.isNullOrEmpty()) {
            displayType = CollectionDisplayType.COLLECTION_ICONS
            setPadding(spacing, getDimensionPixelSize(R.dimen.fourty_eight_padding), spacing, 0)
        } else if (!spec.collectionSpecs.isNullOrEmpty()) {
            displayType = CollectionDisplayType.COLLECTION_TRAY
            setBackgroundColor(ColorUtil.parseColorOrDefault(spec.backgroundColor, 0))
            setPadding(sidePadding, topPadding, sidePadding, bottomPadding)
        }
        // When both lists are null or empty, the previous mode is used, which is icons at first.
        // An empty list then clears that mode's pooled views.
        return when (displayType) {
            CollectionDisplayType.COLLECTION_ICONS -> bindIconItems(spec, interactionHandler, itemWidth)
            // Tray mode builds a new TileLogger on each bind, and interactionHandler is not passed
            // to the tiles.
            CollectionDisplayType.COLLECTION_TRAY -> bindTrayItems(spec, TileLogger())
        }
    }
}
