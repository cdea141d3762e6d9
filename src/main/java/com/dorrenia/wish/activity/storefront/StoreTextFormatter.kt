/*
 * Turns a merchant store spec's text into styled text in which the first token marker is replaced
 * by a country flag image. The image is sized to the line height of the given TextView.
 * formatStoreText splits the text around the marker, and createFlagSpan builds the image span from
 * the spec's value.
 */
package com.dorrenia.wish.activity.storefront

import android.content.Context
import android.text.style.ImageSpan
import android.widget.TextView
import app.device.LocaleFlags
import app.device.SpannableBuilder
import app.fonts.DrawableUtil
import com.dorrenia.wish.api.model.MerchantStoreSpec
import com.dorrenia.wish.ui.activities.common.getDrawableResource

class StoreTextFormatter {

    companion object {
        private fun createFlagSpan(context: Context, textView: TextView, countryCode: String): ImageSpan? {
            // The spec's value is passed in as the country code, so it alone decides which flag
            // resource is looked up.
            val flag = LocaleFlags.getFlagResourceId(countryCode)
            val drawable = context.getDrawableResource(flag)
            if (drawable != null) {
                DrawableUtil.sizeToLineHeight(drawable, textView)
            }
            drawable ?: return null
            return ImageSpan(drawable)
        }

        fun formatStoreText(spec: MerchantStoreSpec.DataContainer, textView: TextView, context: Context): CharSequence? {
            val token = "\$TOKEN\$"
            // The !! throws if the spec carries no text, so callers must supply it.
            val text = spec.textSpec.text!!
            val tokenIndex = text.indexOf(token)
            // Only the first marker is replaced, and text with no marker yields null rather than
            // the unchanged text.
            if (tokenIndex < 0) {
                return null
            }
            val spanBuilder = SpannableBuilder()
            val before = text.substring(0, tokenIndex)
            spanBuilder.appendText(before)
            // The flag image is drawn over a single space in place of the token.
            val flagSpan = createFlagSpan(context, textView, spec.value)
            spanBuilder.beginSpan(flagSpan)
            spanBuilder.appendText(" ")
            spanBuilder.endSpan()
            // For "Ships from $TOKEN$ today", before is "Ships from " and after is " today", so
            // the flagged space sits between them.
            val after = text.substring(tokenIndex + token.length, text.length)
            spanBuilder.appendText(after)
            return spanBuilder.build()
        }
    }
}
