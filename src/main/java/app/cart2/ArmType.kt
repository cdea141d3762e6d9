/*
 * Maps the active collapsed-checkout experiment to a cart arm, and each arm records whether it is
 * one of the two "show more" variants.
 */
package app.cart2

import config.ExperimentDataCenter

enum class ArmType(private val isShowMoreArmType: Boolean) {
    CONTROL(false),
    SHOW_ALL(false),
    SHOW_MORE(true),
    HIDE_FRS_SHOW_ALL(false),
    HIDE_FRS_SHOW_MORE(true);

    fun isShowMoreArmType() = isShowMoreArmType

    companion object {
        /**
         * Flags are checked in order V1 to V4, and the first true one wins, so with V1 and V2 both
         * on the result is SHOW_ALL. With none on, the result is CONTROL.
         */
        fun current(): ArmType {
            return when {
                ExperimentDataCenter.getInstance().isCollapsedCheckoutV1 -> {
                    SHOW_ALL
                }
                ExperimentDataCenter.getInstance().isCollapsedCheckoutV2 -> {
                    SHOW_MORE
                }
                ExperimentDataCenter.getInstance().isCollapsedCheckoutV3() -> {
                    HIDE_FRS_SHOW_ALL
                }
                ExperimentDataCenter.getInstance().isCollapsedCheckoutV4() -> {
                    HIDE_FRS_SHOW_MORE
                }
                else -> {
                    CONTROL
                }
            }
        }
    }
}
