/*
 * Displays a header and a footer from a spec around a horizontal strip of recently viewed
 * merchants. setup fills both texts and configures the list, then hands the merchants to an
 * adapter. It then sends an impression event.
 */
package seldetor

import analytics.EventLogger
import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.ListWithHeaderBinding
import app.cart.modal.FeedSource
import app.follow.MerchantListAdapter
import app.text2.applyTextViewSpec
import app.text2.findBaseActivity
import app.text2.getDimensionPixelSize
import app.text2.layoutInflater
import com.dorrenia.wish.R
import com.dorrenia.wish.api.model.RecentlyViewedMerchantsHeaderSpec
import ui.decoration.ItemSpacingDecoration

class RecentlyViewedMerchantsHeaderView
@JvmOverloads
constructor(context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = 0) :
    ConstraintLayout(context, attributeSet, defStyleAttr) {

    private val binding = ListWithHeaderBinding.inflate(layoutInflater, this)

    // Built once at construction, so findBaseActivity runs then and the view must be created
    // inside a context that resolves to that activity. Clicks are tagged with the recently-viewed
    // feed source.
    private val merchantsAdapter = MerchantListAdapter(
        itemClickCallback = MerchantListAdapter.createClickListener(
            baseActivity = findBaseActivity(),
            source = FeedSource.STORE_IDENTITY_RECENTLY_VIEWED,
        ),
        shouldShowFollowButton = false,
        shouldShowBorder = true,
        isSmallerLayout = true,
    )

    // Every call resets the adapter and layout manager and sends the impression event again; the
    // spacing decoration is added only on the first call.
    fun setup(spec: RecentlyViewedMerchantsHeaderSpec) {
        binding.headerText.applyTextViewSpec(spec.title)
        binding.footerText.applyTextViewSpec(spec.productsTitle)

        binding.recyclerView.apply {
            adapter = merchantsAdapter
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            // The count check keeps repeated setup calls from stacking the top spacing, which
            // would otherwise grow by eight_padding each time.
            if (itemDecorationCount == 0) addItemDecoration(
                ItemSpacingDecoration(
                    spacingLeft = 0,
                    spacingTop = getDimensionPixelSize(R.dimen.eight_padding),
                    spacingRight = 0,
                    spacingBottom = 0,
                ),
            )
        }

        merchantsAdapter.submitList(spec.merchants)

        EventLogger.TrackingEvent.IMPRESSION_RECENTLY_VIEWED_MERCHANTS_HEADER.send()
    }
}
