/*
 * Renders a feed tile with a large primary image, a grid of up to four smaller images, a title and
 * an action text with an arrow, all inside a content area clipped to rounded corners. setup clips
 * the content, binds the click, loads the primary and grid images through ImageLoaders and binds
 * the texts. Each image request rounds only the corners that sit on the tile's outer edge, using a
 * radius read once into the companion. A click logs through the TileLogger and then opens the
 * tile's deeplink from the hosting activity, when there is one. reset targets each of the five
 * image views so the view can be reused.
 */
package com.dorrenia.wish.ui.universalfeed.zenvalin.templates

import android.content.Context
import android.graphics.Color
import android.graphics.Outline
import android.util.AttributeSet
import android.view.View
import android.view.ViewOutlineProvider
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.ImageCollageTemplateBinding
import zenvalin.CollectionTileTemplate.ImageCollageTemplate
import com.dorrenia.wish.R
import com.dorrenia.wish.application.main.WishApplication
import com.dorrenia.wish.ui.activities.common.getFloatDimension
import com.dorrenia.wish.ui.activities.common.getPixelDimension
import com.dorrenia.wish.ui.view.Resettable
import app.text2.bindTextView
import app.text2.findBaseActivity
import app.text2.layoutInflater
import app.text2.setTintColor
import app.text2.toTextViewState
import app.featurelink.Deeplink
import app.featurelink.DeeplinkNavigator
import app.image.ImageRequestOptions
import app.image.RoundCornerTransform
import app.attrs.ImageLoaders
import tiles.logging.TileLogger

class ImageCollageTemplateView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle), Resettable {

    /**
     * Inflated and attached to this view when it is built, so all child views exist before setup.
     */
    val binding: ImageCollageTemplateBinding = ImageCollageTemplateBinding.inflate(layoutInflater, this, true)
    /**
     * One provider per view, reused each time setup applies the clip.
     */
    private val outlineProvider: ViewOutlineProvider = RoundOutlineProvider(context)

    private fun bindTileClick(
        content: ImageCollageTemplate,
        interactionHandler: TileLogger?,
        tilePosition: Int
    ) {
        // Logging runs before navigation and happens even when no activity or deeplink is
        // available.
        binding.root.setOnClickListener {
            interactionHandler?.logClick(tilePosition, content.loggingFields)

            val executor = findBaseActivity()
            val deeplink = content.deeplink
            if (executor != null && deeplink != null) {
                // Navigation needs both a hosting activity and a non-null deeplink; otherwise the
                // click only logs.
                DeeplinkNavigator.navigate(executor, Deeplink(deeplink))
            }
        }
    }

    /**
     * A null title or action text passes null to bindTextView.
     */
    private fun bindTexts(content: ImageCollageTemplate) {
        binding.title.bindTextView(content.spec.title?.toTextViewState())
        binding.actionText.bindTextView(content.spec.actionText?.toTextViewState())
        // The arrow is tinted only for a non-empty colour; Color.parseColor throws
        // IllegalArgumentException on a string it cannot parse, and with an empty colour the arrow
        // keeps its current tint.
        content.spec.actionText?.color?.takeIf { it.isNotEmpty() }?.let {
            binding.viewArrow.setTintColor(Color.parseColor(it))
        }
    }

    /**
     * Pads to exactly four slots and drops extra URLs: with two URLs, slots 2 and 3 get an empty
     * string, and a sixth URL is never loaded.
     */
    private fun setGridImages(urls: List<String>) {
        val urlsToLoad = arrayOfNulls<String>(4)

        for (index in urlsToLoad.indices) {
            urlsToLoad[index] = ""
        }

        for (index in 0..3) {
            if (urls.size > index) {
                urlsToLoad[index] = urls[index]
            }
        }

        // Only the top-left image rounds its top-left corner, only the top-right image rounds its
        // top-right corner, and both bottom images stay square.
        ImageLoaders.forView(this)
            .load(urlsToLoad[0])
            .setPlaceholderId(R.drawable.placeholder)
            .setErrorId(R.drawable.error)
            .setOptions(buildRequestOption(isTopLeft = true, isTopRight = false))
            .intoView(binding.topLeftImage)

        ImageLoaders.forView(this)
            .load(urlsToLoad[1])
            .setPlaceholderId(R.drawable.placeholder)
            .setErrorId(R.drawable.error)
            .setOptions(buildRequestOption(isTopLeft = false, isTopRight = true))
            .intoView(binding.topRightImage)

        ImageLoaders.forView(this)
            .load(urlsToLoad[2])
            .setPlaceholderId(R.drawable.placeholder)
            .setErrorId(R.drawable.error)
            .setOptions(buildRequestOption(isTopLeft = false, isTopRight = false))
            .intoView(binding.bottomLeftImage)

        ImageLoaders.forView(this)
            .load(urlsToLoad[3])
            .setPlaceholderId(R.drawable.placeholder)
            .setErrorId(R.drawable.error)
            .setOptions(buildRequestOption(isTopLeft = false, isTopRight = false))
            .intoView(binding.bottomRightImage)
    }

    /**
     * The primary image rounds all four corners.
     */
    private fun setPrimaryImage(url: String?) {
        ImageLoaders.forView(this)
            .load(url)
            .setPlaceholderId(R.drawable.placeholder)
            .setErrorId(R.drawable.error)
            .setOptions(buildRequestOption(isTopLeft = false, isTopRight = false, isPrimary = true))
            .intoView(binding.primaryImage)
    }

    /**
     * Each corner gets cornerRadius when its flag or isPrimary is set and 0 otherwise; isTopLeft
     * true with the other flags false rounds only the top-left corner.
     */
    private fun buildRequestOption(isTopLeft: Boolean, isTopRight: Boolean, isPrimary: Boolean = false): ImageRequestOptions {
        val topLeftRadius = if (isTopLeft || isPrimary) cornerRadius else 0f
        val topRightRadius = if (isTopRight || isPrimary) cornerRadius else 0f
        val bottomLeftRadius = if (isPrimary) cornerRadius else 0f
        val bottomRightRadius = if (isPrimary) cornerRadius else 0f
        return ImageRequestOptions()
            .transform2(
                RoundCornerTransform.CenterCropGranularRoundCorner(
                    topLeft = topLeftRadius,
                    topRight = topRightRadius,
                    bottomLeft = bottomLeftRadius,
                    bottomRight = bottomRightRadius
                )
            )
    }

    private fun applyOutlineClip() {
        binding.contentLayout.apply {
            // Qualified with the outer this so the view's own provider is assigned, not the field
            // of the child layout.
            outlineProvider = this@ImageCollageTemplateView.outlineProvider
            // Without clipToOutline the outline only shapes the shadow and the children are not
            // clipped.
            clipToOutline = true
        }
    }

    /**
     * Covers every image view that setup loads, so a reused tile keeps none of its earlier
     * requests.
     */
    override fun reset() {
        ImageLoaders.forView(this)
            .into(binding.topLeftImage)

        ImageLoaders.forView(this)
            .into(binding.topRightImage)

        ImageLoaders.forView(this)
            .into(binding.bottomLeftImage)

        ImageLoaders.forView(this)
            .into(binding.bottomRightImage)

        ImageLoaders.forView(this)
            .into(binding.primaryImage)
    }

    private class RoundOutlineProvider(private val context: Context) : ViewOutlineProvider() {
        override fun getOutline(view: View, outline: Outline) {
            // The radius is read from feed_tile_view_spacing on each outline request and spans the
            // view's full current size.
            outline.setRoundRect(
                0,
                0,
                view.width,
                view.height,
                context.getPixelDimension(R.dimen.feed_tile_view_spacing).toFloat()
            )
        }
    }

    /**
     * Runs the clip, click, images and texts in order; every step reads only the passed content,
     * so calling setup again rebinds the whole tile.
     */
    fun setup(
        content: ImageCollageTemplate,
        interactionHandler: TileLogger?,
        tilePosition: Int
    ) {
        applyOutlineClip()
        bindTileClick(content, interactionHandler, tilePosition)
        setPrimaryImage(content.spec.primaryImage)
        setGridImages(content.spec.gridImages)
        bindTexts(content)
    }

    companion object {
        /**
         * Resolved once, when the companion is first used, from the application instance, which
         * must already be set by then.
         */
        private val cornerRadius = WishApplication.instance.getFloatDimension(R.dimen.sixteen_padding)
    }
}
