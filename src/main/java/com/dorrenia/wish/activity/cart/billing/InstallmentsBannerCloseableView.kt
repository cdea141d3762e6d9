/*
 * Fills a dismissible installments banner from a CartContext. Closing hides the view and stores a
 * true flag in LoginPreferences. The top line and body text are chosen in stages: first by
 * aboveMin, then overwritten when an unlocked or financing tier exists. The icon depends on
 * whether card billing is present. The azure colours and the final body text go to the banner's
 * learn-more view last.
 */
package com.dorrenia.wish.activity.cart.billing

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import binding.InstallmentsBannerCloseableBinding
import app.cart.timer.CartContext
import app.device.LoginPreferences
import app.text2.getFormattedString
import app.text2.getStringRes
import com.dorrenia.wish.R
import com.dorrenia.wish.activity.cart.CartFragment

class InstallmentsBannerCloseableView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding =
        InstallmentsBannerCloseableBinding.inflate(LayoutInflater.from(context), this, true)

    fun setup(
        cartFragment: CartFragment,
        cartContext: CartContext,
        aboveMin: Boolean,
        hasCreditCardBilling: Boolean
    ) {
        // Hides only this view; the stored flag is written for code outside this class to read.
        binding.closeButton.setOnClickListener {
            visibility = GONE
            LoginPreferences.setBoolean("HideInstallmentsBanner", true)
        }

        val dropdownEntries = cartContext.installmentsDropdownEntries
        if (aboveMin) {
            // Uses the last entry's value. With 3 entries that is index 2; an empty list gives
            // index -1, getOrNull returns null, and the top line stays unset.
            dropdownEntries.getOrNull(dropdownEntries.size - 1)?.let { entry ->
                binding.banner.setTopLineText(
                    getFormattedString(R.string.installments_above_minimum_text, entry.formattedValue)
                )
            }
        } else {
            binding.banner.setTopLineText(
                getStringRes(R.string.one_time_purchase_above_minimum_text)
            )
        }

        // A null minimum text is formatted as an empty string rather than failing.
        var lowAsText = getFormattedString(
            R.string.installments_as_low_as,
            cartContext.minInstallmentsText.orEmpty()
        )

        if (hasCreditCardBilling) {
            binding.banner.setIcon(R.drawable.ic_cart_system_payment_card)
        } else {
            binding.banner.setIcon(R.drawable.ic_installments)
        }

        // An unlocked tier takes priority over a financing tier. Either one replaces both the top
        // line and lowAsText, which becomes the tier prompt, a space, then the as-low-as suffix.
        val unlockedTier = cartContext.unlockedInstallmentsEntry
        val proactiveTier = cartContext.financingInstallmentsEntry
        if (unlockedTier != null) {
            binding.banner.setTopLineText(getStringRes(R.string.unlocked_installments))
            lowAsText = "${
                getFormattedString(
                    R.string.installments_unlocked_prompt,
                    unlockedTier.formattedUnlockValue,
                    unlockedTier.numInstallments
                )
            } ${getFormattedString(
                R.string.installments_as_low_as_suffix,
                cartContext.minInstallmentsText.orEmpty()
            )}"
        } else if (proactiveTier != null) {
            binding.banner.setTopLineText(getStringRes(R.string.financing_available_in_cart))
            lowAsText = "${
                getFormattedString(
                    R.string.installments_proactive_value_prompt,
                    proactiveTier.formattedValue
                )
            } ${getFormattedString(
                R.string.installments_as_low_as_suffix,
                cartContext.minInstallmentsText.orEmpty()
            )}"
            // Only the financing branch swaps the card icon; the unlocked branch keeps the icon
            // chosen above.
            if (hasCreditCardBilling) {
                binding.banner.setIcon(R.drawable.ic_cart_payment_card)
            }
        }

        binding.banner.setTopLineColor(R.color.azure)
        binding.banner.setConditionColor(R.color.azure)
        // Receives lowAsText after all overrides, so it shows the tier text when a tier exists.
        binding.banner.setupLearnMoreCartItemsView(
            cartFragment,
            lowAsText
        )
    }
}
