/*
 * Optional in and out transition item lists; each is null when omitted.
 */
package ui.model

data class WhenTransition(
    val inTransition: List<InTransitionItem>? = null,
    val outTransition: List<OutTransitionItem>? = null,
)
