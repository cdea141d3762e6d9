package subcategory

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.categories.model.CategoryItemSpec
import calsara.CategoriesV2Callbacks
import categoryviews.CategoryItemView

/**
 * Lists a category's subcategories, one CategoryItemView each; taps and binds go to the handler.
 */
class SubcategoryAdapter(
    private val items: List<CategoryItemSpec>,
    private val interactionHandler: CategoriesV2Callbacks
) : RecyclerView.Adapter<SubcategoryAdapter.SubcategoryViewHolder>() {

    class SubcategoryViewHolder(val itemView: CategoryItemView) : RecyclerView.ViewHolder(itemView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SubcategoryViewHolder =
        SubcategoryViewHolder(CategoryItemView(parent.context))

    override fun onBindViewHolder(holder: SubcategoryViewHolder, position: Int) {
        holder.itemView.setup(items[position], interactionHandler, position)
    }

    override fun getItemCount(): Int = items.size
}
