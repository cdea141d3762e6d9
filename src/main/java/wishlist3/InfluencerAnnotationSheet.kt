/*
 * Bottom sheet dialog for one wishlist product and an influencer's note about it. It shows the
 * influencer's picture and name, the optional comment, and the product's image, name and price.
 * Clicking the product image or name logs a tracking event and opens product details; clicking
 * avatarImage logs a close event and dismisses the sheet. show in the companion builds the sheet,
 * binds it, then displays it.
 */
package wishlist3

import analytics.EventLogger
import app.attrs.ImageLoaders
import app.binding.ProfileBinding2
import app.image.ImageRequestOptions
import app.image.RoundCornerTransform
import app.text2.setGoneAll
import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.annotation.DrawableRes
import com.dorrenia.wish.R
import com.dorrenia.wish.activity.productdetails.PriceFormatter
import com.dorrenia.wish.activity.productdetails.ProductDetailsActivity
import com.dorrenia.wish.api.model.WishProduct
import com.dorrenia.wish.api.model.WishUser
import com.dorrenia.wish.api.model.WishlistProductAnnotation
import com.dorrenia.wish.application.main.WishApplication
import com.dorrenia.wish.ui.activities.common.BaseActivity
import com.dorrenia.wish.ui.activities.common.getFloatDimension
import com.dorrenia.wish.ui.activities.common.getLayoutInflater
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import drawables.DrawableLoader

class InfluencerAnnotationSheet(context: Context) : BottomSheetDialog(context, R.style.bottom_sheet_dialog) {

    /**
     * Inflated with no parent, because the dialog becomes its container once setContentView runs
     * in init.
     */
    private val binding = ProfileBinding2.inflate(context.getLayoutInflater(), null, false)

    init {
        setContentView(binding.root)
        // Opens fully expanded rather than at the peek height.
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    fun bind(influencer: WishUser, product: WishProduct, annotation: WishlistProductAnnotation) {
        binding.profileImage.setup(influencer.profileImage, influencer.firstName)
        binding.followersTextView.text = context.getString(R.string.influencer_annotation_sheet_text, influencer.firstName)
        // avatarImage acts as the close control, logging the product id before dismissing.
        binding.avatarImage.setOnClickListener { onCloseClicked(product) }

        binding.categoriesLabel.setIconDrawable(R.drawable.influencer_annotation_sheet_icon_drawable)
        binding.followingLabel.setIconDrawable(R.drawable.influencer_annotation_sheet_icon_drawable_2)

        // A null or empty comment hides its label, text and separator together, so no empty
        // section shows.
        val commentText = annotation.comment?.takeIf { it.isNotEmpty() }
        if (commentText != null) {
            binding.categoriesTextView.text = commentText
        } else {
            setGoneAll(binding.categoriesLabel, binding.categoriesTextView, binding.categoriesSeparator)
        }

        // A null image URL is passed to the loader unchanged. Corners are rounded using the shared
        // options.
        ImageLoaders.forView(binding.iconBlackDrawerConnectStore)
            .load(product.image?.baseUrlString)
            .setOptions(options)
            .into(binding.iconBlackDrawerConnectStore)

        binding.followersLabel.text = product.name
        PriceFormatter.formatYourPrice(product.commerceValue, binding.profileDetail)

        // One listener is shared by the image and the name, so both open the same product.
        val openProduct = View.OnClickListener { openProduct(product.productId) }
        binding.iconBlackDrawerConnectStore.setOnClickListener(openProduct)
        binding.followersLabel.setOnClickListener(openProduct)
    }

    private fun openProduct(id: String) {
        EventLogger.TrackingEvent.CLICK_PRODUCT_IN_ANNOTATION_SHEET.sendForProductWithExtras(
            id,
            mapOf("product_id" to id)
        )
        // The sheet stays open. The details screen starts from the sheet's context.
        this.context.startActivity(ProductDetailsActivity.createIntent(context, id))
    }

    private fun onCloseClicked(product: WishProduct) {
        EventLogger.TrackingEvent.CLICK_CLOSE_WISHLIST_PRODUCT_ANNOTATION_BOTTOM_SHEET.sendWithExtras(
            mapOf("product_id" to product.productId)
        )
        dismiss()
    }

    private fun TextView.setIconDrawable(@DrawableRes iconRes: Int) {
        val icon = DrawableLoader.getDrawable(context, iconRes)
        // The same square size is used for both icons, set from a dimension resource.
        val size = resources.getDimensionPixelSize(R.dimen.get_dimension_pixel_size)
        if (icon != null) {
            // setCompoundDrawables draws using the drawable's own bounds, so they must be set
            // first. If the drawable can't be loaded, the label has no icon.
            icon.setBounds(0, 0, size, size)
            setCompoundDrawables(icon, null, null, null)
        }
    }

    companion object {
        /**
         * Computed once from the application's resources and shared by every sheet. The float
         * radius is truncated to whole pixels, so 7.9 becomes 7.
         */
        val options: ImageRequestOptions by lazy {
            val radius = WishApplication.getInstance().getFloatDimension(R.dimen.get_float_dimension).toInt()
            ImageRequestOptions().transform2(RoundCornerTransform.CenterCropRoundCorner(radius))
        }

        fun show(activity: BaseActivity, influencer: WishUser, product: WishProduct, annotation: WishlistProductAnnotation): InfluencerAnnotationSheet {
            // bind runs before show, so the sheet never appears with empty fields.
            return InfluencerAnnotationSheet(activity).apply {
                bind(influencer, product, annotation)
                show()
            }
        }
    }
}
