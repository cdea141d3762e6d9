/*
 * Lists the reward actions, each carrying the integer code sent as the request's action parameter.
 */
package engagement.reward

import app.address.ValuedEnum

enum class ActionType(override val value: Int) : ValuedEnum.ValueEnum {
    PRODUCT_VIEW(1)
}
