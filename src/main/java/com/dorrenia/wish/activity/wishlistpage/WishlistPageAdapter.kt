/*
 * Shows a user's wishlists as rows in a ListView, each with the name, item count, privacy icon, an
 * optional view-count badge and up to two rows of product preview images. getView reuses rows
 * through a ViewHolder stored under R.id.row_tag, then fills them with bindWishlist, the image
 * cells and setupMenuButton. Those helpers read the shared binding and imageViews fields, which
 * getView points at the current row first. Edit and privacy actions go out through
 * WishlistPageListener, and results come back through updateWishlists or setWishlistPrivate, which
 * redraw the list.
 */
package com.dorrenia.wish.activity.wishlistpage

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.PopupMenu
import com.dorrenia.wish.R
import com.dorrenia.wish.api.model.WishWishlist
import com.dorrenia.wish.api.model.WishImage
import com.dorrenia.wish.ui.activities.common.getLayoutInflater
import com.dorrenia.wish.ui.image.NetworkImageView
import com.dorrenia.wish.ui.listview.ListViewTabStrip
import app.binding.ListItemActionsBinding
import app.fonts.ScreenUtil
import app.fonts.ScreenUtils
import app.image2.ImagePrefetcher
import app.profile.wishlist.WishlistsListener
import app.wishlist.ui.WishlistItemMenuListener
import session.UserSession
import app.text2.setGone
import app.text2.setVisible
import app.text2.setVisibleOrGone

class WishlistPageAdapter(
    context: Context,
    private val wishlistPageListener: WishlistPageListener,
    private val listView: ListView
)
    : ArrayAdapter<WishWishlist>(context, R.layout.list_item_actions_empty_line), ListViewTabStrip.TabTitleProvider, WishlistsListener {

    /**
     * Backing list. updateWishlists replaces it with a copy, so getCount, getItem and getView all
     * read the same snapshot.
     */
    private var wishlists: List<WishWishlist> = ArrayList()

    /**
     * Points at the row most recently handled by getView. bindWishlist, setupMenuButton and
     * createImageViews act on it, so getView must assign it before calling them.
     */
    private lateinit var binding: ListItemActionsBinding
    private lateinit var imageViews: ArrayList<NetworkImageView>
    /**
     * A NetworkImageView gets this only when createImageViews builds it, so rows built before
     * setImagePrefetcher is called keep a null prefetcher.
     */
    private var imagePrefetcher: ImagePrefetcher? = null

    // region Public Methods
    override fun getTitle(): String {
        return context.getString(R.string.wishlists)
    }
    // endregion

    override fun setWishlists(wishlists: List<WishWishlist>) {
        updateWishlists(wishlists, false)
    }

    // region Adapter Overrides
    override fun getItem(position: Int): WishWishlist? {
        // Out-of-range positions give null instead of throwing. onEditClicked and togglePrivacy
        // then do nothing, and setWishlistPrivate changes no item.
        return if (position >= 0 && position < count) {
            wishlists[position]
        } else null
    }

    override fun getCount(): Int {
        return wishlists.size
    }

    override fun getItemId(position: Int): Long {
        // The id is only the position, so it does not follow a wishlist when the list is replaced.
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // A ViewHolder tag marks a row this adapter built. Any other tag, or no convertView, leads
        // to a fresh inflate with new image cells.
        val tag = convertView?.getTag(R.id.row_tag)
        if (tag is ViewHolder) {
            val viewHolder = tag
            binding = viewHolder.binding
            imageViews = viewHolder.imageViews
        } else {
            binding = ListItemActionsBinding.inflate(context.getLayoutInflater(), parent, false)
            imageViews = createImageViews()
            binding.root.setTag(R.id.row_tag, ViewHolder(binding, imageViews))
        }
        val wishlist = wishlists[position]
        bindWishlist(wishlist)
        // Cells are cleared first so a reused row never keeps the previous wishlist's previews in
        // slots this wishlist does not fill.
        for (i in imageViews.indices) {
            imageViews[i].setImage(null as WishImage?)
            imageViews[i].setImageBitmap(null)
            imageViews[i].setBackgroundColor(context.resources.getColor(R.color.secondary_background))
        }
        val productPreviews = wishlist.productPreviews
        if (productPreviews != null) {
            // Only the first imageColumnCount * 2 previews get a cell; the break drops the rest.
            for (i in productPreviews.indices) {
                if (i >= imageViews.size) {
                    break
                }
                imageViews[i].setImage(productPreviews[i].image)
            }
            // For example, on a phone (3 columns), 3 previews leave the second row gone, while 4
            // make it visible.
            if (productPreviews.size <= imageColumnCount) {
                binding.secondRow.setGone()
            } else {
                binding.secondRow.setVisible()
            }
        }
        setupMenuButton(wishlist, position)
        return binding.root
    }
    // endregion

    private fun setupMenuButton(wishlist: WishWishlist, position: Int) {
        // The menu listener is tied to this row's position, so menu choices refer back to the
        // adapter by index.
        val wishlistItemMenuListener = WishlistItemMenuListener(this, position)
        if (wishlistPageListener.isEditable()) {
            binding.closeButton.setVisible()
            binding.closeButton.setOnClickListener { view: View ->
                showWishlistMenu(
                    this, wishlistItemMenuListener, wishlist, view
                )
            }
        } else {
            binding.closeButton.setGone()
        }
    }

    /**
     * Gives five columns on tablets and three otherwise, which also sets the cell count at twice
     * this value.
     */
    private val imageColumnCount: Int
        get() = if (ScreenUtil.isTablet()) {
            5
        } else 3

    private fun bindWishlist(wishlist: WishWishlist) {
        binding.priceText.text = wishlist.name
        // productCount picks the plural form and is also the number formatted into it.
        binding.subtitleText.text = context.resources.getQuantityString(
            R.plurals.n_items_formatted, wishlist.productCount, wishlist.productCount
        )
        binding.fragmentWishlistPrivateIcon.setVisibleOrGone(wishlist.isPrivate)
        // The view-count badge shows only when the wishlist's owner id equals the signed-in
        // session user's id.
        if (wishlist.userId == UserSession.instance.userId) {
            binding.badgeText.setVisible()
            binding.badgeText.text = context.resources.getQuantityString(
                R.plurals.n_views_formatted, wishlist.viewCount, wishlist.viewCount
            )
        } else {
            binding.badgeText.setGone()
        }
    }

    private fun createImageViews(): ArrayList<NetworkImageView> {
        imageViews = ArrayList()
        val spacingPixelSize = wishlistPageListener.getDimension(
            R.dimen.wishlist_product_image_spacing
        )
        val totalSpacing = (imageColumnCount - 1) * spacingPixelSize
        // Cells come out square: the height is the screen width minus the gaps, divided by the
        // column count. For example, width 1080, spacing 12 and 3 columns give (1080 - 24) / 3 =
        // 352 px.
        val imageHeight = ((ScreenUtils.getScreenWidth(context) - totalSpacing) / imageColumnCount).toInt()
        val params = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            imageHeight
        )
        binding.firstRow.layoutParams = params
        binding.secondRow.layoutParams = params
        // Indices below imageColumnCount go in the first row, the rest in the second. Cells 0 and
        // imageColumnCount start a row, so they get no left margin and gaps fall only between
        // cells. Every cell gets a bottom margin of one spacing.
        for (i in 0 until imageColumnCount * 2) {
            val rowLayoutParams = LinearLayout.LayoutParams(
                0, LinearLayout.LayoutParams.MATCH_PARENT
            )
            // Zero width with equal weight splits each row evenly among its cells.
            rowLayoutParams.weight = 1f
            rowLayoutParams.setMargins(
                if (i == 0 || i == imageColumnCount) 0 else spacingPixelSize.toInt(), 0, 0,
                spacingPixelSize.toInt()
            )
            val imageView = NetworkImageView(context)
            imageView.layoutParams = rowLayoutParams
            imageView.imagePrefetcher = imagePrefetcher
            imageView.setPlaceholder(
                imageView.context.resources.getColor(R.color.main_primary)
            )
            imageViews.add(imageView)
            if (i < imageColumnCount) {
                binding.firstRow.addView(imageView)
            } else {
                binding.secondRow.addView(imageView)
            }
        }
        return imageViews
    }

    fun recycleImageViews() {
        var i = 0
        // Only rows now attached to the ListView are visited; the loop never reaches a row that is
        // not a child.
        val count = listView.childCount
        while (i < count) {
            val view = listView.getChildAt(i)
            val tag = view.getTag(R.id.row_tag)
            if (tag is ViewHolder) {
                for (j in tag.imageViews.indices) {
                    val image = tag.getImageView(j)
                    image.releaseImages()
                }
            }
            i++
        }
    }

    fun onEditClicked(position: Int) {
        val wishlist = getItem(position)
        if (wishlist != null) {
            wishlistPageListener.editWishlist(wishlist)
        }
    }

    fun cancelImageLoads() {
        var i = 0
        val count = listView.childCount
        // Walks the attached rows like recycleImageViews, but calls resetImage on each cell
        // instead of releaseImages.
        while (i < count) {
            val view = listView.getChildAt(i)
            val tag = view.getTag(R.id.row_tag)
            if (tag is ViewHolder) {
                for (j in tag.imageViews.indices) {
                    tag.getImageView(j).resetImage()
                }
            }
            i++
        }
    }

    fun setImagePrefetcher(imagePrefetcher: ImagePrefetcher) {
        this.imagePrefetcher = imagePrefetcher
    }

    fun togglePrivacy(index: Int) {
        val wishlist = getItem(index)
        wishlist?.let {
            // Asks for the opposite of the current flag. The row changes only later, when
            // setWishlistPrivate is called.
            wishlistPageListener.updatePrivacy(index, it.wishlistId, !it.isPrivate)
        }
    }

    fun setWishlistPrivate(position: Int, makePrivate: Boolean) {
        // Changes the shared WishWishlist in place. notifyDataSetChanged runs even when the
        // position is out of range and nothing changed.
        getItem(position)?.isPrivate = makePrivate
        notifyDataSetChanged()
    }

    fun updateWishlists(wishlists: List<WishWishlist>, showCreateButton: Boolean) {
        // Copies the list, so later changes to the caller's list do not reach the adapter until it
        // is passed in again.
        this.wishlists = ArrayList(wishlists)
        notifyDataSetChanged()
    }

    // region Nested Classes
    interface WishlistPageListener {
        fun isEditable(): Boolean
        fun editWishlist(wishlist: WishWishlist)
        fun updatePrivacy(index: Int, wishlistId: String, makePrivate: Boolean)
        /**
         * Returns a size in pixels as a Float; createImageViews uses it for the gaps between
         * cells.
         */
        fun getDimension(dimenId: Int): Float
    }

    /**
     * Stored as the row tag so getView, recycleImageViews and cancelImageLoads can reach a row's
     * binding and image cells.
     */
    class ViewHolder(
        val binding: ListItemActionsBinding,
        val imageViews: ArrayList<NetworkImageView>
    ) {
        fun getImageView(index: Int): NetworkImageView {
            return imageViews[index]
        }
    }
    // endregion

    // region Helper Classes
    companion object {

        private fun showWishlistMenu(
            adapter: WishlistPageAdapter,
            wishlistItemMenuListener: WishlistItemMenuListener,
            wishlist: WishWishlist,
            anchor: View
        ) {
            val editMenu = PopupMenu(adapter.context, anchor)
            editMenu.setOnMenuItemClickListener(wishlistItemMenuListener)
            editMenu.menuInflater.inflate(R.menu.wishlist_item_menu, editMenu.menu)
            // The toggle item names the action, not the state: a private wishlist offers "make
            // public", a public one "make private".
            if (wishlist.isPrivate) {
                editMenu.menu.findItem(R.id.wishlist_item_menu_toggle_privacy).setTitle(
                    adapter.context.getString(R.string.make_public)
                )
            } else {
                editMenu.menu.findItem(R.id.wishlist_item_menu_toggle_privacy).setTitle(
                    adapter.context.getString(R.string.make_private)
                )
            }
            editMenu.show()
        }
    }
    // endregion
}
