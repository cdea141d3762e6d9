/*
 * Renders a collection tile with an image above a title. setup wires the click handler, loads the
 * image from the spec's URL and binds the title text, in that order. One set of loader options is
 * built per view and rounds only the first two corners, and reset returns the image view to the
 * same loader.
 */
package com.dorrenia.wish.ui.universalfeed.zenvalin.templates

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import zenvalin.CollectionTileTemplate
import com.dorrenia.wish.R
import com.dorrenia.wish.application.main.WishApplication
import com.dorrenia.wish.ui.activities.common.getFloatDimension
import com.dorrenia.wish.ui.view.Resettable
import app.binding.ConstraintImageTextBinding2
import app.featurelink.Deeplink
import app.featurelink.DeeplinkNavigator
import app.text2.bindTextView
import app.text2.findBaseActivity
import app.text2.layoutInflater
import app.text2.toTextViewState
import app.image.ImageRequestOptions
import app.image.RoundCornerTransform
import app.attrs.ImageLoaders
import tiles.logging.TileLogger

class TopImageTemplateView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : ConstraintLayout(context, attrs, defStyle), Resettable {
    /**
     * Built on first use and then shared by every later bind on this view. The radius is read
     * through the application instance rather than this view's context.
     */
    private val glideRequestOptions: ImageRequestOptions by lazy {
        val largeCornerRadiusPx = WishApplication.getInstance().getFloatDimension(R.dimen.corner_radius_large)
        ImageRequestOptions().transform2(
            RoundCornerTransform.CenterCropGranularRoundCorner(
                largeCornerRadiusPx,
                largeCornerRadiusPx,
                0f,
                0f
            )
        )
    }
    val binding = ConstraintImageTextBinding2.inflate(layoutInflater, this, true)

    fun setup(
        content: CollectionTileTemplate.TopImageTemplate,
        interactionHandler: TileLogger?,
        tilePosition: Int
    ) {
        setupClickListener(content, interactionHandler, tilePosition)
        bindImage(content)
        setTextSpecs(content)
    }

    override fun reset() {
        ImageLoaders.forView(this).into(binding.image)
    }

    private fun setupClickListener(
        content: CollectionTileTemplate.TopImageTemplate,
        interactionHandler: TileLogger?,
        tilePosition: Int
    ) {
        // The click is logged first, so it is counted even when no activity is found or the
        // deeplink is null.
        binding.root.setOnClickListener {
            interactionHandler?.logClick(tilePosition, content.loggingFields)
            findBaseActivity()?.let { activity ->
                content.deeplink?.let { DeeplinkNavigator.navigate(activity, Deeplink(it)) }
            }
        }
    }

    private fun bindImage(content: CollectionTileTemplate.TopImageTemplate) {
        // A null URL loads nothing, and the image view keeps whatever it showed before.
        content.spec.imageUrl?.let {
            ImageLoaders.forView(this)
                .load(it)
                .setPlaceholderId(R.drawable.grey_rounded_square)
                .setOptions(glideRequestOptions)
                .setFallbackId(R.drawable.fallback_image_transparent)
                .intoView(binding.image)
        }
    }

    private fun setTextSpecs(content: CollectionTileTemplate.TopImageTemplate) {
        binding.title.bindTextView(content.spec.titleSpec?.toTextViewState())
    }
}
