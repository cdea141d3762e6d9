/*
 * Pairs a tax ID type with its value, using data-class equality.
 */
package com.dorrenia.wish.api.model

data class TaxIdTuple(val type: String, val value: String)
