/*
 * Shows a caption and a leading image for one menu list item. Construction inflates the icon row
 * into this layout and gives it full-width, wrap-content linear layout params. setup must then be
 * called to fill the label and icon from the spec and to send clicks to the handler.
 */
package app.category2

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import app.attrs.ImageLoaders
import app.binding.IconRowBinding
import app.text2.applyTextViewSpec
import app.text2.getDimensionPixelSize
import app.text2.layoutInflater
import clickhandling.ItemClickHandler
import com.dorrenia.wish.R
import menu.spec.MenuListItemSpec

class CategoryItemView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : ConstraintLayout(context, attrs, defStyle) {
    private val binding = IconRowBinding.inflate(layoutInflater, this)

    /**
     * Pixel size used for both the width and the height of the loaded icon, so the icon is always
     * square.
     */
    private val imageSize = getDimensionPixelSize(R.dimen.image_size_sm)

    init {
        layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT,
        )
    }

    fun setup(
        spec: MenuListItemSpec,
        interactionHandler: ItemClickHandler,
    ) {
        binding.label.applyTextViewSpec(spec.captionTextSpec)

        // The media URL is passed to the loader as is, even when the spec has no media, and no
        // placeholder is shown while the image loads.
        ImageLoaders.forView(binding.leadingIcon)
            .load(spec.mediaSpec?.mediaUrl)
            .resize(imageSize, imageSize)
            .noPlaceholder()
            .into(binding.leadingIcon)

        // Each setup call replaces the earlier click listener, so a reused row only reports the
        // spec it was last given.
        setOnClickListener {
            interactionHandler.handleItemClick(context, spec)
        }
    }
}
