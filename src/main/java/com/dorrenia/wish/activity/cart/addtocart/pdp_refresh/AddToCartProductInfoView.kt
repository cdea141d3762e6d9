/*
 * Shows a product summary from a spec: an optional rounded, center-cropped image and a container
 * with one text line per text spec. An icon-container layout is inflated into this view once. Each
 * setup call rebuilds the image state and the text lines from scratch, so the view can be rebound
 * with new specs.
 */
package com.dorrenia.wish.activity.cart.addtocart.pdp_refresh

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.attrs.ImageLoaders
import app.binding.IconContainerBinding
import app.image.RoundCornerTransform
import app.text2.bindTextView
import app.text2.setGone
import app.text2.toTextViewState
import com.dorrenia.wish.R
import com.dorrenia.wish.api.model.AddToCartDialogSpecV2
import com.dorrenia.wish.ui.activities.common.getLayoutInflater
import com.dorrenia.wish.ui.activities.common.getPixelDimension

class AddToCartProductInfoView
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding = IconContainerBinding.inflate(context.getLayoutInflater(), this)

    fun setup(spec: AddToCartDialogSpecV2.AddToCartProductInfoSpec) {
        // The image is made visible explicitly because an earlier setup with no URL may have
        // hidden it.
        spec.imageUrl?.let { url ->
            binding.imageView.visibility = View.VISIBLE
            // The corner radius is resolved from a dimension resource, so it follows the device's
            // pixel density.
            ImageLoaders.forView(binding.imageView)
                .load(url)
                .centerCrop()
                .transform(
                    RoundCornerTransform.RoundCorner(
                        context.getPixelDimension(R.dimen.radius_small)
                    )
                )
                .intoView(binding.imageView)
        } ?: run { binding.imageView.setGone() }

        // The old lines are removed first, so a second setup replaces the text rather than
        // appending to it.
        binding.container.removeAllViews()
        // Lines keep the order of textSpecs; an empty list leaves the container empty.
        spec.textSpecs.forEach { textSpec ->
            binding.container.addView(TextView(context).apply {
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                // Each text spec is turned into a view state and bound, so styling comes from the
                // spec rather than the layout.
                bindTextView(textSpec.toTextViewState())
            })
        }
    }
}
