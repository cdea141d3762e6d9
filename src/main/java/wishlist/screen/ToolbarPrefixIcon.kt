package wishlist.screen

import kotlin.Unit
import kotlin.jvm.functions.Function2
import W.V_2
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.Color

/**
 * Prefix icon for wish toolbar.
 */
internal class ToolbarPrefixIcon(
    private val icon: Int?,
) : Function2<Composer, Int, Unit> {
    /**
     * Renders the prefix icon.
     */
    fun renderPrefix(composer: Composer, i: Int) {
        // With i = 2 the skip test can pass; with i = 3 the icon always renders.
        if ((i and 3) == 2 && composer.j()) {
            composer.J()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    -1915854256,
                    i,
                    -1,
                    "com.dorrenia.wish.ui.buoi.wishlist.screen.wishToolbarWithPrefixAndSuffixIcons.<anonymous>.<anonymous>.<anonymous>.<anonymous> (ReusableWishComposables.kt:265)"
                )
            }
            // icon!! throws NullPointerException on null. ToolbarContent only builds this inside
            // its non-null prefixIcon branch.
            V_2.a(
                R0.c_2.c(icon!!, composer, 0),
                null,
                null,
                Color.b.a(),
                composer,
                3120,
                4
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }

    override fun invoke(composer: Composer, changed: Int): Unit {
        renderPrefix(composer, changed)
        return Unit
    }
}
