/*
 * Maps four installment positions to zero-based index strings, FIRST to "0".
 */
package com.dorrenia.wish.activity.cart.newcart.features.billing

enum class InstallmentIndex (private val _value: String) {
    FIRST("0"),
    SECOND("1"),
    THIRD("2"),
    FOURTH("3"),
    ;

    val value: String
        get() = _value
}
