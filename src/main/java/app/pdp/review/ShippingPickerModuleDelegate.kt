/*
 * Shows a ShippingPickerModuleSpec and keeps the picker's scroll position when its holder is
 * reused. onRecycle saves the position in the view, and the next bindHolder restores it after
 * setup.
 */
package app.pdp.review

import android.view.ViewGroup
import app.productdetails.shipping.ShippingPickerView
import app.feed.adapters.SingleViewHolder
import com.dorrenia.wish.api_models.pdp.refresh.PdpModuleSpec.ShippingPickerModuleSpec

class ShippingPickerModuleDelegate :
    ModuleDelegate<ShippingPickerModuleSpec, SingleViewHolder<ShippingPickerView>> {
    override fun getModuleClass(): Class<ShippingPickerModuleSpec> = ShippingPickerModuleSpec::class.java

    override fun bindHolder(
        position: Int,
        module: ShippingPickerModuleSpec,
        holder: SingleViewHolder<ShippingPickerView>,
    ) {
        with(holder.view) {
            setup(module)
            // This call comes after setup, so the restored position is the last change made to the
            // freshly bound content.
            restoreScrollState()
        }
    }

    override fun createHolder(parent: ViewGroup): SingleViewHolder<ShippingPickerView> {
        return SingleViewHolder(ShippingPickerView(parent.context))
    }

    /**
     * Both this save and the restore go through holder.view, so the saved position lives in the
     * view object that the holder keeps.
     */
    override fun onRecycle(holder: SingleViewHolder<ShippingPickerView>) {
        // Pairs with restoreScrollState in bindHolder.
        holder.view.saveScrollState()
    }
}
