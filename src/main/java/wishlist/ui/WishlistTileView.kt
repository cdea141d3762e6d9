/*
 * Fixed-size tile that shows a wishlist's name, an optional privacy label banner and a rounded,
 * center-cropped cover image. The image options are built once per tile from a dimension and
 * reused by every bind.
 */
package wishlist.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.attrs.ImageLoaders
import app.binding.WishlistTileBinding
import app.image.ImageRequestOptions
import app.image.RoundCornerTransform
import app.text2.getDimensionPixelSize
import app.text2.getLayoutInflater
import app.text2.setVisible
import com.dorrenia.wish.R
import com.dorrenia.wish.api.model.WishWishlist
import com.dorrenia.wish.api.model.WishlistPreviewTileSpecs

class WishlistTileView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding: WishlistTileBinding = WishlistTileBinding.inflate(getLayoutInflater(), this)

    /**
     * Lazy, so the corner radius is read on the first bind that loads a cover.
     */
    private val requestOptions: ImageRequestOptions by lazy { buildRequestOptions(this) }

    init {
        // Each tile gets a fresh unique id.
        id = View.generateViewId()
        layoutParams = LayoutParams(
            getDimensionPixelSize(R.dimen.wishlist_tiles_size),
            getDimensionPixelSize(R.dimen.wishlist_tiles_height)
        )
        setBackgroundResource(R.drawable.elevated_container)
    }

    fun bind(wishlist: WishWishlist, previewTileSpecs: WishlistPreviewTileSpecs?): Unit? {
        binding.messageText.text = wishlist.name
        // Picks the private or public label from wishlist.isPrivate. Null specs or a null label
        // leave the banner untouched, neither bound nor shown.
        previewTileSpecs?.run {
            if (wishlist.isPrivate) {
                privateWishlistLabel
            } else {
                publicWishlistLabel
            }
        }.let {
            if (it != null) {
                binding.bannerView.bindWithMode(it)
                binding.bannerView.setVisible()
            }
        }
        // Null when there is no cover URL; in that case no load starts and coverPhoto keeps its
        // current image.
        return wishlist.defaultCoverUrl?.let {
            ImageLoaders
                .forView(binding.coverPhoto)
                .load(it)
                .setOptions(requestOptions)
                .intoView(binding.coverPhoto)
        }
    }
    companion object {
        private fun buildRequestOptions(tile: WishlistTileView): ImageRequestOptions {
            // Radius in pixels from wishlist_tile_corner_radius.
            val cornerRadius = tile.getDimensionPixelSize(R.dimen.wishlist_tile_corner_radius)
            return ImageRequestOptions().transform2(
                RoundCornerTransform.CenterCropRoundCorner(cornerRadius)
            )
        }
    }
}
