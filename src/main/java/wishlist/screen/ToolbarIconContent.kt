package wishlist.screen

import kotlin.Unit
import kotlin.jvm.functions.Function2
import W.V_2
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.runtime.Composer

/**
 * Icon for wish toolbar action slot.
 */
internal class ToolbarIconContent(
    private val icon: Int?,
) : Function2<Composer, Int, Unit> {
    /**
     * Renders the action icon.
     */
    fun renderIcon(composer: Composer, i: Int) {
        // With i = 2 or 6 the skip test can pass; with i = 0 or 3 the icon always renders.
        if ((i and 3) == 2 && composer.j()) {
            composer.J()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    2124149965,
                    i,
                    -1,
                    "com.dorrenia.wish.ui.buoi.wishlist.screen.wishToolbarWithPrefixAndSuffixIcons.<anonymous>.<anonymous>.<anonymous> (ReusableWishComposables.kt:248)"
                )
            }
            // icon!! throws NullPointerException when icon is null. Passing 0L in the fourth
            // position differs from ToolbarPrefixIcon and ToolbarSuffixIcon, which pass
            // z0_2.b.a().
            V_2.a(
                R0.c_2.c(icon!!, composer, 0),
                null,
                null,
                0L,
                composer,
                48,
                12
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }

    override fun invoke(composer: Composer, changed: Int): Unit {
        renderIcon(composer, changed)
        return Unit
    }
}
