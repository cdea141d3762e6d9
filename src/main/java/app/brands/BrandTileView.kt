/*
 * Shows one brand as a tile: logo, main image, title with a tinted verified icon, promo subtitle
 * and urgency banner. Assigning brand clears the logo and rebinds every view from the new value. A
 * null brand only clears the logo. recycle, reset and release pass straight through to the image
 * and logo views.
 */
package app.brands

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.BrandLogoBinding
import app.device.SpanTextUtils
import app.fonts.ScreenUtils
import app.text2.applyTextViewSpec
import app.text2.getDimensionPixelSize
import app.text2.getFormattedString
import app.text2.getLayoutInflater
import app.text2.getThemeColor
import app.text2.getThemeDrawable
import app.text2.setGone
import app.ui.extensions.gridSpanCount
import com.dorrenia.wish.R
import com.dorrenia.wish.api.model.WishBrand
import com.dorrenia.wish.api.model.WishImage
import com.dorrenia.wish.ui.image.NetworkImageView
import com.dorrenia.wish.ui.view.Resettable
import spans.Recyclable

class BrandTileView(
    context: Context,
    attrs: AttributeSet?,
    defStyle: Int,
) : ConstraintLayout(context, attrs, defStyle), Recyclable, Resettable {
    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null) : this(context, attrs, 0)

    /**
     * Every assignment rebinds, even when the same brand is assigned again.
     */
    var brand: WishBrand? = null
        set(value) {
            field = value
            resetLogo()
        }

    val binding = BrandLogoBinding.inflate(getLayoutInflater(), this)

    /**
     * Read once at construction, so later changes in screen width are not reflected in minHeight.
     */
    private val screenWidth: Int = ScreenUtils.getScreenWidth(context)

    init {
        // The tile is at least one grid column tall plus the subtitle margin. For example, a 1080
        // px screen with 3 spans gives 360 px plus the margin, using integer division.
        minHeight = (screenWidth / gridSpanCount) + getDimensionPixelSize(R.dimen.brand_tile_subtitle_text_vertical_margin)
    }

    private fun resetLogo() {
        // The old logo is cleared first, so a brand without logoUrl does not keep showing the
        // previous brand's logo.
        binding.logo.setLogo(null)
        bindCurrentBrand()
    }

    private fun bindCurrentBrand() {
        brand?.let {
            var brandName: String = it.name
            if (!it.displayName.isNullOrBlank()) {
                brandName = it.displayName
            }
            bindBrand(brandName, it)
        }
    }

    private fun bindBrand(
        brandName: String,
        brand: WishBrand,
    ) {
        // When logoUrl is null the logo stays as resetLogo left it, which is empty.
        if (brand.logoUrl != null) {
            binding.logo.setLogo(brand.logoUrl)
        }
        binding.subtitleText.text = brand.promoText
        // The icon gets explicit square bounds and a blue tint before it is appended after the
        // formatted title.
        var verifiedIcon: Drawable? = getThemeDrawable(R.drawable.payments_lock)
        verifiedIcon?.setBounds(
            0,
            0,
            getDimensionPixelSize(R.dimen.brand_list_verified_icon_size),
            getDimensionPixelSize(R.dimen.brand_list_verified_icon_size)
        )
        verifiedIcon?.setColorFilter(getThemeColor(R.color.primary_blue), PorterDuff.Mode.SRC_ATOP)
        binding.titleText.text = SpanTextUtils.appendImage(getFormattedString(R.string.brand_name_verified, brandName), verifiedIcon)
        setBackgroundColor(getThemeColor(R.color.white))
        // Uses the first image URL, so the brand's imageUrls must not be empty or this line
        // throws.
        binding.image.setImage(WishImage(brand.imageUrls[0]), NetworkImageView.ScaleType.FIT)
        binding.urgencyBannerText.applyTextViewSpec(brand.tileUrgencyBannerSpec)
        binding.root.setPaddingRelative(
            getDimensionPixelSize(R.dimen.brand_page_product_grid_view_horizontal_padding),
            getDimensionPixelSize(R.dimen.brand_page_product_grid_view_vertical_padding),
            getDimensionPixelSize(R.dimen.card_view_margin),
            getDimensionPixelSize(R.dimen.brand_tile_bottom_padding)
        )
        binding.topSpacer.setGone()
        setBackgroundResource(R.drawable.brand_tile_background)
        binding.subtitleText.setTextColor(getThemeColor(R.color.black))
    }

    /**
     * Each of the three lifecycle calls forwards to both the image view and the logo view.
     */
    override fun recycle() {
        binding.image.recycle()
        binding.logo.recycle()
    }

    override fun reset() {
        binding.image.reset()
        binding.logo.reset()
    }

    override fun release() {
        binding.image.release()
        binding.logo.release()
    }
}
