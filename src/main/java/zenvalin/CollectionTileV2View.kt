/*
 * Card view that shows one of three template views inside an inflated binding, chosen by the
 * spec's type. setup applies the card style, hides all three views, then configures and shows only
 * the one that matches the type. It records that type so reset later clears the same view. reset
 * therefore depends on an earlier setup: with no type recorded, it throws.
 */
package zenvalin

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import app.binding.TemplateCollectionBinding
import app.text2.getDimensionPixelSize
import app.text2.layoutInflater
import app.text2.setGoneAll
import app.text2.setVisible
import com.dorrenia.wish.R
import com.dorrenia.wish.ui.universalfeed.zenvalin.templates.ImageCollageTemplateView
import com.dorrenia.wish.ui.universalfeed.zenvalin.templates.StaticGradientTemplateView
import com.dorrenia.wish.ui.universalfeed.zenvalin.templates.TopImageTemplateView
import com.dorrenia.wish.ui.view.Resettable
import tiles.logging.TileLogger

class CollectionTileV2View @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle), Resettable {
    /**
     * Inflated with attachToRoot true, so the template views become children of this layout.
     */
    private val binding = TemplateCollectionBinding.inflate(
        layoutInflater,
        this,
        true
    )

    /**
     * Set by setup and read by reset; it stays null until the first setup.
     */
    private var templateType: CollectionTileV2Type? = null

    /**
     * Reapplied on every setup: the background, plus equal padding on all four sides.
     */
    private fun applyDefaultStyle() {
        setBackgroundResource(R.drawable.collection_tile_v2_background)
        val px = getDimensionPixelSize(R.dimen.three_sixteen)
        setPadding(px, px, px, px)
    }

    private fun bindImageCollage(
        content: CollectionTileTemplate.ImageCollageTemplate,
        interactionHandler: TileLogger,
        modulePosition: Int
    ) {
        with(binding) {
            imageCollageView.run {
                setup(content, interactionHandler, modulePosition)
                setVisible()
            }
        }
    }

    /**
     * The only variant that receives isInsideCollectionTray.
     */
    private fun bindStaticGradient(
        content: CollectionTileTemplate.StaticGradientTemplate,
        interactionHandler: TileLogger,
        modulePosition: Int,
        isInsideCollectionTray: Boolean
    ) {
        with(binding) {
            staticGradientView.run {
                setup(content, interactionHandler, modulePosition, isInsideCollectionTray)
                setVisible()
            }
        }
    }

    private fun bindTopImage(
        content: CollectionTileTemplate.TopImageTemplate,
        interactionHandler: TileLogger,
        modulePosition: Int
    ) {
        with(binding) {
            topImageView.run {
                setup(content, interactionHandler, modulePosition)
                setVisible()
            }
        }
    }

    fun setup(
        spec: CollectionTileV2Spec,
        interactionHandler: TileLogger,
        modulePosition: Int,
        isInsideCollectionTray: Boolean = false
    ) {
        applyDefaultStyle()
        this.templateType = spec.type
        // Hides all three first, so a reused view bound earlier to another type does not keep that
        // template visible.
        setGoneAll(binding.staticGradientView, binding.topImageView, binding.imageCollageView)
        when (templateType) {
            // Each cast assumes the content variant matches the type; a mismatch throws
            // ClassCastException.
            CollectionTileV2Type.TEMPLATE_STATIC_GRADIENT -> {
                bindStaticGradient(
                    spec.content as CollectionTileTemplate.StaticGradientTemplate,
                    interactionHandler,
                    modulePosition,
                    isInsideCollectionTray
                )
            }

            CollectionTileV2Type.TEMPLATE_IMAGE_COLLAGE -> {
                bindImageCollage(
                    spec.content as CollectionTileTemplate.ImageCollageTemplate,
                    interactionHandler,
                    modulePosition
                )
            }

            CollectionTileV2Type.TEMPLATE_TOP_IMAGE -> {
                bindTopImage(
                    spec.content as CollectionTileTemplate.TopImageTemplate,
                    interactionHandler,
                    modulePosition
                )
            }

            else -> {
                // Reached when spec.type is null; the message then reads "CollectionTileV2Template
                // null doesn't exist".
                throw IllegalStateException("CollectionTileV2Template ${templateType?.value} doesn't exist")
            }
        }
    }

    /**
     * Resets only the view for the last bound type and leaves the other two as they are.
     */
    override fun reset() {
        when (templateType) {
            CollectionTileV2Type.TEMPLATE_STATIC_GRADIENT -> {
                binding.staticGradientView.reset()
            }

            CollectionTileV2Type.TEMPLATE_IMAGE_COLLAGE -> {
                binding.imageCollageView.reset()
            }

            CollectionTileV2Type.TEMPLATE_TOP_IMAGE -> {
                binding.topImageView.reset()
            }

            else -> {
                // A reset before any setup lands here and throws.
                throw IllegalStateException("CollectionTileV2Template ${templateType?.value} doesn't exist")
            }
        }
    }
}
