package app.badges

import app.device.LoginPreferences
import java.util.Collections
import java.util.TreeMap
import product.feed.ProductFeedTileSpec

/**
 * Shares the key space with API priorities, so it competes with an icon badge of priority 2.
 */
private const val BOOST_PRIORITY = 2
private const val MAX_BADGE = 2
private const val TOOLTIP_BADGE_PRIORITY = 4
private const val HIDE_BLUE_TOOLTIP_KEY = "HideWishBlueTooltip"

fun ProductFeedTileSpec.buildViewState(
    showBoostBadge: Boolean,
): BadgesFeatureViewState {
    // Convert API badges to domain Badge objects
    val badgeList: MutableList<Badge> = productBadges
        .map { badge -> Badge.IconBadge(badge.priority, badge.badgeIcon) }
        .toMutableList()

    // If boost badge should be shown, add it to the list directly
    if (showBoostBadge) {
        // Added after the icon badges, so on a tie in put() the boost badge replaces the icon
        // badge.
        badgeList.add(Badge.BoostBadge(BOOST_PRIORITY))
    }

    // Reverse-ordered TreeMap keyed by priority (largest value first), one badge per priority.
    // Once more than MAX_BADGE entries are held, the first entry (largest priority value) is dropped.
    val sortedBadge =
        TreeMap<Int, Badge>(Collections.reverseOrder()).apply {
            badgeList.forEach { badge ->
                put(badge.priority, badge)
                // Only the two smallest priority values survive. Example: 5, 1, boost 2 keeps 2
                // and 1.
                if (size > MAX_BADGE) {
                    pollFirstEntry() // Drop the entry with the largest priority value
                }
            }
        }

    // Show the tooltip once when a badge with TOOLTIP_BADGE_PRIORITY is kept
    val shows = (
        sortedBadge.keys.contains(TOOLTIP_BADGE_PRIORITY) &&
            !LoginPreferences.getBoolean(HIDE_BLUE_TOOLTIP_KEY, false)
    )
    // Persisting the flag means only the first build that keeps this badge returns true; later
    // builds return false.
    if (shows) {
        LoginPreferences.setBoolean(HIDE_BLUE_TOOLTIP_KEY, true)
    }

    // Values come out in descending key order, e.g. [2, 1].
    val badges = sortedBadge.values.toList()

    return BadgesFeatureViewState(
        badges,
        shows,
    )
}
