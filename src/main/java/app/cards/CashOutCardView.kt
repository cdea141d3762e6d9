/*
 * Shows an earnings summary card with a title, a balance and a cash-out button, and hides the card
 * when no summary spec is given. The binding is inflated once in init, and each bind call refills
 * it from the spec. The footer button is enabled only when cash-out is allowed and cash-out info
 * exists; a tap then logs the spec's event and opens the cash-out activity with that info. The
 * subtitle opens an info sheet only when the spec carries an infoSpec.
 */
package app.cards

import analytics.EventLogger
import android.content.Context
import android.util.AttributeSet
import android.view.View
import app.binding.DetailRowBinding2
import app.cashout.model.CashoutInfo
import app.earnings.JalreRioSectionSummarySpec
import app.text2.applyButtonSpec
import app.text2.applyTextViewSpec
import app.text2.getLayoutInflater
import app.text2.setGone
import app.text2.setStartDrawable
import app.text2.setVisible
import com.dorrenia.wish.activity.bralelio.cashout.BraleLioCashOutActivity
import com.dorrenia.wish.ui.view.WishCardView
import pickup.SpecSheet

class CashOutCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : WishCardView(context, attrs, defStyle) {
    private val binding: DetailRowBinding2

    init {
        // The row is inflated into contentView with attach set to true, so it becomes part of the
        // card's own content.
        binding = DetailRowBinding2.inflate(getLayoutInflater(), contentView, true)
        setSection(1)
    }

    fun bind(
        spec: JalreRioSectionSummarySpec?,
        cashOutInfo: CashoutInfo?,
        logInfo: Map<String, String>
    ) {
        // A null spec hides the whole card and returns before any view is touched.
        val summarySpec = spec ?: run {
            setGone()
            return
        }
        setVisible()
        binding.titleText.applyTextViewSpec(summarySpec.title)
        binding.valueText.applyTextViewSpec(summarySpec.balance)
        binding.footerText.applyButtonSpec(summarySpec.buttonSpec)

        // Cash out needs both the enabled flag and cash-out info
        if (!summarySpec.cashOutEnabled || cashOutInfo == null) {
            // Both branches set alpha and isEnabled, so a card that is bound again does not keep
            // the dimmed or bright look from an earlier spec.
            binding.footerText.isEnabled = false
            binding.footerText.alpha = 0.5f
        } else {
            binding.footerText.alpha = 1f
            binding.footerText.isEnabled = true
            binding.footerText.setOnClickListener { view ->
                handleCashOutClick(summarySpec, this@CashOutCardView, cashOutInfo, logInfo, view)
            }
        }

        binding.subtitleText.applyTextViewSpec(summarySpec.feedTitle)
        // The click listener is set only when infoSpec exists; otherwise the subtitle's start
        // drawable is cleared.
        if (summarySpec.infoSpec != null) {
            binding.subtitleText.setOnClickListener { view ->
                showFeedInfo(this@CashOutCardView, summarySpec, view)
            }
        } else {
            binding.subtitleText.setStartDrawable(null)
        }
    }

    private fun handleCashOutClick(
        spec: JalreRioSectionSummarySpec,
        cardView: CashOutCardView,
        cashOutInfo: CashoutInfo,
        logInfo: Map<String, String>,
        view: View
    ) {
        // The event is logged only when the spec names one; the activity starts either way.
        spec.buttonClickEvent?.let { eventId ->
            EventLogger.trackEventWithInfo(eventId, logInfo)
        }
        cardView.context.startActivity(
            BraleLioCashOutActivity.createIntent(cardView.context, cashOutInfo)
        )
    }

    private fun showFeedInfo(
        cardView: CashOutCardView,
        spec: JalreRioSectionSummarySpec,
        view: View
    ) {
        // This is reached only from the listener that bind sets when infoSpec was non-null.
        SpecSheet.create(cardView.context, spec.infoSpec!!).show()
    }
}
