/*
 * A card-payment installments picker that reads its state from a CartContext and writes the user's
 * pick back to it. setup must run first: it stores the context, hides the card and returns early
 * unless installments are enabled, eligible and the effective mode is "PaymentModeCC". Otherwise
 * it shows one of two states: a prompt that opens the dropdown, or the chosen entry. Both states
 * open the same InstallmentsDropdownSheet, whose pick goes to cartContext.selectInstallments.
 */
package com.dorrenia.wish.activity.cart.newcart.features.billing

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import app.binding.ProductCardBinding2
import app.cart.timer.CartContext
import app.text2.bindTextView
import app.text2.getFormattedString
import app.text2.getLayoutInflater
import app.text2.getThemeColor
import app.text2.setGone
import app.text2.setVisible
import app.text2.toTextViewState
import com.dorrenia.wish.R
import com.dorrenia.wish.api.model.InstallmentsDropdownEntry
import com.dorrenia.wish.ui.image.AutoReleasableImageView
import pickup.InstallmentsDropdownSheet
import pickup.InstallmentsLearnMoreSheet

class InstallmentView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Assigned only in setup and read by every other method, so a click or call before setup
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var cartContext: CartContext

    private val binding = ProductCardBinding2.inflate(getLayoutInflater(), this, true)

    /**
     * One listener instance is shared by both click paths; it receives the index chosen in the
     * sheet.
     */
    private val installmentSelectionListener: (Int) -> Unit = { which: Int ->
        selectInstallment(which)
    }

    private fun selectInstallment(selectedIndex: Int) {
        cartContext.selectInstallments(selectedIndex)
    }

    private fun showInstallmentPicker(installmentSelectionListener: (Int) -> Unit) {
        // The sheet gets the current entries and selected index, so it opens on the choice already
        // stored in the context.
        InstallmentsDropdownSheet.create(
            context,
            cartContext.installmentsDropdownEntries,
            cartContext.selectedInstallmentsIndex,
            installmentSelectionListener,
            false,
            false,
            false,
            cartContext.isInstallmentsEnabled
        ).show()
    }

    /**
     * Builds the prompt state, in which only the label (opens the picker) and the thumbnail (opens
     * the learn-more sheet) respond to taps.
     */
    private fun showInstallmentDropdown(numEligible: Int) {
        // Clears any container listener a previous showSelectedInstallment call set, so taps
        // outside the label do nothing here.
        binding.cardLayout.setOnClickListener(null)

        val label = binding.dealProductCardLabel
        val cart = cartContext.cart
        val installmentDropdownCTA = cart?.installmentDropdownCTA

        if (installmentDropdownCTA != null) {
            label.bindTextView(installmentDropdownCTA.toTextViewState())
        } else {
            label.setTextColor(label.getThemeColor(R.color.dark_blue_gray))
            // With 5 entries of which 3 are eligible, the string is formatted with 3.
            label.text = label.getFormattedString(R.string.installments_enter_card_label, numEligible)
        }

        label.setOnClickListener { onDropdownClicked(this@InstallmentView) }

        val thumbnail = binding.dealProductCardThumbnail
        thumbnail.setVisible()
        thumbnail.setOnClickListener { onInfoClicked(thumbnail) }

        binding.dealProductCardBadge.setGone()
    }

    private fun onDropdownClicked(view: View) {
        showInstallmentPicker(installmentSelectionListener)
    }

    private fun onInfoClicked(view: AutoReleasableImageView) {
        val learnMoreSheet = InstallmentsLearnMoreSheet(view.context, cartContext.isInstallmentsEnabled)
        learnMoreSheet.loadInfo()
    }

    /**
     * A null entry leaves the label empty. This method makes the container visible itself,
     * whatever setup later decides.
     */
    private fun showSelectedInstallment(
        selectedInstallment: InstallmentsDropdownEntry?
    ) {
        val label = binding.dealProductCardLabel
        label.setTextColor(label.getThemeColor(R.color.dark_gray))
        label.text = selectedInstallment?.entryText ?: ""

        binding.dealProductCardBadge.setVisible()

        val container = binding.cardLayout
        container.setVisible()
        container.setOnClickListener { onSelectedInstallmentClicked(this@InstallmentView) }

        binding.dealProductCardThumbnail.setGone()
    }

    private fun onSelectedInstallmentClicked(view: View) {
        showInstallmentPicker(installmentSelectionListener)
    }

    fun setup(
        cartContext: CartContext,
    ) {
        this@InstallmentView.cartContext = cartContext

        // Hiding the card first means every early return below leaves the view hidden.
        binding.cardLayout.setGone()

        if (!cartContext.isInstallmentsEnabled || !cartContext.isInstallmentsEligible() ||
            cartContext.effectivePaymentMode != "PaymentModeCC"
        ) {
            return
        }

        var shouldShow = true

        val cartContextMutable = cartContext

        // With installmentCount above zero, the selected entry is always shown. A default is
        // picked first when none is selected, so the entry read below is not left unset by this
        // view.
        if (cartContext.installmentCount > 0) {
            val selected = cartContext.isInstallmentsSelected()

            if (!selected) {
                cartContextMutable.selectDefaultInstallment()
            } else {
                // shouldShow only governs the final check; the container was already made visible
                // by showSelectedInstallment.
                shouldShow = false
            }

            showSelectedInstallment(cartContext.selectedInstallmentsEntry)
        } else {
            val installmentsDropdownEntries = cartContext.installmentsDropdownEntries

            // The prompt appears only when nothing is selected and entries exist. Index 0 is then
            // stored as the dropdown selection before the eligible entries are counted.
            if (!cartContext.isInstallmentsSelected() && installmentsDropdownEntries.size > 0) {
                cartContextMutable.setSelectedDropdownIndex(0)

                val eligibleCount = installmentsDropdownEntries.count { it.eligible }

                showInstallmentDropdown(eligibleCount)
            } else {
                // Reached when a selection exists or the entry list is empty. With an empty list
                // and no selection, the entry may be null, giving an empty label.
                showSelectedInstallment(cartContext.selectedInstallmentsEntry)
                shouldShow = false
            }
        }

        if (shouldShow) {
            binding.cardLayout.setVisible()
        }
    }
}
