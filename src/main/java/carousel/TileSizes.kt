/*
 * Derives grid tile sizes in pixels from the display width, the grid span count and dimension
 * resources. getColumnWidth divides the screen width among the columns plus a small extra share.
 * calculateTileSize adds up image and text heights for the chosen tile style and adds more height
 * for ATC tiles.
 */
package carousel

import android.content.Context
import android.content.res.Resources
import app.ui.extensions.gridSpanCount
import com.dorrenia.wish.R
import com.dorrenia.wish.ui.activities.common.getPixelDimension

class TileSizes {
    companion object {
        fun calculateTileSize(
            context: Context,
            isSmallTile: Boolean = false,
            isATCTile: Boolean = false,
            isUpdatedProductTile: Boolean = false
        ): Int {
            // Each branch yields a pixel width and height; only the height is returned, as callers
            // take the width from getColumnWidth. isSmallTile takes precedence over
            // isUpdatedProductTile.
            var (_, height) = if (isSmallTile) {
                getColumnWidth(isSmallTile).let { width ->
                    val imageHeight = context.getPixelDimension(R.dimen.margin_px)
                    val textHeight = context.getPixelDimension(R.dimen.spacing)
                    width to (imageHeight + textHeight)
                }
            } else if (isUpdatedProductTile) {
                getColumnWidth() to (context.getPixelDimension(R.dimen.tile_sizes_get_pixel_dimension))
            } else {
                getColumnWidth().let { width ->
                    val imageHeight = context.getPixelDimension(R.dimen.image_height)
                    val textHeight = context.getPixelDimension(R.dimen.referral_bottom_sheet_padding)
                    width to (imageHeight + textHeight)
                }
            }
            if (isATCTile) {
                // Added after the branch, so the extra height applies to every tile style, small
                // and updated ones included.
                height += context.getPixelDimension(R.dimen.tile_sizes_get_pixel_dimension_2)
            }
            return height
        }

        fun getColumnWidth(isSmallTile: Boolean = false): Int {
            val columns = gridSpanCount
            // Uses the system display width, not the width of any view or window.
            val screenWidth = Resources.getSystem().displayMetrics.widthPixels.toDouble()
            val densityFactor = if (isSmallTile) {
                if (columns == 2) {
                    0.71
                } else {
                    1.8
                }
            } else {
                0.5
            }
            // Example at 1080 px with 2 columns: a regular tile gives 1080 / 2.5 = 432, and a
            // small tile gives 1080 / 2.71 = 398 after truncation. Small tiles with 3 columns give
            // 1080 / 4.8 = 225.
            return (screenWidth / (columns.toDouble() + densityFactor)).toInt()
        }
    }
}
