/*
 * Lists toaster kinds, each with the integer value ValueEnum exposes, and UNKNOWN is -1.
 */
package app.cards2

import app.address.ValuedEnum.ValueEnum

enum class ToasterType2(override val value: Int) : ValueEnum {
    UNKNOWN(-1),
    EXISTING_USER_VERIFICATION(1),
    FREE_FLAT_RATE_SHIPPING(2),
    FLAT_RATE_SHIPPING_V3(3),
    LOGIN_ENTRYPOINT(4)
}
