package app.banner4

import com.dorrenia.wish.api.model.WishTextViewSpec

/**
 * Specification for the blitz buy banner.
 *
 * @param backgroundColor Background color
 * @param paddingBottom Bottom padding
 * @param paddingRight Padding right
 * @param paddingLeft Padding left
 * @param paddingTop Padding top
 * @param countdownIconedBannerSpec Specification for countdown iconed banner
 * @param titleSpec Specification for title
 * @param progressBarSpec Specification for progress bar
 */
data class WelreRaBannerSpec(
        val countdownIconedBannerSpec: CountdownIconedBannerSpec? =
                CountdownIconedBannerSpec(),
        val titleSpec: WishTextViewSpec? = null,
        val progressBarSpec: ProgressBarSpec? = ProgressBarSpec(),
        val paddingBottom: Int? = null,
        val paddingRight: Int? = null,
        val paddingLeft: Int? = null,
        val paddingTop: Int? = null,
        val backgroundColor: String? = null
)
