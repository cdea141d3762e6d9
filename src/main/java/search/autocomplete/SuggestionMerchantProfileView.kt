/*
 * Shows one merchant-profile suggestion row from an inflated profile header. bind fills the avatar
 * and name, formats an optional rating, and hides the rating when it is absent. It puts a dot icon
 * before the subtitle only when a rating exists. The icon is built lazily, so it is made at most
 * once per view.
 */
package search.autocomplete

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.ProfileHeaderBinding
import app.search.autocomplete.SearchAutocompleteItemView
import app.text2.layoutInflater
import app.text2.setVisible
import com.dorrenia.wish.R
import com.dorrenia.wish.api.model.SearchAutocompleteItem
import com.dorrenia.wish.api.model.WishImage
import com.dorrenia.wish.ui.activities.common.getDrawableResource
import com.dorrenia.wish.ui.activities.common.getPixelDimension
import com.dorrenia.wish.ui.text.ThemedTextView

class SuggestionMerchantProfileView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : SearchAutocompleteItemView<SearchAutocompleteItem.SuggestionMerchantProfile>(context, attrs, defStyleAttr) {

    /**
     * Used as both the width and the height of the dot, since compound drawables draw at their own
     * bounds.
     */
    private val iconSize = context.getPixelDimension(R.dimen.social_rec_icon_size)

    private val binding = ProfileHeaderBinding.inflate(layoutInflater, this)
    private val bullet: Drawable? by lazy {
        context.getDrawableResource(
            R.drawable.social_rec_dot_icon,
        )?.apply {
            // Without bounds, setCompoundDrawablesRelative would draw nothing, because it uses the
            // drawable's existing bounds.
            setBounds(0, 0, iconSize, iconSize)
        }
    }

    init {
        layoutParams = ConstraintLayout.LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT,
        )
    }

    private fun setBulletDrawable(textView: ThemedTextView, drawable: Drawable?) {
        textView.setCompoundDrawablesRelative(drawable, null, null, null)
        // Padding is applied even when the drawable is null, where it has no visible effect.
        textView.compoundDrawablePadding = textView.context.getPixelDimension(
            R.dimen.nine_padding,
        )
    }

    override fun bind(item: SearchAutocompleteItem.SuggestionMerchantProfile, position: Int) = with(binding) {
        super.bind(item, position)

        avatar.setup(
            image = item.imageUrl?.run { WishImage(this) },
            name = item.title,
        )

        detail.text = item.title

        // Inside with(binding), the lambda parameter shadows binding.rating, so the view must be
        // named explicitly. Uses the default locale, so 4.26 becomes "4.3" or "4,3". A null rating
        // leaves the old text in place, hidden by the next line.
        item.rating?.let { rating ->
            binding.rating.text = String.format("%.1f", rating)
        }
        rating.setVisible(item.rating != null)

        subtitle.text = item.subtitle
        // The bullet is only created when a rating is shown
        setBulletDrawable(
            subtitle,
            if (item.rating != null) bullet else null,
        )
    }
}
