package wishlist.screen

import kotlin.Unit
import kotlin.Pair
import androidx.compose.foundation.layout.RowScope
import kotlin.jvm.functions.Function3
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.runtime.Composer

/**
 * Menu item content for dropdown item.
 */
internal class DropdownItemContent(
    private val option: Pair<String, Int>,
) : Function3<RowScope, Composer, Int, Unit> {
    /**
     * Renders the menu item option row.
     */
    fun renderItem(scope: RowScope, composer: Composer, i: Int) {
        // Mask 0x11 keeps bits 1 and 16. With i = 16 the skip test can pass; with i = 17 or i = 0
        // the body always renders.
        if ((i and 0x11) == 16 && composer.j()) {
            composer.J()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    1482651772,
                    i,
                    -1,
                    "com.dorrenia.wish.ui.buoi.wishlist.screen.WishDropdownMenu.<anonymous>.<anonymous>.<anonymous> (ReusableWishComposables.kt:317)"
                )
            }
            // The trailing 1 marks the first argument as defaulted, which matches the null passed
            // in that position.
            wishlistItemOptionsMenu(null, option, composer, 0, 1)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }

    override fun invoke(scope: RowScope, composer: Composer, changed: Int): Unit {
        renderItem(scope, composer, changed)
        return Unit
    }
}
