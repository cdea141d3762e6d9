/*
 * Renders a policy summary as an IconedHeaderView. Either a cart policy banner spec or a
 * product-page policy summary section is turned into a PolicySummaryViewState and handed to the
 * inherited setup. The cart path wires the sub-header click to open the policy info activity with
 * the cart's session ids. The section path carries impression and click events plus optional
 * callbacks. Padding comes from the applyPadding override.
 */
package app.obvinia

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import app.analytics4.CheckoutTracking
import app.text2.getDimensionPixelSize
import app.text2.setPaddingNullable
import com.dorrenia.wish.R
import com.dorrenia.wish.activity.cart.CartFragment
import com.dorrenia.wish.activity.customerfirstpolicy.policyinfo.CustomerFirstPolicyInfoActivity
import com.dorrenia.wish.api.model.CustomerFirstPolicyBannerSpec
import com.dorrenia.wish.api_models.ppcx.lanvibex.PolicySummarySection
import policy.PolicySummaryViewState
import ui.summary.IconedHeaderView

open class PolicySummaryView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : IconedHeaderView(context, attrs) {
    override fun onVisible() {}

    /**
     * The cart's customer-first policy row: the summary's header, its link as the sub-header, and
     * one banner for each policy point.
     */
    fun setup(spec: CustomerFirstPolicyBannerSpec, fromPdpRefresh: Boolean, cartFragment: CartFragment) {
        val summary = spec.customerFirstPolicySummarySpec
        setup(
            PolicySummaryViewState(
                headerSpec = summary.customerFirstPolicySummaryCellHeaderSpec,
                subHeaderSpec = summary.customerFirstPolicyFormattedLinkSpec,
                policySummaryItems = summary.customerFirstPolicySummaryIconedBannerSpecs ?: listOf(),
                isFromPdpRefresh = fromPdpRefresh,
            ),
            {
                // The cart is read when the click happens, not during setup. If cartContext or
                // cart is null then, the intent gets null session ids.
                val cart = cartFragment.cartContext?.cart
                context.startActivity(CustomerFirstPolicyInfoActivity.createIntent(context, spec.customerFirstPolicyInfoSpec,
                    cart?.cartSessionId, cart?.checkoutSessionId, CheckoutTracking.CartCheckoutLocation.CART))
            },
        )
    }

    override fun onFirstVisible() {
        super.onFirstVisible()
    }

    /**
     * Missing summary items become an empty list, and a missing sub-header callback becomes an
     * empty lambda, so the inherited setup always receives a click handler. fromPdpRefresh
     * defaults to true here.
     */
    fun setup(
        summarySection: PolicySummarySection,
        onSubHeaderClick: (() -> Unit)? = null,
        onReportListingClick: (() -> Unit)? = null,
        fromPdpRefresh: Boolean = true,
        getLoggingExtras: (() -> MutableMap<String, String>)? = null
    ) {
        setup(
            PolicySummaryViewState(
                headerText = summarySection.title,
                policySummaryItems = summarySection.policySummaryItems ?: listOf(),
                isFromPdpRefresh = fromPdpRefresh,
                impressionEvent = summarySection.sectionImpressionEvent,
                subHeaderClickEvent = summarySection.subtitleClickEvent
            ),
            onSubHeaderClick ?: {},
            onReportListingClick = onReportListingClick,
            getLoggingExtras = getLoggingExtras
        )
    }

    /**
     * The header gets sixteen_padding on the left and bottom and grid_1 on top. The container gets
     * grid_1 on top and bottom. Sides that are not named are left out of both calls.
     */
    override fun applyPadding(
        spec: PolicySummaryViewState,
        headerText: TextView,
        summaryItemsContainer: LinearLayout
    ) {
        headerText.setPaddingNullable(
            left = getDimensionPixelSize(R.dimen.sixteen_padding),
            top = getDimensionPixelSize(R.dimen.grid_1),
            bottom = getDimensionPixelSize(R.dimen.sixteen_padding))
        summaryItemsContainer.setPaddingNullable(
            top = getDimensionPixelSize(R.dimen.grid_1),
            bottom = getDimensionPixelSize(R.dimen.grid_1)
        )
    }

    companion object {
        /**
         * Builds the view with default attrs and binds only the section, so no callbacks or
         * logging extras are set and fromPdpRefresh stays true.
         */
        fun create(
            context: Context,
            summarySection: PolicySummarySection
        ): PolicySummaryView {
            return PolicySummaryView(context).apply {
                setup(summarySection)
            }
        }
    }
}
