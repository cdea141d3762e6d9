package app.banner4

/**
 * Every field may be null, but iconDimensionSpec defaults to an empty IconDimensionSpec. Several
 * numeric or flag-like values are held as strings rather than numbers or booleans: maxLines,
 * alpha, borderWidth, lineHeight, isCircular and shouldShowDashedBorder. Readers have to convert
 * them.
 */
data class CountdownIconedBannerSpec(
    val isCircular: String? = null,
    val textAlignment: String? = null,
    val lineSpacing: String? = null,
    val text: String? = null,
    val textBold: Boolean? = null,
    val paddingRight: Int? = null,
    val iconImagePosition: Int? = null,
    val maxLines: String? = null,
    val textSize: Int? = null,
    val borderWidth: String? = null,
    val backgroundColor: String? = null,
    val font: String? = null,
    val shouldStrikethrough: Boolean? = null,
    val shouldShowDashedBorder: String? = null,
    val iconGravity: Int? = null,
    val darkModeIconImageUrl: String? = null,
    val cornerRadius: Int? = null,
    val paddingLeft: Int? = null,
    val lineHeight: String? = null,
    val darkModeBackgroundColor: String? = null,
    val darkModeTextColor: String? = null,
    val clickEventId: String? = null,
    val borderColor: String? = null,
    val textColor: String? = null,
    val backgroundGradient: String? = null,
    val paddingTop: Int? = null,
    val iconDimensionSpec: IconDimensionSpec? = IconDimensionSpec(),
    val innerTextAlignment: String? = null,
    val alpha: String? = null,
    val impressionEventId: String? = null,
    val showCountdown: Boolean? = null,
    val destTime: String? = null,
    val iconImageUrl: String? = null,
    val paddingBottom: Int? = null,
    val shouldUnderline: Boolean? = null,
    val minTextSize: String? = null,
)
