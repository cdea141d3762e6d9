/*
 * Kinds of cart row, each tied to a fixed integer type; the codes skip 5 and stop at 15.
 */
package app.cart.view

enum class CartRowType(val type: Int) {
    CartItem(0),
    Summary(1),
    PaymentOptions(2),
    ShippingSummary(3),
    ReviewItem(4),
    PolicySummary(6),
    Banner(7),
    PaymentLogos(8),
    PlaceOrderAction(9),
    Recommendation(10),
    LoadingView(11),
    Disclaimer(12),
    CartGrouping(13),
    ReviewGrouping(14),
    WishCoupon(15),
}
