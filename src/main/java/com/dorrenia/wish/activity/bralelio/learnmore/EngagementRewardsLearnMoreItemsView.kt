/*
 * Builds a vertical list of learn-more rows, one inflated row per item spec. Each setup call
 * removes the earlier rows before adding new ones, so it can be called again with fresh data. An
 * empty list leaves the view empty. The boolean flag zeroes each row container's left and right
 * margins.
 */
package com.dorrenia.wish.activity.bralelio.learnmore

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import app.binding.LearnMoreItemBinding
import app.brivanex.BraleLioLearnMoreItemSpec
import app.text2.applyTextViewSpec
import app.text2.layoutInflater
import app.text2.setMargins

class EngagementRewardsLearnMoreItemsView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : LinearLayout(context, attrs, defStyle) {

    init {
        orientation = VERTICAL
    }

    private fun createItemView(spec: BraleLioLearnMoreItemSpec, isForObraLor: Boolean): View {
        // The row is inflated without attaching so that setup can add it in list order.
        val binding = LearnMoreItemBinding.inflate(layoutInflater, this, false)
        if (isForObraLor) {
            binding.container.setMargins(left = 0, right = 0)
        }
        binding.text.applyTextViewSpec(spec.text)
        binding.amount.applyTextViewSpec(spec.amount)
        binding.amount.isFontResizable = true
        return binding.root
    }

    fun setup(items: List<BraleLioLearnMoreItemSpec>, isForObraLor: Boolean) {
        removeAllViews()
        items.forEach { addView(createItemView(it, isForObraLor)) }
    }
}
