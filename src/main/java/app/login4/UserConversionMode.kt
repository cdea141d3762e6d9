/*
 * Conversion modes, each carrying a fixed integer value exposed through ValuedEnum.
 */
package app.login4

import app.address.ValuedEnum

enum class UserConversionMode(override val value: Int) : ValuedEnum.ValueEnum {
    SIGN_IN(1),
    SIGN_UP(2),
    RELOGIN(3),
}
