/*
 * Names two card layouts, each tied to a fixed integer value.
 */
package app.rennerel

import app.address.ValuedEnum

enum class CardType(override val value: Int) : ValuedEnum.ValueEnum {
    FULL(0),
    COMPACT(1);
}
