/*
 * Shows brands in a RecyclerView as plain text rows grouped under one-letter headers. updateBrands
 * flattens the brands into header and brand items and refreshes the whole list. getItemViewType
 * maps each item's class to headerType or brandType. onCreateViewHolder picks the holder for that
 * type, and onBindViewHolder only sets text and the click handler. Headers follow the input order,
 * so only consecutive brands that share a first letter end up under one header.
 */
package app.brands

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dorrenia.wish.api.model.WishBrand
import com.dorrenia.wish.ui.text.ThemedTextView

class BrandListAdapter : RecyclerView.Adapter<ListViewHolder>() {
    /**
     * Defaults to doing nothing until a caller assigns a handler.
     */
    var onBrandClick: (WishBrand) -> Unit = { brand -> }
    private var items: List<ListItem> = emptyList()

    fun updateBrands(brands: List<WishBrand>) {
        items = buildItems(brands)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int =
        when (items[position]) {
            is ListItem.HeaderItem -> headerType

            is ListItem.BrandItem -> brandType
        }

    override fun onBindViewHolder(
        holder: ListViewHolder,
        position: Int,
    ) {
        when (val item = items[position]) {
            is ListItem.BrandItem -> {
                // The listener is set again on every bind, so a recycled holder reports its
                // current brand and not an earlier one.
                holder.itemView.setOnClickListener {
                    onBrandClick(item.brand)
                }
                // A non-blank displayName wins; otherwise the raw name is shown.
                var brandName: String = item.brand.name
                if (!item.brand.displayName.isNullOrBlank()) {
                    brandName = item.brand.displayName
                }
                holder.textView.text = brandName
            }

            is ListItem.HeaderItem -> holder.textView.text = item.title
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): ListViewHolder {
        val textView = ThemedTextView(parent.context)
        // Any type other than headerType gets a brand holder.
        return when (viewType) {
            headerType -> ListViewHolder.HeaderViewHolder(textView)

            else -> ListViewHolder.BrandViewHolder(textView)
        }
    }

    // Inserts a header item whenever the first letter of the brand name changes
    private fun buildItems(brands: List<WishBrand>): List<ListItem> {
        // For example, ["apple", "Avon", "bose"] gives header "A", apple, Avon, header "B", bose.
        // Uppercasing puts "apple" and "Avon" under one header. An empty input gives no headers.
        return if (brands.isEmpty()) {
            emptyList()
        } else {
            val builtItems = mutableListOf<ListItem>()
            var currentSection: String? = null
            for (brand in brands) {
                if (getSectionKey(brand) != currentSection) {
                    currentSection = getSectionKey(brand)
                    builtItems.add(ListItem.HeaderItem(currentSection))
                }
                builtItems.add(ListItem.BrandItem(brand))
            }
            builtItems
        }
    }

    /**
     * The name must be non-empty, because first() throws on an empty string. Digits and symbols
     * become their own section keys unchanged.
     */
    private fun getSectionKey(brand: WishBrand): String = brand.name.first().uppercaseChar().toString()
}
