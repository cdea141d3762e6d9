/*
 * Row holder that wraps a policy summary view. At construction the view is made full width and
 * content height and given a white background, and each bind passes the banner spec, a false flag
 * and the cart fragment to its setup.
 */
package cart.summary

import android.view.ViewGroup
import app.cart.view.BaseViewHolder
import com.dorrenia.wish.R
import com.dorrenia.wish.activity.cart.CartFragment
import com.dorrenia.wish.api.model.CustomerFirstPolicyBannerSpec
import app.obvinia.PolicySummaryView

class CustomerFirstPolicyHolder(
    policySummaryView: PolicySummaryView,
) :
    BaseViewHolder(
        policySummaryView
    ) {

    private val policySummary = policySummaryView

    init {
        policySummaryView.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        policySummaryView.setBackgroundResource(R.color.white)
    }

    fun bindSpec(spec: CustomerFirstPolicyBannerSpec, cartFragment: CartFragment) {
        policySummary.setup(spec, false, cartFragment)
    }
}
