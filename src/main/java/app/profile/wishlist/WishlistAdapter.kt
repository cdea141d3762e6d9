/*
 * Shows all wishlists in a ListView as one row: each wishlist is a tile laid out by a
 * ConstraintLayout Flow, with an optional create button. Data arrives through setWishlists, which
 * hides the button, or through updateWishlists. Both replace the list and call
 * notifyDataSetChanged. setTileSpecs only stores specs for the next getView. Each getView rebuilds
 * every tile and routes clicks to the SelectionListener. The tab title depends on whether the
 * create button is shown.
 */
package app.profile.wishlist

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.FrameLayout
import androidx.constraintlayout.helper.widget.Flow
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.WishlistRowBinding
import app.text2.getChildViews
import app.text2.setVisible
import app.text2.setVisibleIf
import com.dorrenia.wish.R
import com.dorrenia.wish.api.model.WishWishlist
import com.dorrenia.wish.api.model.WishlistPreviewTileSpecs
import com.dorrenia.wish.ui.listview.ListViewTabStrip
import wishlist.ui.WishlistTileView

class WishlistAdapter(
    context: Context,
    private val selectionListener: SelectionListener,
) : ArrayAdapter<WishWishlist>(context, R.layout.saved_items_wishlist_row_item), ListViewTabStrip.TabTitleProvider, WishlistsListener {

    /**
     * This is the whole list drawn inside the single row. updateWishlists replaces it and never
     * mutates it.
     */
    private var wishlists: List<WishWishlist> = emptyList()
    private var tileSpecs: WishlistPreviewTileSpecs? = null
    /**
     * Drives both the create button's visibility and which title getTitle returns.
     */
    private var showCreateButton: Boolean = false

    override fun getTitle(): String {
        // Without a create button the wishlists section name is returned; otherwise the saved items name
        if (!showCreateButton) {
            return context.getString(R.string.saved_items_wishlists_section_name)
        }
        return context.getString(R.string.saved_items_section_name)
    }

    override fun setWishlists(wishlists: List<WishWishlist>) {
        updateWishlists(wishlists, false)
    }

    /**
     * Position indexes wishlists directly. With a count of at most 1, the list only asks for
     * position 0.
     */
    override fun getItem(position: Int): WishWishlist {
        return wishlists[position]
    }

    override fun getCount(): Int {
        // All wishlists share one row, so 5 wishlists still give a count of 1, and an empty list
        // gives 0.
        return if (wishlists.isNotEmpty()) 1 else 0
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view: ConstraintLayout
        val holder: ItemViewHolder
        // A recycled row reuses the holder kept in its tag. A new row is inflated from the binding
        // and tagged, which needs context to be an Activity.
        if (convertView != null) {
            view = convertView as ConstraintLayout
            holder = view.tag as ItemViewHolder
        } else {
            val inflater = (context as Activity).layoutInflater
            val rowBinding: WishlistRowBinding = WishlistRowBinding.inflate(inflater, parent, false)
            holder = ItemViewHolder(rowBinding.flow, rowBinding.createWishlistButton)
            view = rowBinding.root
            view.tag = holder
        }

        // The listener and visibility are set on every call, so a recycled row picks up the
        // current showCreateButton.
        holder.createWishlistButton.setOnClickListener { selectionListener.onCreateWishlistSelected() }
        holder.createWishlistButton.setVisibleIf(showCreateButton)

        // Remove existing tiles
        view.getChildViews().forEach { childView ->
            if (childView.id != holder.flow.id && childView.id != holder.createWishlistButton.id) {
                view.removeView(childView)
                holder.flow.removeView(childView)
            }
        }

        // Add wishlists
        wishlists.forEach { wishlist ->
            val wishlistTileView = WishlistTileView(context).apply {
                bind(wishlist, tileSpecs)
            }
            wishlistTileView.setOnClickListener {
                selectionListener.onWishlistSelected(wishlist)
            }
            view.addView(wishlistTileView)
            holder.flow.addView(wishlistTileView)
        }

        return view
    }

    /**
     * This does not call notifyDataSetChanged, so the specs apply only when getView next runs.
     */
    fun setTileSpecs(specs: WishlistPreviewTileSpecs?) {
        tileSpecs = specs
    }

    fun updateWishlists(newWishlists: List<WishWishlist>, addCreateButton: Boolean) {
        wishlists = newWishlists
        showCreateButton = addCreateButton
        notifyDataSetChanged()
    }

    data class ItemViewHolder(
        val flow: Flow,
        val createWishlistButton: FrameLayout
    )

    interface SelectionListener {
        fun onWishlistSelected(wishlist: WishWishlist)
        fun onCreateWishlistSelected()
    }
}
