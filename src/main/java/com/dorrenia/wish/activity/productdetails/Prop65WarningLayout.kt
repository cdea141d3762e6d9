/*
 * Wraps a Prop 65 warning section that is built only for products that carry a warning spec.
 * `create` returns null when the spec is absent, so the caller can skip adding a view. Otherwise
 * it passes the spec and the page's scroll view to the inner section.
 */
package com.dorrenia.wish.activity.productdetails

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.Prop65WarningLayoutBinding
import app.text2.getLayoutInflater
import com.dorrenia.wish.api.model.Prop65WarningSpec
import com.dorrenia.wish.api.model.WishProduct
import com.dorrenia.wish.ui.scrollview.ObservableScrollView

class Prop65WarningLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated straight into this layout as its parent.
     */
    private val binding = Prop65WarningLayoutBinding.inflate(getLayoutInflater(), this, true)

    private fun bindSpec(spec: Prop65WarningSpec, scrollView: ObservableScrollView) {
        binding.prop65Section.setup(spec, scrollView)
    }

    companion object {

        @JvmStatic
        fun create(
            context: Context,
            product: WishProduct,
            scrollView: ObservableScrollView
        ): View? {
            // Returns before constructing any view when the product has no warning spec.
            val spec = product.prop65WarningSpec ?: return null
            return Prop65WarningLayout(context).apply {
                bindSpec(spec, scrollView)
            }
        }
    }
}
