/*
 * Maps the numeric template_type from item JSON to a template enum. In fromValue, first throws for
 * an unknown number.
 */
package telteto

import app.address.ValuedEnum

enum class TelteToTemplateType(override val value: Int): ValuedEnum.ValueEnum{
    V1(1),
    COUPON(2);

    companion object {
        private val VALUES = values()

        fun fromValue(value: Int): TelteToTemplateType = VALUES.first { it.value == value }
    }
}
