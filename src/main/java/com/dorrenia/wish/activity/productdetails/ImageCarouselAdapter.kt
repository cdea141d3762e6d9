/*
 * A RecyclerView adapter that shows one center-cropped, round-cornered image for each URL. Each
 * tap reports the tapped index back through onImageItemClicked.
 */
package com.dorrenia.wish.activity.productdetails

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.attrs.ImageLoaders
import app.binding.ImageFrameBinding
import app.feed.adapters.BindingViewHolder
import app.image.RoundCornerTransform
import com.dorrenia.wish.R
import com.dorrenia.wish.ui.activities.common.getPixelDimension

class ImageCarouselAdapter(
    private val mContext: Context,
    private val imageUrl: List<String>,
    private var onImageItemClicked: (Int) -> Unit
) : RecyclerView.Adapter<BindingViewHolder<ImageFrameBinding>>() {

    // region RecyclerView.Adapter

    override fun getItemCount(): Int {
        // There is one item per URL, so an empty list shows nothing.
        return imageUrl.size
    }

    // endregion

    override fun onBindViewHolder(holder: BindingViewHolder<ImageFrameBinding>, position: Int) {

        // A grey placeholder shows until the image loads, and the corner radius comes from
        // quarter_padding.
        ImageLoaders.forView(holder.binding.image)
            .load(imageUrl[position])
            .centerCrop()
            .setPlaceholderId(R.color.common_grey_frame_background)
            .transform(
                RoundCornerTransform.RoundCorner(
                    mContext.getPixelDimension(R.dimen.quarter_padding)
                )
            )
            .intoView(holder.binding.image)

        holder.binding.image.setOnClickListener {
            // The position is captured when the item is bound. The listener is replaced on every
            // bind, so a recycled holder reports its current index.
            onImageItemClicked(position)
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BindingViewHolder<ImageFrameBinding> {
        val binding = ImageFrameBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        // The view is inflated with attachToParent false because RecyclerView attaches item views
        // itself.
        return BindingViewHolder(binding)
    }
}
