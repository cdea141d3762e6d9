/*
 * Shows a return and refund policy section: a title, a subtitle with an info button, and one
 * PolicySummaryView per summary section stacked in a container. When a policy spec is present,
 * tapping the subtitle logs its click event and opens a policy dialog. The module impression event
 * is logged when the scroll view reports the view as first visible.
 */
package app.obvinia

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import analytics.EventLogger
import app.binding.TwoTextOptionsBinding
import app.lanvibex.showPolicyDialog
import app.text2.getLayoutInflater
import app.text2.setTextWithInfoButton
import app.text2.setVisible
import com.dorrenia.wish.api_models.ppcx.lanvibex.LanviBexSpec
import com.dorrenia.wish.api_models.ppcx.lanvibex.ReturnRefundPolicySectionSpec
import com.dorrenia.wish.ui.scrollview.ObservableScrollView
import crashreporting.CrashReporter

open class ReturnRefundPolicyView : ConstraintLayout, ObservableScrollView.ScrollVisibilityListener {
    private val binding: TwoTextOptionsBinding
    /**
     * -1 means there is no impression to log; setup replaces it with the spec's value.
     */
    private var impressionEvent: Int = -1
    private var loggingExtrasProvider: (() -> Map<String, String>)? = null

    constructor(context: Context) : this(context, null)
    /**
     * The binding is inflated into this layout here, so every construction path has it before
     * setup runs.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        binding = TwoTextOptionsBinding.inflate(this.getLayoutInflater(), this)
    }

    override fun onVisible() {}

    override fun onFirstVisible() {
        if (impressionEvent != -1) {
            EventLogger.trackEventWithInfo(impressionEvent, loggingExtrasProvider?.invoke())
        }
    }

    /**
     * Summary views are appended and never removed, so each call adds another set to the
     * container.
     */
    fun setup(returnRefundPolicySectionSpec: ReturnRefundPolicySectionSpec) {
        val subheaderTextEnd = binding.secondaryText
        subheaderTextEnd.setTextWithInfoButton(returnRefundPolicySectionSpec.infoButtonSpec, returnRefundPolicySectionSpec.subtitle)
        binding.primaryText.text = returnRefundPolicySectionSpec.title
        impressionEvent = returnRefundPolicySectionSpec.moduleImpressionEvent
        // The subtitle is made visible whether or not a policy spec exists.
        subheaderTextEnd.setVisible()
        returnRefundPolicySectionSpec.policySummarySections?.forEach { policySummarySection ->
            binding.container.addView(
                PolicySummaryView.create(
                    context = context,
                    summarySection = policySummarySection
                )
            )
        }

        try {
            returnRefundPolicySectionSpec.policySpec?.let { policySpec ->
                subheaderTextEnd.setOnClickListener {
                    // A click event of -1 skips logging, but the dialog still opens.
                    if (returnRefundPolicySectionSpec.subtitleClickEvent != -1) {
                        EventLogger.trackEventWithInfo(
                            returnRefundPolicySectionSpec.subtitleClickEvent,
                            loggingExtrasProvider?.invoke()
                        )
                    }
                    openPolicyDetails(
                        returnRefundPolicySectionSpec,
                        policySpec,
                        it
                    )
                }
            }
        } catch (e: Exception) {
            // Failures while attaching the listener are recorded here instead of
            // propagating, so views added earlier stay in place.
            CrashReporter.recordException(e)
        }
    }

    /**
     * Opens the dialog with the section title and passes the module impression event to it.
     */
    private fun openPolicyDetails(
        spec: ReturnRefundPolicySectionSpec,
        policySpec: LanviBexSpec,
        view: View
    ) {
        showPolicyDialog(
            context = context,
            title = spec.title,
            policySpec = policySpec,
            impressionEvent = spec.moduleImpressionEvent
        )
    }

    companion object {
        @JvmStatic
        fun create(
            context: Context,
            returnRefundPolicySpec: ReturnRefundPolicySectionSpec
        ): ReturnRefundPolicyView {
            // Uses the one-argument constructor, which passes null attrs along and inflates the
            // binding before setup runs.
            return ReturnRefundPolicyView(context = context).apply {
                setup(returnRefundPolicySpec)
            }
        }
    }
}
