/*
 * Cart footer with two texts: a terms-and-policy label and a VAT/customs legal value. setup fills
 * only the legal text from the cart in CartContext. updateTermsPolicy is called separately with
 * the policy spec and controls the label and, for a null spec, the whole footer.
 */
package com.dorrenia.wish.activity.cart

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import analytics.EventLogger
import app.binding.TextPairBinding2
import app.cart.timer.CartContext
import app.text2.getDimensionFloat
import app.text2.getLayoutInflater
import app.text2.setTextViewSpec
import app.text2.setGone
import app.text2.setMarginsNullable
import app.text2.setVisible
import com.dorrenia.wish.R
import com.dorrenia.wish.api.model.CartTermsPolicySpec
import com.dorrenia.wish.api.model.Position

class CartLegalFooterView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding = TextPairBinding2.inflate(getLayoutInflater(), this)

    fun setup(cartContext: CartContext) {
        updateVatCustomsLegal(cartContext)
    }

    fun updateTermsPolicy(cartTermsPolicySpec: CartTermsPolicySpec?) {
        // A null spec hides both the label and the footer view itself. Only a FOOTER-position spec
        // makes the footer visible again.
        if (cartTermsPolicySpec == null) {
            binding.labelText.setGone()
            setGone()
            return
        }

        // Any other position hides just the label and leaves the footer and legal text as they
        // were.
        if (cartTermsPolicySpec.position == Position.FOOTER) {
            if (cartTermsPolicySpec.resetStyle) {
                setPadding(0, 0, 0, 0)
                setMarginsNullable(0, 0, 0, 0)
                binding.labelText.setMarginsNullable(0, 0, 0, 0)
            }
            setVisible()
            binding.labelText.visibility = VISIBLE
            binding.labelText.setTextViewSpec(cartTermsPolicySpec.textSpec)
            // Setting the listener to null when there is no popup clears a listener left over from
            // an earlier spec.
            cartTermsPolicySpec.popupSpec?.let { policySpec ->
                binding.labelText.setOnClickListener {
                    TextSpecBottomSheet.show2(context, policySpec)
                }
            } ?: binding.labelText.setOnClickListener(null)
        } else {
            binding.labelText.visibility = GONE
        }
    }

    fun updateVatCustomsLegal(cartContext: CartContext) {
        // With no cart the method returns at once, so the legal text keeps its earlier visibility.
        val cart = cartContext.getCart() ?: return
        val vatCustomsLegal = cart.vatCustomsLegal
        val defaultMargin = getDimensionFloat(R.dimen.default_margin)
        vatCustomsLegal?.let { legalText ->
            binding.valueText.apply {
                text = legalText.description
                visibility = VISIBLE
            }
            // Puts half the default margin below the label, so a default of 16.0 gives 8. The
            // impression event below is sent on every call that has legal text.
            binding.labelText.setMarginsNullable(null, null, null, (defaultMargin / 2).toInt())
            EventLogger.TrackingEvent.IMPRESSION_VAT_CUSTOMS_TEXT.send()
        } ?: run {
            binding.valueText.visibility = GONE
        }
    }
}
