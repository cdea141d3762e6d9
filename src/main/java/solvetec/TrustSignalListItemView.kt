/*
 * Shows one expandable trust-signal section: a header with title and icon that toggles a content
 * area holding a subtitle and, for the payment_options item, a row of payment logos. setup binds
 * the header and installs a click listener that logs the collapse or expand event and then runs
 * the matching animation. It then hands the header, content, image and generated content view to
 * CollapsibleContainer.setup. Whether the content is visible at tap time decides which branch
 * runs, so the open state lives in the view tree rather than in a field. Event ids are looked up
 * once per setup call and captured by the listener.
 */
package solvetec

import analytics.EventLogger

import databinding.TrustSignalListItemBinding

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.lifecycle.ViewModelProvider

import app.attrs.ImageLoaders

import com.dorrenia.wish.R
import com.dorrenia.wish.activity.cart.newcart.features.billing.PaymentLogosView
import com.dorrenia.wish.activity.productdetails.CollapsibleContainer
import com.dorrenia.wish.activity.productdetails.productdetails2.overview.ProductDetailsOverviewViewModel
import com.dorrenia.wish.api.model.PaymentMode
import com.dorrenia.wish.api_models.pdp.refresh.TrustSignalListItemSpec
import com.dorrenia.wish.ui.scrollview.ObservableScrollView

import app.text2.bindTextView
import app.text2.fromTextSpec
import app.text2.getBaseActivity
import app.text2.getDimensionPixelSize
import app.text2.getLayoutInflater
import app.text2.isVisible
import ui.extensions.show

import elvolor.ProductDetailsLogger

class TrustSignalListItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : CollapsibleContainer(context, attrs) {
    private val binding = TrustSignalListItemBinding.inflate(getLayoutInflater(), this)
    /**
     * The same activity-scoped view model as the badge tray, used here only as logging context.
     */
    private val viewModel =
        ViewModelProvider(getBaseActivity()).get(ProductDetailsOverviewViewModel::class.java)

    init {
        // Stacks the header above the content.
        orientation = VERTICAL
    }

    fun setup(
        trustSignalItemSpec: TrustSignalListItemSpec,
        scrollView: ObservableScrollView?
    ) {
        binding.title.bindTextView(trustSignalItemSpec.titleSpec.fromTextSpec())

        // If no image loader exists for this context, nothing is loaded, yet the image view is
        // still made visible on the next line.
        ImageLoaders.forContext(context)?.load(trustSignalItemSpec.iconImageUrl)
            ?.intoView(binding.titleImage)
        binding.titleImage.show()

        // find may return null for an unknown event name. A null id only skips logging for that
        // direction and is also what the container receives.
        val expandedTrackingEventId =
            EventLogger.TrackingEvent.find(trustSignalItemSpec.expandClickEvent)
        val collapsedTrackingEventId =
            EventLogger.TrackingEvent.find(trustSignalItemSpec.collapseClickEvent)

        binding.header.setOnClickListener {
            // Visible content means the section is open, so this tap collapses it. The collapse
            // event is logged before the animation starts, and the same holds for expand in the
            // else branch.
            if (binding.content.isVisible()) {
                collapsedTrackingEventId?.let { trackingEventId ->
                    ProductDetailsLogger.logPdpEvent(
                        trackingEventId,
                        viewModel,
                        extraInfo = mapOf(
                            "trust_signal_clicked" to trustSignalItemSpec.itemName
                        )
                    )
                }
                closeSectionWithAnimation()
            } else {
                expandedTrackingEventId?.let { trackingEventId ->
                    ProductDetailsLogger.logPdpEvent(
                        trackingEventId,
                        viewModel,
                        extraInfo = mapOf(
                            "trust_signal_clicked" to trustSignalItemSpec.itemName
                        )
                    )
                }
                openSectionWithAnimation()
            }
        }

        // collapsedByDefault from the spec sets the starting state, and the view built by
        // createContentView becomes the collapsible body.
        super.setup(
            binding.header,
            binding.content,
            binding.image,
            createContentView(trustSignalItemSpec),
            expandedTrackingEventId,
            collapsedTrackingEventId,
            scrollView,
            null,
            collapsedByDefault = trustSignalItemSpec.collapsedByDefault
        )
    }

    /**
     * Builds the expandable body as a full-width vertical stack with zero padding. It holds the
     * subtitle text and, only when itemName is exactly payment_options, the payment logos row
     * beneath it.
     */
    private fun createContentView(trustSignalItemSpec: TrustSignalListItemSpec): View {
        return LinearLayout(context).apply {
            orientation = VERTICAL
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            setPadding(
                0,
                0,
                0,
                0
            )

            addView(TextView(context).apply {
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                // Unlike the bottom-sheet row, subtitleSpec is used here without a null check.
                bindTextView(trustSignalItemSpec.subtitleSpec.fromTextSpec())
            })

            if (trustSignalItemSpec.itemName == "payment_options") {
                addView(PaymentLogosView(context).apply {
                    layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    // Padding is set before setup. The first value is pdp_new_container_padding,
                    // the last is pdp2_text_bottom_margin, and the middle two are zero, read
                    // through the logos view itself.
                    setPaymentLogosSectionPadding(
                        getDimensionPixelSize(R.dimen.pdp_new_container_padding),
                        0,
                        0,
                        getDimensionPixelSize(R.dimen.pdp2_text_bottom_margin)
                    )
                    // The same fixed five payment modes as the bottom-sheet row, in the same
                    // order.
                    setup(
                        listOf(
                            PaymentMode.CreditCard,
                            PaymentMode.PayPal,
                            PaymentMode.Klarna,
                            PaymentMode.Afterpay,
                            PaymentMode.GoogleWallet
                        )
                    )
                })
            }
        }
    }
}
