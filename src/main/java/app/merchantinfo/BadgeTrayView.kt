/*
 * Builds a wrapping tray of icon badges for a product-details module from a BadgeTrayModuleSpec.
 * Each call to setup clears the flex container and adds one IconedBannerView per badge. The
 * spacing between badges comes from the spec. Clicking a badge may log a tracking event through
 * the activity-scoped overview view model, and may open the badge's deeplink; each step happens
 * only if the badge spec carries the matching value.
 */
package app.merchantinfo

import analytics.EventLogger
import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import app.binding.TagsBinding
import elvolor.ProductDetailsLogger
import app.text2.getBaseActivity
import app.text2.openDeeplink
import com.dorrenia.wish.activity.productdetails.productdetails2.overview.ProductDetailsOverviewViewModel
import com.dorrenia.wish.api.model.asLegacyIconedBannerSpec
import com.dorrenia.wish.api_models.common.IconedBannerSpec
import com.dorrenia.wish.api_models.pdp.refresh.PdpModuleSpec
import com.dorrenia.wish.dialog.payments.IconedBannerView
import com.google.android.flexbox.FlexboxLayout

class BadgeTrayView
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding = TagsBinding.inflate(LayoutInflater.from(context), this, true)

    // The view model is resolved while the view is being constructed, from the activity that
    // getBaseActivity returns. It is then reused for logging every badge click.
    private val viewModel: ProductDetailsOverviewViewModel =
        ViewModelProvider(this.getBaseActivity()).get(ProductDetailsOverviewViewModel::class.java)

    fun setup(spec: PdpModuleSpec.BadgeTrayModuleSpec) {
        binding.tagsLayout.apply {
            // An empty GradientDrawable sized columnSpacing by rowSpacing acts as a transparent
            // gap. For example, spacing of 8 by 4 puts 8 units between badges in a row and 4
            // between rows.
            setDividerDrawable(GradientDrawable().apply {
                this.setSize(spec.columnSpacing, spec.rowSpacing)
            })
            // Dividers are drawn between badges and after the last one, but not before the first.
            setShowDivider(FlexboxLayout.SHOW_DIVIDER_MIDDLE or FlexboxLayout.SHOW_DIVIDER_END)
            // The container is cleared first so that calling setup again replaces the badges
            // instead of appending duplicates.
            removeAllViews()
            spec.badges.forEach { badgeSpec ->
                IconedBannerView(context).apply {
                    bindWithMode(badgeSpec.asLegacyIconedBannerSpec())
                    setOnClickListener { onBadgeClicked(badgeSpec, this@BadgeTrayView, this, it) }
                    this@BadgeTrayView.binding.tagsLayout.addView(this)
                }
            }
        }
    }

    private fun onBadgeClicked(
        spec: IconedBannerSpec,
        badgeTray: BadgeTrayView,
        view: IconedBannerView,
        clickedView: View
    ) {
        // Logging is skipped when the badge has no click event id or when TrackingEvent.find does
        // not recognise it. The deeplink below is handled independently.
        spec.clickEventId?.let { eventId ->
            EventLogger.TrackingEvent.find(eventId)?.let {
                ProductDetailsLogger.logPdpEvent(it, badgeTray.viewModel)
            }
        }

        spec.deeplink?.let { deeplink ->
            view.openDeeplink(deeplink)
        }
    }
}
