package wishlist.screen

import kotlin.Unit
import kotlin.jvm.functions.Function2
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource

/**
 * Suffix icon for wish toolbar.
 */
internal class ToolbarSuffixIcon(
    private val icon: Int?,
) : Function2<Composer, Int, Unit> {
    /**
     * Renders the suffix icon.
     */
    // icon!! throws NullPointerException on null. ToolbarContent only builds this inside its
    // non-null suffixIcon branch.
    private val renderSuffix: @Composable () -> Unit = {
        Icon(painterResource(icon!!), null, tint = Color.Black)
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, changed: Int): Unit =
        (renderSuffix as Function2<Composer, Int, Unit>).invoke(composer, changed)
}
