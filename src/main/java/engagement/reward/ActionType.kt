package engagement.reward

import address.Enums

/**
 * The value, not the name, is sent as the request's action parameter.
 */
enum class ActionType(override val value: Int) : Enums.ValuedEnum {
    PRODUCT_VIEW(1)
}
