// Stand-in for the Afterpay Android SDK (not served by the registry): an amount with its currency.
package com.afterpay.android.model

import java.math.BigDecimal
import java.util.Currency

data class Money(val amount: BigDecimal, val currency: Currency)
