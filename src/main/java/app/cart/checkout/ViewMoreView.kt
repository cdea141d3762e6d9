/*
 * A frame holding an icon and a caption, serving as one collapsed cart slot. bind shows only one
 * of the two. A given URL shows a rounded, center-cropped product image, and no URL shows a "+N"
 * caption that carries the supplied click listener.
 */
package app.cart.checkout

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.attrs.imageLoader
import app.binding.ImageCaptionBinding
import app.image.RoundCornerTransform
import app.text2.getFormattedString
import app.text2.getLayoutInflater
import app.text2.setGone
import app.text2.setVisible
import app.text2.setVisibleOrGone
import com.dorrenia.wish.R
import com.dorrenia.wish.ui.activities.common.getPixelDimension

class ViewMoreView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {
    private val binding: ImageCaptionBinding = ImageCaptionBinding.inflate(getLayoutInflater(), this)

    init {
        layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    fun bind(
        productImageUrl: String?,
        viewMoreCount: Int,
        onViewMoreClickListener: View.OnClickListener?
    ) {
        // A non-null URL picks the thumbnail branch even if viewMoreCount is positive. The adapter
        // passes either a URL or a count, never both.
        if (productImageUrl != null) {
            binding.iconView.setVisible()
            binding.iconView.imageLoader()
                .load(productImageUrl)
                .centerCrop()
                .transform(RoundCornerTransform.CenterCropRoundCorner(binding.iconView.context.getPixelDimension(R.dimen.eight_padding)))
                .setFallbackId(R.drawable.placeholder_background)
                .intoView(binding.iconView)
            binding.captionText.setGone()
        } else {
            binding.iconView.setGone()
            // A count of zero or less hides the caption, but the text is still formatted with that
            // count.
            binding.captionText.setVisibleOrGone(viewMoreCount > 0)
            binding.captionText.text =
                binding.captionText.getFormattedString(R.string.single_value_plus_format, viewMoreCount)
            binding.captionText.setOnClickListener(onViewMoreClickListener)
        }
    }
}
