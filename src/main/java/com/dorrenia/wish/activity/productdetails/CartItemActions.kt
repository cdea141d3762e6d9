package com.dorrenia.wish.activity.productdetails

import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.attrs.imageLoader
import com.dorrenia.wish.R

/**
 * The horizontal strip of product images in the variation picker popup. Each item shows one
 * image URL; a tap reports the item's position.
 */
class CartItemActions(
    private val context: Context,
    private val imageUrls: List<String>,
    private val onImageClicked: (Int) -> Unit,
) : RecyclerView.Adapter<CartItemActions.ImageHolder>() {

    class ImageHolder(val imageView: ImageView) : RecyclerView.ViewHolder(imageView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageHolder {
        val width = context.resources.getDimensionPixelSize(R.dimen.product_details_2_images_carousel_child_item_width)
        val imageView = ImageView(context).apply {
            layoutParams = RecyclerView.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT)
            scaleType = ImageView.ScaleType.CENTER_CROP
        }
        return ImageHolder(imageView)
    }

    override fun onBindViewHolder(holder: ImageHolder, position: Int) {
        holder.imageView.imageLoader().load(imageUrls[position]).into(holder.imageView)
        // The position is read at tap time, so it stays right if items move.
        holder.imageView.setOnClickListener { onImageClicked(holder.bindingAdapterPosition) }
    }

    override fun getItemCount(): Int = imageUrls.size
}
