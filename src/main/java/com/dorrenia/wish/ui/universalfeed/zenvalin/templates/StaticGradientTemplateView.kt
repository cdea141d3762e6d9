/*
 * Renders a collection tile whose spec supplies an optional image, a title and pill text, and a
 * background color drawn as a tinted icon plus a gradient block. setup wires the click, image,
 * text and background in that order on the inflated binding. The isInsideCollectionsTray flag
 * changes the image height, the image's corner rounding, and the gradient block's shape and
 * height. reset hands the image view back to the same loader that filled it.
 */
package com.dorrenia.wish.ui.universalfeed.zenvalin.templates

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import carousel.TileSizes
import zenvalin.CollectionTileTemplate
import com.dorrenia.wish.R
import com.dorrenia.wish.api_models.common.GradientSpec
import com.dorrenia.wish.application.main.WishApplication
import com.dorrenia.wish.ui.activities.common.getFloatDimension
import com.dorrenia.wish.ui.view.Resettable
import app.binding.StaticGradientTemplateBinding
import app.featurelink.Deeplink
import app.featurelink.DeeplinkNavigator
import app.fonts.DrawableUtil
import app.text2.bindTextView
import app.text2.findBaseActivity
import app.text2.getStringRes
import app.text2.getThemeDrawable
import app.text2.layoutInflater
import app.text2.setLayoutHeightRes
import app.text2.toGradientDrawable
import app.text2.toTextViewState
import app.image.ImageRequestOptions
import app.image.RoundCornerTransform
import app.attrs.ImageLoaders
import tiles.logging.TileLogger

class StaticGradientTemplateView
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : ConstraintLayout(context, attrs, defStyle),
    Resettable {

    // Inflated and attached to this layout at construction, so every helper below can use its
    // views from the first setup call.
    val binding = StaticGradientTemplateBinding.inflate(layoutInflater, this, true)

    init {
        // The tile size from TileSizes is only a floor, so content can still make the tile taller.
        minHeight = TileSizes.calculateTileSize(context)
    }

    // Can be called again on the same view to rebind it: each step overwrites what it sets, but
    // the image and background steps leave the view untouched when their spec values are null.
    fun setup(
        content: CollectionTileTemplate.StaticGradientTemplate,
        interactionHandler: TileLogger?,
        tilePosition: Int,
        isInsideCollectionsTray: Boolean,
    ) {
        setupClickListener(content, interactionHandler, tilePosition)
        bindImage(content, isInsideCollectionsTray)
        setTextSpecs(content)
        setBackgroundGradient(content, isInsideCollectionsTray)
    }

    override fun reset() {
        ImageLoaders.forView(this).into(binding.image)
    }

    private fun setupClickListener(
        content: CollectionTileTemplate.StaticGradientTemplate,
        interactionHandler: TileLogger?,
        tilePosition: Int,
    ) {
        // The click is logged before navigation, so it is recorded even when no activity is found
        // or the content has no deeplink.
        binding.root.setOnClickListener {
            interactionHandler?.logClick(tilePosition, content.loggingFields)
            findBaseActivity()?.let { activity ->
                content.deeplink?.let { DeeplinkNavigator.navigate(activity, Deeplink(it)) }
            }
        }
    }

    private fun bindImage(
        content: CollectionTileTemplate.StaticGradientTemplate,
        isInsideCollectionsTray: Boolean,
    ) {
        // With no image URL nothing is loaded, and the image view keeps its previous height and
        // content.
        content.spec.imageUrl?.let { imageUrl ->
            binding.image.layoutParams = ConstraintLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                if (isInsideCollectionsTray) ViewGroup.LayoutParams.MATCH_PARENT else binding.image.layoutParams.height,
            )
            // Inside the tray the image fills the tile and can load at once. Elsewhere its height
            // depends on the root's measured height, which is only known after layout.
            if (isInsideCollectionsTray) {
                loadImage(imageUrl, binding.image, isInsideCollectionsTray)
            } else {
                // Post after layout for proper view measurement
                binding.root.post { loadScaledImage(binding, this, imageUrl) }
            }
        }
    }

    private fun setTextSpecs(content: CollectionTileTemplate.StaticGradientTemplate) {
        binding.title.bindTextView(content.spec.titleSpec?.toTextViewState())
        binding.pill.bindTextView(content.spec.pillSpec?.toTextViewState())
    }

    private fun setBackgroundGradient(
        content: CollectionTileTemplate.StaticGradientTemplate,
        isInsideCollectionsTray: Boolean,
    ) {
        // A null background color skips the whole background step, and a string that
        // Color.parseColor cannot read makes it throw.
        content.spec.backgroundColor?.let { backgroundColor ->
            binding.background.setBackgroundColor(Color.parseColor(backgroundColor))

            val backgroundIcon = getThemeDrawable(R.drawable.bundle_f160)
            // The tinted icon replaces the plain color set just above; if the theme has no such
            // drawable, the plain color stays.
            backgroundIcon?.run {
                val colorValue = Color.parseColor(backgroundColor)
                binding.background.background =
                    DrawableUtil.tintDrawable(
                        backgroundIcon,
                        colorValue,
                    )
            }

            // The gradient's colors run from the color held in the string resource to the tile's
            // own background color.
            val spec = GradientSpec(
                1,
                listOf(getStringRes(R.string.collection_tile_selection_background_top_color), backgroundColor),
                270,
            )
            val gradientDrawable = spec.toGradientDrawable(Color.TRANSPARENT)
            // The radius is 10dp in pixels, for example 30px at density 3.
            val cornerRadius = resources.displayMetrics.density * 10

            // Round only the bottom corners of cards inside the collections tray.
            if (isInsideCollectionsTray) {
                // GradientDrawable reads these as four x/y pairs starting at top-left and going
                // clockwise. The top two corners stay square, while bottom-right and bottom-left
                // get the radius.
                gradientDrawable.cornerRadii = floatArrayOf(0f, 0f, 0f, 0f, cornerRadius, cornerRadius, cornerRadius, cornerRadius)
                // Fixed gradient block height inside the tray
                binding.gradientBlock.setLayoutHeightRes(R.dimen.collection_tile_bundle_gradient_block_height)
            }

            binding.gradientBlock.background = gradientDrawable
        }
    }

    private fun loadImage(
        imageUrl: String,
        imageView: ImageView,
        isInsideCollectionsTray: Boolean,
    ) {
        ImageLoaders.forView(this)
            .load(imageUrl)
            .setPlaceholderId(R.drawable.grey_rounded_square)
            .setOptions(createImageOptions(isInsideCollectionsTray))
            .setFallbackId(R.drawable.fallback_image_transparent)
            .intoView(imageView)
    }

    private fun createImageOptions(isInsideCollectionsTray: Boolean): ImageRequestOptions {
        // Outside the tray only the first two radii are set; inside it all four are, to match the
        // tray image that fills the whole tile.
        val largeCornerRadiusPx = WishApplication.getInstance().getFloatDimension(R.dimen.corner_radius_large)
        return ImageRequestOptions().transform2(
            RoundCornerTransform.CenterCropGranularRoundCorner(
                largeCornerRadiusPx,
                largeCornerRadiusPx,
                if (isInsideCollectionsTray) largeCornerRadiusPx else 0f,
                if (isInsideCollectionsTray) largeCornerRadiusPx else 0f,
            ),
        )
    }

    companion object {

        /**
         * Lives in the companion, so the view must be passed in to reach loadImage. It runs from a
         * post, after the root has been laid out.
         */
        private fun loadScaledImage(
            binding: StaticGradientTemplateBinding,
            view: StaticGradientTemplateView,
            imageUrl: String,
        ) {
            val scaleFactor = 0.75
            // For example, a 400px root gives a 300px image, and a root still at height 0 gives 0.
            val userHeight = (binding.root.height * scaleFactor).toInt()
            binding.image.run {
                layoutParams =
                    ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, userHeight)
                view.loadImage(imageUrl, this, false)
            }
        }
    }
}
