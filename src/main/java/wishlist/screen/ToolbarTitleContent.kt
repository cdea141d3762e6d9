package wishlist.screen

import kotlin.Unit
import kotlin.jvm.functions.Function2
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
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
    fun renderTitle(composer: Composer, i: Int) {
        // With i = 2 the skip test can pass; with i = 3 the title always renders.
        if ((i and 3) == 2 && composer.j()) {
            composer.J()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    1669063874,
                    i,
                    -1,
                    "com.dorrenia.wish.ui.buoi.wishlist.screen.wishToolbarWithPrefixAndSuffixIcons.<anonymous>.<anonymous> (ReusableWishComposables.kt:243)"
                )
            }
            // The title slot always receives 0 as its flags, and (0 and 3) is never 2.
            title.invoke(composer, 0)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }

    override fun invoke(composer: Composer, changed: Int): Unit {
        renderTitle(composer, changed)
        return Unit
    }
}
