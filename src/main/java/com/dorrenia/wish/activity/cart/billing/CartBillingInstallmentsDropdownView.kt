/*
 * Builds the cart's installments row from a CartContext. setup stores the entries and wires the
 * dropdown. It then shows either a selection prompt or a below-minimum message, and last lets
 * bindSpec restyle the row when the context carries a spec. Any pick, from the dropdown or from
 * the sheet opened by the title, goes through cartContext.selectInstallments and then
 * refreshSelection, which re-reads the selection and refreshes the footer. belowMinimum records
 * which of the two states setup chose last. The companion tooltipShown flag is shared by every
 * instance.
 */
package com.dorrenia.wish.activity.cart.billing

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import analytics.EventLogger
import app.binding.InstallmentsDropdownItemBinding
import app.cart.timer.CartContext
import app.fonts.ColorUtil
import app.text2.getBaseActivity
import app.text2.getDimensionPixelSize
import app.text2.getFormattedString
import app.text2.getStringRes
import app.text2.getThemeColor
import app.text2.getThemeDrawable
import app.text2.setTextSpec
import app.text2.setGone
import app.text2.setVisible
import app.ui.styling.LearnMoreSectionView
import com.dorrenia.wish.R
import com.dorrenia.wish.activity.cart.CartFragment
import com.dorrenia.wish.activity.cart.items.CartSummaryView
import com.dorrenia.wish.api.model.InstallmentsDropdownEntry
import com.dorrenia.wish.dialog.WishTooltip
import pickup.InstallmentsDropdownSheet

class CartBillingInstallmentsDropdownView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding =
        InstallmentsDropdownItemBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Assigned only in setup; the title click in bindSpec reads it, so setup must have run first
     * or the lateinit access throws.
     */
    private lateinit var dropdownEntries: List<InstallmentsDropdownEntry>

    /**
     * Set to true by showBelowMinimum and to false by showSelectionPrompt, so it reflects
     * whichever branch setup took last.
     */
    private var belowMinimum: Boolean = false

    fun getBelowMinimum(): Boolean {
        return belowMinimum
    }

    /**
     * Greys the dropdown, shows the minimum text and removes both click handlers. bindSpec runs
     * after this in setup and gives the title a new listener whenever a spec is present.
     */
    private fun showBelowMinimum(minInstallments: String, cartFragment: CartFragment) {
        binding.dropdown.setTextColor(R.color.light_gray)
        binding.subtitleText.text = getFormattedString(
            R.string.installments_below_minimum_text,
            minInstallments
        )
        binding.dropdown.clearClickListener()
        binding.subtitleText.setVisible()
        binding.badgeText.setGone()
        binding.dropdown.setIconTintSecondary()
        binding.dropdown.setupErrorMessage(cartFragment)
        belowMinimum = true
        binding.titleText.setOnClickListener(null)
    }

    private fun showSelectionPrompt(
        text: String,
        cartFragment: CartFragment,
        cartContext: CartContext
    ) {
        binding.badgeText.setVisible()
        binding.subtitleText.setGone()
        binding.dropdown.setTextColor(R.color.status_blue)
        binding.dropdown.setIconTintPrimary()

        // An unlocked tier wins over a financing tier. With neither, the caller's text is used
        // unchanged and no end image is set.
        val unlockedTier = cartContext.unlockedInstallmentsEntry
        val proactiveTier = cartContext.financingInstallmentsEntry

        var promptText = text
        var imageResource: Drawable? = null
        if (unlockedTier != null) {
            promptText = getFormattedString(
                R.string.installments_unlocked_prompt,
                unlockedTier.formattedUnlockValue,
                unlockedTier.numInstallments
            )
            imageResource = getThemeDrawable(R.drawable.ic_installments_small)
        } else if (proactiveTier != null) {
            promptText = getFormattedString(
                R.string.installments_proactive_prompt,
                proactiveTier.numInstallments
            )
            imageResource = getThemeDrawable(R.drawable.paymentline_financing)
        }
        // The end image and the eight_padding left margin on the badge are applied only when one
        // of the two tiers picked a drawable.
        imageResource?.let {
            binding.imageEnd.setImageDrawable(it)
            binding.imageEnd.setVisible()
            (binding.badgeText.layoutParams as? ViewGroup.MarginLayoutParams)?.let {
                it.leftMargin = getDimensionPixelSize(R.dimen.eight_padding)
            }
        }

        // The clickable span starts one character after the appended text begins, so the leading
        // space is not tappable. For example, an 8-char prompt plus an 11-char " Learn more" gives
        // length 19 and span 9..19.
        val sp = SpannableStringBuilder(promptText)
        val learnMoreString = " " + getStringRes(R.string.cart_checkout_learn_more)
        sp.append(learnMoreString)
        sp.setSpan(
            object : ClickableSpan() {
                override fun onClick(widget: View) {
                    withCartService(cartFragment)
                }

                // Overrides the default link styling with the theme's me_blue colour and no
                // underline.
                override fun updateDrawState(ds: TextPaint) {
                    ds.color = getThemeColor(R.color.me_blue)
                    ds.isUnderlineText = false
                }
            },
            sp.length - learnMoreString.length + 1,
            sp.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        binding.badgeText.text = sp
        // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpan.
        binding.badgeText.movementMethod = LinkMovementMethod.getInstance()
        belowMinimum = false
    }

    /**
     * Shared by the prompt span, the start image and the tooltip content; it asks cartFragment for
     * its service fragment and calls showLearnMore on it.
     */
    private fun withCartService(cartFragment: CartFragment) {
        cartFragment.withCartServiceFragment { _, serviceFragment ->
            serviceFragment.showLearnMore()
        }
    }

    private fun bindSpec(
        cartContext: CartContext,
        cartFragment: CartFragment,
        installmentSelectionListener: ((Int) -> Unit)
    ) {
        binding.apply {
            // Because apply is inline, this return leaves bindSpec entirely, keeping whatever
            // state setup's earlier branch produced.
            val spec =
                cartContext.brInstallmentsSpec ?: return
            // With a spec, the dropdown, badge and end image are hidden, and the title, group and
            // start image carry the row instead.
            dropdown.setGone()
            badgeText.setGone()
            imageEnd.setGone()
            imageStart.setVisible()
            imageStart.setOnClickListener {
                withCartService(cartFragment)
                EventLogger.logEvent(spec.learnMoreClickEventId)
            }

            group.setVisible()
            // Falls back to the spec's placeholder while no entry is selected.
            titleText.text = cartContext.selectedInstallmentsEntry?.entryText ?: spec.selectionPlaceHolder
            spec.subtext?.let {
                subtitleText.setTextSpec(it)
                subtitleText.setVisible()
            }

            // Set after the subtext, so when a card is required this text replaces any spec
            // subtext.
            if (spec.isCreditCardRequired) {
                subtitleText.setTextSpec(spec.requireCreditCardText)
                subtitleText.setVisible()
            }

            // The flag is set right after show, so later instances and later setup calls skip the
            // tooltip for as long as the companion value lives.
            spec.tooltip?.let { tooltip ->
                if (!tooltipShown) {
                    val tip = WishTooltip.make(tooltip, 2)
                    val view = LearnMoreSectionView(context).apply {
                        setup(tooltip) {
                            withCartService(cartFragment)
                            tip.dismiss()
                        }
                    }

                    // The spec colour is parsed with the theme's azure as the default, and the
                    // tooltip is anchored to the divider view.
                    tip.setContentView(view)
                        .setBackgroundColor(
                            ColorUtil.parseColorOrDefault(
                                spec.tooltipBackgroundColor,
                                getThemeColor(R.color.azure)
                            )
                        )
                        .setOffset(R.dimen.forty_five_padding)
                        .show(
                            getBaseActivity(),
                            binding.divider
                        )
                    tooltipShown = true
                    // The impression is logged only when the id is not -1.
                    if (spec.impressionTooltipEventId != -1) {
                        EventLogger.logEvent(spec.impressionTooltipEventId)
                    }
                }
            }

            // The sheet receives the same listener as the dropdown, so a pick there also runs
            // selectInstallments and refreshSelection. It opens disabled when a card is required
            // or the spec is disabled.
            titleText.setOnClickListener {
                InstallmentsDropdownSheet.create(
                    context,
                    dropdownEntries,
                    cartContext.selectedInstallmentsIndex,
                    installmentSelectionListener,
                    isRevamp = true,
                    isDisabled = spec.isCreditCardRequired || spec.disabled,
                    fromCreditCardView = false,
                    isNewCartUi = cartContext.installmentsFlag
                ).show()
                EventLogger.logEvent(spec.selectPlanClickEventId)
            }
            // Logged on every setup call that reaches this point with a spec.
            EventLogger.logEvent(spec.impressionEventId)
        }
    }

    /**
     * With no selected entry, the dropdown and title are left as they were, but the footer is
     * still refreshed.
     */
    private fun refreshSelection(
        cartContext: CartContext,
        footer: CartSummaryView
    ) {
        val selectedEntry = cartContext.selectedInstallmentsEntry
        selectedEntry?.let { entry ->
            binding.dropdown.setInstallments(
                entry.entryText,
                entry.numInstallments,
                cartContext.selectedInstallmentsIndex
            )
            binding.titleText.text = entry.entryText
        }

        footer.setupInstallmentDropdown()
    }

    fun setup(
        cartContext: CartContext,
        cartFragment: CartFragment,
        footer: CartSummaryView
    ) {
        dropdownEntries = cartContext.installmentsDropdownEntries
        // Both below-minimum branches use this with !!, so it must be non-null whenever the prompt
        // condition fails or setup throws.
        val settings = cartContext.minInstallmentsText
        // Used for both the inline dropdown and the sheet, so selection handling stays identical.
        val installmentSelectionListener: (Int) -> Unit = { index ->
            cartContext.selectInstallments(index)
            refreshSelection(cartContext, footer)
        }
        binding.dropdown.setupForInstallments(
            dropdownEntries,
            fromCreditCardView = false,
            cartContext.installmentsFlag,
            installmentSelectionListener
        )
        val selectedEntry = cartContext.selectedInstallmentsEntry
        selectedEntry?.let { entry ->
            binding.dropdown.setInstallments(
                entry.entryText,
                entry.numInstallments,
                cartContext.selectedInstallmentsIndex
            )
        }

        val proactiveTier = cartContext.financingInstallmentsEntry

        // The prompt needs at least two entries and a financing tier. One entry with a financing
        // tier, or an empty list, both give the below-minimum message.
        if (dropdownEntries.isNotEmpty()) {
            if (dropdownEntries.size > 1 && proactiveTier != null) {
                showSelectionPrompt(
                    getFormattedString(
                        R.string.installments_proactive_available,
                        proactiveTier.numInstallments
                    ),
                    cartFragment,
                    cartContext
                )
            } else {
                showBelowMinimum(settings!!, cartFragment)
            }
        } else {
            showBelowMinimum(settings!!, cartFragment)
        }
        // Runs last so its visibility changes override the ones made by either branch above.
        bindSpec(cartContext, cartFragment, installmentSelectionListener)
    }

    companion object {
        // The tooltip is shown at most once per process.
        private var tooltipShown = false
    }
}
