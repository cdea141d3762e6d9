/*
 * Draws a titled tray of trust-signal badges in a flex layout, where a tap on any badge can log a
 * product-details event and then opens a bottom sheet of detail items. setup sets the flex
 * spacing, rebuilds one IconedBannerView per badge spec and binds the header text. Each badge's
 * click listener captures the whole tray spec, so every badge opens the same sheet.
 * showBottomSheet builds that sheet and stacks one TrustSignalBottomSheetItemView per item in a
 * vertical LinearLayout. The view model comes from the hosting activity's ViewModelProvider, so
 * views under that activity share one instance.
 */
package solvetec

import analytics.EventLogger

import pickup.SheetBuilder
import pickup.BottomSheetUtils
import pickup.setBackground

import databinding.TrustSignalBadgeTrayBinding

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider

import com.dorrenia.wish.R
import com.dorrenia.wish.activity.productdetails.productdetails2.overview.ProductDetailsOverviewViewModel
import com.dorrenia.wish.api.model.WishTextViewSpec
import com.dorrenia.wish.api.model.asLegacyIconedBannerSpec
import com.dorrenia.wish.api_models.pdp.refresh.TrustSignalBadgeTraySpec
import com.dorrenia.wish.api_models.pdp.refresh.TrustSignalBottomSheetSpec
import com.dorrenia.wish.dialog.payments.IconedBannerView
import com.dorrenia.wish.ui.activities.common.getDrawableResource
import com.google.android.flexbox.FlexboxLayout

import app.text2.bindTextView
import app.text2.fromTextSpec
import app.text2.getBaseActivity
import app.text2.getDimensionPixelSize

import elvolor.ProductDetailsLogger

class TrustSignalBadgeTrayView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    /**
     * Activity-scoped, so it is shared with other views of the same activity; here it is only
     * passed to the event logger as context.
     */
    private val viewModel =
        ViewModelProvider(getBaseActivity()).get(ProductDetailsOverviewViewModel::class.java)
    private val binding = TrustSignalBadgeTrayBinding.inflate(LayoutInflater.from(context), this, true)

    fun setup(
        trustSignalBadgeTraySpec: TrustSignalBadgeTraySpec
    ) {
        binding.tagsLayout.apply {
            // A sized GradientDrawable with no colour set acts as a spacer. Its width sets the gap
            // between badges in a row and its height sets the gap between rows, e.g. columnSpacing
            // 8 and rowSpacing 4 give 8 px across and 4 px down.
            setDividerDrawable(GradientDrawable().apply {
                setSize(
                    trustSignalBadgeTraySpec.columnSpacing,
                    trustSignalBadgeTraySpec.rowSpacing
                )
            })
            // Dividers go between items and after the last item, but not before the first.
            setShowDivider(FlexboxLayout.SHOW_DIVIDER_MIDDLE or FlexboxLayout.SHOW_DIVIDER_END)
            // Clearing first means a second setup call replaces the badges instead of appending
            // duplicates.
            removeAllViews()

            trustSignalBadgeTraySpec.badgeSpecList.forEach { badgeSpec ->
                val iconedBannerView = IconedBannerView(context).apply {
                    bindDefaults(badgeSpec.badgeSpec.asLegacyIconedBannerSpec())
                    setOnClickListener {
                        // Logs only when the badge has a click event id that matches a known
                        // tracking event. Either way, the sheet below still opens.
                        badgeSpec.badgeSpec.clickEventId?.let { eventId ->
                            val trackerExtraData =
                                mapOf("trust_signal_clicked" to badgeSpec.badgeName)
                            EventLogger.TrackingEvent.find(eventId)?.let { trackingEventId ->
                                ProductDetailsLogger.logPdpEvent(
                                    trackingEventId,
                                    viewModel,
                                    extraInfo = trackerExtraData
                                )
                            }
                        }
                        // Uses the tray's bottomSheetSpec rather than anything from the clicked
                        // badge, so all badges show identical sheet content.
                        showBottomSheet(this.context, trustSignalBadgeTraySpec.bottomSheetSpec)
                    }
                }
                addView(iconedBannerView)
            }
        }

        binding.header.bindTextView(trustSignalBadgeTraySpec.titleSpec.fromTextSpec())
    }

    /**
     * Builds and shows a new modal sheet on every call. The header comes from the sheet title, and
     * the body is a vertical stack with one item view per entry in bottomSheetItemSpec.
     */
    private fun showBottomSheet(context: Context, sectionSpec: TrustSignalBottomSheetSpec) {
        val modalBottomSheet = SheetBuilder.create(context).apply {
            setHeaderSpec(WishTextViewSpec(sectionSpec.title))
            setCustomBackground(null)
            setBackground(context.getDrawableResource(R.drawable.pdp2_card_bg_no_padding))
            BottomSheetUtils.expandFully(this)
        }

        val bottomSheetLinearLayout = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            layoutParams = ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_PARENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT
            )
            // An empty item list leaves the body as an empty layout, but the sheet still shows
            // with its header.
            sectionSpec.bottomSheetItemSpec.forEach { bottomSheetItemSpec ->
                val trustSignalBottomSheetItemView =
                    TrustSignalBottomSheetItemView(context).apply {
                        setup(bottomSheetItemSpec)
                    }
                this.addView(trustSignalBottomSheetItemView)
            }
        }
        modalBottomSheet.setBodyView(bottomSheetLinearLayout)

        modalBottomSheet.apply {
            setBodyVerticalPadding(
                getDimensionPixelSize(R.dimen.twelve_padding),
                getDimensionPixelSize(R.dimen.twelve_padding)
            )
        }.show()
    }
}
