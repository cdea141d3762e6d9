package wishlist.screen

import Gq.J_2
import Rq.p_2
import W.V_2
import d0.J
import d0.R
import d0.S
import d0.l_2

/**
 * Icon for wish toolbar action slot.
 */
internal class ToolbarIconContent(
    private val icon: Int?,
) : p_2<l_2, Int, J_2> {
    /**
     * Renders the action icon.
     */
    fun renderIcon(composer: l_2, i: Int) {
        // With i = 2 or 6 the skip test can pass; with i = 0 or 3 the icon always renders.
        if ((i and 3) == 2 && composer.j()) {
            composer.J()
        } else {
            if (J()) {
                S(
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
            if (J()) {
                R()
            }
        }
    }

    override fun invoke(composer: l_2, changed: Int): J_2 {
        renderIcon(composer, changed)
        return J_2.a
    }
}
