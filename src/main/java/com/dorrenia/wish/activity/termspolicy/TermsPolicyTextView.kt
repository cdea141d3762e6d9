package com.dorrenia.wish.activity.termspolicy

import android.content.Context
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.text.HtmlCompat

/** A text view for the terms-of-use and privacy-policy text, with its links tappable. */
class TermsPolicyTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    private var hyperlinkType = 0
    private var fullPlaceHolder: String? = null

    init {
        movementMethod = LinkMovementMethod.getInstance()
    }

    fun setHyperlinkType(type: Int) {
        hyperlinkType = type
    }

    /** The terms text, its links as HTML anchors, that setTerms shows. */
    fun setFullPlaceHolder(placeHolder: String?) {
        fullPlaceHolder = placeHolder
    }

    fun setTerms() {
        text = generateTermsPolicyText(context, hyperlinkType, fullPlaceHolder)
    }

    companion object {
        /** The server's terms text (HTML, its links as anchors) as spans; the caller's style id is kept for its form. */
        @JvmStatic
        fun generateTermsPolicyText(context: Context, style: Int, text: String?): SpannableString =
            SpannableString(HtmlCompat.fromHtml(text.orEmpty(), HtmlCompat.FROM_HTML_MODE_LEGACY))
    }
}
