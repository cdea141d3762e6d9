/*
 * A feed header that fills its inflated binding from a BrandedHeaderSpec and adds a teal info icon
 * after the title. When the spec carries a popup, the whole view opens a buyer guarantee sheet
 * after logging a click. Show and hide callbacks are forwarded to the logo view.
 */
package app.brand.header

import android.content.Context
import android.text.style.ImageSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import analytics.EventLogger
import app.binding.BrandedHeaderBinding
import app.device.SpannableBuilder
import app.text2.getDimensionPixelSize
import app.text2.getThemeDrawable
import app.text2.setTextOrHide
import com.dorrenia.wish.R
import com.dorrenia.wish.activity.feed.FeedItemView
import com.dorrenia.wish.activity.productdetails.BuyerGuaranteeSheet
import com.dorrenia.wish.api.model.BrandedBuyerGuaranteePageInfo
import com.dorrenia.wish.api.model.BrandedHeaderSpec

class BrandedHeaderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FeedItemView(
    context,
    attrs,
    defStyleAttr
) {
    private val binding: BrandedHeaderBinding = BrandedHeaderBinding.inflate(
        LayoutInflater.from(context),
        this,
        true
    )

    private fun buildTitleWithIcon(title: String): CharSequence {
        // The !! throws if the drawable resolves to null. The icon is sized to a square of
        // page_large_spacing.
        val tealInfoIcon = getThemeDrawable(R.drawable.ic_info_teal)!!
        val infoSize = getDimensionPixelSize(R.dimen.page_large_spacing)
        tealInfoIcon.setBounds(0, 0, infoSize, infoSize)

        // The ImageSpan covers a single space placed after two plain spaces, so the icon sits
        // baseline-aligned a short gap after the title.
        return SpannableBuilder()
            .appendText(title)
            .appendText("  ")
            .beginSpan(ImageSpan(tealInfoIcon, ImageSpan.ALIGN_BASELINE))
            .appendText(" ")
            .endSpan()
            .build()
    }

    private fun showPopup(pageInfo: BrandedBuyerGuaranteePageInfo) {
        EventLogger.TrackingEvent.CLICK_AUTH_BRAND_POPUP_IN_BRANDS_FEED_HEADER.send()
        BuyerGuaranteeSheet.createPageSheet(context, pageInfo).show()
    }

    fun setup(spec: BrandedHeaderSpec) {
        binding.apply {
            title.setTextOrHide(buildTitleWithIcon(spec.title))
            description.setTextOrHide(spec.description)
            infoLink.setTextOrHide(spec.linkText)
            // The listener goes on this whole view, not on infoLink, and is set only when a popup
            // spec is present.
            spec.popupSpec?.let { popupSpec ->
                setOnClickListener { showPopup(popupSpec) }
            }

            // imageUrl takes priority, and imageText fills brandLetter only when imageUrl is null.
            spec.imageUrl?.let {
                brandedHeaderLogoView.setLogo(spec.imageUrl)
            } ?: spec.imageText?.let {
                brandLetter.text = spec.imageText
            }
        }
    }

    override fun onShown() {
        binding.brandedHeaderLogoView.onShown()
    }

    override fun onHidden() {
        binding.brandedHeaderLogoView.onHidden()
    }
}
