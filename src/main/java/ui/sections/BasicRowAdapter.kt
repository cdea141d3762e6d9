/*
 * Shows a fixed list of BasicRowItemSpec entries in a RecyclerView, one BasicRowItemView per
 * entry. On each bind, the view is set up from its spec, spaced from the item before it unless it
 * is first, sized to the spec's tile width and height, and given the optional click callback with
 * that spec.
 */
package ui.sections

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.feed.adapters.SingleViewHolder
import app.text2.getDimensionPixelSize
import app.text2.setMarginsNullable
import app.text2.updateLayoutParams
import cart.rowspec.BasicRowItemSpec
import com.dorrenia.wish.R

class BasicRowAdapter(
    private val basicRowItemSpecs: List<BasicRowItemSpec>,
    private val onItemClicked: ((BasicRowItemSpec) -> Unit)?,
) : RecyclerView.Adapter<SingleViewHolder<BasicRowItemView>>() {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): SingleViewHolder<BasicRowItemView> {
        return SingleViewHolder(BasicRowItemView(parent.context).apply {
            // Copies the parent's layout params so the new item has params to update until
            // onBindViewHolder sets the spec's size.
            layoutParams = RecyclerView.LayoutParams(parent.layoutParams)
        })
    }

    override fun onBindViewHolder(holder: SingleViewHolder<BasicRowItemView>, position: Int) {
        // Every item after the first one is spaced from the previous item.
        val topMarginPx = if (position > 0) holder.view.getDimensionPixelSize(R.dimen.basic_row_adapter_get_dimension_pixel_size) else 0
        val spec = basicRowItemSpecs[position]
        holder.view.apply {
            setup(spec)
            // onItemClicked is fixed for the adapter, so either every bound view gets a listener
            // for its current spec or none ever gets one.
            onItemClicked?.let { listener -> setOnClickListener { listener(spec) } }
            // Position 0 sets a top margin of 0 explicitly, so a recycled view that had a gap
            // loses it.
            setMarginsNullable(top = topMarginPx)
            updateLayoutParams { applySpecSize(spec) }
        }
    }

    /**
     * The spec's tile size replaces the size copied from the parent in onCreateViewHolder.
     */
    private fun ViewGroup.LayoutParams.applySpecSize(spec: BasicRowItemSpec) {
        height = spec.getTileHeight()
        width = spec.getTileWidth()
    }

    override fun getItemCount(): Int = basicRowItemSpecs.size
}
