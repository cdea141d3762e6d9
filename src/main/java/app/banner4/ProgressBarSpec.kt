package app.banner4

import com.dorrenia.wish.api.model.WishTextViewSpec

/** Specification for ProgressBar view.  */
data class ProgressBarSpec(
        val paddingRight: Int? = null,
        val verticalContentInset: Int? = null,
        val backgroundTintColor: String? = null,
        val backgroundColor: String? = null,
        val progressIndicatorPadding: Int? = null,
        val paddingTop: Int? = null,
        var progress: Double? = null,
        val progressTintColor: String? = null,
        val barHeight: Int? = null,
        val progressIndicatorTextSpec: WishTextViewSpec? = null,
        val progressIndicatorImageSpec: ProgressIndicatorImageSpec? = ProgressIndicatorImageSpec()
)
