package com.dorrenia.wish.activity.productdetails.featureviews

import android.view.Gravity
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.text2.getDimensionPixelSize
import com.dorrenia.wish.R
import com.dorrenia.wish.ui.text.ThemedTextView

/**
 * The size chips of VariationSizeView: one text item per size, drawn with the same state
 * backgrounds as the color chips. A click reports the size and its position.
 */
class VariationSizeAdapter(
    private val onClick: (VariationSize, Int) -> Unit,
) : RecyclerView.Adapter<VariationSizeAdapter.VariationSizeViewHolder>() {
    private val items: MutableList<VariationSize> = mutableListOf()

    override fun onBindViewHolder(
        holder: VariationSizeViewHolder,
        position: Int,
    ) {
        with(items[position]) {
            holder.bind(this)
            holder.view.setOnClickListener { onClick(this, position) }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): VariationSizeViewHolder {
        val view = ThemedTextView(parent.context).apply {
            layoutParams = RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
            )
            gravity = Gravity.CENTER
            val padding = getDimensionPixelSize(R.dimen.half_padding)
            setPadding(padding, padding, padding, padding)
        }
        return VariationSizeViewHolder(view)
    }

    override fun getItemCount(): Int = items.size

    /** Replaces the sizes shown with the given list. */
    fun updateItems(items: List<VariationSize>) {
        this.items.clear()
        this.items.addAll(items)
        notifyDataSetChanged()
    }

    class VariationSizeViewHolder(
        val view: ThemedTextView,
    ) : RecyclerView.ViewHolder(view) {
        fun bind(variationSize: VariationSize) = with(variationSize) {
            view.text = display
            view.setBackgroundResource(
                when (status) {
                    VariationState.UNAVAILABLE -> R.drawable.variation_item_unavailable
                    VariationState.UNSELECTED -> R.drawable.variation_item_unselected
                    VariationState.SELECTED -> R.drawable.variation_item_selected
                },
            )
        }
    }
}
