/*
 * A view that shows a reviewer's weight, height, waist and bust as text rows, and hides any row
 * whose value in the spec is null.
 */
package com.dorrenia.wish.activity.category

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import binding.UserReviewBodyTypeInfoBinding
import app.review.bodystats.UserReviewBodyStatsSpec
import com.dorrenia.wish.api.model.WishTextViewSpec
import com.dorrenia.wish.ui.text.ThemedTextView
import app.text2.applyText
import app.text2.getLayoutInflater
import app.text2.setGone
import app.text2.setVisible

class UserReviewBodyTypeInfoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {

    /**
     * Inflated and attached to this view in one step.
     */
    private val binding = UserReviewBodyTypeInfoBinding.inflate(getLayoutInflater(), this, true)

    /**
     * Setting the row visible again undoes a setGone from an earlier bind, so the view can be
     * rebound.
     */
    private fun bindTextInfo(textSpec: WishTextViewSpec?, bindedTextView: ThemedTextView) {
        if (textSpec != null) {
            bindedTextView.setVisible()
            bindedTextView.applyText(textSpec)
        } else {
            bindedTextView.setGone()
        }
    }

    /**
     * A null spec returns null and leaves every row as the last bind left it.
     */
    fun bindBodyStats(bodyStats: UserReviewBodyStatsSpec?): Unit? =
        bodyStats?.let {
            bindTextInfo(it.weight, binding.weightInfo)

            bindTextInfo(it.height, binding.heightInfo)

            bindTextInfo(it.waist, binding.waistInfo)

            bindTextInfo(it.bust, binding.bustInfo)
        }
}
