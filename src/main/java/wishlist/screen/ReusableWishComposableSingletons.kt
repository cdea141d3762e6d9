package wishlist.screen

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import wishlist.resources.WishlistDimens
import J.I_2
import a1.G_2
import g1.t_2
import j1.w_2
import ui.colors.TextStyles
import w0.z0_2

/**
 * Each lambda is built once when the object loads. Every getter returns that same stored instance,
 * so repeated reads compare equal by reference.
 */
object ReusableWishComposableSingletons {
    // Empty composable content.
    private val lambda1: @Composable () -> Unit = {}

    // Empty composable content.
    private val lambda2: @Composable () -> Unit = {}

    // Single-line title text.
    private val lambda3: @Composable () -> Unit = {
        WishComposables.commonText(
            text = stringResource(id = WishlistDimens.title),
            color = z0_2.b.c(),
            fontSize = w_2.e(20),
            fontWeight = G_2.b.a(),
            overflow = t_2.a.b(),
            maxLines = 1,
            style = TextStyles.titleStyle(),
        )
    }

    // Content slot that ignores its argument and draws nothing.
    private val lambda4: @Composable (I_2) -> Unit = {}

    /**
     * The two empty lambdas are separate instances with identical bodies, so they are not equal by
     * reference.
     */
    val `lambda-1` get()= lambda1
    val `lambda-2` get() = lambda2
    val `lambda-3` get() = lambda3
    val `lambda-4` get() = lambda4
}
