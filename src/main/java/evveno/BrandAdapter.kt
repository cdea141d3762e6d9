/*
 * Shows brands as logo cells in a RecyclerView and reports taps through a callback that can be
 * replaced.
 */
package evveno

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemBrandBinding
import app.feed.adapters.BindingViewHolder
import com.dorrenia.wish.api.model.WishBrand

class BrandAdapter : RecyclerView.Adapter<BindingViewHolder<ItemBrandBinding>>() {
    private var brands = listOf<WishBrand>()
    /**
     * The click listener reads this property when the tap happens, so assigning a new handler also
     * affects cells that are already bound.
     */
    var onBrandClick: (WishBrand) -> Unit = {}

    override fun getItemCount() = brands.size

    override fun onBindViewHolder(holder: BindingViewHolder<ItemBrandBinding>, position: Int) {
        val brand = brands[position]
        holder.binding.logo.setLogo(brand.logoUrl)

        // The listener is set again on every bind because recycled holders get reused for other
        // positions.
        holder.itemView.setOnClickListener {
            onBrandClick(brand)
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): BindingViewHolder<ItemBrandBinding> {
        val binding = ItemBrandBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return BindingViewHolder(binding)
    }

    fun setBrands(newItems: List<WishBrand>) {
        brands = newItems
        // Replacing the whole list redraws every row, since no diff is computed.
        notifyDataSetChanged()
    }
}
