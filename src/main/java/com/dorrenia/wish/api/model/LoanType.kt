/*
 * Gives each loan type a fixed integer code: 1, 2 or 3.
 */
package com.dorrenia.wish.api.model

enum class LoanType(val value: Int) {
    PAY_LATER(1), TWO_PAYMENTS(2), MULTIPLE_INSTALLMENTS(3)
}
