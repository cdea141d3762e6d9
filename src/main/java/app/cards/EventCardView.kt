/*
 * Shows a card row for one event, with an image, a title, a subtitle and an amount, all filled by
 * setup from a JalreRioEventSpec. If the image fails to load, the failure is reported to the crash
 * reporter with the image URL.
 */
package app.cards

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import app.binding.ProductInfoBinding3
import app.earnings.JalreRioEventSpec
import app.text2.applyTextViewSpec
import app.text2.getLayoutInflater
import com.dorrenia.wish.ui.view.WishCardView
import crashreporting.CrashReporter

class EventCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : WishCardView(context, attrs, defStyle) {
    private val binding: ProductInfoBinding3

    init {
        binding = ProductInfoBinding3.inflate(getLayoutInflater(), contentView, true)
        // Layout params are set in code because EventCardAdapter builds this view directly rather
        // than inflating it from a parent layout; the row fills the width and wraps its height.
        layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        setSection(2)
    }

    fun setup(spec: JalreRioEventSpec) {
        // The failure callback only logs the error, and the text fields below are still filled.
        binding.productImage.loadImage(spec.imageUrl) { logImageLoadFailure(spec) }
        binding.titleText.applyTextViewSpec(spec.title)
        binding.originalPriceText.applyTextViewSpec(spec.subtitle)
        binding.priceText.applyTextViewSpec(spec.amount)
    }

    private fun logImageLoadFailure(spec: JalreRioEventSpec) {
        CrashReporter.recordException(
            Exception("Failed to load event image " + spec.imageUrl)
        )
    }
}
