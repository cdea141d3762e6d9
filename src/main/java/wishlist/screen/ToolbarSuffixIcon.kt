package wishlist.screen

import Gq.J_2
import Rq.p_2
import W.V_2
import d0.J
import d0.R
import d0.S
import d0.l_2
import w0.z0_2

/**
 * Suffix icon for wish toolbar.
 */
internal class ToolbarSuffixIcon(
    private val icon: Int?,
) : p_2<l_2, Int, J_2> {
    /**
     * Renders the suffix icon.
     */
    fun renderSuffix(composer: l_2, i: Int) {
        // With i = 2 the skip test can pass; with i = 3 the icon always renders.
        if ((i and 3) == 2 && composer.j()) {
            composer.J()
        } else {
            if (J()) {
                S(
                    -971352583,
                    i,
                    -1,
                    "com.dorrenia.wish.ui.buoi.wishlist.screen.wishToolbarWithPrefixAndSuffixIcons.<anonymous>.<anonymous>.<anonymous>.<anonymous> (ReusableWishComposables.kt:277)"
                )
            }
            // icon!! throws NullPointerException on null. ToolbarContent only builds this inside
            // its non-null suffixIcon branch.
            V_2.a(
                R0.c_2.c(icon!!, composer, 0),
                null,
                null,
                z0_2.b.a(),
                composer,
                3120,
                4
            )
            if (J()) {
                R()
            }
        }
    }

    override fun invoke(composer: l_2, changed: Int): J_2 {
        renderSuffix(composer, changed)
        return J_2.a
    }
}
