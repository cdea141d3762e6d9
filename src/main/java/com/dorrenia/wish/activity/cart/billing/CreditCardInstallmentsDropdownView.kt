/*
 * Shows a compact installments dropdown for the credit-card form. setup stores the context's
 * entries and wires the dropdown so that a pick calls selectInstallments and then updateSelection.
 * It then shows the current selection and writes the "as low as" text with a tappable learn-more
 * tail. Finally it shows or hides an optional logo, and the two getters read the chosen text and
 * count back from the dropdown.
 */
package com.dorrenia.wish.activity.cart.billing

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import binding.CreditCardInstallmentsDropdownBinding
import app.cart.timer.CartContext
import app.text2.getDimensionPixelSize
import app.text2.getStringRes
import app.text2.getThemeColor
import app.text2.getThemeDrawable
import app.text2.setGone
import app.text2.setVisible
import com.dorrenia.wish.R
import com.dorrenia.wish.api.model.InstallmentsDropdownEntry
import pickup.InstallmentsLearnMoreSheet

class CreditCardInstallmentsDropdownView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val binding =
        CreditCardInstallmentsDropdownBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Reassigned from the context on every setup call.
     */
    private lateinit var dropdownEntries: List<InstallmentsDropdownEntry>

    /**
     * Both getters return the dropdown's own state, which follows the last setInstallments call.
     */
    fun getDisplayText() = binding.dropdown.text
    fun getNumInstallments() = binding.dropdown.numInstallments

    /**
     * Re-reads the context after a pick. With nothing selected, the dropdown keeps its previous
     * display.
     */
    private fun updateSelection(cartContext: CartContext) {
        val selectedEntry = cartContext.selectedInstallmentsEntry
        selectedEntry?.let { entry ->
            binding.dropdown.setInstallments(
                entry.entryText,
                entry.numInstallments,
                cartContext.selectedInstallmentsIndex
            )
        }
    }

    fun setup(
        cartContext: CartContext,
        asLowAsText: String,
        logoId: Int?
    ) {
        dropdownEntries = cartContext.installmentsDropdownEntries
        binding.dropdown.setupForInstallments(
            dropdownEntries,
            fromCreditCardView = true,
            cartContext.installmentsFlag
        ) { index ->
            cartContext.selectInstallments(index)
            updateSelection(cartContext)
        }
        val selectedEntry = cartContext.selectedInstallmentsEntry
        selectedEntry?.let { entry ->
            binding.dropdown.setInstallments(
                entry.entryText,
                entry.numInstallments,
                cartContext.selectedInstallmentsIndex
            )
        }

        val sp = SpannableStringBuilder(asLowAsText)
        val learnMoreString = " " + getStringRes(R.string.cart_checkout_learn_more)
        sp.append(learnMoreString)
        // The span begins one past the start of the appended " Learn more" text, so only the words
        // and not the space respond to taps.
        sp.setSpan(
            object : ClickableSpan() {
                override fun onClick(widget: View) {
                    // Each tap builds a new sheet with the current installmentsFlag.
                    InstallmentsLearnMoreSheet(context, cartContext.installmentsFlag).loadInfo()
                }

                override fun updateDrawState(ds: TextPaint) {
                    ds.color = getThemeColor(R.color.me_blue)
                    ds.isUnderlineText = false
                }
            },
            sp.length - learnMoreString.length + 1,
            sp.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        binding.text.text = sp
        binding.text.movementMethod = LinkMovementMethod.getInstance()
        // With a logo, the text gets an eight_padding left margin. Without one, the logo is hidden
        // and the margin reset to 0, so a reused view does not keep a stale gap.
        logoId?.let {
            binding.logo.setImageDrawable(getThemeDrawable(it))
            binding.logo.setVisible()

            (binding.text.layoutParams as? ViewGroup.MarginLayoutParams)?.let {
                it.leftMargin = getDimensionPixelSize(R.dimen.eight_padding)
            }
        } ?: run {
            binding.logo.setGone()
            (binding.text.layoutParams as? ViewGroup.MarginLayoutParams)?.let {
                it.leftMargin = 0
            }
        }
    }
}
