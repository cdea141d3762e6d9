/*
 * Shows a browsed product's video with a thumbnail, a duration label, a mute icon and a pause
 * overlay. It uses a player that an ExoVideoHelper creates for a given list position. setUp
 * prepares that player and attaches a listener with three jobs: on the first frame it hides the
 * loader and fills in the duration, it toggles the pause group with playback, and on an error it
 * releases the player and calls the failure callback. Rounded outlines clip the view and several
 * child views. setupClickListeners routes taps to callbacks supplied by the caller.
 */
package com.dorrenia.wish.activity.productdetails.productdetails2.overview.modules.views

import android.content.Context
import android.graphics.Outline
import android.util.AttributeSet
import android.view.View
import android.view.ViewOutlineProvider
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.ProductDetailsBinding3
import com.dorrenia.wish.R
import com.dorrenia.wish.ui.activities.common.getPixelDimension
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import crashreporting.CrashReporter
import app.text2.getStringRes
import app.text2.layoutInflater
import app.text2.setVisibilityOrGone
import app.text2.setVisibleAll
import app.attrs.ImageLoaders
import app.device.TimeParts
import app.address.ExoVideoHelper
import ui.extensions.hide

class BrowsedVideoModuleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : ConstraintLayout(context, attrs) {

    private val binding = ProductDetailsBinding3.inflate(layoutInflater, this)
    /**
     * Both outline providers read their corner radius once, from dimension resources, when the
     * view is constructed.
     */
    private val extendedOutline = ExtendedRoundOutline(context)
    private val roundOutline = RoundOutline(context)

    /**
     * Only swaps the icon; the player's volume is not touched here.
     */
    fun setMuted(mute: Boolean) {
        binding.image4.setImageResource(
            if (mute) {
                R.drawable.sound_bar_small_mute
            } else {
                R.drawable.sound_bar_small
            },
        )
    }

    fun setUp(
        exoVideoHelper: ExoVideoHelper,
        videoUrl: String,
        imageUrl: String,
        externalAudioUrl: String,
        position: Int,
        isBoosterProduct: Boolean,
        failCallback: () -> Unit,
    ) {
        val player = exoVideoHelper.createPlayer(videoUrl, position, externalAudioUrl)
        // A null player means the video cannot be shown. The failure callback runs and no views
        // are configured.
        if (player == null) {
            failCallback.invoke()
            return
        }

        val listener = object : Player.Listener {
            override fun onRenderedFirstFrame() {
                super.onRenderedFirstFrame()
                binding.pbLoading.hide()
                // The duration is read once the first frame renders, not during setup.
                binding.text1.text = TimeParts.formatDuration(player.duration)
            }

            override fun onPlayerError(error: PlaybackException) {
                super.onPlayerError(error)
                CrashReporter.logMessage("videoUnknown ${error.message}")
                // The player for this position is released before the failure callback runs.
                exoVideoHelper.releasePlayer(position)
                failCallback.invoke()
            }

            override fun onIsPlayingChanged(isPlaying: Boolean) {
                super.onIsPlayingChanged(isPlaying)
                // The pause overlay shows whenever playback is stopped.
                binding.viewPauseGroup.setVisibilityOrGone(!isPlaying)
            }
        }
        player.addListener(listener)
        player.prepare()
        // Playback starts automatically only when the helper reports no playing positions.
        // Otherwise the player stays prepared but not playing.
        if (exoVideoHelper.getPlayingPositions().isEmpty()) {
            exoVideoHelper.playPlayer(position)
            binding.viewPauseGroup.hide()
        }
        binding.playerView.apply {
            setPlayer(player)
            useController = false
        }
        outlineProvider = extendedOutline
        clipToOutline = true

        binding.capsuleButton.apply {
            setVisibilityOrGone(isBoosterProduct)
            setAdBadge(getStringRes(R.string.product_detail_booster_label_title))
        }

        binding.text2.apply {
            outlineProvider = roundOutline
            clipToOutline = true
        }
        binding.image2.apply {
            ImageLoaders.forView(this@BrowsedVideoModuleView)
                .load(imageUrl)
                .setPlaceholderId(R.drawable.addtocart_placeholder)
                .intoView(this)
            outlineProvider = roundOutline
            clipToOutline = true
        }
        binding.constraintLayout.apply {
            outlineProvider = roundOutline
            clipToOutline = true
        }

        // A missing video config counts as unmuted.
        val isMute = exoVideoHelper.videoConfig?.mute ?: false
        setMuted(isMute)

        // The loading indicator stays visible until the listener hides it on the first rendered
        // frame.
        setVisibleAll(binding.pbLoading, binding.viewPauseGroup)
    }

    fun setupClickListeners(
        pdpClick: () -> Unit,
        playClick: () -> Unit,
        containerClick: () -> Unit,
        voiceControlClick: () -> Unit,
    ) {
        // One shared listener sends taps on the title text, the inner container and the thumbnail
        // to pdpClick. The play icon, the sound icon and the whole view each have their own
        // callback.
        val pdpClickListener = OnClickListener { pdpClick.invoke() }
        binding.image1.setOnClickListener { playClick.invoke() }
        binding.text2.setOnClickListener(pdpClickListener)
        binding.constraintLayout.setOnClickListener(pdpClickListener)
        binding.image2.setOnClickListener(pdpClickListener)
        binding.image4.setOnClickListener { voiceControlClick.invoke() }
        setOnClickListener { containerClick.invoke() }
    }

    private class RoundOutline(context: Context) : ViewOutlineProvider() {

        private val cornerRadius = context.getPixelDimension(R.dimen.fixed_element_product_img_roundness)

        override fun getOutline(view: View, outline: Outline) {
            // Rounds all four corners of the view's full bounds. The size is read on each outline
            // query, so the outline follows layout changes.
            outline.setRoundRect(0, 0, view.width, view.height, cornerRadius.toFloat())
        }
    }

    // Extends past the bottom edge so only the top corners appear rounded
    private class ExtendedRoundOutline(context: Context) : ViewOutlineProvider() {

        private val cornerRadius = context.getPixelDimension(R.dimen.common_rectangular_item_img_roundness)

        override fun getOutline(view: View, outline: Outline) {
            // For example, a 300 px tall view with a 12 px radius gets a rectangle ending at 312
            // px, so only the top two corners fall inside the clip.
            outline.setRoundRect(0, 0, view.width, view.height + cornerRadius, cornerRadius.toFloat())
        }
    }
}
