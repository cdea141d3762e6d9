/*
 * Supplies square thumbnail cells, one per extra product image, to a horizontal list. Cell size
 * comes from a dimension resource, there is no spacing before the first or after the last cell,
 * and spent cells are reused as PhotoVideoView instances.
 */
package com.dorrenia.wish.activity.productdetails.featureviews

import android.content.Context
import android.view.View
import android.view.ViewGroup
import app.image2.ImagePrefetcher
import com.dorrenia.wish.R
import com.dorrenia.wish.activity.imageviewer.photovideoviewer.PhotoVideoView
import com.dorrenia.wish.api.model.WishProductExtraImage
import com.dorrenia.wish.ui.activities.common.getPixelDimension
import com.dorrenia.wish.ui.listview.HorizontalListView

class ProductImageAdapter(
    private val context: Context,
    private val imageList: ArrayList<WishProductExtraImage>,
    private val imageHttpPrefetcher: ImagePrefetcher,
    private val imageClickListener: PhotoVideoView.ImageClickListener
) : HorizontalListView.HorizontalAdapter() {

    /**
     * Resolved once at construction and returned as both width and height, so every cell is
     * square.
     */
    private val thumbnailSize = context.getPixelDimension(R.dimen.product_thumbnail_width)

    override fun getItemHeight(position: Int): Int {
        return thumbnailSize
    }

    override fun getItemSpacing(): Int {
        return context.getPixelDimension(R.dimen.padding_small_medium)
    }

    override fun getItemWidth(position: Int): Int {
        return thumbnailSize
    }

    override fun hasLeadingSpacing(): Boolean {
        return false
    }

    override fun getCount(): Int {
        return imageList.size
    }

    /**
     * getOrNull returns null for an out-of-range position instead of throwing.
     */
    override fun getItem(position: Int): WishProductExtraImage? {
        return imageList.getOrNull(position)
    }

    override fun hasTrailingSpacing(): Boolean {
        return false
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val extraImage = getItem(position)
        // A reused convertView must already be a PhotoVideoView; otherwise a new one is built with
        // the shared click listener.
        return ((convertView as PhotoVideoView?) ?: PhotoVideoView(
            context,
            imageClickListener
        )).apply {
            setImagePrefetcher(imageHttpPrefetcher)
            // A null item counts as not a video.
            val video = extraImage?.sourceType == WishProductExtraImage.SourceType.Video
            // A server thumbnail takes priority; without one, only a video falls back to its
            // generated bitmap, and a non-video gets no thumbnail set.
            extraImage?.thumbnail?.let { thumbnail ->
                setImageThumbnail(thumbnail, position, video)
            } ?: run {
                if (video) {
                    setBitmapThumbnail(extraImage?.generatedThumbnail, position)
                }
            }
        }
    }
}
