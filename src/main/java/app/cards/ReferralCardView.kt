/*
 * Shows an invite card with a title, an action button, learn-more text, a referral code and a
 * countdown, and hides the card when the spec is null. bind wires three tap targets. The action
 * button opens a deeplink or a share sheet, the learn-more text opens a bottom sheet, and the
 * divider copies the referral code. Each handler first logs its own optional event with the shared
 * logInfo.
 */
package app.cards

import analytics.EventLogger
import android.content.Context
import android.util.AttributeSet
import android.view.View
import app.binding.TimerCardBinding
import app.earnings.JalreRioSectionInviteSpec
import app.brivanex.BraleLioBottomSheet
import app.fonts.ClipboardUtil
import app.fonts.IntentExtras
import app.text2.applyButtonSpec
import app.text2.applyTextViewSpec
import app.text2.setupTimerText
import app.text2.findBaseActivity
import app.text2.getLayoutInflater
import app.text2.openDeeplink
import app.text2.setGone
import app.text2.setVisible
import com.dorrenia.wish.ui.view.WishCardView
import crashreporting.CrashReporter

class ReferralCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : WishCardView(context, attrs, defStyle) {
    private val binding: TimerCardBinding

    init {
        binding = TimerCardBinding.inflate(getLayoutInflater(), contentView, true)
    }

    fun bind(spec: JalreRioSectionInviteSpec?, logInfo: Map<String, String>) {
        val inviteSpec = spec ?: run {
            setGone()
            return
        }
        setVisible()
        binding.titleView.applyTextViewSpec(inviteSpec.title)
        binding.actionView.applyButtonSpec(inviteSpec.buttonSpec)
        binding.detailView.applyTextViewSpec(inviteSpec.learnMoreText)
        binding.subtitleView.applyTextViewSpec(inviteSpec.referralCodeDescription)
        // The code shown here comes from referralCodeSpec, while handleCodeClick copies
        // spec.referralCode, which is a separate field.
        binding.priceView.applyTextViewSpec(inviteSpec.referralCodeSpec)

        binding.actionView.setOnClickListener { view ->
            handleButtonClick(inviteSpec, this@ReferralCardView, logInfo, view)
        }

        binding.detailView.setOnClickListener { view ->
            handleActionClick(inviteSpec, logInfo, this@ReferralCardView, view)
        }

        // Copying is tied to the divider view, not to priceView, which shows the code.
        binding.divider.setOnClickListener { view ->
            handleCodeClick(inviteSpec, this@ReferralCardView, logInfo, view)
        }

        binding.timerView.setupTimerText(inviteSpec.countdownTimerSpec)
    }

    private fun handleButtonClick(
        spec: JalreRioSectionInviteSpec,
        cardView: ReferralCardView,
        logInfo: Map<String, String>,
        view: View
    ) {
        spec.buttonClickEvent?.let { eventId ->
            EventLogger.trackEventWithInfo(eventId, logInfo)
        }
        val deeplink = spec.inviteButtonDeeplink
        val shareLink = spec.inviteButtonNativeShareSpec
        // Prefer the deeplink, fall back to the native share sheet
        when {
            // When both are set, the deeplink wins; the share spec is used only when the deeplink
            // is null.
            deeplink != null -> cardView.openDeeplink(deeplink)
            shareLink != null -> {
                // If createShareIntent returns null, or no base activity is found, the tap does
                // nothing and nothing is reported.
                IntentExtras.createShareIntent(shareLink.subject, shareLink.message)?.let { intent ->
                    val activity = findBaseActivity(cardView) ?: return
                    activity.startActivity(intent)
                }
            }
            else -> CrashReporter.recordException(
                IllegalStateException("No deeplink or native share link")
            )
        }
    }

    private fun handleActionClick(
        spec: JalreRioSectionInviteSpec,
        logInfo: Map<String, String>,
        cardView: ReferralCardView,
        view: View
    ) {
        spec.actionTextClickEvent?.let { eventId ->
            EventLogger.trackEventWithInfo(eventId, logInfo)
        }
        // Without a learnMoreSpec, a tap only logs the event.
        spec.learnMoreSpec?.let { learnMoreSpec ->
            val activity = findBaseActivity(cardView) ?: return
            BraleLioBottomSheet.create(activity, learnMoreSpec).show()
        }
    }

    private fun handleCodeClick(
        spec: JalreRioSectionInviteSpec,
        cardView: ReferralCardView,
        logInfo: Map<String, String>,
        view: View
    ) {
        spec.codeCopyEvent?.let { eventId ->
            EventLogger.trackEventWithInfo(eventId, logInfo)
        }
        // The toast appears only when copyText reports success.
        if (ClipboardUtil.copyText(spec.referralCode)) {
            ClipboardUtil.showCopiedToast(cardView.context)
        }
    }
}
