/*
 * Builds a bottom-sheet dialog that shows an EngagementRewardsLearnMoreSpec: header, item list,
 * description, terms link, invite and cancel buttons, countdown timer and optional confetti.
 * Callers go through create, which expands the sheet and then runs bindSpec. bindSpec fills every
 * view from the spec, applies the alternate styling when isForObraLor is true, and wires the click
 * listeners. Each impression and click event in the spec is logged with the same extraLogInfo map.
 * A missing terms hyperlink or a missing invite target is reported to CrashReporter instead of
 * throwing.
 */
package app.brivanex

import analytics.EventLogger
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.view.LayoutInflater
import app.binding.EngagementRewardsBinding
import app.fonts.IntentExtras
import app.text2.applyButtonSpec
import app.text2.applyHyperlink
import app.text2.applyTextStyle
import app.text2.applyTextViewSpec
import app.text2.applyTextViewSpecs
import app.text2.getDimensionPixelSize
import app.text2.openDeeplink
import app.text2.setupTimerText
import app.text2.setGone
import app.text2.setVisible
import app.text2.setVisibleOrGone
import app.text2.setMarginsNullable
import com.dorrenia.wish.R
import com.dorrenia.wish.ui.activities.common.getDrawableResource
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import crashreporting.CrashReporter

/**
 * The constructor is private, so instances come only from create, which binds the spec before
 * returning the sheet.
 */
class BraleLioBottomSheet private constructor(
    context: Context
) : BottomSheetDialog(context, R.style.RoundedBottomSheetDialog) {

    // Hides the confetti view once its animation has finished.
    class AnimationEndListener(private val binding : EngagementRewardsBinding) : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            binding.animation.setGone()
        }
    }
    companion object {
        fun create(
            context: Context,
            spec: EngagementRewardsLearnMoreSpec,
            isForObraLor: Boolean = false,
            extraLogInfo: Map<String, String>? = null,
        ): BraleLioBottomSheet {
            val sheet = BraleLioBottomSheet(context)
            with(sheet.behavior) {
                // The expanded state is set on the behavior before binding, so the sheet opens
                // fully rather than peeking.
                state = BottomSheetBehavior.STATE_EXPANDED
            }
            sheet.apply {
                bindSpec(spec, isForObraLor, extraLogInfo)
            }
            return sheet
        }
    }



    /**
     * Inflated with no parent; init makes its root the dialog's content view, and every bind step
     * reads views from this one binding.
     */
    private val binding = EngagementRewardsBinding.inflate(LayoutInflater.from(context), null, false)


    init {
        setContentView(binding.root)
        // Clearing the animation on dismiss stops a confetti run that is still playing when the
        // sheet closes.
        setOnDismissListener {
            binding.animation.clearAnimation()
        }
    }

    /**
     * Hides the terms text and records a non-fatal exception; used when the spec carries no
     * hyperlink.
     */
    private fun BraleLioBottomSheet.reportIncompleteTerms() {
        binding.termsText.setGone()
        CrashReporter.recordException(IllegalStateException("Received incomplete engagement reward terms and conditions spec."))
    }

    private fun BraleLioBottomSheet.bindSpec(
        spec: EngagementRewardsLearnMoreSpec,
        isForObraLor: Boolean,
        extraLogInfo: Map<String, String>?
    ) {

        spec.impressionEvent?.let {
            EventLogger.trackEventWithInfo(it, extraLogInfo)
        }

        binding.timer.setupTimerText(spec.countdownTimerSpec)

        // The alternate look swaps the header and container backgrounds, shifts the header image
        // margin, shows a close icon that dismisses the sheet, and passes zero left and right
        // values to the terms text style.
        if (isForObraLor) {
            binding.headerTitle.background = context.getDrawableResource(R.drawable.bg_bottom_sheet_title)
            binding.headerImage.setImageResource(R.drawable.image_engagement_reward_dialog)
            binding.container.background = context.getDrawableResource(R.drawable.bg_bottom_sheet_container)

            binding.headerImage.setMarginsNullable(right = binding.headerImage.getDimensionPixelSize(R.dimen.six_padding))

            binding.icon.setVisible()

            binding.icon.setOnClickListener { this@BraleLioBottomSheet.dismiss() }

            binding.termsText.applyTextStyle(left = 0, right = 0)
        }

        binding.headerTitle.applyTextViewSpec(spec.headerTitle)
        binding.itemsTitle.applyTextViewSpec(spec.itemsTitle)

        bindItemsDescription(spec = spec)

        binding.inviteButton.applyButtonSpec(spec.inviteButtonSpec)
        binding.cancelButton.applyButtonSpec(spec.cancelButtonSpec)

        binding.learnMoreItems.setup(spec.items, isForObraLor = isForObraLor)

        spec.hyperlinkSpec?.let { link ->
            binding.termsText.applyHyperlink(link)
        } ?: run {
            reportIncompleteTerms()
        }

        binding.inviteButton.setOnClickListener {
            spec.inviteClickEvent?.let {
                EventLogger.trackEventWithInfo(it, extraLogInfo)
            }
            when {
                spec.inviteButtonDeeplink != null -> {
                    it.openDeeplink(spec.inviteButtonDeeplink)
                }

                spec.inviteButtonNativeShareSpec != null -> {
                    it.context.startActivity(
                        IntentExtras.createShareIntent(
                            spec.inviteButtonNativeShareSpec.subject, spec.inviteButtonNativeShareSpec.message
                        )
                    )
                }

                else -> {
                    CrashReporter.recordException(IllegalStateException("No deeplink or native share link"))
                    this@BraleLioBottomSheet.dismiss()
                }
            }
        }


        binding.cancelButton.setOnClickListener {
            spec.cancelClickEvent?.let {
                EventLogger.trackEventWithInfo(it, extraLogInfo)
            }

            this@BraleLioBottomSheet.dismiss()
        }

        binding.animation.apply {
            // Visibility follows shouldShowConfetti; when it is true, the animation starts at bind
            // time and the listener hides the view when it ends.
            setVisibleOrGone(spec.shouldShowConfetti)
            if (spec.shouldShowConfetti) {
                setAnimation(R.raw.confetti_pop)
                addAnimatorListener(AnimationEndListener(binding))
                playAnimation()
            }
        }
    }

    private fun BraleLioBottomSheet.bindItemsDescription(spec: EngagementRewardsLearnMoreSpec) {
        with(binding.itemsDescription) {
            // With both description specs present, they are applied together in one
            // applyTextViewSpecs call; with only one, that one is applied alone; with neither, the
            // view is gone.
            if (spec.itemsDescription == null || spec.itemsDescriptionBold == null) {
                if (spec.itemsDescription != null) {
                    applyTextViewSpec(spec.itemsDescription)
                } else if (spec.itemsDescriptionBold != null) {
                    applyTextViewSpec(spec.itemsDescriptionBold)
                } else {
                    setGone()
                }
            } else {
                applyTextViewSpecs("", spec.itemsDescription, spec.itemsDescriptionBold)
            }
        }
    }


}
