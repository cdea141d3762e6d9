/*
 * Holds the badges to render and whether the tooltip shows.
 */
package app.badges

data class BadgesFeatureViewState(
    val badgeList: List<Badge> = arrayListOf(),
    val isToolTipVisible: Boolean = false,
)
