/*
 * Tells a RecyclerView DiffUtil list how to match and compare page module specs.
 */
package app.pdp.price

import androidx.recyclerview.widget.DiffUtil

import com.dorrenia.wish.api_models.pdp.refresh.PdpModuleSpec

class PdpModuleSpecDiffCallback : DiffUtil.ItemCallback<PdpModuleSpec>() {
    override fun areContentsTheSame(
        oldItem: PdpModuleSpec,
        newItem: PdpModuleSpec
    ): Boolean = oldItem == newItem

    /**
     * Items match when their hash codes are equal; contents match only when the specs are fully
     * equal.
     */
    override fun areItemsTheSame(
        oldItem: PdpModuleSpec,
        newItem: PdpModuleSpec
    ): Boolean = oldItem.hashCode() == newItem.hashCode()
}
