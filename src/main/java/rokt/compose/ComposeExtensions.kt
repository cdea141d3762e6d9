package rokt.compose

import android.app.Activity
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.toComposeRect
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.DpSize
import androidx.window.layout.WindowMetricsCalculator

/**
 * Calculate for current breakpoint
 * Useful when a different view will be displayed depending on the current window size
 * @param breakpoints a List of Int, the breakpoints in dp unit
 *                    example when breakpoints is listOf(600, 1200):
 *                    return 0 if window width <  600dp
 *                    return 1 if window width >= 600dp but < 1200dp
 *                    return 2 if window width >= 1200dp
 * @return Int that represents the breakpoint that the window size falls upon
 * */
@Composable
public fun Activity.calculateCurrentBreakpoint(breakpoints: List<Int>): Int {
    val windowSize = calculateWindowSize()
    // Stays -1 when the width is below every breakpoint, so the result is 0.
    var breakpointIndex = -1
    // The last breakpoint met wins, so the list must be ascending. Width is truncated: 599.9dp
    // counts as 599. With listOf(600, 1200) at 800dp, index 0 matches and 1 is returned.
    breakpoints.forEachIndexed { index, value ->
        if (windowSize.width.value.toInt() >= value) breakpointIndex = index
    }
    return breakpointIndex + 1
}

/**
 * Calculate windows size
 * @return [DpSize] that represents the window size
 * */
@Composable
public fun Activity.calculateWindowSize(): DpSize {
    // Read so the size is recomputed on configuration changes
    LocalConfiguration.current
    val density = LocalDensity.current
    // Bounds are in pixels; the density below converts them to dp.
    val metrics = WindowMetricsCalculator.getOrCreate().computeCurrentWindowMetrics(this)
    return with(density) {
        metrics.bounds.toComposeRect().size.toDpSize()
    }
}
