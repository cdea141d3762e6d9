package wishlist.screen

import kotlin.Unit
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function2
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer

/**
 * Action slot for wishToolbarWithPrefixAndSuffixIcons.
 */
internal class ToolbarActionContent(
    private val onAction: Function0<Unit>,
    private val icon: Int?,
) : Function2<Composer, Int, Unit> {
    /**
     * Renders the action icon button.
     */
    // icon reaches ToolbarIconContent unchecked, and icon!! there throws NullPointerException if it
    // is null.
    private val renderAction: @Composable () -> Unit = {
        IconButton(onClick = { onAction() }) { ToolbarIconContent(icon).asComposable() }
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, changed: Int): Unit =
        (renderAction as Function2<Composer, Int, Unit>).invoke(composer, changed)
}
