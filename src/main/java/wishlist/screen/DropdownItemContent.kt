package wishlist.screen

import kotlin.Unit
import kotlin.Pair
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import kotlin.jvm.functions.Function3

/**
 * Menu item content for dropdown item.
 */
internal class DropdownItemContent(
    private val option: Pair<String, Int>,
) : Function3<RowScope, Composer, Int, Unit> {
    /**
     * Renders the menu item option row: the option's label, as OptionsDropdownMenu shows it.
     */
    private val renderItem: @Composable RowScope.() -> Unit = {
        CommonText(text = option.first)
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: RowScope, composer: Composer, changed: Int): Unit =
        (renderItem as Function3<RowScope, Composer, Int, Unit>).invoke(scope, composer, changed)
}
