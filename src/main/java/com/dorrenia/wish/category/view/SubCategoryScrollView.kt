/*
 * Shows one horizontal shelf row: an optional title and action text, a background color from the
 * spec, and a scrolling list of tiles. setup picks the visible column count, then binds the title,
 * action text, background and content in that order. bindContent chooses either collection tiles
 * or category tiles, each with its own spacing and padding. It sizes every tile so the chosen
 * number of columns, plus part of the next one, fits the screen width. clear() hides the parts
 * again and resets the background.
 */
package com.dorrenia.wish.category.view

import app.tiles.ItemTileAdapter
import app.tiles.ModuleTileAdapter
import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.ShelfHeaderBinding
import app.categories.model.CategoriesRowSpec
import com.dorrenia.wish.R
import ui.decoration.ItemSpacingDecoration
import app.modules.click.ModuleClickHandler
import tiles.logging.TileLogger
import app.ui.extensions.clearItemDecorations
import app.ui.extensions.gridSpanCount
import app.fonts.ColorUtil
import app.fonts.ScreenUtil
import app.text2.applyTextViewSpec
import app.text2.bindTextView
import app.text2.getDimensionPixelSize
import app.text2.getThemeColor
import app.text2.layoutInflater
import app.text2.setGone
import app.text2.setVisible
import app.text2.toTextViewState

class SubCategoryScrollView
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : ConstraintLayout(context, attrs, defStyle) {

    private val binding: ShelfHeaderBinding =
        ShelfHeaderBinding.inflate(layoutInflater, this)

    // Starts at the grid span count times three and keeps its last value across setup calls, so a
    // spec with no column counts reuses the previous count.
    private var visibleColumns: Int = gridSpanCount * DEFAULT_COLUMNS

    // Fills the parent's width with a wrapped height and a top margin of size_8; the list scrolls
    // horizontally.
    init {
        val params = ConstraintLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
        )
        val verticalMargin = getDimensionPixelSize(R.dimen.size_8)
        params.setMargins(0, verticalMargin, 0, 0)
        layoutParams = params

        binding.itemsRecyclerView.layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
    }

    private fun applyRecyclerPadding() {
        val recyclerView = binding.itemsRecyclerView
        recyclerView.setBackgroundColor(recyclerView.getThemeColor(R.color.white))
        val horizontal = recyclerView.getDimensionPixelSize(R.dimen.size_14)
        val vertical = recyclerView.getDimensionPixelSize(R.dimen.size_12)
        recyclerView.setPadding(horizontal, vertical, horizontal, vertical)
    }

    // Only ever shows the action text. A spec without it leaves the view as it was, so hiding it
    // depends on clear().
    private fun setActionText(spec: CategoriesRowSpec) {
        val textView = binding.actionText
        spec.actionTextSpec?.let {
            textView.bindTextView(it.toTextViewState())
            textView.setVisible()
        }
    }

    // The spec is applied even when it is null, but the title is only made visible here and never
    // hidden.
    private fun setTitle(spec: CategoriesRowSpec) {
        val textView = binding.title
        textView.applyTextViewSpec(spec.titleTextSpec)
        if (spec.titleTextSpec != null) {
            binding.title.setVisible()
        }
    }

    // TRANSPARENT is passed as the default for a background color that cannot be used.
    private fun setTrayBackgroundColor(spec: CategoriesRowSpec) {
        val parsedColor = ColorUtil.parseColorOrDefault(spec.backgroundColor, android.graphics.Color.TRANSPARENT)
        setBackgroundColor(parsedColor)
    }

    // Category rows divide by visibleColumns + 0.5, so half a tile of the next column peeks in.
    // Collection rows divide by visibleColumns − 0.25. With 3 columns that gives 3.5 or 2.75.
    private fun columnFactor(spec: CategoriesRowSpec): Double {
        return if (spec.collectionSpecs.isNullOrEmpty()) {
            visibleColumns + VISIBLE_NEXT_COLUMN
        } else {
            visibleColumns - VISIBLE_NEXT_COLUMN / 2
        }
    }

    private fun bindContent(
        spec: CategoriesRowSpec,
        categoryInteractionHandler: ModuleClickHandler,
        collectionInteractionHandler: TileLogger?,
        pageModuleIndex: Int,
    ) {
        val spacing = if (spec.collectionSpecs.isNullOrEmpty()) {
            getDimensionPixelSize(R.dimen.size_14)
        } else {
            getDimensionPixelSize(R.dimen.size_22)
        }

        val decoration = ItemSpacingDecoration(spacing, 0, spacing, 0)

        // Old decorations are removed first, so repeated binds do not stack spacing.
        binding.itemsRecyclerView.clearItemDecorations()
        binding.itemsRecyclerView.addItemDecoration(decoration)

        // Uses the full display width, not this view's width. With a 1080 px screen, 3 columns and
        // 42 px spacing on a category row, totalSpacing = 3 × 2 × 42 = 252, and (1080 − 252) / 3.5
        // = 236.57, which is truncated to 236 px per tile.
        val screenWidth = Resources.getSystem().displayMetrics.widthPixels
        val totalSpacing = visibleColumns * 2 * spacing
        val itemWidth = ((screenWidth - totalSpacing) / columnFactor(spec)).toInt()

        // Collections win when both lists are present. When both are empty the existing adapter is
        // kept, yet the list is still made visible below.
        if (!spec.collectionSpecs.isNullOrEmpty()) {
            applyRecyclerPadding()
            binding.itemsRecyclerView.adapter =
                ItemTileAdapter(spec.collectionSpecs, collectionInteractionHandler, itemWidth)
        } else if (!spec.categorySpecs.isNullOrEmpty()) {
            applyCategoryRecyclerStyle()
            binding.itemsRecyclerView.adapter =
                ModuleTileAdapter(
                    spec.categorySpecs,
                    categoryInteractionHandler,
                    itemWidth,
                    pageModuleIndex,
                )
        }

        binding.itemsRecyclerView.setVisible()
    }

    private fun applyCategoryRecyclerStyle() {
        val recyclerView = binding.itemsRecyclerView
        recyclerView.background = null
        val padding = recyclerView.getDimensionPixelSize(R.dimen.size_14)
        recyclerView.setPadding(padding, 0, padding, 0)
    }

    // An itemCount replaces the column count first, but a column count in the spec overrides it,
    // with the tablet count used on tablets. A value of -1 in the spec counts as unset.
    fun setup(
        pageModuleIndex: Int = -1,
        spec: CategoriesRowSpec,
        categoryInteractionHandler: ModuleClickHandler,
        collectionInteractionHandler: TileLogger? = null,
        itemCount: Int? = null,
    ) {
        if (itemCount != null) {
            visibleColumns = itemCount
        }

        visibleColumns = when {
            ScreenUtil.isTablet() && spec.numColumnsTablet != -1 -> spec.numColumnsTablet
            spec.numColumns != -1 -> spec.numColumns
            else -> visibleColumns
        }

        setTitle(spec)
        setActionText(spec)
        setTrayBackgroundColor(spec)
        bindContent(spec, categoryInteractionHandler, collectionInteractionHandler, pageModuleIndex)
    }

    fun hideTitle() {
        binding.title.setGone()
    }

    // Undoes what setup shows: it hides the list, title and action text and makes the background
    // transparent.
    fun clear() {
        binding.itemsRecyclerView.removeAllViews()
        binding.itemsRecyclerView.setGone()
        binding.title.setGone()
        binding.actionText.setGone()
        setBackgroundColor(android.graphics.Color.TRANSPARENT)
    }

    private companion object {
        const val VISIBLE_NEXT_COLUMN: Double = 0.5
        const val DEFAULT_COLUMNS: Int = 3
    }
}
