/*
 * Wraps a title body for a toolbar title slot; invoke runs renderTitle, which renders the wrapped
 * title in the current composition through asComposable.
 */
package wishlist.screen

import kotlin.Unit
import kotlin.jvm.functions.Function2
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer

/**
 * Title slot for wishToolbarWithPrefixAndSuffixIcons.
 */
internal class ToolbarTitleContent(
    private val title: Function2<Composer, Int, Unit>,
) : Function2<Composer, Int, Unit> {
    /**
     * Renders the toolbar title slot.
     */
    private val renderTitle: @Composable () -> Unit = {
        title.asComposable()
    }

    /**
     * Passes the caller's composer and change flags straight to the lambda's compiled form.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, changed: Int): Unit =
        (renderTitle as Function2<Composer, Int, Unit>).invoke(composer, changed)
}
