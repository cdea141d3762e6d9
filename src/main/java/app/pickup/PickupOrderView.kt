/*
 * Card showing one pickup order: the due date, a QR code, the store name, a link text and up to
 * four product thumbnails. Assigning order rebinds the text and the QR image at once. The
 * thumbnails wait for the first onLayout, which sets imagesMeasured and loads them; after that,
 * each change of order loads them immediately. The store-link click reads callback only when
 * tapped, so setup may assign it after order.
 */
package app.pickup

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.WishCardBinding
import app.text2.getLayoutInflater
import app.text2.setGone
import app.text2.setTextOrHide
import app.text2.setVisible
import com.dorrenia.wish.R
import com.dorrenia.wish.api.model.WishBluePickupOrder
import java.util.Locale
import spans.Recyclable
import spans.ViewVisibilityHelper

class PickupOrderView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle), Recyclable {
    val binding = WishCardBinding.inflate(getLayoutInflater(), this)
    private var imagesMeasured = false
    private var callback: ((String) -> Unit)? = null

    var order: WishBluePickupOrder? = null
        set(value) {
            // Rebinding happens only when the new order differs by equals. A null order leaves the
            // old text in place but still resets the thumbnails to the placeholder.
            if (field != value) {
                field = value
                if (value != null) {
                    binding.titleText.setTextOrHide(value.dueDate)
                    binding.image5.setImageUrl(value.qrCodeUrl)
                    binding.originalPriceText.text = value.store.storeName
                    binding.priceText.text = value.linkText
                    binding.priceText.setOnClickListener {
                        callback?.invoke(value.store.storeId)
                    }
                }
                loadImages()
            }
        }

    fun setup(
            order: WishBluePickupOrder?,
            callback: ((String) -> Unit)?
    ) {
        this.order = order
        this.callback = callback
    }

    // Shows how many product images did not fit into the four thumbnails
    private fun updateOverflowLabel() {
        with(binding.subtitleText) {
            // For example, six image URLs give an overflow of 2 and the label "+2", while four or
            // fewer URLs hide the label.
            val overflowCount = (order?.productImageUrls?.size ?: 0) - 4
            if (overflowCount > 0) {
                setVisible()
                text = String.format(Locale.getDefault(), "+%1\$d", overflowCount)
            } else {
                setGone()
            }
        }
    }

    private fun loadImages() {
        // Before the first layout the thumbnail widths are unknown, so loading is deferred until
        // onLayout has sized them.
        if (!imagesMeasured) return
        val imageViews = listOf(
                binding.image1,
                binding.image2,
                binding.image3,
                binding.image4
        )
        imageViews.forEachIndexed { index, imageView ->
            val imageUrl = order?.productImageUrls?.getOrNull(index)
            if (imageUrl != null) {
                imageView.setImageUrl(imageUrl)
            } else {
                // Slots without a URL get the gray placeholder color, so images from a previous
                // order do not linger.
                imageView.setImageResource(R.color.gray8)
            }
        }
        updateOverflowLabel()
    }

    override fun onHidden() {
        ViewVisibilityHelper.notifyHidden(this)
    }

    override fun onShown() {
        ViewVisibilityHelper.notifyShown(this)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // Runs only on the first layout, so thumbnail sizing and the deferred image load happen
        // once per view.
        if (!imagesMeasured) {
            val imageViews = listOf(
                    binding.image1,
                    binding.image2,
                    binding.image3,
                    binding.image4
            )
            // Make the thumbnails square once their width is known
            imageViews.forEach { imageView ->
                imageView.layoutParams.height = imageView.width
            }
            imagesMeasured = true
            loadImages()
        }
    }

    companion object
}
