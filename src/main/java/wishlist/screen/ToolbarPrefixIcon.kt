package wishlist.screen

import kotlin.Unit
import kotlin.jvm.functions.Function2
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource

/**
 * Prefix icon for wish toolbar.
 */
internal class ToolbarPrefixIcon(
    private val icon: Int?,
) : Function2<Composer, Int, Unit> {
    /**
     * Renders the prefix icon.
     */
    // icon!! throws NullPointerException on null. ToolbarContent only builds this inside its
    // non-null prefixIcon branch.
    private val renderPrefix: @Composable () -> Unit = {
        Icon(painterResource(icon!!), null, tint = Color.Black)
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, changed: Int): Unit =
        (renderPrefix as Function2<Composer, Int, Unit>).invoke(composer, changed)
}
