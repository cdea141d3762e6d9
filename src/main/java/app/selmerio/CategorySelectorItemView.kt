/*
 * Renders one category as an icon and a label, and shows its selected state through a ring
 * background, the label color and an animated icon size. setup binds the content from the item
 * spec, then updateSelectedState applies the styling. updateSelectedState calls animateSize in
 * both branches, so the icon size follows the state on every bind.
 */
package app.selmerio

import android.content.Context
import android.transition.AutoTransition
import android.transition.TransitionManager
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import app.attrs.ImageLoaders
import app.binding.ItemIconTextBinding
import app.text2.applyTextViewSpec
import app.text2.getDimensionPixelSize
import app.text2.getLayoutInflater
import app.text2.getThemeColor
import com.dorrenia.wish.R
import com.dorrenia.wish.api.model.SelmeRioItemSpec

/** Grid item view showing a category image and title, with a selectable state. */

class CategorySelectorItemView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {

    private val binding: ItemIconTextBinding =
        ItemIconTextBinding.inflate(getLayoutInflater(), this, true)
    /**
     * Holds the internalName of the last bound item and stays empty until setup runs.
     */
    var name: String = ""

    fun setup(item: SelmeRioItemSpec) {
        name = item.internalName
        ImageLoaders.forView(binding.icon)
            .load(item.imageUrl)
            .noPlaceholder()
            .intoView(binding.icon)

        binding.label.applyTextViewSpec(item.nameTextSpec)
        // Starts in the unselected color, and updateSelectedState overrides it afterwards.
        binding.label.setTextColor(getThemeColor(R.color.gray_transparent))
    }

    fun animateSize(selected: Boolean) {
        val size = getDimensionPixelSize(
            if (selected) R.dimen.category_selector_item_icon_size_selected
            else R.dimen.category_selector_item_icon_size
        )

        // Must run before the layout params change, so the transition captures the old size and
        // animates to the new one over 300 ms.
        TransitionManager.beginDelayedTransition(
            binding.root,
            AutoTransition().apply { duration = 300 }
        )

        binding.icon.layoutParams = binding.icon.layoutParams.apply {
            height = size
            width = size
        }
    }


    fun updateSelectedState(isSelected: Boolean) {
        if (isSelected) {
            binding.icon.setBackgroundResource(R.drawable.circle_green_ring)
            binding.label.setTextColor(getThemeColor(R.color.main_primary))
        } else {
            // Resource id 0 clears the background drawable.
            binding.icon.setBackgroundResource(0)
            binding.label.setTextColor(getThemeColor(R.color.gray_transparent))
        }
        animateSize(isSelected)
    }

    companion object
}
