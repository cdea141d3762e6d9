/*
 * Shows a merchant block on the product details page: title, info button, store name and image,
 * either a star rating or a no-rating message, an optional WSS line, and links to visit or contact
 * the store. At construction it inflates ProductRatingBinding into itself and gets the
 * ProductDetailsOverviewViewModel scoped to the base activity. That view model handles event
 * logging, intent launching and the product id. Nothing is filled in until setup runs with a spec.
 * Visit-store taps log an event, then open the storefront web page if a link exists, or the
 * merchant profile otherwise. The bound views come from a shared layout, so names such as
 * priceText hold merchant content.
 */
package app.merchantinfo

import analytics.EventLogger
import app.attrs.ImageLoaders
import app.binding.ProductRatingBinding
import app.cart.modal.FeedSource
import app.text2.applyTextViewSpec
import app.text2.findBaseActivity
import app.text2.getBaseActivity
import app.text2.getThemeColor
import app.text2.setGone
import app.text2.setVisible
import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import com.dorrenia.wish.R
import com.dorrenia.wish.activity.merchantprofile.MerchantProfileActivity
import com.dorrenia.wish.activity.merchantprofile.MerchantProfileUtils
import com.dorrenia.wish.activity.productdetails.productdetails2.overview.ProductDetailsOverviewViewModel
import com.dorrenia.wish.activity.webview.WebViewActivity
import com.dorrenia.wish.api.model.WishTextViewSpec
import com.dorrenia.wish.api_models.common.TextSpec
import com.dorrenia.wish.api_models.pdp.refresh.PdpModuleSpec
import com.dorrenia.wish.ui.activities.common.getStringResource
import com.dorrenia.wish.ui.starrating.BaseStarRatingView
import elvolor.ProductDetailsLogger

class MerchantInfoModuleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * attachToRoot is true, so the inflated layout becomes this view's children straight away.
     */
    private val binding: ProductRatingBinding = ProductRatingBinding.inflate(
        LayoutInflater.from(getContext()),
        this,
        true
    )
    /**
     * The view model is keyed on the activity, so this view shares its instance with the rest of
     * the page. The view's context must lead to a base activity at construction.
     */
    private val viewModel: ProductDetailsOverviewViewModel = ViewModelProvider(
        this.getBaseActivity()
    )
        .get(ProductDetailsOverviewViewModel::class.java)

    private fun openStorefrontOrMerchantProfile(
        storefrontLink: String?,
        merchantId: String?,
        merchantName: String?
    ) {
        // The event is logged on every tap, before either navigation path.
        ProductDetailsLogger.logPdpEvent(EventLogger.TrackingEvent.CLICK_MOBILE_RATINGS_VISIT_STORE, viewModel)
        // Any non-null storefront link wins over the merchant profile.
        if (storefrontLink != null) {
            openStorefrontUrl(storefrontLink)
        } else {
            openMerchantProfile(merchantId, merchantName)
        }
    }

    private fun openStorefrontUrl(storefrontLink: String) {
        val intent = Intent(findBaseActivity(this), WebViewActivity::class.java)
        // WebViewActivity receives the URL under the "ExtraUrl" extra.
        intent.putExtra("ExtraUrl", storefrontLink)
        viewModel.startIntent(intent)
    }

    private fun openMerchantProfile(merchantId: String?, merchantName: String?) {
        val intent = MerchantProfileActivity.createIntent(
            merchantId,
            merchantName,
            FeedSource.STORE_IDENTITY_PDP,
        )
        // If createIntent returns null, the !! throws a NullPointerException.
        viewModel.startIntent(intent!!)
    }

    fun setup(spec: PdpModuleSpec.MerchantInfoModuleSpec) {
        // title
        applyTextViewSpec(binding.badgeText, WishTextViewSpec(spec.titleSpec))

        // info button
        applyTextViewSpec(binding.discountText, WishTextViewSpec(spec.infoButtonSpec))

        // store name
        applyTextViewSpec(
            binding.priceText,
            WishTextViewSpec(spec.storeTitleSpec)
        )

        // store image
        ImageLoaders.forView(binding.thumbnail)
            .load(spec.storeImageUrl)
            .noPlaceholder()
            .intoView(binding.thumbnail)

        // rating
        val merchantRating: Number? = spec.merchantRating
        val ratingCountTextSpec: TextSpec? = spec.ratingCountTextSpec
        // The star rating is set up only when both the rating and its count text exist, and the
        // two text views used by the no-rating branch are hidden.
        if (merchantRating != null && ratingCountTextSpec != null) {
            setGone(binding.originalPriceText)
            setGone(binding.reviewCountText)

            // The rating arrives as a Number and is shown as a Double: an Int 4 becomes 4.0.
            binding.starRating.setup(
                merchantRating.toDouble(),
                this.getThemeColor(R.color.dark100),
                WishTextViewSpec(ratingCountTextSpec),
                BaseStarRatingView.StarRatingSize.SMALL
            )
        }

        // store without ratings
        val noRatingTitleSpec: TextSpec? = spec.noRatingTitleSpec
        val noRatingTextSpec: TextSpec? = spec.noRatingTextSpec
        // If the spec holds both pairs, this branch runs second and hides the star rating set up
        // above.
        if (noRatingTitleSpec != null && noRatingTextSpec != null) {
            setGone(binding.starRating)

            applyTextViewSpec(binding.originalPriceText, WishTextViewSpec(noRatingTitleSpec))
            applyTextViewSpec(binding.reviewCountText, WishTextViewSpec(noRatingTextSpec))
        }

        // WSS info
        val wssTitleSpec: TextSpec? = spec.wssTitleSpec
        // When there is no WSS title, the photo image keeps whatever visibility the layout gives
        // it.
        if (wssTitleSpec != null) {
            setVisible(binding.photoImage)
            applyTextViewSpec(binding.soldCountText, WishTextViewSpec(wssTitleSpec))
        }

        // "visit store" click targets
        for (i in clickableIds.indices) {
            // Both ids must exist in the inflated layout, or the !! throws. Each call to setup
            // replaces the listeners, so taps use the latest spec.
            findViewById<View>(clickableIds[i])!!.setOnClickListener { view ->
                onVisitStoreClick(this, spec, view)
            }
        }

        // contact store
        binding.ratingRow.setVisible()
        binding.nameText.text = getContext().getStringResource(R.string.contact_merchant)
        binding.ratingRow.setOnClickListener { view ->
            onContactStoreClick(this, spec, view)
        }
    }

    companion object {
        /**
         * These visit-store targets are found by id at setup rather than through the binding.
         */
        private val clickableIds: Array<Int> = arrayOf<Int>(
            R.id.merchant_info_view_visit_store_arrow,
            R.id.ratings_view_visit_store_button
        )

        private fun onVisitStoreClick(
            moduleView: MerchantInfoModuleView,
            spec: PdpModuleSpec.MerchantInfoModuleSpec,
            it: View
        ) {
            // Passes the spec's storefront URL, merchant id and merchant name through the logging
            // and navigation path.
            moduleView.openStorefrontOrMerchantProfile(
                spec.storefrontUrl,
                spec.merchantId,
                spec.merchantName
            )
        }

        private fun onContactStoreClick(
            moduleView: MerchantInfoModuleView,
            spec: PdpModuleSpec.MerchantInfoModuleSpec,
            it: View
        ) {
            // Opens the contact page with the spec's merchant and variation ids and the view
            // model's product id, and passes the contact-store tracking event.
            MerchantProfileUtils.openWebView(
                moduleView.getContext(), spec.merchantId, moduleView.viewModel.productId,
                spec.variationId, EventLogger.TrackingEvent.CLICK_PRODUCT_PAGE_CONTACT_STORE_BUTTON
            )
        }
    }
}
