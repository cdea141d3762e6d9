/*
 * Names the two payment types, each with its lowercase string value.
 */
package app.payment

enum class PaymentType(val stringValue: String) {
    CREDIT("credit"),
    DEBIT("debit")
}
