/*
 * The pay-in-full choice among the installment options: setup stores the PayFullSpec for getSpec
 * and shows its title, and selecting it only logs a tracking event.
 */
package com.dorrenia.wish.activity.cart.billing

import analytics.EventLogger.TrackingEvent
import android.content.Context
import android.util.AttributeSet
import com.dorrenia.wish.activity.cart.CartFragment
import com.dorrenia.wish.api.model.PayFullSpec

class PayFullOptionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : InstallmentOptionView(context, attrs, defStyleAttr) {
    private lateinit var spec: PayFullSpec

    override fun onSelect() {
        TrackingEvent.CLICK_MOBILE_COMMERCE_LOAN_PAY_FULL_OPTION.send()
    }

    override fun onDeselect() {

    }

    override fun getSpec(): Any {
        return spec
    }

    /**
     * Must run before getSpec, which reads the lateinit spec.
     */
    fun setup(
        spec: PayFullSpec,
        cartFragment: CartFragment,
    ) {
        super.setup(cartFragment)
        this.spec = spec
        binding.title.text = spec.title
    }
}
