package wishlist.screen

import Gq.J_2
import Rq.a_2
import Rq.p_2
import W.U_2
import d0.J
import d0.R
import d0.S
import d0.l_2
import l0.c_2

/**
 * Action slot for wishToolbarWithPrefixAndSuffixIcons.
 */
internal class ToolbarActionContent(
    private val onAction: a_2<J_2>,
    private val icon: Int?,
) : p_2<l_2, Int, J_2> {
    /**
     * Renders the action icon button.
     */
    fun renderAction(composer: l_2, i: Int) {
        // This is the same test as the other slots: i = 2 may skip, while i = 3 always renders.
        if ((i and 3) == 2 && composer.j()) {
            composer.J()
        } else {
            if (J()) {
                S(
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
                c_2.b(composer, 2124149965, true, ToolbarIconContent(icon)) as p_2<l_2, Int, J_2>,
                composer,
                24576,
                14
            )
            if (J()) {
                R()
            }
        }
    }

    override fun invoke(composer: l_2, changed: Int): J_2 {
        renderAction(composer, changed)
        return J_2.a
    }
}
