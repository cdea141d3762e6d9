/*
 * Binds a merchant search result into a card with a title, profile image, optional rating, review
 * text, shop button and badges. It logs an impression each time it is bound. Tapping the button
 * opens that merchant's profile through the hosting base activity.
 */
package app.search3

import analytics.EventLogger.TrackingEvent
import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import app.binding.WishCardBinding2
import app.cart.modal.FeedSource
import app.text2.findBaseActivity
import app.text2.layoutInflater
import app.text2.setGone
import app.text2.setTextViewSpec
import app.text2.setVisible
import com.dorrenia.wish.activity.merchantprofile.MerchantProfileActivity
import com.dorrenia.wish.activity.productdetails.setBadges
import com.dorrenia.wish.api.model.MerchantSearchResultSpec
import com.dorrenia.wish.api.model.WishImage
import com.dorrenia.wish.ui.view.ProfileImageView

class MerchantSearchResultView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    private val binding = WishCardBinding2.inflate(layoutInflater, this, true)

    private fun hideOptionalViews() {
        binding.apply {
            tagsLayout.setGone()
            subtitleText.setGone()
        }
    }

    /**
     * The optional views are hidden first so a reused view does not keep a previous merchant's
     * rating or tags. The subtitle comes back only when the rating is non-null.
     */
    fun setup(spec: MerchantSearchResultSpec) {
        hideOptionalViews()
        binding.run {
            titleText.text = spec.merchantDisplayName
            profileImage.setup(spec.displayImageUrl?.let(::WishImage), spec.merchantDisplayName)
            spec.rating?.let { rating ->
                subtitleText.apply {
                    // Shows one decimal in the default locale; for example, a rating of 4.66 shows
                    // as 4.7.
                    text = String.format("%.1f", rating)
                    setVisible()
                }
            }
            priceText.setTextViewSpec(spec.reviewsTextSpec)
            actionButton.apply {
                text = spec.shopButtonText
                setOnClickListener { openMerchantProfile(spec) }
            }
            tagsLayout.setBadges(spec.badges)
        }
        // Sent on every setup call, not once per view.
        TrackingEvent.IMPRESSION_SEARCH_MERCHANTS_HEADER.send()
    }

    /**
     * Does nothing when no base activity is found from this view's context.
     */
    private fun openMerchantProfile(spec: MerchantSearchResultSpec) {
        findBaseActivity()?.apply {
            startActivity(MerchantProfileActivity.createIntent(spec.merchantId, spec.merchantName, FeedSource.STORE_IDENTITY_SEARCH))
        }
    }
}
