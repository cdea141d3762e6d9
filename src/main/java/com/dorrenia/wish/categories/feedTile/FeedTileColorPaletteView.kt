/*
 * Shows up to five colour swatches for a feed tile as a row of square cells, plus a "more" label
 * when the palette has more. setUpColorPalette clears the row and picks what to show; each cell
 * gets a background by stock state, then its inner_circle layer is tinted. Cell size is worked out
 * once from screen width and grid span count.
 */
package com.dorrenia.wish.categories.feedTile

import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import app.colorpalette.ColorPaletteSwatch
import app.text2.getDimensionFloat
import app.text2.getDimensionPixelSize
import app.text2.getFormattedString
import app.text2.getThemeDrawable
import app.text2.setPaddingNullable
import app.ui.extensions.gridSpanCount
import com.dorrenia.wish.R

 class FeedTileColorPaletteView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {
    private val maxVisibleColors = 5
    /**
     * Half the screen width split over gridSpanCount columns of seven slots; e.g. 1080 px with
     * gridSpanCount 2 gives 540 / 14 = 38.57, truncated to 38, and spacing 38 / 3 = 12.
     */
    private var cellSize: Int =
        (Resources.getSystem().displayMetrics.widthPixels * 0.5 / (gridSpanCount * (maxVisibleColors + 2))).toInt()
    private val cellSpacing: Int = cellSize / 3

    init {
        orientation = HORIZONTAL
    }

    private fun addColorCells(colors: List<ColorPaletteSwatch>) {
        for (color in colors) {
            if (color.inStock) {
                addColorCell(color.hexValue, R.drawable.live_shopping_gradient_border_v3)
            } else {
                addColorCell(color.hexValue, R.drawable.feed_tile_background_cut_out_shape)
            }
        }
    }

    private fun addColorCell(
        color: String,
        backgroundResourceId: Int?
    ) {
        // The background must be set before applyColorToCell, which reads it back; a null id
        // leaves the cell untinted.
        val colorCell = createColorCellView(cellSize, cellSpacing)
        backgroundResourceId?.let { colorCell.setBackgroundResource(it) }
        applyColorToCell(colorCell, color)
        addView(colorCell)
    }

    private fun createColorCellView(size: Int, spacing: Int): View {
        val colorCell = View(context)
        val layoutParams = LayoutParams(size, size)
        // Left margin is 0, so spacing falls right of each cell and above and below it.
        layoutParams.setMargins(0, spacing, spacing, spacing)
        colorCell.layoutParams = layoutParams
        return colorCell
    }

    private fun createMoreTextView(text: String): TextView {
        val textView = TextView(context)
        val layoutParams = LayoutParams(
            LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT
        )
        layoutParams.gravity = Gravity.CENTER
        textView.layoutParams = layoutParams
        textView.text = text
        textView.setPaddingNullable(null, null, null, textView.getDimensionPixelSize(R.dimen.light_padding))
        // The textSize setter treats this value as sp.
        textView.textSize = textView.getDimensionFloat(R.dimen.text_android)
        val myCustomFont = ResourcesCompat.getFont(textView.context, R.font.gilroy_semibold)
        textView.typeface = myCustomFont
        return textView
    }

    private fun applyColorToCell(colorCell: View, color: String) {
        // That exact string gets a fixed bordered drawable, and the early return drops the
        // stock-state background.
        if (color == "#F3F6F4") {
            colorCell.background = getThemeDrawable(R.drawable.circle_white_with_border_gray)
            return
        }
        val outerCircle = colorCell.background
        if (outerCircle is LayerDrawable) {
            // mutate() stops drawables from one resource sharing state, so tinting one cell leaves
            // other cells alone; a cell without a LayerDrawable or that layer stays untinted.
            val innerCircle = outerCircle.findDrawableByLayerId(R.id.inner_circle)
            (innerCircle as? GradientDrawable)?.apply {
                mutate()
                setColor(Color.parseColor(color))
            }
        }
    }

    /**
     * Clears old children so rebinding does not stack cells; colors must be non-empty, and an
     * out-of-stock first swatch leaves the row empty.
     */
    fun setUpColorPalette(colors: List<ColorPaletteSwatch>) {
        removeAllViews()
        if (!colors[0].inStock) {
            return
        }
        // E.g. 8 colours give five cells and a label formatted with 8 - 5 = 3; five or fewer give
        // cells only.
        if (colors.size > maxVisibleColors) {
            val moreTextView = createMoreTextView(getFormattedString(R.string.feed_tile_color_more, colors.size - maxVisibleColors))
            addColorCells(colors.subList(0, maxVisibleColors))
            addView(moreTextView)
        } else {
            addColorCells(colors)
        }
    }
}
