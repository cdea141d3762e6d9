/*
 * Shows one network media item as a Lottie animation loaded from a URL, a rounded-corner image or
 * a video, chosen by the spec's media type. setup stores the spec and callback, then hands off to
 * one loader. Each loader hides the other two child views, shows its own, and makes the view
 * clickable only when the spec has a deeplink. Call setRepeatCount and setCornerRadii before
 * setup, because their values are read only while a load runs. reapply re-runs setup with the
 * stored spec, release clears the image and frees the player, and updatePlayback starts whichever
 * visible child can play.
 */
package com.dorrenia.wish.ui.networkmedia

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.airbnb.lottie.LottieTask
import com.dorrenia.wish.api.model.NetworkMediaSpec
import com.dorrenia.wish.api.model.WishImage
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import app.binding.NetworkMediaViewBinding
import app.text2.gone
import app.text2.isVisible
import app.text2.layoutInflater
import app.text2.visible
import app.image.ImageRequestOptions
import app.image.RoundCornerTransform
import app.attrs.ImageLoaders
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieCompositionFactory
import com.airbnb.lottie.LottieDrawable
import com.airbnb.lottie.LottieListener
import app.media2.MediaCallback
import spans.Recyclable
import app.address.VideoPlayers

class NetworkMediaView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) :
    ConstraintLayout(context, attrs, defStyle), Recyclable {
    private val binding: NetworkMediaViewBinding
    /**
     * Kept with listener so that reapply can rebuild the same content after release, which leaves
     * both untouched.
     */
    private var mediaSpec: NetworkMediaSpec? = null
    private var listener: MediaCallback? = null
    /**
     * The four radii are read only in loadImage, so a change after setup shows on the next setup
     * or reapply.
     */
    private var topLeftRadius = 0f
    private var topRightRadius = 0f
    private var bottomLeftRadius = 0f
    private var bottomRightRadius = 0f
    /**
     * At most one player is held at a time: loadVideo releases the previous one before creating
     * another, and release drops it.
     */
    private var player: SimpleExoPlayer? = null
    /**
     * Passed to the animation view when the composition arrives rather than when set. The default
     * is LottieDrawable.INFINITE.
     */
    private var repeatCount = LottieDrawable.INFINITE

    /**
     * Reports the spec as loaded when the animator ends; a null callback turns it into a no-op.
     */
    class AnimationEndListener(private val mediaCallBack: MediaCallback?, private val networkMediaSpec: NetworkMediaSpec) : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            if (mediaCallBack != null) {
                mediaCallBack.onMediaLoaded(networkMediaSpec)
            }
        }
    }

    init {
        binding = NetworkMediaViewBinding.inflate(this.layoutInflater, this)
    }

    /**
     * The URL fetch completes later, so the composition and click wiring are applied in the
     * listener and not here; setup discards the returned task.
     */
    private fun loadAnimation(networkMediaSpec: NetworkMediaSpec, mediaCallBack: MediaCallback?): LottieTask<LottieComposition> {
        binding.imageAsset.gone()
        binding.videoAsset.gone()
        binding.animationAsset.visible()
        val composition = LottieCompositionFactory.fromUrl(context, networkMediaSpec.mediaUrl)
        composition.addListener(
            LottieListener { lottieComposition ->
                binding.animationAsset.repeatCount = repeatCount
                binding.animationAsset.setComposition(lottieComposition)
                // Clearing earlier animator listeners stops repeated setup or reapply calls from
                // stacking end listeners, which would report onMediaLoaded once per stacked copy.
                binding.animationAsset.removeAllAnimatorListeners()
                binding.animationAsset.addAnimatorListener(AnimationEndListener(mediaCallBack, networkMediaSpec))
                if (networkMediaSpec.deeplink != null) {
                    binding.animationAsset.setOnClickListener(
                        OnClickListener { view: View ->
                            if (mediaCallBack != null) {
                                mediaCallBack.onMediaReady(context, networkMediaSpec)
                            }
                        })
                } else {
                    // A null listener does not reset clickability, so isClickable is cleared
                    // explicitly, or a view set up earlier with a deeplink would still take taps.
                    binding.animationAsset.setOnClickListener(null)
                    binding.animationAsset.isClickable = false
                }
            })
        // On failure the error goes to the callback and the animation view is hidden, so all three
        // children end up gone.
        return composition.addFailureListener(
            LottieListener { throwable ->
                if (mediaCallBack != null) {
                    mediaCallBack.onMediaError(throwable)
                }
                binding.animationAsset.gone()
            })
    }

    private fun loadImage(networkMediaSpec: NetworkMediaSpec, mediaCallBack: MediaCallback?) {
        binding.animationAsset.gone()
        binding.videoAsset.gone()
        binding.imageAsset.visible()

        // apply a rounded corner transformation.
        val url = WishImage(networkMediaSpec.mediaUrl).getDynamicScalingImageUrl(WishImage.ImageSize.LARGE)
        // The radii are passed in the same order setCornerRadii takes them: top-left, top-right,
        // bottom-left, bottom-right.
        val imageOptions = ImageRequestOptions().transform2(RoundCornerTransform.GranularRoundCorner(topLeftRadius, topRightRadius,
                bottomLeftRadius, bottomRightRadius))
        ImageLoaders.forView(binding.imageAsset).load(url).setOptions(imageOptions).intoView(binding.imageAsset)
        if (networkMediaSpec.deeplink != null) {
            binding.imageAsset.setOnClickListener(
                    OnClickListener { view: View ->
                        if (mediaCallBack != null) {
                            mediaCallBack.onMediaReady(context, networkMediaSpec)
                        }
                    })
        } else {
            binding.imageAsset.setOnClickListener(null)
            binding.imageAsset.isClickable = false
        }
    }

    private fun loadVideo(networkMediaSpec: NetworkMediaSpec, mediaCallBack: MediaCallback?) {
        binding.imageAsset.gone()
        binding.animationAsset.gone()
        binding.videoAsset.visible()
        // video player
        player?.release()
        player = VideoPlayers.createPlayerWithMute(context, networkMediaSpec.mediaUrl, true)
        // The player may be null here; in that case the view has no player and the listener block
        // is skipped.
        binding.videoAsset.setPlayer(player)
        binding.videoAsset.useController = false
        if (player != null) {
            player!!.addListener(object : Player.Listener {
                override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) {
                    // Only a repeat rewinds to position 0 and reports the spec as loaded.
                    if (reason == Player.MEDIA_ITEM_TRANSITION_REASON_REPEAT) {
                        // Seeking to 0 and clearing playWhenReady at the repeat boundary makes the
                        // video play once and then hold paused on its start until updatePlayback
                        // sets playWhenReady again.
                        player?.seekTo(0)
                        player?.playWhenReady = false
                        if (mediaCallBack != null) {
                            mediaCallBack.onMediaLoaded(networkMediaSpec)
                        }
                    }
                }
            })
        }

        if (networkMediaSpec.deeplink != null) {
            binding.videoAsset.setOnClickListener(
                    OnClickListener { view: View ->
                        if (mediaCallBack != null) {
                            mediaCallBack.onMediaReady(context, networkMediaSpec)
                        }
                    })
        } else {
            binding.videoAsset.setOnClickListener(null)
            binding.videoAsset.isClickable = false
        }
    }

    /**
     * Each call replaces the stored callback and rewires the click listener of the child view that
     * was chosen.
     */
    fun setup(media: NetworkMediaSpec, listener: MediaCallback? = null) {
        mediaSpec = media
        this.listener = listener
        when (media.mediaType) {
            NetworkMediaSpec.MediaType.ANIMATION -> loadAnimation(media, listener)
            NetworkMediaSpec.MediaType.IMAGE -> loadImage(media, listener)
            NetworkMediaSpec.MediaType.VIDEO -> loadVideo(media, listener)
        }
    }

    /**
     * Does nothing before the first setup, because no spec is stored yet.
     */
    override fun reapply() {
        val spec = mediaSpec
        if (spec != null) {
            setup(spec, listener)
        }
    }

    /**
     * Returns this for chaining; compositions that arrived earlier keep their old count.
     */
    fun setRepeatCount(repeatCount: Int): NetworkMediaView {
        this.repeatCount = repeatCount
        return this
    }

    fun setCornerRadii(
        topLeftRadius: Float,
        topRightRadius: Float,
        bottomLeftRadius: Float,
        bottomRightRadius: Float
    ): NetworkMediaView {
        this.topLeftRadius = topLeftRadius
        this.topRightRadius = topRightRadius
        this.bottomLeftRadius = bottomLeftRadius
        this.bottomRightRadius = bottomRightRadius
        return this
    }

    /**
     * The player follows the video view's visibility. For example, after an image setup that
     * follows a video, the old player is still held but videoAsset is gone, so playWhenReady
     * becomes false.
     */
    fun updatePlayback() {
        if (binding.animationAsset.isVisible()) {
            binding.animationAsset.playAnimation()
        }
        if (player != null) {
            player!!.playWhenReady = binding.videoAsset.isVisible()
        }
    }

    /**
     * The spec and listener survive release, so reapply can restore the content and create a fresh
     * player.
     */
    override fun release() {
        ImageLoaders.forView(this).into(binding.imageAsset)
        if (player != null) {
            player!!.release()
        }
        player = null
    }
}
