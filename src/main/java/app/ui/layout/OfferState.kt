/*
 * Holds offer position, breakpoints, copy and display flags; only viewableItems can be reassigned.
 */
package app.ui.layout

class OfferState(
    val currentOffer: Int,
    val totalOffer: Int,
    val breakpoints: Map<DeviceType, Int>,
    val creativeCopy: Map<String, String>,
    var viewableItems: List<Int>,
    val isDarkModeEnabled: Boolean,
    val customStateMap: Map<String, Int>
)
