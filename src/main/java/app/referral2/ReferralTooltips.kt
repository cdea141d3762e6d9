/*
 * Shows a referral tooltip from a WelveLiaSpec and opens the referral bottom sheet when the user
 * confirms it. showReferralTooltip posts a runnable to the main looper that builds the tooltip and
 * attaches it to the action bar's share overflow button. createAnchoredTooltipRunnable instead
 * returns a runnable that anchors the tooltip to a given view, and the caller decides when to run
 * it. Both paths use createTooltip, which returns null when the spec has no tooltipSpec. It wires
 * confirm to close the tooltip and then open the bottom sheet when one is specified.
 */
package app.referral2

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View
import app.actionspec.BottomSheetSpec
import com.dorrenia.wish.R
import com.dorrenia.wish.api.model.WelveLiaSpec
import com.dorrenia.wish.dialog.WishTooltip
import com.dorrenia.wish.ui.activities.common.BaseActivity

/**
 * A utility object responsible for showing referral tooltips and the referral bottom sheet.
 */
object ReferralTooltips {
    @JvmStatic
    fun showReferralTooltip(
        welveLiaSpecResponse: WelveLiaSpec?,
        baseActivity: BaseActivity,
        referralBottomSheetClickListener: (() -> Unit)?,
    ) {
        // Returns before posting anything when there is no tooltip spec. createTooltip checks the
        // same field again when the runnable runs.
        if (welveLiaSpecResponse?.tooltipSpec == null) return

        // Posting to the main looper runs the display on the UI thread in a later pass, even when
        // this is called from the UI thread itself.
        Handler(Looper.getMainLooper()).post(
            createTooltipRunnable(
                baseActivity,
                welveLiaSpecResponse,
                referralBottomSheetClickListener,
            ),
        )
    }

    private fun createTooltipRunnable(
        baseActivity: BaseActivity,
        welveLiaSpec: WelveLiaSpec?,
        referralBottomSheetClickListener: (() -> Unit)?,
    ): Runnable {
        return Runnable {
            val tooltip =
                createTooltip(welveLiaSpec, baseActivity, referralBottomSheetClickListener)
                    ?: return@Runnable
            // Without an action bar manager the tooltip is built but never shown.
            val actionBar = baseActivity.getActionBarManager() ?: return@Runnable
            actionBar.showTooltip(
                tooltip,
                R.id.base_actionbar_share_overflow_button,
                true,
            )
        }
    }

    private fun createTooltip(
        welveLiaSpecResponse: WelveLiaSpec?,
        baseActivity: BaseActivity,
        referralBottomSheetClickListener: (() -> Unit)?,
    ): WishTooltip? {
        val tooltipSpec = welveLiaSpecResponse?.tooltipSpec ?: return null

        val tooltip = WishTooltip.newInstance(
            tooltipSpec,
            2,
        ).apply {
            // With cancel turned off, closing is left to the onConfirm and onDismiss callbacks
            // below.
            isCancelable = false
        }

        tooltip.setListener(
            WishTooltip.createInteractionListener(
                tooltipSpec,
                baseActivity,
                object : WishTooltip.WishTooltipListener {
                    override fun onConfirm() {
                        // dismissAllowingStateLoss avoids the exception a plain dismiss throws
                        // when the activity state has already been saved.
                        tooltip.dismissAllowingStateLoss()

                        // With no bottomSheetSpec, confirming only closes the tooltip.
                        welveLiaSpecResponse.bottomSheetSpec?.let { spec ->
                            showBottomSheet(
                                baseActivity,
                                spec,
                                referralBottomSheetClickListener,
                            )
                        }
                    }

                    override fun onDismiss() {
                        tooltip.dismissAllowingStateLoss()
                    }
                },
            ),
        )

        return tooltip
    }

    /**
     * Shows the referral bottom sheet for the given spec.
     */
    fun showBottomSheet(
        context: Context,
        bottomSheetSpec: BottomSheetSpec,
        referralBottomSheetClickListener: (() -> Unit)?,
    ) {
        // Only the referral click listener is passed and the item listener stays null, so tapping
        // a list item just dismisses the sheet.
        ReferralBottomSheet.show(
            context,
            bottomSheetSpec,
            referralBottomSheetClickListener = referralBottomSheetClickListener,
        )
    }

    /**
     * Creates a runnable that displays the tooltip anchored to a specific view.
     */
    fun createAnchoredTooltipRunnable(
        baseActivity: BaseActivity,
        welveLiaSpec: WelveLiaSpec?,
        targetView: View,
        referralBottomSheetClickListener: (() -> Unit)?,
    ): Runnable {
        return Runnable {
            val tooltip = createTooltip(
                welveLiaSpec,
                baseActivity,
                referralBottomSheetClickListener,
            )
            // A missing spec or tooltipSpec yields null, and nothing is shown.
            if (tooltip == null) return@Runnable

            tooltip.show(
                baseActivity,
                targetView,
            )
        }
    }
}
