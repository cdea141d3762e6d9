package wishlist.screen

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import wishlist.resources.WishlistSizes
import ui.colors.ColorPalette
import W.V_2

internal object WishlistViewHelperSingletons {

    // Icon drawn with the default tint.
    private val lambda1: @Composable () -> Unit = {
        V_2.a(painterResource(WishlistSizes.startIcon), null)
    }

    /**
     * Same call shape as the untinted lambdas, but with an explicit color4 tint.
     */
    private val lambda2: @Composable () -> Unit = {
        V_2.a(
            painterResource(WishlistSizes.primaryIcon),
            null,
            tint = ColorPalette.color4,
        )
    }

    /**
     * Explicit color6 tint; null is passed second, as in the other three.
     */
    private val lambda3: @Composable () -> Unit = {
        V_2.a(
            painterResource(WishlistSizes.accentIcon),
            null,
            tint = ColorPalette.color6,
        )
    }

    // Icon drawn with the default tint.
    private val lambda4: @Composable () -> Unit = {
        V_2.a(painterResource(WishlistSizes.endIcon), null)
    }

    /**
     * Getters hand out the stored lambdas unchanged, so each read returns the same instance.
     */
    val `lambda-1`: @Composable () -> Unit get() = lambda1
    val `lambda-2`: @Composable () -> Unit get() = lambda2
    val `lambda-3`: @Composable () -> Unit get() = lambda3
    val `lambda-4`: @Composable () -> Unit get() = lambda4
}
