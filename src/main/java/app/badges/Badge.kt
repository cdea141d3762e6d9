/*
 * Tile badges: an icon badge or a boost badge, each with a priority.
 */
package app.badges

sealed class Badge(val priority: Int) {
    class IconBadge(priority: Int, val iconId: Int) : Badge(priority)
    class BoostBadge(priority: Int) : Badge(priority)
}
