package wishlist.screen

import kotlin.Unit
import kotlin.jvm.functions.Function2
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.res.painterResource

/**
 * Icon for wish toolbar action slot.
 */
internal class ToolbarIconContent(
    private val icon: Int?,
) : Function2<Composer, Int, Unit> {
    /**
     * Renders the action icon.
     */
    // icon!! throws NullPointerException when icon is null. Unlike ToolbarPrefixIcon and
    // ToolbarSuffixIcon, the icon keeps the default tint.
    private val renderIcon: @Composable () -> Unit = {
        Icon(painterResource(icon!!), null)
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, changed: Int): Unit =
        (renderIcon as Function2<Composer, Int, Unit>).invoke(composer, changed)
}
