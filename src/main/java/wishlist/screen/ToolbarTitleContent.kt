package wishlist.screen

import Gq.J_2
import Rq.p_2
import d0.J
import d0.R
import d0.S
import d0.l_2

/**
 * Title slot for wishToolbarWithPrefixAndSuffixIcons.
 */
internal class ToolbarTitleContent(
    private val title: p_2<l_2, Int, J_2>,
) : p_2<l_2, Int, J_2> {
    /**
     * Renders the toolbar title slot.
     */
    fun renderTitle(composer: l_2, i: Int) {
        // With i = 2 the skip test can pass; with i = 3 the title always renders.
        if ((i and 3) == 2 && composer.j()) {
            composer.J()
        } else {
            if (J()) {
                S(
                    1669063874,
                    i,
                    -1,
                    "com.dorrenia.wish.ui.buoi.wishlist.screen.wishToolbarWithPrefixAndSuffixIcons.<anonymous>.<anonymous> (ReusableWishComposables.kt:243)"
                )
            }
            // The title slot always receives 0 as its flags, and (0 and 3) is never 2.
            title.invoke(composer, 0)
            if (J()) {
                R()
            }
        }
    }

    override fun invoke(composer: l_2, changed: Int): J_2 {
        renderTitle(composer, changed)
        return J_2.a
    }
}
