/*
 * Turns an HTML string into a Compose AnnotatedString and displays it. HtmlCompat parses the
 * markup into a Spanned. asHTML then walks its spans, optionally rewrites each span's text with
 * transformText, and maps each handled span type to a SpanStyle through the small converter
 * functions. Links become URL annotations. HtmlText wraps the result in a base TextStyle and shows
 * it with ClickableText or Text, depending on whether a link callback was given.
 */
package richtext

import android.annotation.SuppressLint
import android.graphics.Typeface
import android.text.style.BackgroundColorSpan
import android.text.style.BulletSpan
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.text.style.StrikethroughSpan
import android.text.style.StyleSpan
import android.text.style.SubscriptSpan
import android.text.style.SuperscriptSpan
import android.text.style.URLSpan
import android.text.style.UnderlineSpan
import android.widget.TextView
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.NonRestartableComposable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.ExperimentalTextApi
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.UrlAnnotation
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.BaselineShift
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp
import androidx.core.text.HtmlCompat
import java.util.Locale

/**
 * Renders HTML formatted [text]; links are clickable when [onLinkClick] is set.
 */
@Suppress("CyclomaticComplexMethod")
@OptIn(ExperimentalTextApi::class)
@Composable
internal fun HtmlText(
    text: String,
    color: Color,
    fontSize: TextUnit,
    lineHeight: TextUnit,
    maxLines: Int,
    letterSpacing: TextUnit,
    modifier: Modifier = Modifier,
    fontFamily: FontFamily = FontFamily.Default,
    fontWeight: FontWeight? = null,
    textAlign: TextAlign? = null,
    baselineShift: BaselineShift? = null,
    fontStyle: FontStyle? = null,
    textDecoration: TextDecoration? = null,
    onLinkClick: ((url: String) -> Unit)? = null,
    flags: Int = 63,
    style: SpanStyle? = SpanStyle(color = linkTextColor(), textDecoration = TextDecoration.Underline),
    textTransform: TextTransform? = TextTransform.None,
) {
    // The HTML is parsed again on each composition, because the result is not remembered.
    val annotatedString = asHTML(
        html = text,
        defaultFontSize = fontSize,
        flags = flags,
        textStyle = style,
        textTransform = textTransform,
    )
    // This is the base style for the whole text, and the span styles from asHTML are layered over
    // their ranges. A null textAlign becomes Unspecified.
    val textStyle = TextStyle(
        color = color,
        fontSize = fontSize,
        fontWeight = fontWeight,
        fontStyle = fontStyle,
        textDecoration = textDecoration,
        fontFamily = fontFamily,
        letterSpacing = letterSpacing,
        baselineShift = baselineShift,
        textAlign = textAlign ?: TextAlign.Unspecified,
        lineHeight = lineHeight,
    )
    // With a callback the text is tappable. Without one, a plain Text is used and no click
    // handling is attached.
    if (onLinkClick != null) {
        ClickableText(
            text = annotatedString,
            style = textStyle,
            modifier = modifier,
            overflow = TextOverflow.Ellipsis,
            maxLines = maxLines,
            onClick = { offset ->
                val urlAnnotation = annotatedString
                    .getUrlAnnotations(offset, offset)
                    .firstOrNull()
                urlAnnotation?.let {
                    // Only a tap that lands inside a link range reports a URL, and taps elsewhere
                    // do nothing. If links overlap, the first annotation found wins.
                    onLinkClick(it.item.url)
                }
            },
        )
    } else {
        Text(
            text = annotatedString,
            style = textStyle,
            modifier = modifier,
            overflow = TextOverflow.Ellipsis,
            maxLines = maxLines,
        )
    }
}

/**
 * Formats a [String] into an [AnnotatedString] considering HTML tags
 */
@Suppress("LongMethod", "CyclomaticComplexMethod")
@OptIn(ExperimentalTextApi::class)
@Composable
@SuppressLint("NewApi")
@NonRestartableComposable
private fun asHTML(
    html: String,
    defaultFontSize: TextUnit,
    flags: Int,
    textStyle: SpanStyle?,
    textTransform: TextTransform? = TextTransform.None,
): AnnotatedString = AnnotatedString.Builder().run {
    // Span offsets come from spanned but are reused on plainString. Each transform must keep the
    // length unchanged, or later ranges shift.
    var spanned = HtmlCompat.fromHtml(html, flags)
    // This collects spans of every type. The flags go straight to HtmlCompat.fromHtml.
    val spans = spanned.getSpans(0, spanned.length, Object::class.java)
    var plainString = spanned.toString()
    // Bullet spans are dropped, so list items keep their text but get no bullet styling. A span of
    // a type that is not handled below still has its text transformed before it is skipped.
    spans.filter { it !is BulletSpan }.forEach { span ->
        val start = spanned.getSpanStart(span)
        val end = spanned.getSpanEnd(span)
        val text = plainString.substring(start, end)
        // Only characters inside some span are transformed, and text outside every span keeps its
        // original case. Nested spans transform the same characters again.
        val transformedText = if (textTransform != null) {
            transformText(text, textTransform)
        } else {
            text
        }
        // plainString is rewritten in place, so later spans read the text that is already
        // transformed.
        plainString = plainString.replaceRange(start, end, transformedText)

        val spanStyle = when (span) {
            is RelativeSizeSpan -> relativeSizeSpanStyle(span, defaultFontSize)
            is StyleSpan -> styleSpanStyle(span)
            is SuperscriptSpan -> superscriptSpanStyle(span)
            is SubscriptSpan -> subscriptSpanStyle(span)
            is UnderlineSpan -> underlineSpanStyle(span)
            is StrikethroughSpan -> strikethroughSpanStyle(span)
            is ForegroundColorSpan -> foregroundSpanStyle(span)
            is BackgroundColorSpan -> backgroundSpanStyle(span)
            is URLSpan -> {
                // The link range gets a URL annotation, which the tap handler in HtmlText reads
                // back.
                addUrlAnnotation(
                    UrlAnnotation(span.url),
                    start,
                    end,
                )
                // When textStyle is null, the link carries the annotation but has no visual style.
                textStyle
            }

            else -> return@forEach
        }

        // A null style adds nothing, for example from a StyleSpan that is neither bold nor italic.
        spanStyle?.let { addStyle(it, start, end) }
    }

    // Styles were recorded by range before any text was added. Appending plainString last supplies
    // the characters those ranges index.
    this.apply {
        append(plainString)
    }.toAnnotatedString()
}

/**
 * Capitalize splits on single spaces only, so "hello world" becomes "Hello World" but
 * "hello\nworld" becomes "Hello\nworld". Upper and lower case use the root locale, while the
 * capitalizer uses the default locale.
 */
internal fun transformText(text: String, textTransform: TextTransform?): String {
    return when (textTransform) {
        TextTransform.Capitalize -> text.split(" ").joinToString(" ", transform = FirstLetterCapitalizer)
        TextTransform.UpperCase -> text.uppercase(Locale.ROOT)
        TextTransform.Lowercase -> text.lowercase(Locale.ROOT)
        TextTransform.None -> text
        null -> text
    }
}

@Suppress("MagicNumber")
@Composable
private fun linkTextColor(): Color {
    // A throwaway TextView is built from the current context only to read the theme's default link
    // color.
    return Color(TextView(LocalContext.current).linkTextColors.defaultColor)
}

internal fun relativeSizeSpanStyle(span: RelativeSizeSpan, defaultFontSize: TextUnit): SpanStyle {
    // The base size is scaled by the span's factor, so 16.sp with a factor of 1.5 gives 24.sp.
    return SpanStyle(fontSize = (defaultFontSize.value * span.sizeChange).sp)
}

internal fun styleSpanStyle(span: StyleSpan): SpanStyle? {
    // Typeface style constants map to weight and style. Any other value, such as NORMAL, returns
    // null and the span adds no style.
    return when (span.style) {
        Typeface.BOLD -> {
            SpanStyle(fontWeight = FontWeight.Bold)
        }

        Typeface.ITALIC -> {
            SpanStyle(fontStyle = FontStyle.Italic)
        }

        Typeface.BOLD_ITALIC -> {
            SpanStyle(fontStyle = FontStyle.Italic, fontWeight = FontWeight.Bold)
        }

        else -> null
    }
}

internal fun superscriptSpanStyle(span: SuperscriptSpan): SpanStyle {
    return SpanStyle(baselineShift = BaselineShift.Superscript)
}

internal fun subscriptSpanStyle(span: SubscriptSpan): SpanStyle {
    return SpanStyle(baselineShift = BaselineShift.Subscript)
}

internal fun underlineSpanStyle(span: UnderlineSpan): SpanStyle {
    return SpanStyle(textDecoration = TextDecoration.Underline)
}

internal fun strikethroughSpanStyle(span: StrikethroughSpan): SpanStyle {
    return SpanStyle(textDecoration = TextDecoration.LineThrough)
}

internal fun foregroundSpanStyle(span: ForegroundColorSpan): SpanStyle {
    // Span colors are ARGB ints and convert directly to Compose colors.
    return SpanStyle(color = Color(span.foregroundColor))
}

internal fun backgroundSpanStyle(span: BackgroundColorSpan): SpanStyle {
    return SpanStyle(background = Color((span).backgroundColor))
}
