/*
 * Shows one item-tracking row as a card. The binding is inflated into this ConstraintLayout at
 * construction. setup then fills the title, image, date, status, location and action button from
 * an ItemTrackingRowViewSpec. The image's layout size is reset from the spec on every setup call.
 */
package app.ui.card

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.ProductCardBinding3
import app.text2.applyButtonSpec
import app.text2.applyText
import app.text2.layoutInflater
import app.text2.updateLayoutParams
import item.tracking.ItemTrackingRowViewSpec

class ItemStatusCardView
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {

    // Inflated with this view as its parent, so the child views exist before setup runs.
    private val binding = ProductCardBinding3.inflate(layoutInflater, this)

    fun setup(spec: ItemTrackingRowViewSpec) {
        binding.apply {
            title.applyText(spec.titleTextSpec)

            productImage.apply {
                loadImage(spec.itemImageUrl)
                // Rewrites the image's existing layout params with the height and width the spec
                // computes, so the size follows each new spec.
                updateLayoutParams { applySizeSpec(spec = spec) }
            }

            dateText.applyText(spec.dateTextSpec)

            statusText.applyText(spec.statusTextSpec)

            locationText.applyText(spec.locationTextSpec)

            actionButton.applyButtonSpec(spec.actionButtonSpec)
        }
    }

    private fun ViewGroup.LayoutParams.applySizeSpec(spec: ItemTrackingRowViewSpec) {
        height = spec.getItemImageHeight()
        width = spec.getItemImageWidth()
    }
}
