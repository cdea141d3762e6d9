/*
 * Declares one hook that receives a ColorCondition to authorize.
 */
package app.payment

interface PaymentAuthCallback {
    fun authorize(paymentAuthRequest: ColorCondition)
}
