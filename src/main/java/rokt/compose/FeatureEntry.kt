/*
 * Describes a navigable feature. Each implementation supplies a route, arguments and optional deep
 * links, and draws its UI through addComposable. The two NavGraphBuilder extensions register that
 * route in a Compose navigation graph. One stacks count copies in a Column, passing each copy its
 * index; the other draws a single copy with index 0. The nav controller, features map, theme and
 * callbacks pass through unchanged to addComposable.
 */
package rokt.compose

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavDeepLink
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import com.raltetia.core.ui.UiEvent
import androidx.navigation.NavHostController
import theme.LayoutTheme

public interface FeatureEntry {
    public val route: String
    public val arguments: List<NamedNavArgument>
    /**
     * Defaults to no deep links, so the route is reachable only by navigating to it in the app.
     */
    public val deepLinks: List<NavDeepLink>
        get() = emptyList()

    @Composable
    public fun renderFeature(
        index: Int,
        layoutTheme: LayoutTheme,
        onFeatureDone: (Boolean) -> Unit,
        onEvent: (UiEvent) -> Unit
    )

    /**
     * Runs inside the registered destination with that destination's back stack entry, which
     * carries the parsed route arguments; index is this copy's position.
     */
    @Composable
    public fun addComposable(
        navController: NavHostController,
        features: Map<Class<out FeatureEntry>, FeatureEntry>,
        layoutTheme: LayoutTheme?,
        navBackStackEntry: NavBackStackEntry,
        index: Int,
        onFeatureDone: (Boolean) -> Unit,
        onEvent: (UiEvent) -> Unit
    )

    // Registers this feature's route and renders it [count] times in a column
    public fun NavGraphBuilder.addFeatureEntry(
        navController: NavHostController,
        features: Map<Class<out FeatureEntry>, FeatureEntry>,
        layoutTheme: LayoutTheme?,
        count: Int,
        onFeatureDone: (Boolean) -> Unit,
        onEvent: (UiEvent) -> Unit
    ) {
        // The this@FeatureEntry qualifier makes route, arguments and deepLinks resolve to this
        // feature's properties rather than to members of the builder receiver.
        composable(
            route = this@FeatureEntry.route,
            arguments = this@FeatureEntry.arguments,
            deepLinks = this@FeatureEntry.deepLinks
        ) { backStackEntry ->
            Column {
                // For example, count 3 renders indices 0, 1 and 2 under one route; count 0 leaves
                // the Column empty.
                repeat(count) {
                    addComposable(
                        navController,
                        features,
                        layoutTheme,
                        backStackEntry,
                        it,
                        onFeatureDone,
                        onEvent
                    )
                }
            }
        }
    }

    // Registers this feature's route and renders it once
    public fun NavGraphBuilder.addSimpleFeatureEntry(
        navController: NavHostController,
        features: Map<Class<out FeatureEntry>, FeatureEntry>,
        layoutTheme: LayoutTheme?,
        onFeatureDone: (Boolean) -> Unit,
        onEvent: (UiEvent) -> Unit
    ) {
        composable(
            route = this@FeatureEntry.route,
            arguments = this@FeatureEntry.arguments,
            deepLinks = this@FeatureEntry.deepLinks
        ) { backStackEntry ->
            addComposable(
                navController,
                features,
                layoutTheme,
                backStackEntry,
                0,
                onFeatureDone,
                onEvent
            )
        }
    }
}
