/*
 * Text view that, when collapsible, cuts its bound text to a line limit in onMeasure and can
 * append a styled, clickable "more" label. setup binds the spec, stores originalText and requests
 * layout. onMeasure then lays out originalText with StaticLayout, and if the last line is
 * ellipsized it builds a shorter string that leaves room for the label. The callback fires when
 * the text is tapped while the label is shown, or, when no label is used, on every measure.
 */
package com.dorrenia.wish.ui.views.common

import android.content.Context
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.StaticLayout
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.AbsoluteSizeSpan
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import app.fonts.ColorUtil
import com.dorrenia.wish.R
import com.dorrenia.wish.api.model.WishTextViewSpec
import com.dorrenia.wish.ui.text.ThemedTextView
import app.device.DisplayUtil
import app.text2.bindTextView
import app.text2.getStringRes
import app.text2.getThemeColor
import app.text2.toTextViewState

class ExpandableTextView
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ThemedTextView(context, attrs, defStyleAttr) {
    // Must be set by setup before the first measure, since onMeasure may call it.
    private lateinit var callback: () -> Unit
    private var collapsible = false
    private var showMore = false
    private var moreTextSpec: WishTextViewSpec? = null

    // Written by onMeasure; true only after a measure found the last laid-out line ellipsized.
    private var ellipsized = false
    private var originalText: String = ""
    // Maximum number of collapsed lines; the show-more setup lowers it to 4.
    var limitedLineCount: Int = 8

    val isFullyVisible: Boolean
        get() = !ellipsized

    private fun buildExpandedText(originalText: String): SpannableStringBuilder {
        // Copies all but the last character of the truncated text; when TextUtils.ellipsize has
        // truncated, that character is its trailing ellipsis. The input must not be empty.
        val sb = SpannableStringBuilder(originalText, 0, originalText.length - 1)
        val more = moreTextSpec?.text ?: getStringRes(R.string.more_arrow)
        sb.append(" $more")
        // The clickable span covers the whole builder, so a tap anywhere calls the callback; the
        // underline is turned off.
        sb.setSpan(
            object : ClickableSpan() {
                override fun onClick(widget: View) {
                    callback()
                }

                override fun updateDrawState(ds: TextPaint) {
                    ds.isUnderlineText = false
                }
            },
            0,
            sb.length,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE,
        )
        // The style spans start at originalText.length, which skips the copied length − 1
        // characters and the added space, so only the label is colored, bolded and resized.
        sb.setSpan(
            ForegroundColorSpan(
                ColorUtil.parseColorOrDefault(moreTextSpec?.color, getThemeColor(R.color.venetian_red)),
            ),
            originalText.length,
            sb.length,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE,
        )
        if (moreTextSpec?.isBold == true) {
            sb.setSpan(
                StyleSpan(Typeface.BOLD),
                originalText.length,
                sb.length,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE,
            )
        }
        sb.setSpan(
            AbsoluteSizeSpan(
                moreTextSpec?.let {
                    // A textSize of -1 means the view's own size is used. Both sizes are converted
                    // from px to dp and applied with dip set to true.
                    if (it.textSize != -1) DisplayUtil.pxToDp(it.textSize).toInt() else DisplayUtil.pxToDp(textSize).toInt()
                } ?: DisplayUtil.pxToDp(textSize).toInt(),
                true,
            ),
            originalText.length,
            sb.length,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE,
        )

        return sb
    }

    override fun onMeasure(
        widthMeasureSpec: Int,
        heightMeasureSpec: Int,
    ) {
        if (collapsible) {
            val availableWidth = MeasureSpec.getSize(widthMeasureSpec) - compoundPaddingStart - compoundPaddingEnd
            val layout =
                StaticLayout
                    .Builder
                    .obtain(
                        originalText,
                        0,
                        originalText.length,
                        getPaint(),
                        availableWidth,
                    ).setMaxLines(limitedLineCount)
                    .setIncludePad(false)
                    .setEllipsize(TextUtils.TruncateAt.END)
                    .setLineSpacing(lineSpacingExtra, lineSpacingMultiplier)
                    .build()

            // The text counts as truncated only when the last laid-out line carries an ellipsis.
            ellipsized = layout.lineCount > 0 && layout.getEllipsisCount(layout.lineCount - 1) > 0
            if (ellipsized) {
                // Sums the widths of all lines into one width budget. For example, four 300px
                // lines give 1200px; subtracting a 60px label leaves 1140px for
                // TextUtils.ellipsize.
                var textWidth = 0
                for (i in 0..<layout.lineCount) {
                    textWidth += layout.getLineWidth(i).toInt()
                }
                val ellipsizeWidth =
                    textWidth -
                        getPaint().measureText(
                            if (showMore) {
                                moreTextSpec?.text ?: getStringRes(R.string.more_arrow)
                            } else {
                                "…"
                            },
                        )
                val text =
                    TextUtils.ellipsize(
                        originalText,
                        getPaint(),
                        ellipsizeWidth,
                        TextUtils.TruncateAt.END,
                    )
                if (showMore) {
                    movementMethod = LinkMovementMethod.getInstance()
                    setText(buildExpandedText(text.toString()), TextView.BufferType.SPANNABLE)
                } else {
                    setText(text)
                }
                ellipsized = true
            }
        }
        // Without a label the callback runs on every measure, not only on truncation.
        if (!showMore) {
            callback()
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    fun setup(
        textSpec: WishTextViewSpec,
        shouldCollapse: Boolean,
        callback: () -> Unit,
    ) {
        collapsible = shouldCollapse
        this@ExpandableTextView.callback = callback
        bindTextView(textSpec.toTextViewState())
        // Stores the full bound text, so later measures always cut from it and not from the
        // shortened text on screen.
        originalText = text.toString()
        // requestLayout makes onMeasure run again with the new text.
        requestLayout()
        invalidate()
    }

    fun setup(
        textSpec: WishTextViewSpec,
        shouldCollapse: Boolean,
        shouldShowMore: Boolean = false,
        valueContentSpec: WishTextViewSpec? = null,
        callback: () -> Unit,
    ) {
        moreTextSpec = valueContentSpec
        showMore = shouldShowMore
        // The line limit is lowered only when the label is shown; otherwise limitedLineCount keeps
        // its current value.
        if (shouldShowMore) {
            limitedLineCount = 4
        }
        setup(textSpec, shouldCollapse, callback)
    }
}
