/*
 * Renders a WishTextViewSpec onto a TextView. The spec's {%N...} placeholders become positional
 * format arguments, and the whole string is styled by applySpanStyles. Each formatted-arg spec is
 * styled the same way and then substituted in by SpannableFormatter. Other helpers append a tinted
 * chevron, strike text through, log clicks, or forward to the Java static methods on
 * WishTextViewSpec.
 */
@file:JvmName("TextViewSpecKt")

package app.text2

import analytics.EventLogger
import android.content.Context
import android.graphics.PorterDuff
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.AbsoluteSizeSpan
import android.text.style.BackgroundColorSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StrikethroughSpan
import android.text.style.UnderlineSpan
import android.text.TextUtils
import android.widget.TextView
import app.device.SpanTextUtils
import app.device.SpannableBuilder
import app.fonts.ColorUtil
import app.fonts.SpannableFormatter
import app.widget.BoldStyleSpan
import com.dorrenia.wish.api.model.WishHyperlinkTextViewSpec
import com.dorrenia.wish.api.model.WishTextViewSpec

/** Applies colors, size, bold, click and (optionally) underline spans across the whole string. */
fun SpannableString.applySpanStyles(spec: WishTextViewSpec) {
    val last = length
    val textColor = ColorUtil.parseColorOrDefault(spec.color, 0)
    val backgroundColor = ColorUtil.parseColorOrDefault(spec.backgroundColor, 0)
    // Collected spans are set over the whole range with INCLUSIVE_EXCLUSIVE. A color that parses
    // to 0, or fails to parse, adds no color span.
    buildList<Any> {
        if (textColor != 0) add(ForegroundColorSpan(textColor))
        if (backgroundColor != 0) add(BackgroundColorSpan(backgroundColor))
        if (spec.textSize > 0) add(AbsoluteSizeSpan(spec.textSize))
        add(BoldStyleSpan(if (spec.isBold) Typeface.BOLD else Typeface.NORMAL))
        if (spec.isStrikethrough) setSpan(StrikethroughSpan(), 0, last, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        if (spec.isUnderline) setSpan(UnderlineSpan(), 0, last, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        // The click span gets the same color and underline flag because its draw state overrides
        // both. It logs only when clickEventIdNullable is non-null, then opens the link.
        spec.deeplink?.takeIf { it.isNotEmpty() }?.let { deeplink ->
            add(
                ClickableTextSpan(
                    textColor = textColor,
                    shouldUnderline = spec.isUnderline,
                    clickEventId = spec.clickEventIdNullable,
                    logInfo = mapOf("link" to deeplink),
                ) { v -> v.openDeeplink(deeplink) }
            )
        }
    }.forEach { setSpan(it, 0, last, Spanned.SPAN_INCLUSIVE_EXCLUSIVE) }
}

fun WishTextViewSpec.newTextView(context: Context): TextView =
    WishTextViewSpec.newTextViewFromSpec(context, this)

/**
 * The lazy .*? lets anything follow the digits up to the first closing brace. For example, "Hi
 * {%1d}" becomes "Hi %1$s".
 */
private val placeholderRegex = Regex("""\{%(\d+).*?\}""")

/** Turns `{%N...}` placeholders into positional `%N$s` format arguments. */
fun formatPlaceholders(text: CharSequence): String =
    placeholderRegex.replace(text) { "%${it.groupValues[1]}\$s" }

fun TextView.setChevron(textSpec: WishTextViewSpec, chevronDrawable: Drawable?, spaces: String) {
    // A null drawable still reaches appendImage; only hideChevron stops the append.
    if (textSpec.hideChevron()) return
    val cur = text
    chevronDrawable?.apply {
        setBounds(0, 0, intrinsicWidth, intrinsicHeight)
        val textColor = ColorUtil.parseColorOrDefault(textSpec.color, 0)
        // mutate keeps the tint off other users of the same drawable state. The tint is the spec's
        // text color, or 0 if that does not parse.
        mutate().setColorFilter(textColor, PorterDuff.Mode.SRC_ATOP)
    }
    setText(SpanTextUtils.appendImage(cur, chevronDrawable, spaces))
}

fun WishTextViewSpec.logSpecClick() {
    clickEventIdNullable?.let {  EventLogger.trackEventWithInfo(it, logInfo) }
}

fun TextView.applyText(spec: WishTextViewSpec) {
    val text = formatPlaceholders(spec.getText())
    val spanned = SpannableString(text).apply { applySpanStyles(spec) }

    // Apply potential span styling to each formatted arg spec
    val formattedArgs: Array<SpannableString> = spec.getFormattedArgSpecs().map { it.buildSpannable() }.toTypedArray()

    setText(SpannableFormatter.format(spanned, *formattedArgs))
    // Only sides with padding of 0 or more are passed as values; negative ones become null.
    setPaddingNullable(
        if (spec.paddingLeft >= 0) spec.paddingLeft else null,
        if (spec.paddingTop >= 0) spec.paddingTop else null,
        if (spec.paddingRight >= 0) spec.paddingRight else null,
        if (spec.paddingBottom >= 0) spec.paddingBottom else null
    )

    // Let ClickableSpans on this TextView navigate.
    val hasInlineLinks = !spec.deeplink.isNullOrEmpty() || spec.formattedArgSpecs.any { !it.deeplink.isNullOrEmpty() }
    // LinkMovementMethod lets taps reach the click spans. It is set only when the spec or one of
    // its args has a deeplink, and otherwise the existing method is left unchanged.
    if (hasInlineLinks) movementMethod = LinkMovementMethod()
}

fun TextView.applyHyperlink(hyperlinkTextViewSpec: WishHyperlinkTextViewSpec) {
    return WishTextViewSpec.applyHyperlinkTextViewSpec(this, hyperlinkTextViewSpec)
}

/** ellipsized ends text that overflows its lines with an ellipsis. */
fun TextView.applyTextViewSpec(textSpec: WishTextViewSpec?, allowEmptyText: Boolean = false, ellipsized: Boolean = false) {
    // ellipsize is set after the Java call, so it replaces whatever that call set.
    WishTextViewSpec.applyTextViewSpec(this, textSpec, allowEmptyText)
    if (ellipsized) ellipsize = TextUtils.TruncateAt.END
}

/** The Java form: a null view or spec changes nothing. */
fun applyTextViewSpec(textView: TextView?, textSpec: WishTextViewSpec?) =
    WishTextViewSpec.applyTextViewSpec(textView, textSpec)

fun TextView.applyTextViewSpecs(breakCharSequence: CharSequence, vararg textSpecs: WishTextViewSpec) {
    return WishTextViewSpec.applyTextViewSpecs(this, textSpecs.toList(), breakCharSequence)
}

fun TextView.setStrikethrough() {
    val spannable = text ?: return
    if (spannable.isNotEmpty()) {
        // Wraps the current text, with one space added on each side, in a single strikethrough
        // span. For example, "abc" becomes a struck-through " abc ". Null or empty text is left as
        // is.
        val builder = SpannableBuilder()
        builder.beginSpan(StrikethroughSpan())
        builder.appendText(" ")
        builder.appendSequence(text)
        builder.appendText(" ")
        builder.endSpan()
        text = builder.build()
    }
}

/**
 * Used for formatted args: each arg spec styles its own raw text, with no placeholder rewriting.
 */
fun WishTextViewSpec.buildSpannable(): SpannableString = SpannableString(text).apply { applySpanStyles(this@buildSpannable) }
