/*
 * Shows a home-page category grid with a title, subtitle and action text, a background image and
 * six tappable item images, all loaded through ImageLoaders. setup checks the item specs first. If
 * they cannot fill the grid, it hides the view and records an exception; otherwise it applies the
 * text specs, binds the six images and then loads the background. clearImages passes all seven
 * image views back through the loader obtained for this grid.
 */
package categorygrid

import app.image.ImageRequestOptions
import app.image.RoundCornerTransform
import app.attrs.ImageLoaders
import app.binding.CategoryRecommendationGridBinding
import app.feed.events.MediaItemCallbacks
import app.text2.applyTextViewSpec
import app.text2.getDimensionPixelSize
import app.text2.getLayoutInflater
import conditions.containsTrue
import com.dorrenia.wish.R
import com.dorrenia.wish.api.model.CategoryRecommendationGridSpec
import com.dorrenia.wish.api.model.NetworkMediaSpec
import com.dorrenia.wish.api.model.WishImage
import crashreporting.CrashReporter
import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout

class CategoryRecommendationGridView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : ConstraintLayout(context, attrs, defStyle) {
    /**
     * Inflates the grid layout with this view as its parent, so the bound children live inside
     * this ConstraintLayout.
     */
    private val binding = CategoryRecommendationGridBinding.inflate(
        this.getLayoutInflater(), this
    )

    /**
     * A null URL skips loading entirely, so the background view keeps whatever it showed before.
     */
    private fun loadBackgroundImage(backgroundImageUrl: String?) {
        backgroundImageUrl ?.let {
            ImageLoaders.forView(binding.backgroundImage).load(
                WishImage(it).getDynamicScalingImageUrl(WishImage.ImageSize.LARGE)
            )
                .intoView(binding.backgroundImage)
        }
    }

    private fun loadItemImage(
        imageView: ImageView,
        spec: NetworkMediaSpec,
        interactionHandler: MediaItemCallbacks,
    ) {
        // Requests a square image fitted to the view's current width, with corners rounded by the
        // page_list_spacing dimension.
        ImageLoaders.forView(imageView).load(
            WishImage(spec.mediaUrl).getResizedSquareImageUrl(
                WishImage.ResizeType.FIT,
                imageView.width
            ),
        ).setOptions(
            ImageRequestOptions().transform2(
                RoundCornerTransform.RoundCorner(
                    rootView.getDimensionPixelSize(
                        R.dimen.page_list_spacing
                    )
                )
            )
        )
            .intoView(imageView)

        // A tap hands the grid's context and this item's spec to the interaction handler.
        imageView.setOnClickListener {
            interactionHandler.onClick(this@CategoryRecommendationGridView.context, spec)
        }
    }

    /**
     * Pairs the six image views with specs 0 to 5 by index. Specs past index 5 are ignored, and
     * fewer than six would throw, which setup rules out.
     */
    private fun bindItemImages(itemSpecs: List<NetworkMediaSpec>, interactionHandler: MediaItemCallbacks) {
        mapOf(
            binding.itemImage1 to itemSpecs[0],
            binding.itemImage2 to itemSpecs[1],
            binding.itemImage3 to itemSpecs[2],
            binding.itemImage4 to itemSpecs[3],
            binding.itemImage5 to itemSpecs[4],
            binding.itemImage6 to itemSpecs[5],
        ).forEach { (imageView, spec) ->
            loadItemImage(imageView, spec, interactionHandler)
        }
    }

    fun clearImages() {
        listOf(
            binding.backgroundImage,
            binding.itemImage1,
            binding.itemImage2,
            binding.itemImage3,
            binding.itemImage4,
            binding.itemImage5,
            binding.itemImage6,
        ).forEach { imageView ->
            ImageLoaders.forView(this).into(imageView)
        }
    }

    fun setup(spec: CategoryRecommendationGridSpec, interactionHandler: MediaItemCallbacks) {
        // Fewer than six specs are always rejected. More than six are rejected if any spec is not
        // IMAGE, while exactly six pass whatever their media types. Example: seven image specs
        // pass and only the first six show; seven with one non-image spec hide the grid.
        if (
            spec.itemSpecs.size < 6 ||
            (spec.itemSpecs.size != 6 &&
                    containsTrue(spec.itemSpecs.map {
                        it.mediaType != NetworkMediaSpec.MediaType.IMAGE
                    }.toBooleanArray()))
        ) {
            // hide the module when the item specs cannot fill the grid
            visibility = GONE
            // The message reports the actual spec count, e.g. "Item size is 5".
            CrashReporter.recordException(
                Exception(
                    "Categories Recommendation Home " +
                            "Page Module - Item size is ${spec.itemSpecs.size} " +
                            "whereas it should be 6"
                )
            )

            return
        }
        // Visibility is reset here because an earlier setup call on this view may have set it to
        // GONE.
        visibility = VISIBLE
        applyTextViewSpec(binding.title, spec.titleTextSpec)
        applyTextViewSpec(binding.subtitle, spec.subtitleTextSpec)
        applyTextViewSpec(binding.actionButton, spec.actionTextSpec)
        bindItemImages(spec.itemSpecs, interactionHandler)
        loadBackgroundImage(spec.backgroundImageUrl)
    }
}
