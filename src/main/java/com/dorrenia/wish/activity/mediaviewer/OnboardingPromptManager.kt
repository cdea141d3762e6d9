/*
 * Tracks which onboarding prompts remain and shows one as a tooltip over a video. Only prompts of
 * the lowest remaining step number are offered. Marking a prompt shown removes every prompt of
 * that type, so the next step appears once the current one is emptied. The companion method builds
 * a WishTooltip, logs impression and click events from eventsMap, and marks the prompt shown when
 * the tooltip appears. Recorded video ids keep a video from getting a second tooltip.
 */
package com.dorrenia.wish.activity.mediaviewer

import analytics.EventLogger
import android.view.View
import com.dorrenia.wish.api.model.OnboardingPromptSpec
import com.dorrenia.wish.api.model.PromptEvents
import com.dorrenia.wish.api.model.PromptType
import com.dorrenia.wish.dialog.WishTooltip
import com.dorrenia.wish.ui.activities.common.BaseActivity
import app.device.LoginPreferences
import video.showroom.TooltipView

class OnboardingPromptManager(
    private val prompts: MutableList<OnboardingPromptSpec>,
    val eventsMap: Map<String, PromptEvents>
) {
    /**
     * Holds ids of videos that already showed a prompt; showOnboardingTooltip returns early for
     * any id in this set.
     */
    val shownVideoIds = mutableSetOf<String>()

    /**
     * Recomputed on each read; e.g. prompts with steps 2, 1, 1, 3 give the two step-1 prompts, and
     * an empty list gives an empty list.
     */
    val promptsForFirstStep: List<OnboardingPromptSpec>
        get() =
            prompts.minByOrNull { it.stepNumber }?.let { minStepPrompt ->
                prompts.filter { it.stepNumber == minStepPrompt.stepNumber }
            } ?: emptyList()


    fun findPromptByType(type: PromptType): OnboardingPromptSpec? {
        return promptsForFirstStep.findPromptByType(type)
    }

    fun markPromptShown(type: PromptType, videoId: String) {
        // Removes the type from every step, not just the current one.
        prompts.removeAll { prompt -> isPromptOfType(type, prompt) }
        shownVideoIds.add(videoId)
    }

    fun markSwipeAnimationShown(videoId: String) {
        markPromptShown(PromptType.SWIPE_ANIMATION, videoId)
    }


    private fun isPromptOfType(
        type: PromptType,
        prompt: OnboardingPromptSpec,
    ) = prompt.promptType == type

    companion object {
        fun showOnboardingTooltip(
            onboardingManager: OnboardingPromptManager?,
            promptSpec: OnboardingPromptSpec,
            baseActivity: BaseActivity,
            targetView: View,
            videoId: String,
            onTooltipShown: (() -> Unit)? = null,
            onTooltipDismissed: (() -> Unit)? = null,
            setupTooltip: (WishTooltip) -> Unit,
        ) {
            // Nothing is shown without a manager or for a video that already had a prompt.
            if (onboardingManager == null || videoId in onboardingManager.shownVideoIds) {
                return
            }

            // A prompt type with no entry in eventsMap, looked up by the type's string form, gets
            // no tooltip.
            val events =
                onboardingManager.eventsMap[promptSpec.promptType.toString()]
                    ?: return

            // Create the tooltip
            val tooltip = WishTooltip.make("", 3)

            // Set up listener
            val listener =
                object : WishTooltip.WishTooltipListener {
                    override fun onClick() {
                        events.clickEventId?.let { clickEventId
                            ->
                            EventLogger.trackEvent(clickEventId)
                        }
                    }

                    override fun onDismiss() {
                        onTooltipDismissed?.invoke()
                    }

                    override fun onShow() {
                        // The impression carries the stored VideosAppSessionId, with orEmpty
                        // turning a missing value into an empty string.
                        events.impressionEventId?.let { impressionEventId
                            ->
                            EventLogger.trackEventWithInfo(
                                impressionEventId,
                                mapOf(
                                    "app_session_id" to LoginPreferences.getString("VideosAppSessionId").orEmpty(),
                                ),
                            )
                        }
                        onTooltipShown?.invoke()
                        // The prompt counts as shown only once the tooltip actually appears, so a
                        // tooltip that never shows leaves the prompt pending.
                        onboardingManager.markPromptShown(promptSpec.promptType, videoId)
                    }

                    override fun onHide() {
                        // no-op
                    }
                }

            // The caller's configuration runs first, and outside-touch dismissal and the listener
            // are applied after it.
            setupTooltip(tooltip)

            tooltip.setOutsideTouchDismissible(true)
            tooltip.setListener(listener)

            // Create and set tooltip view
            val tooltipView =
                TooltipView(baseActivity).apply {
                    // The TooltipView callback closes the tooltip through dismissTooltip, which
                    // also logs the click event.
                    setup(promptSpec.promptText) {
                        // Dismiss tooltip
                        dismissTooltip(
                            tooltip,
                            events,
                            onTooltipDismissed,
                        )
                    }
                }
            tooltip.setContentView(tooltipView)

            // Show the tooltip
            tooltip.show(baseActivity, targetView)
        }

        private fun dismissTooltip(
            tooltip: WishTooltip,
            events: PromptEvents,
            onTooltipDismissed: (() -> Unit)?,
        ) {
            tooltip.dismissAllowingStateLoss()
            events.clickEventId?.let { clickEventId ->
                EventLogger.trackEvent(clickEventId)
            }
            onTooltipDismissed?.invoke()
        }
    }
}
