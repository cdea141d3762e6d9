/*
 * Redemption entry points, each mapped to a fixed int through ValueEnum.
 */
package promo

import app.address.ValuedEnum.ValueEnum

enum class PromoRedemptionSource(override val value: Int) : ValueEnum {
    CART(0),
    PROMO_REDEMPTION_SHEET(1),
    PROMO_REDEMPTION_WALLET(2);
}
