/*
 * Turns a fixed list of shipping options into equal-width ShippingOptionView cells. Each time a
 * holder is created, it measures the name and the prompt of every option on that new view. The
 * tallest of each is kept in two fields that are never reset. onBindViewHolder passes those
 * heights to every cell, so captions and prompts align across cells.
 */
package app.shipping.ui

import android.content.Context
import android.graphics.Typeface
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.device.DisplayUtil
import app.feed.adapters.SingleViewHolder
import app.fonts.FontUtil
import app.fonts.ScreenUtils
import app.shared.ui.TextViewState
import app.text2.bindTextView
import app.text2.toTextViewState
import com.dorrenia.wish.R
import com.dorrenia.wish.api.model.WishShippingOption
import kotlin.math.max

class ShippingOptionsAdapter(
    private val shippingOptions: List<WishShippingOption>
) : RecyclerView.Adapter<SingleViewHolder<ShippingOptionView>>() {

    private var maxPromptHeight: Int = 0
    private var maxTitleHeight: Int = 0

    override fun onBindViewHolder(holder: SingleViewHolder<ShippingOptionView>, position: Int) {
        holder.view.bind(shippingOptions[position], maxPromptHeight, maxTitleHeight)
    }

    override fun getItemCount(): Int {
        return shippingOptions.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SingleViewHolder<ShippingOptionView> {
        val context = parent.context
        val itemWidth = calculateItemWidth(context, shippingOptions.size)
        val optionView = ShippingOptionView(context).also {
            it.layoutParams = ViewGroup.LayoutParams(itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        // Each call measures the whole list, so after the first holder is created the maximum
        // heights already cover every option.
        measureOptions(shippingOptions, optionView, itemWidth)
        return SingleViewHolder(optionView)
    }

    /**
     * Up to three options split the screen width evenly: 1080 px with 2 options gives 540 each.
     * More options get the width divided by 3.5, which is 308 px at 1080, so three and a half
     * cells fit on screen.
     */
    private fun calculateItemWidth(context: Context, shippingOptionsSize: Int): Int {
        return if (shippingOptionsSize <= 3) {
            ScreenUtils.getScreenWidth(context) / shippingOptionsSize
        } else {
            (ScreenUtils.getScreenWidth(context) / 3.5).toInt()
        }
    }

    private fun measureOptions(
        shippingOptions: List<WishShippingOption>,
        viewHolder: ShippingOptionView,
        itemViewWidth: Int
    ) {
        // Every option is measured on the same view, reusing its caption and value text views.
        for (shippingOption in shippingOptions) {

            // Find the maximum title height.
            maxTitleHeight = max(
                maxTitleHeight,
                measureTextHeight(
                    shippingOption.name,
                    viewHolder.requireViewById<TextView>(R.id.caption_text),
                    null,
                    itemViewWidth
                )
            )

            // Find the maximum prompt height.
            shippingOption.flatRateShippingPromptTextSpec?.let {
                // Options without a prompt spec, or whose spec yields no state, add nothing to the
                // prompt height.
                it.toTextViewState()?.let { textViewState ->
                    maxPromptHeight = max(
                        maxPromptHeight,
                        measureTextHeight(
                            null,
                            viewHolder.requireViewById<TextView>(R.id.value_text),
                            textViewState,
                            itemViewWidth
                        )
                    )
                }
            }
        }
    }

    private fun measureTextHeight(
        text: CharSequence?,
        textView: TextView,
        textViewState: TextViewState?,
        itemViewWidth: Int
    ): Int {
        // Width is capped at 70% of the cell, for example 378 px for a 540 px cell, and height is
        // unconstrained, so the result is the full height of the wrapped text.
        val widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(itemViewWidth * 70 / 100, View.MeasureSpec.AT_MOST)
        val heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        text?.let {
            // Uses the same bold 13 style that ShippingOptionView.bind applies to the caption, so
            // the measured and shown heights agree.
            textView.typeface = FontUtil.getTypefaceForStyle(Typeface.BOLD)
            textView.textSize = DisplayUtil.dpToSp(13f)
            textView.setText(it, TextView.BufferType.SPANNABLE)
        }
        textViewState?.let {
            textView.bindTextView(it)
        }
        textView.measure(widthMeasureSpec, heightMeasureSpec)
        return textView.measuredHeight.also {
            // Clears the text after measuring, so the new cell starts empty until bind fills it;
            // the style set above stays.
            textView.text = ""
        }
    }

    companion object {
    }
}
