/*
 * A row showing an applied promo code's description next to a remove button, built on the inflated
 * TextImageRowBinding. setup must run before any remove click, because cartFragment is lateinit
 * and the click reads it. bind fills both texts and then calls show() on the view. A remove click
 * goes to CartFragment.runWithServiceFragment, and the lambda passed there asks the service
 * fragment to remove the code stored at the last non-null bind.
 */
package app.cart.promo

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.TextImageRowBinding
import app.text2.bindTextView
import app.text2.layoutInflater
import ui.extensions.show
import app.text2.toTextViewState
import com.dorrenia.wish.activity.cart.CartFragment
import com.dorrenia.wish.activity.cart.CartServiceFragment
import com.dorrenia.wish.api.model.AppliedPromoCodeSpec
import com.dorrenia.wish.api.model.WishTextViewSpec
import com.dorrenia.wish.ui.activities.common.BaseActivity

class CartPromoCodeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding: TextImageRowBinding = TextImageRowBinding.inflate(layoutInflater, this, true)

    private var promoCode: String = ""
    /**
     * Set only by setup; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var cartFragment: CartFragment

    init {
        // Clears padding on the binding root that was inflated into this layout.
        binding.root.setPadding(0, 0, 0, 0)
    }

    fun setup(fragment: CartFragment) {
        this.cartFragment = fragment
    }

    fun bind(promo: AppliedPromoCodeSpec?, removeButtonSpec: WishTextViewSpec) {
        // Kept so a remove click sends the code from the most recent bind; a null promo keeps the
        // earlier code and description.
        promo?.let {
            promoCode = it.promoCode
            binding.textDescription.bindTextView(it.descriptionTextSpec.toTextViewState())
        }
        binding.buttonRemove.bindTextView(removeButtonSpec.toTextViewState())
        // Each bind replaces the previous listener, so one click always triggers a single removal
        // request.
        binding.buttonRemove.setOnClickListener { onRemoveClicked(it) }
        show()
    }

    private fun onRemoveClicked(view: View) {
        // The activity argument goes unused, and removal runs only when CartFragment invokes this
        // lambda.
        cartFragment.runWithServiceFragment { activity: BaseActivity, serviceFragment: CartServiceFragment ->
            removePromoCode(activity, serviceFragment)
        }
    }

    private fun removePromoCode(activity: BaseActivity, serviceFragment: CartServiceFragment) {
        serviceFragment.removePromoCode(promoCode)
    }
}
