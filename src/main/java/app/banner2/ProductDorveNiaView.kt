package app.banner2

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.attrs.ImageLoaders
import app.dorvenia.DorveNiaSpec
import app.text2.applyButtonSpec
import app.text2.applyTextViewSpec
import app.text2.setGone
import app.text2.setVisibleIf
import com.dorrenia.wish.ui.starrating.ColorableStarRatingView

/**
 * The feed's hero product row (FeedItem.HeroItem): the product image, name, star rating, the two
 * price texts, the description and an add-to-cart button. A tap on the row calls onClick, a tap on
 * the button onAtc; a sold-out product's button is disabled. The row's logInfo is logged by its delegate.
 */
class ProductDorveNiaView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {
    private val productImage = ImageView(context).apply {
        adjustViewBounds = true
        scaleType = ImageView.ScaleType.CENTER_CROP
    }
    private val nameText = TextView(context)
    private val ratingView = ColorableStarRatingView(context)
    private val primaryText = TextView(context)
    private val secondaryText = TextView(context)
    private val descriptionText = TextView(context)
    private val actionText = TextView(context)
    private val addToCartButton = TextView(context)

    init {
        orientation = VERTICAL
        listOf(productImage, nameText, ratingView, primaryText, secondaryText, descriptionText, actionText, addToCartButton)
            .forEach { addView(it, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)) }
    }

    fun setup(spec: DorveNiaSpec, logInfo: Map<String, String>, onClick: () -> Unit, onAtc: () -> Unit) {
        ImageLoaders.forView(productImage).load(spec.productImageUrl).intoView(productImage)
        applyTextViewSpec(nameText, spec.productNameSpec)
        applyTextViewSpec(primaryText, spec.primaryTextSpec)
        applyTextViewSpec(secondaryText, spec.secondaryTextSpec)
        applyTextViewSpec(descriptionText, spec.descriptionSpec)
        applyTextViewSpec(actionText, spec.actionTextSpec)
        spec.ratingSpec?.let { ratingView.setup(it) }
        ratingView.setVisibleIf(spec.ratingSpec != null)
        if (spec.addToCartSpec == null) {
            addToCartButton.setGone()
        } else {
            addToCartButton.applyButtonSpec(spec.addToCartSpec)
            addToCartButton.setVisibleIf(true)
        }
        addToCartButton.isEnabled = !spec.isSoldOut
        addToCartButton.setOnClickListener { onAtc() }
        setOnClickListener { onClick() }
    }

    /** Drops the image and the listeners of a recycled row. */
    fun release() {
        productImage.setImageDrawable(null)
        addToCartButton.setOnClickListener(null)
        setOnClickListener(null)
    }
}
