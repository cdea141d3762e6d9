package ui.model

/**
 * Model that holds information about paddings inside views.
 * @property top value of the top padding ( 0 is the value if not specified)
 * @property end value of the end padding ( 0 is the value if not specified)
 * @property bottom value of the bottom padding ( 0 is the value if not specified)
 * @property start value of the start padding ( 0 is the value if not specified)
 */
data class Padding(
    val top: Int = 0,
    val end: Int = 0,
    val bottom: Int = 0,
    val start: Int = 0
)
