/*
 * Shows a referral bottom-sheet dialog built from a server-supplied BottomSheetSpec. The companion
 * show constructs the sheet, binds the spec and then displays it, so the views are filled before
 * the dialog appears. The binding is inflated once as a field and set as the content in init, with
 * the sheet forced fully expanded. Clicking the close button, the primary button or any
 * action-list item dismisses the sheet. The primary button also logs its click and calls the
 * referral click listener, while list items forward their position and action to the item
 * listener.
 */
package app.referral2

import analytics.EventLogger
import app.actionspec.ActionItemSpec
import app.actionspec.BottomSheetSpec
import app.actionspec.FeedItem
import app.binding.ReferralBottomSheetBinding
import app.text2.applyButtonSpec
import app.text2.applyText
import android.content.Context
import com.dorrenia.wish.R
import com.dorrenia.wish.api.model.WishRectangularPropSpec
import com.dorrenia.wish.api.model.WishTextViewSpec
import com.dorrenia.wish.ui.activities.common.getLayoutInflater
import com.dorrenia.wish.ui.activities.common.getPixelDimension
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

class ReferralBottomSheet(
    private val listener: ((itemPosition: Int?, action: ActionItemSpec) -> Unit)?,
    private val context: Context,
    private val referralBottomSheetClickListener: (() -> Unit)?,
) : BottomSheetDialog(context, R.style.bottom_sheet_dialog) {
    /**
     * Inflated with no parent, since setContentView in init attaches the root to the dialog.
     */
    private val binding = ReferralBottomSheetBinding.inflate(context.getLayoutInflater(), null, false)

    init {
        setContentView(binding.root)
        // Opens at full height instead of the collapsed peek height.
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    companion object {
        fun show(
            context: Context,
            spec: BottomSheetSpec,
            listener: ((itemPosition: Int?, action: ActionItemSpec) -> Unit)? = null,
            referralBottomSheetClickListener: (() -> Unit)? = null,
        ) = ReferralBottomSheet(listener, context, referralBottomSheetClickListener).apply {
            bind(spec)
            show()
        }
    }

    fun bind(spec: BottomSheetSpec) {
        // contentItem must be a FeedItem.ActionListFeedItem; any other type throws ClassCastException
        // here.
        val feedItem = spec.contentItem as FeedItem.ActionListFeedItem

        spec.headerTitleSpec?.let { binding.headerTextView.applyText(it) }

        binding.closeButton.setOnClickListener {
            dismiss()
            // The close event is logged only when the spec carries an event id, and after
            // dismissal.
            spec.clickCloseEventId?.let { eventId -> EventLogger.trackEvent(eventId) }
        }

        // Logged at bind time, not on display, so binding the same sheet again logs another
        // impression.
        spec.impressionEventId?.let { eventId -> EventLogger.trackEvent(eventId) }

        binding.referralPrimaryButton.apply {
            applyButtonSpec(spec.primaryButtonSpec)
            setOnClickListener {
                dismiss()
                spec.primaryButtonSpec?.let { buttonSpec ->
                    WishTextViewSpec.logClickEvent(buttonSpec)
                }
                referralBottomSheetClickListener?.invoke()
            }
        }

        binding.referralSecondaryButton.apply {
            applyButtonSpec(spec.secondaryButtonSpec)
        }

        // The same padding is applied to the second and fourth sides of the action list, and the
        // other two stay null.
        val padding = context.getPixelDimension(R.dimen.referral_bottom_sheet_padding)
        binding.actionList.setup(
            feedItem.spec,
            WishRectangularPropSpec(null, padding, null, padding),
        ) { int: Int?, action: ActionItemSpec ->
            listener?.let { it.invoke(int, action) }
            // The item listener runs before dismissal, so it sees the sheet still showing.
            dismiss()
        }
    }
}
