/*
 * Shows one video feed tile: product price, variations, star rating and a preview image, with a
 * player that can take the thumbnail's place. `setup` must run first because it assigns the
 * late-initialized adapter and product that `setThumbnail`, `startPlayback` and `extraInfo` all
 * read. `startPlayback` borrows a player from the adapter keyed by product id. `setThumbnail`
 * hands that player back and shows the image again. The `active` flag records which of the two
 * states the tile is in. A loading listener then uses that flag to decide whether the player or
 * the thumbnail ends up on top.
 */
package app.solmelia

import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import analytics.EventLogger
import androidx.constraintlayout.widget.ConstraintLayout
import app.attrs.ImageLoaders
import app.binding.ReviewItemBinding2
import app.carousel.spec.ProductTileV22
import app.explore.videocarousel.ExploreVideoAdapter
import app.text2.bindTextView
import app.text2.layoutInflater
import app.text2.setVisible
import app.text2.setVisibilityState
import app.text2.setVisibleIf
import app.text2.toTextViewState
import com.dorrenia.wish.api.model.SolmeLiaSource
import com.dorrenia.wish.api.model.WishProductVideoInfo
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer

class InlineVideoFeedItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {

    /**
     * True only between a successful `startPlayback` and the next `setThumbnail`; it is reported
     * as "is_active" in `extraInfo`.
     */
    private var active = false;
    private var videoInfo: WishProductVideoInfo? = null
    private var position = -1
    private lateinit var adapter: ExploreVideoAdapter
    private var player: SimpleExoPlayer? = null
    /**
     * Inflating with `this` as parent attaches the layout's views directly into this
     * ConstraintLayout.
     */
    private val binding: ReviewItemBinding2 = ReviewItemBinding2.inflate(layoutInflater, this)
    private lateinit var product: ProductTileV22

    /**
     * Reading this before `setup` throws, because `product` and `adapter` are lateinit; video
     * fields become null when no video info was set.
     */
    val extraInfo: Map<String, String?>
        get() = mapOf(
            "source" to SolmeLiaSource.EXPLORE.toString(),
            "video_url" to videoInfo?.previewUrl,
            "product_id" to product.productId,
            "video_id"  to videoInfo?.videoId,
            "merchant_id" to videoInfo?.merchantId,
            "product_category" to adapter.getCategoryId(),
            "is_active" to active.toString()
        )

    companion object {
        // Logs the click with the tile's current extras before forwarding the position to the
        // adapter, so the event still reflects the pre-click state.
        private fun onThumbnailClicked(
            itemView: InlineVideoFeedItemView,
            adapter: ExploreVideoAdapter,
            position: Int,
            v: View
        ) {
            EventLogger.TrackingEvent.CLICK_VIDEO_THUMBNAIL.sendWithExtras(itemView.extraInfo)
            adapter.onItemClick(position)
        }
    }

    private fun setStarRating(spec: ProductTileV22) {
        // Exactly one of the rating view and the "no reviews" view is shown, depending on whether
        // a rating spec exists.
        setVisibleIf(binding.starRatingView, spec.ratingSpec != null)
        binding.noReviews.setVisibilityState(spec.ratingSpec == null, true)
        if (spec.ratingSpec != null) {
            binding.starRatingView.setup(
                spec.ratingSpec.rating,
                Color.parseColor(spec.ratingSpec.color),
                spec.ratingSpec.textSpec)
        }
    }

    /**
     * A detached view counts as not visible; otherwise the result is whether any part of the card
     * is visible on screen.
     */
    fun isVisibleInParent(): Boolean {
        if (parent == null) return false
        val localVisibleRect = Rect()
        (parent as View).getHitRect(localVisibleRect)
        return binding.card.getLocalVisibleRect(localVisibleRect)
    }

    fun setup(
        videoInfo: WishProductVideoInfo,
        product: ProductTileV22,
        adapter: ExploreVideoAdapter,
        position: Int
    ) {
        // These are assigned before `setThumbnail` below, which reads both.
        this.adapter = adapter
        this.product = product

        binding.productPrice.bindTextView(product.primaryTextSpec.toTextViewState())
        setVisibleIf(binding.variations, product.topTextSpec != null)

        product.topTextSpec?.let {
            binding.variations.bindTextView(it.toTextViewState())
        }

        setStarRating(product)

        // Storing the position and video info before `setThumbnail` lets `startPlayback` and
        // `extraInfo` use them later.
        this.position = position
        this.videoInfo = videoInfo
        // Binding a tile always resets it to the thumbnail state and releases any player still
        // held for this product id.
        setThumbnail()
        ImageLoaders.forView(this).load(videoInfo.previewUrl).intoView(binding.inlineVideoFeedImageView)

        binding.card.setOnClickListener {
            onThumbnailClicked(this, adapter, position, it)
        }
    }

    fun setThumbnail() {
        binding.inlineVideoFeedImageView.setVisible()
        binding.inlineVideoFeedImageView.bringToFront()
        // Returns the player held for this product id to the adapter, so a recycled tile does not
        // keep playing.
        adapter.releasePlayer(product.productId)
        active = false
    }

    /**
     * Returns null when there is no preview URL. Otherwise it returns Unit, even when the adapter
     * supplies no player and nothing starts.
     */
    fun startPlayback(): Unit? =
        videoInfo?.previewUrl?.let { url ->
            adapter.getPlayer(product.productId, url)?.let { player ->
                player.addListener(
                    object : Player.Listener {
                        // Loading finishing while `active` is true brings the player view in front
                        // of the thumbnail.
                        override fun onIsLoadingChanged(isLoading: Boolean) {
                            super.onIsLoadingChanged(isLoading)
                            // When onIsLoadingChanged reports false, an inactive view falls back to the thumbnail.
                            if (!isLoading) {
                                if (active) {
                                    binding.player.setVisible()
                                    binding.player.bringToFront()
                                } else {
                                    setThumbnail()
                                }
                            }
                        }
                    }
                )
                // The player is attached to the view and started, with its on-screen controls
                // hidden, before `active` is set. The start impression is sent only in this
                // branch, where a player was actually obtained.
                this.player = player
                binding.player.player = player
                this.player?.setPlayWhenReady(true)
                binding.player.setUseController(false)
                active = true
                EventLogger.TrackingEvent.IMPRESSION_VIDEO_THUMBNAIL_VIDEO_START
                    .sendWithExtras(this.extraInfo)
            }
            // An explicit Unit makes the outer `let` yield Unit rather than the inner result,
            // which may be null.
            Unit
        }

}
