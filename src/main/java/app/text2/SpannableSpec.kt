package app.text2

import android.graphics.Typeface
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.AbsoluteSizeSpan
import android.text.style.BackgroundColorSpan
import android.text.style.ForegroundColorSpan
import android.text.style.ImageSpan
import android.text.style.StrikethroughSpan
import android.text.style.UnderlineSpan
import android.widget.TextView
import app.device.DisplayUtil
import app.fonts.ColorUtil
import app.fonts.SpannableFormatter
import app.shared.ui.TextViewState
import app.widget.BoldStyleSpan

/** Applies colors, size and bold styling to the whole string. */
fun SpannableString.applySpanStyles(spec: TextViewState) {
    val last = length
    val textColor = ColorUtil.parseColorOrDefault(spec.textColor, 0)
    val backgroundColor = ColorUtil.parseColorOrDefault(spec.backgroundColor, 0)
    buildList<Any> {
        if (textColor != 0) add(ForegroundColorSpan(textColor))
        if (backgroundColor != 0) add(BackgroundColorSpan(backgroundColor))
        // A size in sp is converted to pixels. Null leaves the view's own size.
        spec.textSizeSp?.let {
            add(AbsoluteSizeSpan(DisplayUtil.spToPx(it.toFloat()).toInt()))
        }
        add(BoldStyleSpan(if (spec.textBold) Typeface.BOLD else Typeface.NORMAL))
        // Strikethrough is set directly with INCLUSIVE_INCLUSIVE. Underline goes through the list,
        // unlike the WishTextViewSpec overload.
        if (spec.shouldStrikethrough) setSpan(StrikethroughSpan(), 0, last, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        if (spec.shouldUnderline) add(UnderlineSpan())
        spec.deeplink?.takeIf { it.isNotEmpty() }?.let {
            add(DeeplinkClickSpan(it, spec, textColor))
        }
    }.forEach { setSpan(it, 0, last, Spanned.SPAN_INCLUSIVE_EXCLUSIVE) }
}

/** Renders a [TextViewState] into this view, including inline click/deeplink formatted text. */
fun TextView.setSpecText(spec: TextViewState, imageSpan: ImageSpan? = null) {
    val text = formatPlaceholders(spec.text)
    val spanned = SpannableString(text).apply { applySpanStyles(spec) }

    // Applies potential span styling to each formatted arg spec
    val formattedArgs: Array<SpannableString> = spec.formattedArgSpecs.map { it.toSpannable() }.toTypedArray()

    val formattedText = SpannableFormatter.format(spanned, *formattedArgs)
    val updatedSpannableText = imageSpan?.let { span ->
        SpannableStringBuilder(formattedText).apply {
            // Uses the first newline, or the end of the text if there is none. For example, with
            // "\n" at index 10, five spaces take indices 10–14, the image covers index 12, and the
            // newline moves to 15.
            val imagePlaceholder = formattedText.indexOf("\n").takeIf { it >= 0 } ?: formattedText.length
            insert(imagePlaceholder, "     ")
            setSpan(span, imagePlaceholder + 2, imagePlaceholder + 3, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        }
    } ?: formattedText

    setText(updatedSpannableText)

    // Let ClickableSpans (deeplinks) on this TextView navigate.
    val hasInlineLinks = !spec.deeplink.isNullOrEmpty() || spec.formattedArgSpecs.any { !it.deeplink.isNullOrEmpty() }
    if (hasInlineLinks) movementMethod = LinkMovementMethod()
}

/** Like [setSpecText] but without an image span and without enabling link clicks. */
fun TextView.setPlainSpecText(spec: TextViewState) {
    val text = formatPlaceholders(spec.text)
    val spanned = SpannableString(text).apply { applySpanStyles(spec) }

    // Applies potential span styling to each formatted arg spec
    val formattedArgs: Array<SpannableString> = spec.formattedArgSpecs.map { it.toSpannable() }.toTypedArray()
    // No movement method is set here, so deeplink spans are styled but get taps only if the view
    // already routes them.
    setText(SpannableFormatter.format(spanned, *formattedArgs))
}

fun String.imageSpanText(imageSpan: ImageSpan): SpannableStringBuilder {
    // The image sits on the last of the four appended spaces. For example, "Sale" (length 4) puts
    // the span on index 7.
    return SpannableStringBuilder("${this}    ").apply {
        setSpan(imageSpan, this@imageSpanText.length + 3, this@imageSpanText.length + 4, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
    }
}

/** The formatted text with placeholders resolved but without span styling. */
fun TextViewState.toPlainText(): String {
    val text = formatPlaceholders(text)
    val spanned = SpannableString(text).apply { applySpanStyles(this@toPlainText) }
    val formattedArgs: Array<SpannableString> = formattedArgSpecs.map { it.toSpannable() }.toTypedArray()
    // toString() drops every span, so only the substituted characters remain.
    return SpannableFormatter.format(spanned, *formattedArgs).toString()
}

fun TextViewState.toSpannable(): SpannableString = SpannableString(text).apply { applySpanStyles(this@toSpannable) }
