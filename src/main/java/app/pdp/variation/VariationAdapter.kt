/*
 * A RecyclerView adapter that shows one attribute selector per VariationListScreen. Each row's
 * attribute type decides whether a colour view or a size view is created. Binding only hands the
 * shared view model to the view.
 */
package app.pdp.variation

import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import app.feed.adapters.SingleViewHolder
import com.dorrenia.wish.activity.productdetails.productdetails2.addtocart.SelectVariationViewModel
import com.dorrenia.wish.api_models.pdp.refresh.VariationAttributeType

class VariationAdapter(viewModel: SelectVariationViewModel) :
    ListAdapter<VariationListScreen, SingleViewHolder<AttributeSelectorView<*>>>(
        VariationItemCallback()
    ) {
    private val viewModel: SelectVariationViewModel

    init {
        this.viewModel = viewModel
    }


    /**
     * The view type is the enum's int value, and onCreateViewHolder maps it back with fromInt, so
     * the two must stay in step.
     */
    override fun getItemViewType(position: Int): Int = getItem(position).type.value

    override fun onBindViewHolder(
        holder: SingleViewHolder<AttributeSelectorView<*>>,
        position: Int
    ) {
        // The item at this position is not read here; the view fills itself from the view model
        // passed to setup.
        holder.view.setup(viewModel)
    }

    public override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): SingleViewHolder<AttributeSelectorView<*>> {
        // Only COLOR and SIZE are handled. A new attribute type needs its own branch here.
        val view: AttributeSelectorView<*> = when (VariationAttributeType.Companion.fromInt(viewType)) {
            VariationAttributeType.COLOR -> ColorVariationView(parent.context)
            VariationAttributeType.SIZE -> SizeVariationView(parent.context)
        }

        view.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )

        return SingleViewHolder(view)
    }
}
