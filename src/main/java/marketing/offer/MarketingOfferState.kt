/*
 * Holds the window size and breakpoint index for the renderer. The remember is keyed only on
 * window size, so a new breakpoint index takes effect only when the size changes.
 */
package marketing.offer

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.unit.DpSize

data class MarketingOfferState(
    val windowSize: DpSize,
    val breakpointIndex: Int,
)

@Composable
fun rememberMarketingOfferState(
    windowSize: DpSize,
    breakpointIndex: Int,
) = remember(key1 = windowSize) {
    MarketingOfferState(windowSize, breakpointIndex)
}
