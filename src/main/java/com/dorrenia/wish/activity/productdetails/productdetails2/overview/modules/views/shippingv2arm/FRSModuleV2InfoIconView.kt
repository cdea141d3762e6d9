/*
 * Shows a delivery-estimate subtitle in which a placeholder substring is drawn as an info icon.
 * Tapping that icon opens the section's deeplink. setupText binds the styled subtitle first, then
 * finds the placeholder in the resulting text. Two spans are laid over the same range: an image
 * span and a clickable span that holds the spec and this view.
 */
package com.dorrenia.wish.activity.productdetails.productdetails2.overview.modules.views.shippingv2arm

import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import app.text2.bindTextView
import app.text2.openDeeplink
import app.text2.toTextViewState
import com.dorrenia.wish.R
import com.dorrenia.wish.api.model.WishTextViewSpec
import com.dorrenia.wish.api_models.pdp.refresh.DeliveryEstimateShippingV2SectionSpec
import com.dorrenia.wish.ui.text.ThemedTextView
import spans.CenteredImageSpan

class FRSModuleV2InfoIconView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ThemedTextView(context, attrs, defStyleAttr) {

    fun setupText(spec: DeliveryEstimateShippingV2SectionSpec) {
        spec.subtitleTextSpec?.let {
            // The text is bound first so that the placeholder search and the
            // SpannableStringBuilder work on the rendered string with its styling.
            bindTextView(WishTextViewSpec(it).toTextViewState())

            val spannable = SpannableStringBuilder(text)
            spec.infoPlaceholder?.let {
                // Only the first occurrence is replaced. If the placeholder is not found, the text
                // is reset unchanged, with no icon and no click handling.
                val index = text.indexOf(it)
                if (index >= 0) {
                    // LinkMovementMethod is what routes taps on the text to ClickableSpan.onClick;
                    // without it the icon would not respond.
                    movementMethod = LinkMovementMethod.getInstance()
                    spannable.setSpan(
                        CenteredImageSpan(context, R.drawable.v2_info_circle, DESIRED_SIZE),
                        index,
                        index + it.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    spannable.setSpan(
                        DeeplinkClickableSpan(spec, this),
                        index,
                        index + it.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
                setText(spannable, TextView.BufferType.SPANNABLE)
            }
        }
    }

    /**
     * Holds the spec rather than the link itself, so the deeplink is read at tap time. A null
     * deeplink makes the tap do nothing.
     */
    private class DeeplinkClickableSpan(
        private val spec: DeliveryEstimateShippingV2SectionSpec,
        private val view: FRSModuleV2InfoIconView,
    ): ClickableSpan() {
        override fun onClick(widget: View) {
            spec.deeplink?.let {
                view.openDeeplink(it)
            }
        }
    }

    private companion object {
        const val DESIRED_SIZE = 2
    }
}
