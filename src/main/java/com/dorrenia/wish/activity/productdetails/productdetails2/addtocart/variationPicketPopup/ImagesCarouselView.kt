/*
 * Shows a product's main image and extra photos in a horizontal carousel that snaps to one item,
 * and opens a full-screen image viewer when an item is tapped. setup fills two lists from the
 * spec: display URLs for the adapter, and extra-image objects for the viewer. The tap callback
 * calls launchImageViewer, which builds the viewer's list with the main image first. setup appends
 * to both lists without clearing them, so it is meant to run once per view.
 */
package com.dorrenia.wish.activity.productdetails.productdetails2.addtocart.variationPicketPopup

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.RecyclerListBinding2
import com.dorrenia.wish.R
import com.dorrenia.wish.activity.imageviewer.ImageViewerActivity
import com.dorrenia.wish.activity.productdetails.CartItemActions
import com.dorrenia.wish.api.model.WishImage
import com.dorrenia.wish.api.model.WishProductExtraImage
import com.dorrenia.wish.api_models.pdp.refresh.PdpModuleSpec
import com.dorrenia.wish.api_models.pdp.refresh.WishImageSpec
import ui.decoration.EdgeSpacingItemDecoration
import app.fonts.IntentExtras
import app.text2.getLayoutInflater

class ImagesCarouselView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    private val binding: RecyclerListBinding2 =
        RecyclerListBinding2.inflate(getLayoutInflater(), this)
    /**
     * URLs handed to the adapter in display order: the main image's medium URL if present, then
     * the large URL of each kept extra photo.
     */
    private val imageUrls: MutableList<String> = ArrayList()
    /**
     * Extra photos only; buildExtraImages puts the main image in front of them when launching the
     * viewer.
     */
    private val extraImages: MutableList<WishProductExtraImage> = ArrayList()

    init {
        binding.recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
    }

    fun setup(spec: PdpModuleSpec.ProductImageModuleSpec, productId: String) {
        spec.mainImage?.mediumUrl?.let { imageUrls.add(it) }
        spec.extraPhotoUrls.forEach { entry ->
            val url = entry.value
            // Drops blank entries and any URL containing "video", so only still images reach
            // either list.
            if (url.isNotEmpty() && !url.contains("video")) {
                val extraImage = WishImage(url)
                // A missing large URL becomes an empty-string entry rather than a null in the
                // list.
                imageUrls.add(extraImage.getUrlString(WishImage.ImageSize.LARGE).orEmpty())
                extraImages.add(WishProductExtraImage(extraImage))
            }
        }
        // The callback receives the tapped adapter position and passes it unchanged as the
        // viewer's start index.
        val adapter = CartItemActions(context, imageUrls) { index ->
            launchImageViewer(index, productId, spec.mainImage)
        }
        with(binding.recyclerView) {
            this.adapter = adapter
            androidx.recyclerview.widget.PagerSnapHelper().attachToRecyclerView(this)
            // Pad both ends so the first and last images can sit in the center
            post {
                // Runs inside post because the RecyclerView's width is only known after layout.
                // Example: width 1080 and item width 600 give 540 - 300 = 240 px at each edge.
                val centerOffset = this.width / 2 - resources.getDimensionPixelSize(R.dimen.product_details_2_images_carousel_child_item_width) / 2
                val endSpacing = resources.getDimensionPixelSize(R.dimen.product_details_2_images_carousel_child_item_end_spacing)
                addItemDecoration(EdgeSpacingItemDecoration(centerOffset, endSpacing, centerOffset))
            }
        }
    }

    /**
     * With a main image the result is that image, carrying all its sizes and alt text, followed by
     * the stored extras. Without one, the result is just the extras.
     */
    private fun buildExtraImages(mainImage: WishImageSpec?): ArrayList<WishProductExtraImage> {
        val images = ArrayList<WishProductExtraImage>()
        mainImage?.let {
            images.add(
                WishProductExtraImage(
                    WishImage(
                        it.baseUrl,
                        it.smallUrl,
                        it.mediumUrl,
                        it.largeUrl,
                        null,
                        it.altText
                    )
                )
            )
        }
        images.addAll(extraImages)
        return images
    }

    private fun launchImageViewer(index: Int, productId: String, mainImage: WishImageSpec?) {
        val intent = Intent().apply {
            setClass(context, ImageViewerActivity::class.java)
            IntentExtras.putListExtra(
                this,
                "ExtraMediaSources",
                buildExtraImages(mainImage)
            )
            // The viewer opens at this position within the list built by buildExtraImages.
            putExtra("ExtraStartIndex", index)
            putExtra("ExtraProductId", productId)
        }
        context.startActivity(intent)
    }

    companion object
}
