/*
 * Builds the product-details sizing section: a vertical layout holding a header text and a nested
 * sizing suggestions view. create makes the view, applies a bottom margin, then runs setup. setup
 * logs an impression and hands the product, the fragment's view-model provider, the fragment, its
 * activity and its source to the nested view. It then passes the product's section title to the
 * header text, or null when the product has no initial state spec.
 */
package app.sizing

import analytics.EventLogger
import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import androidx.lifecycle.ViewModelProviders
import app.binding.SizingSuggestionsBinding
import app.text2.getDimensionPixelSize
import app.text2.getLayoutInflater
import app.text2.setTextOrHide
import app.text2.setMarginsNullable
import com.dorrenia.wish.R
import com.dorrenia.wish.activity.productdetails.ProductDetailsFragment
import com.dorrenia.wish.api.model.WishProduct

class SizingSuggestionsSectionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {

    private val binding = SizingSuggestionsBinding.inflate(this.getLayoutInflater(), this)

    init {
        orientation = VERTICAL
    }

    fun setDefaultAttributes() {
        val gridSpacing = this.getDimensionPixelSize(R.dimen.lexi_shr_base_grid_spacing)
        setMarginsNullable(
            bottom = gridSpacing
        )
    }

    fun setup(product: WishProduct, fragment: ProductDetailsFragment) {
        // The impression is logged on every setup call, so calling setup again logs another
        // impression.
        EventLogger.TrackingEvent.IMPRESSION_SIZING_SUGGESTION_DETAIL.send()
        binding.sizingSuggestions.setup(
            product,
            ViewModelProviders.of(fragment),
            fragment,
            fragment.baseActivity,
            fragment.source
        )
        binding.text.setTextOrHide(product.sizingSuggestionsInitialStateSpec?.sectionTitle)
    }

    companion object {
        @JvmStatic
        fun create(
            context: Context,
            fragment: ProductDetailsFragment,
            product: WishProduct
        ) : SizingSuggestionsSectionView {
            val view = SizingSuggestionsSectionView(context = context)
            // The margin is set before setup, so it is in place by the time the nested view is
            // configured.
            view.setDefaultAttributes()
            view.setup(product, fragment)
            return view
        }
    }
}
