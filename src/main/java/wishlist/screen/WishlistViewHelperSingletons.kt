package wishlist.screen

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import wishlist.resources.WishlistSizes
import androidx.compose.material.Icon
import ui.colors.darkTeal
import ui.colors.skyBlue

internal object WishlistViewHelperSingletons {

    // Icon drawn with the default tint.
    private val lambda1: @Composable () -> Unit = {
        Icon(painterResource(WishlistSizes.startIcon), null)
    }

    /**
     * Same call shape as the untinted lambdas, but with an explicit skyBlue tint.
     */
    private val lambda2: @Composable () -> Unit = {
        Icon(
            painterResource(WishlistSizes.primaryIcon),
            null,
            tint = skyBlue,
        )
    }

    /**
     * Explicit darkTeal tint; null is passed second, as in the other three.
     */
    private val lambda3: @Composable () -> Unit = {
        Icon(
            painterResource(WishlistSizes.accentIcon),
            null,
            tint = darkTeal,
        )
    }

    // Icon drawn with the default tint.
    private val lambda4: @Composable () -> Unit = {
        Icon(painterResource(WishlistSizes.endIcon), null)
    }

    /**
     * Getters hand out the stored lambdas unchanged, so each read returns the same instance.
     */
    val `lambda-1`: @Composable () -> Unit get() = lambda1
    val `lambda-2`: @Composable () -> Unit get() = lambda2
    val `lambda-3`: @Composable () -> Unit get() = lambda3
    val `lambda-4`: @Composable () -> Unit get() = lambda4
}
