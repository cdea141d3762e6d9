/*
 * Shows categories as image-and-name cells in a RecyclerView and reports taps through a callback
 * that can be replaced.
 */
package evveno

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemCategoryBinding
import app.feed.adapters.BindingViewHolder
import com.dorrenia.wish.api.model.WishCategory

class CategoryAdapter : RecyclerView.Adapter<BindingViewHolder<ItemCategoryBinding>>() {
    private var categories: List<WishCategory> = listOf()
    /**
     * The click listener reads this property when the tap happens, so assigning a new handler also
     * affects cells that are already bound.
     */
    var onCategoryClick: (WishCategory) -> Unit = {}

    override fun getItemCount() = categories.size

    override fun onBindViewHolder(holder: BindingViewHolder<ItemCategoryBinding>, position: Int) {
        val binding = holder.binding
        // The bordered background is applied on every bind, so each recycled cell ends up with the
        // same look.
        binding.root.setBackgroundResource(com.dorrenia.wish.R.drawable.shape_white_rdrs_border_gy5)
        val category = categories[position]
        binding.image.setImageUrl(category.imageUrl)
        binding.name.text = category.name

        // The listener is set again on every bind because recycled holders get reused for other
        // positions.
        binding.root.setOnClickListener { onCategoryClick(category) }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): BindingViewHolder<ItemCategoryBinding> {
        val binding = ItemCategoryBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return BindingViewHolder(binding)
    }

    fun setCategories(newItems: List<WishCategory>) {
        categories = newItems
        // Replacing the whole list redraws every row, since no diff is computed.
        notifyDataSetChanged()
    }
}
