/*
 * Holds process-wide state for a timed product-view reward: the timer progress, the latest reward
 * status and a weak reference to the current activity. attachToActionBar adds a menu item when a
 * status is pending. The reward view in that item writes progress back here and calls startEarn
 * when its animation ends. startEarn picks one of two request services by isObraLor. Each success
 * handler resets progress, stores the new status, shows the earned amount and any dialog, while
 * failure resets progress and shows the error.
 */
package app.bralelio

import analytics.EventLogger
import app.actionbar.ActionBarManager
import app.api.request.ServiceRegistry
import app.brivanex.EngagementRewardsLearnMoreSpec
import app.notifications.LocalNotificationScheduler
import app.text2.findBaseActivity
import app.text2.getThemeColor
import com.dorrenia.wish.R
import com.dorrenia.wish.activity.bralelio.dialog.BraleLioDialog
import com.dorrenia.wish.api.model.WishProduct
import com.dorrenia.wish.dialog.WishTooltip
import com.dorrenia.wish.ui.activities.common.BaseActivity
import engagement.reward.EarnProductViewedRewardService
import engagement.reward.EarnProductViewedRewardServiceResponse
import engagement.reward.BraleLioProductViewStatus
import obralor.ObraLorRewardApi
import obralor.ObraLorRewardResponse
import android.view.View
import java.lang.ref.WeakReference

internal object ObraLorRewardManager {
    /**
     * Held weakly so this singleton does not keep an activity alive; once it is collected,
     * handlers quietly skip all UI work.
     */
    private var activityRef: WeakReference<BaseActivity>? = null
    /**
     * Timer fraction from 0 to 1, written by the view's animation frames; startEarn sets 1 and
     * every result handler sets it back to 0.
     */
    var progress: Float = 0f
    var pendingReward: BraleLioProductViewStatus? = null
    var obraLorReward: EngagementRewardsLearnMoreSpec? = null
    private var tooltipShown = false

    private val services = ServiceRegistry()

    /**
     * Looked up on each read through the attached activity's action bar, so it stays null until
     * attachActivity has run and the menu item has been bound once.
     */
    private val rewardView: ObraLorRewardView?
        get() = activityRef?.get()?.actionBarManager?.obraLorMenuItem?.rewardView

    fun attachActivity(activity: BaseActivity) {
        // A request still running means the earn flow was interrupted.
        if (services.getService(EarnProductViewedRewardService::class.java).hasActiveOrResult() ||
            services.getService(ObraLorRewardApi::class.java).hasActiveOrResult()
        ) {
            // Logged only if a status is pending; a request of either kind still held by its
            // service counts.
            pendingReward?.edgeCaseEvent?.let {
                EventLogger.trackEvent(it)
            }
        }

        activityRef = WeakReference(activity)
        // Lets a reused view match the stored progress, for example seeking to 0.4 or showing the
        // label at 1.
        rewardView?.updateProgress()
    }

    fun attachToActionBar(
        actionBarManager: ActionBarManager,
        product: WishProduct?,
    ) {
        // Keeps one menu item per action bar; with no pending status, nothing is added either.
        if (actionBarManager.obraLorMenuItem != null) return

        pendingReward?.let {
            actionBarManager.addMenuItem(
                0,
                ObraLorMenuItem(
                    durationMs = it.timerTimeMs,
                    product = product,
                    isObraLor = it.isObraLor,
                    onClick = ::handleClick,
                ),
            )
        }
    }

    fun startEarn(productId: String, key: String?, isObraLor: Boolean) {
        // Set before the request so a view built or refreshed while the request runs counts the
        // timer as done and shows the label instead of replaying.
        progress = 1f

        if (isObraLor) {
            requestObraLorReward(
                productId = productId,
                key = key,
            )
        } else {
            requestProductViewedReward(
                productId = productId,
                key = key,
            )
        }
    }

    /**
     * False both when there is no status and when its flag is null.
     */
    fun hasPendingReward() = pendingReward?.canEarnProductViewedReward ?: false

    fun showTooltip(
        view: View,
    ) {
        // At most one tooltip per process, since nothing here clears the flag.
        if (tooltipShown) return

        pendingReward?.tooltipText?.let { tooltipText ->
            val baseActivity = view.findBaseActivity() ?: return
            // Set only after an activity is found, so a call from a view without one leaves a
            // later call free to show it.
            tooltipShown = true
            WishTooltip
                .create(tooltipText, 2)
                .setBackgroundColor(view.getThemeColor(R.color.CG0))
                .show(baseActivity, view)
        }
    }

    private fun handleClick(activity: BaseActivity) {
        // Without a deeplink a click does nothing; when one exists, the click event is logged
        // before navigating.
        pendingReward?.timerDeeplink?.let {
            pendingReward?.timerClickEvent?.let {
                EventLogger.trackEvent(it)
            }

            activity.handleDeepLink(it)
        }
    }

    private fun requestProductViewedReward(productId: String?, key: String?) {
        services.getService(EarnProductViewedRewardService::class.java).apply {
            // Skips the call while this service has a request running or a result held, so a
            // repeated animation end does not earn twice.
            if (hasActiveOrResult()) return
            requestProductViewedReward(
                productId = productId,
                aerKey = key,
                success = ::handleEarnSuccess,
                failure = ::handleEarnFailure,
            )
        }
    }

    private fun requestObraLorReward(productId: String?, key: String?) {
        services.getService(ObraLorRewardApi::class.java).apply {
            if (hasActiveOrResult()) return
            fetchProductReward(
                productId = productId,
                key = key,
                onSuccess = ::handleObraLorEarnSuccess,
                onFailure = ::handleEarnFailure,
            )
        }
    }

    private fun handleObraLorEarnSuccess(response: ObraLorRewardResponse) {
        progress = 0f

        // Replaces the pending status, which hasPendingReward and later menu items then read.
        pendingReward = response.getProductViewStatus()

        rewardView?.showAmountEarned(displayAmountEarned = response.displayAmountEarned, isObraLor = true)

        response.dialogSpec?.let {
            activityRef?.get()?.showDialog(BraleLioDialog.newInstance(it))
        }

        response.localNotification?.let {
            // Scheduled under a fixed tag.
            LocalNotificationScheduler.getInstance().schedule(it, "ObraLorEarnedNotiWorkerTag")
        }
    }

    private fun handleEarnSuccess(response: EarnProductViewedRewardServiceResponse) {
        progress = 0f

        pendingReward = response.aerProductViewStatus

        rewardView?.showAmountEarned(displayAmountEarned = response.displayAmountEarned)

        response.dialogSpec?.let {
            activityRef?.get()?.showDialog(BraleLioDialog.newInstance(it))
        }
    }

    private fun handleEarnFailure(errorMessage: String?) {
        progress = 0f
        // The message is passed on even when it is null.
        activityRef?.get()?.showErrorMessage(errorMessage)
    }
}
