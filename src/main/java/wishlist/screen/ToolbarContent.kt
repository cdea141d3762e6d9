package wishlist.screen

import kotlin.Unit
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function2
import kotlin.jvm.functions.Function3

/**
 * Body for wish toolbar content.
 */
internal class ToolbarContent(
    private val prefixIcon: Int?,
    private val suffixIcon: Int?,
    private val onPrefixClick: Function0<Unit>,
    private val onSuffixClick: Function0<Unit>,
    private val suffixContent: Function2<Composer, Int, Unit>,
) : Function3<RowScope, Composer, Int, Unit> {
    /**
     * Renders the prefix icon button, then the suffix icon button followed by the suffix content.
     */
    private val renderBar: @Composable RowScope.() -> Unit = {
        val icon = prefixIcon
        // A null prefixIcon drops the whole prefix button, so ToolbarPrefixIcon's icon!! only
        // sees non-null values from here.
        if (icon != null) {
            Box {
                IconButton(onClick = { onPrefixClick() }, modifier = Modifier.padding(end = 16.dp)) {
                    ToolbarPrefixIcon(icon).asComposable()
                }
            }
        }
        val icon2 = suffixIcon
        // suffixContent is rendered only inside this branch, so a null suffixIcon hides it as
        // well.
        if (icon2 != null) {
            Box {
                IconButton(onClick = { onSuffixClick() }) {
                    ToolbarSuffixIcon(icon2).asComposable()
                }
                // The suffix content renders after the suffix button in the same container.
                suffixContent.asComposable()
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: RowScope, composer: Composer, changed: Int): Unit =
        (renderBar as Function3<RowScope, Composer, Int, Unit>).invoke(scope, composer, changed)
}

/**
 * Renders a compiled composable body (a Function2 of the composer and its change flags) in the
 * current composition.
 */
@Composable
internal fun Function2<Composer, Int, Unit>.asComposable() = invoke(currentComposer, 0)
