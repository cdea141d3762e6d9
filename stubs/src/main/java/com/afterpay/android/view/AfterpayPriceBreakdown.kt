// Stand-in for the Afterpay Android SDK's price breakdown view (not served by the registry): it
// keeps the amount and intro text it is given and renders nothing, since no Afterpay service answers.
package com.afterpay.android.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import java.math.BigDecimal

class AfterpayPriceBreakdown @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {
    var totalAmount: BigDecimal? = null

    var introText: AfterpayIntroText = AfterpayIntroText.EMPTY
}
