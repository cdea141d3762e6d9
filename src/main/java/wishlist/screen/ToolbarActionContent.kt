package wishlist.screen

import kotlin.Unit
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function2
import W.U_2
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.runtime.Composer
import l0.c_2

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
    fun renderAction(composer: Composer, i: Int) {
        // This is the same test as the other slots: i = 2 may skip, while i = 3 always renders.
        if ((i and 3) == 2 && composer.j()) {
            composer.J()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    -980476695,
                    i,
                    -1,
                    "com.dorrenia.wish.ui.buoi.wishlist.screen.wishToolbarWithPrefixAndSuffixIcons.<anonymous>.<anonymous> (ReusableWishComposables.kt:247)"
                )
            }
            // icon reaches ToolbarIconContent unchecked, and icon!! there throws
            // NullPointerException if it is null. Key 2124149965 equals the one ToolbarIconContent
            // passes to S, so keep the two equal.
            U_2.a(
                onAction,
                null,
                false,
                null,
                c_2.b(composer, 2124149965, true, ToolbarIconContent(icon)) as Function2<Composer, Int, Unit>,
                composer,
                24576,
                14
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }

    override fun invoke(composer: Composer, changed: Int): Unit {
        renderAction(composer, changed)
        return Unit
    }
}
