/*
 * Shows a PdpModuleSpec.ProductRowSpec as a ProductRowView. bindHolder styles the row, copies a
 * branded feed source from the hosting ProductDetailsActivity, builds the row from the spec and
 * gives it a button callback that opens the spec's deep link. Scroll position survives recycling:
 * onRecycle saves it, and the next bind restores it once the row is set up.
 */
package app.pdp.review

import android.view.View
import android.view.ViewGroup
import app.cart.modal.FeedSource
import app.feed.adapters.SingleViewHolder
import app.text2.findBaseActivity
import app.text2.getDimensionPixelSize
import app.text2.openDeeplink
import app.text2.setPaddingAll
import com.dorrenia.wish.R
import com.dorrenia.wish.activity.feed.productrow.ProductRowView
import com.dorrenia.wish.activity.productdetails.ProductDetailsActivity
import com.dorrenia.wish.api.model.WishProductRow
import com.dorrenia.wish.api_models.pdp.refresh.PdpModuleSpec

class ProductRowDelegate :
    ModuleDelegate<PdpModuleSpec.ProductRowSpec, SingleViewHolder<ProductRowView>> {
    override fun getModuleClass(): Class<PdpModuleSpec.ProductRowSpec> = PdpModuleSpec.ProductRowSpec::class.java

    override fun bindHolder(
        position: Int,
        module: PdpModuleSpec.ProductRowSpec,
        holder: SingleViewHolder<ProductRowView>,
    ) {
        holder.view.apply {
            showDividers = false
            requiresPadding = true
            // Dimension resource id of the row padding
            setPaddingAll(getDimensionPixelSize(R.dimen.referral_bottom_sheet_padding))
            recyclerMarginTop = 0

            // Only the branded feed sources of the product details page are passed on to the product row
            val baseActivity = findBaseActivity() as? ProductDetailsActivity
            // When the activity is not a ProductDetailsActivity or has no productSource, source is
            // left as it was; on a reused holder, that may be the value from an earlier bind.
            baseActivity?.productSource?.let {
                // For example, BRANDED_SEARCH is copied, while any other FeedSource leaves source
                // untouched.
                if (listOf(FeedSource.BRANDED, FeedSource.BRANDED_SEARCH).contains(it)) {
                    source = it
                }
            }
            // The callback receives the tapped button view or null; on null, the row view itself
            // is used to open the deep link.
            setupProductRow(
                WishProductRow(module.rowSpec),
                { buttonView: View? ->
                    handleButtonDeepLink(module, buttonView ?: this)
                },
            )
            // This runs after setupProductRow, so the state saved in onRecycle is applied to the
            // row just set up.
            restoreScrollState()
        }
    }

    override fun createHolder(parent: ViewGroup): SingleViewHolder<ProductRowView> =
        SingleViewHolder(ProductRowView(parent.context))

    override fun onRecycle(holder: SingleViewHolder<ProductRowView>) {
        // Pairs with restoreScrollState in bindHolder, which reads back what is saved here.
        holder.view.saveScrollState()
    }

    private fun handleButtonDeepLink(
        spec: PdpModuleSpec.ProductRowSpec,
        parentView: View?,
    ) {
        // Nothing happens when the spec has no buttonDeepLink. parentView is asserted non-null,
        // and the only caller here passes buttonView ?: this, which is never null.
        spec.rowSpec.buttonDeepLink?.let { deeplink ->
            parentView!!.openDeeplink(deeplink)
        }
    }
}
