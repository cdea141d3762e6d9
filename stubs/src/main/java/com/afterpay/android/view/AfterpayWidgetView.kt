// Stand-in for the Afterpay Android SDK's installment widget (not served by the registry): it
// renders nothing and reports no update, since no Afterpay service answers.
package com.afterpay.android.view

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.widget.FrameLayout
import com.afterpay.android.model.Money
import java.math.BigDecimal

class AfterpayWidgetView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {
    var totalCost: BigDecimal? = null
        private set

    fun init(
        totalCost: BigDecimal,
        onExternalRequest: (Uri) -> Unit,
        onUpdate: (dueToday: Money, checksum: String?) -> Unit,
        onError: (error: String) -> Unit,
        showLogo: Boolean = true
    ) {
        this.totalCost = totalCost
    }

    fun stopLoading() {
        totalCost = null
    }
}
