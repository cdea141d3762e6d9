/*
 * Carries an error code with an optional message and checkout error spec.
 */
package com.dorrenia.wish.api.model.thinbanner

import app.popup.CheckoutErrorSpec

data class ErrorInfo(val errorCode: Int, val errorMessage: String? = null, val errorSpec: CheckoutErrorSpec? = null)
