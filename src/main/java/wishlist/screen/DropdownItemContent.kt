package wishlist.screen

import Gq.J_2
import Gq.s_2
import J.Q_2
import Rq.q_2
import d0.J
import d0.R
import d0.S
import d0.l_2

/**
 * Menu item content for dropdown item.
 */
internal class DropdownItemContent(
    private val option: s_2<String, Int>,
) : q_2<Q_2, l_2, Int, J_2> {
    /**
     * Renders the menu item option row.
     */
    fun renderItem(scope: Q_2, composer: l_2, i: Int) {
        // Mask 0x11 keeps bits 1 and 16. With i = 16 the skip test can pass; with i = 17 or i = 0
        // the body always renders.
        if ((i and 0x11) == 16 && composer.j()) {
            composer.J()
        } else {
            if (J()) {
                S(
                    1482651772,
                    i,
                    -1,
                    "com.dorrenia.wish.ui.buoi.wishlist.screen.WishDropdownMenu.<anonymous>.<anonymous>.<anonymous> (ReusableWishComposables.kt:317)"
                )
            }
            // The trailing 1 marks the first argument as defaulted, which matches the null passed
            // in that position.
            wishlistItemOptionsMenu(null, option, composer, 0, 1)
            if (J()) {
                R()
            }
        }
    }

    override fun invoke(scope: Q_2, composer: l_2, changed: Int): J_2 {
        renderItem(scope, composer, changed)
        return J_2.a
    }
}
