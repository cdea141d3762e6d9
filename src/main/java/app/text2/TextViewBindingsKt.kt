/*
 * Turns server text specs into TextViewState values and applies those values to Android TextViews.
 * A WishTextViewSpec or TextSpec is mapped to a TextViewState. Dimensions are converted from dp to
 * px, and -1 or missing values become null or stay -1. bindTextView then writes that state onto
 * the view's layout params, text, typeface, background, padding, margins, shadow and click
 * handling. bindSpannedText can then add an image span. resetTextView undoes most of those
 * settings so a reused view can be bound again. The TextView must already have layout params
 * before it is bound.
 */
@file:JvmName("TextViewBindingsKt")

package app.text2

import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.text.style.ImageSpan
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import analytics.EventLogger
import app.device.SpanTextUtils
import app.device.dpToPx
import app.device.pxToSp
import app.fonts.ColorUtil
import app.fonts.FontSpecManager
import app.fonts.FontUtil
import app.shared.ui.TextViewState
import com.dorrenia.wish.R
import com.dorrenia.wish.api.model.WishTextViewSpec
import com.dorrenia.wish.api_models.common.GradientSpec
import com.dorrenia.wish.api_models.common.SubstringsBoldedString
import com.dorrenia.wish.api_models.common.TextSpec
import org.apache.commons.lang3.StringUtils
import ui.extensions.hide

/**
 * The first source present wins: the gradient, then the background color, then an empty
 * GradientDrawable. A blank color string gives an empty drawable, and an unparsable color falls
 * back to transparent. Corner radius and stroke are applied afterwards to whichever drawable was
 * chosen.
 */
private fun TextViewState.createBackground(): Drawable {
    val gradientDrawable = backgroundGradient?.let {
        it.toGradientDrawable(0)
    } ?: backgroundColor?.let {
        if (StringUtils.isBlank(it)) {
            GradientDrawable()
        } else {
            GradientDrawable().apply {
                setColor(ColorUtil.parseColorOrDefault(it, Color.TRANSPARENT))
            }
        }
    } ?: GradientDrawable()

    cornerRadiusPx?.let {
        gradientDrawable.cornerRadius = it.toFloat()
    }

    // A stroke is drawn only when both color and width are set; an unparsable border color falls
    // back to black.
    if (borderColor != null && borderWidthPx != null) {
        gradientDrawable.setStroke(
            borderWidthPx,
            ColorUtil.parseColorOrDefault(borderColor, Color.BLACK),
        )
    }
    return gradientDrawable
}

/**
 * Both specs are converted and compared only on toPlainText, so any difference that toPlainText
 * leaves out does not make them unequal.
 */
fun WishTextViewSpec.areSpecsEqual(wishTextViewSpec: WishTextViewSpec): Boolean {
    val first = this
    val second = wishTextViewSpec
    return first.toTextViewState().toPlainText() == second.toTextViewState().toPlainText()
}

/**
 * Logs only when a deeplink is present and clickEventId is not -1. The link goes in under "link"
 * first, so a logInfo entry with the same key replaces it.
 */
fun TextViewState.logClickEvent() {
    if (deeplink != null && clickEventId != -1) {
        val deepLink = deeplink ?: return
        val eventInfo: HashMap<String, String> = HashMap()
        eventInfo["link"] = deepLink
        logInfo?.let { eventInfo.putAll(it) }
        EventLogger.trackEventWithInfo(
            clickEventId,
            eventInfo,
        )
    }
}

/**
 * bindTextView runs first and may hide the view. The text is replaced only when the state has
 * non-empty text and an image span is given. With formatted args, bindTextView has already set the
 * spec text without the span, and setSpecText here sets it again with the span.
 */
fun TextView.bindSpannedText(textViewState: TextViewState?, imageSpan: ImageSpan?) {
    bindTextView(textViewState)
    val text = textViewState?.text
    if (textViewState != null && !text.isNullOrEmpty() && imageSpan != null) {
        if (textViewState.formattedArgSpecs.isEmpty()) {
            this.text = text.imageSpanText(imageSpan)
        } else {
            setSpecText(textViewState, imageSpan)
        }
    }
}

/**
 * A null state or empty text makes the view GONE and returns, leaving every other property as it
 * was. Otherwise layoutParams must exist or an IllegalStateException is thrown.
 */
infix fun TextView.bindTextView(textViewState: TextViewState?) {
    if (textViewState == null || textViewState.isTextEmpty) {
        isGone = true
        return
    }

    if (layoutParams == null) {
        throw IllegalStateException("Missing LayoutParams for TextView")
    } else {
        textViewState.width?.let { layoutParams.width = it }
        textViewState.height?.let { layoutParams.height = it }
    }

    val rawText = textViewState.text
    val fancyText = textViewState.substringsBoldedString
    // Raw text takes priority over the bolded-substrings form. If both are missing, the view keeps
    // its previous text.
    if (!rawText.isNullOrEmpty()) {
        text = rawText
    } else if (fancyText != null) {
        text = SpanTextUtils.boldSubstrings2(fancyText)
    }

    val textColor = textViewState.textColor
    // An empty color leaves the current color; an unparsable one becomes black.
    if (!textColor.isNullOrEmpty()) {
        setTextColor(ColorUtil.parseColorOrDefault(textColor, Color.BLACK))
    }

    background = textViewState.createBackground()
    textViewState.textSizeSp?.let {
        textSize = it.toFloat()
    }

    // A font style from fontSpec wins, with its style taken from fontStyleToWeight. Otherwise
    // textBold picks the bold or normal typeface.
    textViewState.fontSpec?.fontStyle?.let {
        val typeFace = FontUtil.getTypefaceByName(it)
        setTypeface(typeFace, it.fontStyleToWeight())
    } ?: if (textViewState.textBold) {
        setTypeface(FontUtil.getTypefaceForStyle(Typeface.BOLD), Typeface.BOLD)
    } else {
        setTypeface(FontUtil.getTypefaceForStyle(Typeface.NORMAL), Typeface.NORMAL)
    }

    isAllCaps = textViewState.isUppercased
    // A value of 0 or less leaves the previous maxLines and ellipsize untouched.
    if (textViewState.maxLines > 0) {
        maxLines = textViewState.maxLines
        ellipsize = TextUtils.TruncateAt.END
    }

    // Each side falls back to the view's current padding. For example, only paddingTopPx = 8
    // changes the top and keeps the other three sides.
    setPaddingRelative(
        textViewState.paddingStartPx ?: paddingStart,
        textViewState.paddingTopPx ?: paddingTop,
        textViewState.paddingEndPx ?: paddingEnd,
        textViewState.paddingBottomPx ?: paddingBottom,
    )

    // An empty gravity string is skipped, and toTextViewState maps a null gravity to "". Outside
    // ConstraintLayout the width becomes MATCH_PARENT so that the text gravity set next can move
    // text within the full width.
    textViewState.gravity?.takeIf { it.isNotEmpty() }?.let {
        if (parent is ConstraintLayout) {
            applyGravity(it, this)
        } else {
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        }
        gravity = gravityFromString(it)
    }

    // -1 means no maximum width. fromTextSpec uses -1 as its default for the same reason.
    if (textViewState.maxWidthPx != -1) {
        maxWidth = textViewState.maxWidthPx
    }

    // -1.0f means unset. The value is added as extra spacing with a multiplier of 1.
    if (textViewState.lineSpacing != -1.0f) {
        setLineSpacing(textViewState.lineSpacing, 1f)
    }

    if (textViewState.shadow) {
        // shadow radius and vertical offset dimension resources
        setShadowLayer(
            resources.getDimensionPixelSize(R.dimen.spacing).toFloat(),
            0f,
            resources.getDimensionPixelSize(R.dimen.text_view_bindings_kt_get_dimension_pixel_size).toFloat(),
            ContextCompat.getColor(context, R.color.shadow_color),
        )
    } else {
        // Clearing the shadow explicitly stops a shadow from an earlier bind from staying on a
        // reused view.
        setShadowLayer(0f, 0f, 0f, 0)
    }

    // With a null or blank deeplink, any existing listener is left in place; resetTextView is what
    // clears it.
    textViewState.deeplink?.let {
        if (!StringUtils.isBlank(it)) {
            setOnClickListener { view ->
                textViewState.onTextClick(view)
            }
        }
    }

    // Formatted arg specs replace the text set above.
    if (!textViewState.formattedArgSpecs.isEmpty()) {
        setSpecText(textViewState)
    }

    // The impression is logged on every bind, so binding the same state again logs it again.
    if (textViewState.impressionEventId != -1) {
        EventLogger.trackEventWithInfo(textViewState.impressionEventId, textViewState.logInfo)
    }

    // These flags are only OR-ed in here; neither this function nor resetTextView removes them.
    if (textViewState.shouldStrikethrough) {
        paintFlags = paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
    }

    if (textViewState.shouldUnderline) {
        paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG
    }

    (layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
        // margins
        textViewState.marginStartPx?.let { marginStart = it }
        textViewState.marginEndPx?.let { marginEnd = it }
        textViewState.marginBottomPx?.let { bottomMargin = it }
        textViewState.marginTopPx?.let { topMargin = it }
        // Assigning the params back through the setter makes the view request a layout with the
        // new margins.
        layoutParams = this
    }

    isVisible = true
}

/**
 * Opens the link before logging the click, as logClickEvent does its own null and event-id checks.
 */
private fun TextViewState.onTextClick(view: View) {
    view.openDeeplink(deeplink)
    this.logClickEvent()
}

/**
 * Restores text, color, background, typeface, padding, gravity, margins and the click listener,
 * then hides the view. Text size, maxLines, width, shadow and paint flags are not reset.
 */
fun TextView.resetTextView() {
    text = ""
    setTextColor(Color.BLACK)
    setBackgroundResource(android.R.color.transparent)
    setTypeface(FontUtil.getTypefaceForStyle(Typeface.NORMAL), Typeface.NORMAL)
    setPaddingRelative(0, 0, 0, 0)
    gravity = Gravity.START

    (layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
        // margins
        marginStart = 0
        marginEnd = 0
        bottomMargin = 0
        topMargin = 0
        layoutParams = this
    }
    setOnClickListener(null)
    hide()
}

/**
 * Null leaves the current text; an empty string clears it.
 */
fun TextView.setTextIfNotNull(newText: String?) {
    newText?.let { setText(it) }
}

/**
 * Border width is always converted from dp to px. Padding and text size of -1 become null, so
 * bindTextView keeps the view's current values. Text size otherwise goes from px to sp and is
 * truncated. When dimensionSpec exists, its margins are used even if null, and margins is ignored.
 * Null gravity and null text become "".
 */
fun WishTextViewSpec.toTextViewState(): TextViewState = TextViewState(
    backgroundColor = backgroundColor,
    backgroundGradient = backgroundGradient?.run {
        GradientSpec(
            gradientType = gradientType.value,
            colors = colors,
            angle = angle,
            radius = radius,
        )
    },
    borderColor = borderColor,
    borderWidthPx = borderWidth.dpToPx().toInt(),
    clickEventId = clickEventId,
    cornerRadiusPx = cornerRadiusPx,
    deeplink = deeplink,
    formattedArgSpecs = formattedArgSpecs.map {
        // Nested arg specs are converted with the same rules, recursively.
        it.toTextViewState()
    },
    gravity = gravity ?: "",
    hideChevron = hideChevron(),
    impressionEventId = impressionEventId,
    lineSpacing = lineSpacing,
    maxLines = maxLines,
    maxWidthPx = maxWidth,
    paddingStartPx = paddingLeft.takeIf { it != -1 },
    paddingTopPx = paddingTop.takeIf { it != -1 },
    paddingEndPx = paddingRight.takeIf { it != -1 },
    paddingBottomPx = paddingBottom.takeIf { it != -1 },
    marginStartPx = if (dimensionSpec != null) dimensionSpec?.margin_leading else margins?.left,
    marginTopPx = if (dimensionSpec != null) dimensionSpec?.margin_top else margins?.top,
    marginEndPx = if (dimensionSpec != null) dimensionSpec?.margin_trailing else margins?.right,
    marginBottomPx = if (dimensionSpec != null) dimensionSpec?.margin_bottom else margins?.bottom,
    width = dimensionSpec?.width,
    height = dimensionSpec?.height,
    shadow = hasShadow(),
    shouldStrikethrough = isStrikethrough,
    substringsBoldedString = substringsBoldedString?.let {
        // A missing start index defaults to 0.
        SubstringsBoldedString(
            sourceString = it.sourceString,
            substringsToBold = it.substringsToBold,
            startIndex = it.startIndex ?: 0,
        )
    },
    text = text ?: "",
    textBold = isBold,
    textColor = color,
    textSizeSp = textSize.takeIf { it != -1 }?.pxToSp()?.toInt(),
    fontSpec = FontSpecManager.getWishFontSpec(font),
    logInfo = logInfo,
    shouldUnderline = isUnderline,
)

/**
 * Every dp value is converted to px and truncated. An explicit side padding wins over the
 * dimensionSpec padding for that side. dimensionSpec is read without a null check. Unlike
 * toTextViewState, this also copies alpha and letterSpacing, and it passes gravity and text
 * through unchanged.
 */
fun TextSpec.fromTextSpec(): TextViewState = TextViewState(
    alpha = alpha,
    backgroundColor = backgroundColor,
    backgroundGradient = backgroundGradient,
    borderColor = borderColor,
    borderWidthPx = borderWidth?.dpToPx()?.toInt(),
    clickEventId = clickEventId,
    cornerRadiusPx = cornerRadiusDp?.dpToPx()?.toInt(),
    deeplink = deeplink,
    formattedArgSpecs = formattedArgSpecs.map {
        it.fromTextSpec()
    },
    gravity = gravity,
    hideChevron = hideChevron,
    impressionEventId = impressionEventId,
    lineSpacing = lineSpacing,
    maxLines = maxLines,
    maxWidthPx = maxWidthDp?.dpToPx()?.toInt() ?: -1,
    marginStartPx = dimensionSpec.marginLeadingDp?.dpToPx()?.toInt(),
    marginEndPx = dimensionSpec.marginTrailingDp?.dpToPx()?.toInt(),
    marginBottomPx = dimensionSpec.marginBottomDp?.dpToPx()?.toInt(),
    marginTopPx = dimensionSpec.marginTopDp?.dpToPx()?.toInt(),
    paddingStartPx = paddingLeftDp?.dpToPx()?.toInt()
        ?: dimensionSpec.paddingLeadingDp?.dpToPx()?.toInt(),
    paddingEndPx = paddingRightDp?.dpToPx()?.toInt()
        ?: dimensionSpec.paddingTrailingDp?.dpToPx()?.toInt(),
    paddingBottomPx = paddingBottomDp?.dpToPx()?.toInt()
        ?: dimensionSpec.paddingBottomDp?.dpToPx()?.toInt(),
    paddingTopPx = paddingTopDp?.dpToPx()?.toInt()
        ?: dimensionSpec.paddingTopDp?.dpToPx()?.toInt(),
    width = dimensionSpec.width,
    height = dimensionSpec.height,
    shadow = shadow,
    shouldStrikethrough = shouldStrikethrough,
    substringsBoldedString = substringsBoldedString,
    text = text,
    textBold = textBold,
    textColor = textColor,
    textSizeSp = textSizeSp,
    fontSpec = FontSpecManager.getWishFontSpec(font),
    logInfo = logInfo,
    shouldUnderline = shouldUnderline,
    letterSpacing = letterSpacing,
)

/** The Java forms; a null spec gives no state. */
@JvmName("fromTextSpecOf")
fun fromTextSpec(textSpec: TextSpec): TextViewState = textSpec.fromTextSpec()

/**
 * Separate JVM names are needed because TextSpec and TextSpec? compile to the same JVM parameter
 * type.
 */
@JvmName("fromNullableTextSpec")
fun fromTextSpec(textSpec: TextSpec?): TextViewState? = textSpec?.fromTextSpec()

/**
 * Maps a font name to the style passed to setTypeface. Semibold and any unknown name give NORMAL;
 * for example, "proximanova-bold" gives BOLD.
 */
fun String.fontStyleToWeight(): Int = when (this) {
    "proximanova-bold" -> Typeface.BOLD
    "proximanova-semibold" -> Typeface.NORMAL
    "proximanova-regularit" -> Typeface.ITALIC
    else -> Typeface.NORMAL
}
