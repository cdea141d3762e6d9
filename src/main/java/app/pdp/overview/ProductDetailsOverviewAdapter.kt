/*
 * Shows product details modules in a RecyclerView list, diffed by PdpModuleSpecDiffCallback, and
 * hands each item to the ModuleDelegate registered for its module type. Delegates are looked up in
 * two ways: by the module type of their spec class when a view type is chosen, and by that view
 * type, which is the delegate's hash code, when holders are created, bound, attached and recycled.
 * Binding also logs one impression per position, and the logged positions are reset whenever the
 * list changes.
 */
package app.pdp.overview

import analytics.EventLogger
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.pdp.price.PdpModuleSpecDiffCallback
import app.pdp.review.ModuleDelegate
import com.dorrenia.wish.activity.productdetails.productdetails2.overview.ProductDetailsOverviewViewModel
import com.dorrenia.wish.api_models.pdp.refresh.PdpModuleSpec
import elvolor.ProductDetailsLogger

class ProductDetailsOverviewAdapter(private val viewModel: ProductDetailsOverviewViewModel) :
    ListAdapter<PdpModuleSpec, RecyclerView.ViewHolder>(PdpModuleSpecDiffCallback()) {

    /**
     * Maps each delegate's view type to the delegate; if two delegates had equal hash codes,
     * associateBy would keep only the last one.
     */
    private val adaptersByViewType = ModuleDelegate.modules.associateBy { it.typeKey() }

    /**
     * Maps module type to delegate; an item whose module type has no delegate makes getValue throw
     * in getItemViewType.
     */
    private val adaptersByModuleType = ModuleDelegate.modules.associateBy {
        PdpModuleSpec.typeFromClass(it.getModuleClass())
    }

    // Keeps track of which item positions have already been logged as impression,
    // so we avoid duplicate tracking on rebinds.
    private val impressionLoggedPositions = mutableSetOf<Int>()

    override fun onCurrentListChanged(previousList: List<PdpModuleSpec>, currentList: List<PdpModuleSpec>) {
        super.onCurrentListChanged(previousList, currentList)
        // Logged positions belong to the old list, so the set is emptied and items are logged
        // again at their slots in the new list.
        impressionLoggedPositions.clear()
    }

    // The view type of a delegate is its hash code
    private fun ModuleDelegate<*, *>.typeKey(): Int = hashCode()

    /**
     * Example: an item whose module type maps to delegate D returns D.hashCode(), which
     * onCreateViewHolder and onBindViewHolder then use to find D again.
     */
    override fun getItemViewType(position: Int): Int = adaptersByModuleType.getValue(getItem(position).moduleType).typeKey()

    @Suppress("UNCHECKED_CAST")
    private fun <MODULE : PdpModuleSpec, HOLDER : RecyclerView.ViewHolder> ModuleDelegate<MODULE, HOLDER>.bindWithExpectedTypes(
        position: Int,
        item: PdpModuleSpec,
        holder: RecyclerView.ViewHolder,
    ) {
        // Type cast is safe since we resolve the correct adapter based on viewType
        bindHolder(position, item as MODULE, holder as HOLDER)
    }

    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)

        // Divider items are never logged; any other position is logged only on its first bind
        // since the last list change, so rebinding the same position does not log it again.
        if (!impressionLoggedPositions.contains(position) && item !is PdpModuleSpec.DividerSpec) {
            impressionLoggedPositions.add(position)
            val additionalData = if (item is PdpModuleSpec.ProductImageModuleSpec) {
                HashMap<String, String>().apply {
                    put("position", position.toString())
                    // is_video is "true" only when this item's position equals its videoPosition;
                    // for example, position 0 with videoPosition 0 gives "true".
                    put("is_video", (position == item.videoPosition).toString())
                }
            } else {
                null
            }
            with(ProductDetailsLogger) {
                EventLogger.TrackingEvent.IMPRESSION_PDP_MODULE.logPdpEvent(
                    viewModel,
                    module = ProductDetailsLogger.moduleName(item),
                    moduleSlot = position,
                    extraInfo = additionalData,
                )
            }
        }

        // The delegate is chosen by the holder's view type, not the item, and the item and holder
        // are then cast to the types that delegate expects.
        adaptersByViewType.getValue(holder.itemViewType)
            .bindWithExpectedTypes(position, item, holder)
    }

    @Suppress("UNCHECKED_CAST")
    private fun <MODULE : PdpModuleSpec, HOLDER : RecyclerView.ViewHolder> ModuleDelegate<MODULE, HOLDER>.notifyAttachedWithExpectedTypes(
        position: Int,
        item: PdpModuleSpec,
        holder: RecyclerView.ViewHolder,
    ) {
        afterBind(
            position = position,
            module = item as MODULE,
            holder = holder as HOLDER,
        )
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = adaptersByViewType.getValue(viewType).createHolder(parent)

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        // When the holder no longer maps to an item in this adapter, its position is NO_POSITION
        // and afterBind is skipped.
        val position = holder.bindingAdapterPosition
        if (position == RecyclerView.NO_POSITION) return
        adaptersByViewType.getValue(holder.itemViewType).notifyAttachedWithExpectedTypes(position, getItem(position), holder)
    }
    @Suppress("UNCHECKED_CAST")
    private fun <MODULE : PdpModuleSpec, HOLDER : RecyclerView.ViewHolder> ModuleDelegate<MODULE, HOLDER>.recycleWithExpectedType(
        holder: RecyclerView.ViewHolder,
    ) {
        onRecycle(holder as HOLDER)
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        // Recycling needs only the holder and its view type, so no item is looked up.
        adaptersByViewType.getValue(holder.itemViewType).recycleWithExpectedType(holder)
    }
}
