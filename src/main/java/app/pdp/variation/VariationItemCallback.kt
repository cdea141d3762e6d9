/*
 * Treats two rows as the same item only when they are the same instance. It compares contents with
 * data-class equality, which here means the same attribute type.
 */
package app.pdp.variation

import androidx.recyclerview.widget.DiffUtil

class VariationItemCallback : DiffUtil.ItemCallback<VariationListScreen>() {

    override fun areItemsTheSame(oldItem: VariationListScreen, newItem: VariationListScreen): Boolean {
        return oldItem === newItem
    }

    override fun areContentsTheSame(
        oldItem: VariationListScreen,
        newItem: VariationListScreen
    ): Boolean {
        return oldItem == newItem
    }
}
