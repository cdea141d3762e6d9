package wishlist.screen

import Gq.J_2
import J.Q_2
import M0.A_2
import O0.g_2
import Rq.a_2
import Rq.p_2
import Rq.q_2
import W.U_2
import androidx.compose.foundation.layout.d_2
import androidx.compose.foundation.layout.f_2
import androidx.compose.foundation.layout.o_2
import androidx.compose.ui.e_2
import d0.E1_2
import d0.J
import d0.R
import d0.S
import d0.Z0_2
import d0.j_2
import d0.l_2
import j1.h_2

/**
 * Body for wish toolbar content.
 */
internal class ToolbarContent(
    private val prefixIcon: Int?,
    private val suffixIcon: Int?,
    private val onPrefixClick: a_2<J_2>,
    private val onSuffixClick: a_2<J_2>,
    private val suffixContent: p_2<l_2, Int, J_2>,
) : q_2<Q_2, l_2, Int, J_2> {
    /**
     * Invokes the click callback.
     */
    private fun invokeCallback(callback: a_2<J_2>): J_2 {
        callback.invoke()
        return J_2.a
    }

    /**
     * Renders the prefix icon button, then the suffix icon button followed by the suffix content.
     */
    fun renderBar(scope: Q_2, composer: l_2, i: Int) {
        // Mask 0x11 keeps bits 1 and 16. With i = 16 the skip test can pass; with i = 17 the bar
        // always renders.
        if ((i and 0x11) == 16 && composer.j()) {
            composer.J()
        } else {
            if (J()) {
                S(
                    -796836627,
                    i,
                    -1,
                    "com.dorrenia.wish.ui.buoi.wishlist.screen.wishToolbarWithPrefixAndSuffixIcons.<anonymous>.<anonymous> (ReusableWishComposables.kt:258)"
                )
            }
            // This z and the Q after the prefix branch wrap that branch whether or not prefixIcon
            // is null.
            composer.z(286448846)
            val icon = prefixIcon
            // A null prefixIcon drops the whole prefix button, so ToolbarPrefixIcon's icon!! only
            // sees non-null values from here.
            if (icon != null) {
                val clickPrefix = onPrefixClick
                composer.z(733328855)
                val modifier = e_2.a_5
                val measurePolicy = d_2.j(p0.c_2.a.o(), false, composer, 0)
                composer.z(-1323940314)
                val edge = j_2.a(composer, 0)
                val localView = composer.o()
                val modifierOwner = g_2.a0
                val setCompositeKeyHash = modifierOwner.a()
                val modifierKey = A_2.a(modifier)
                if (composer.k() == null) {
                    j_2.c()
                }
                composer.G()
                if (composer.f()) {
                    composer.q(setCompositeKeyHash)
                } else {
                    composer.p()
                }
                val composer2 = E1_2.a(composer)
                E1_2.b(composer2, measurePolicy, modifierOwner.e())
                E1_2.b(composer2, localView, modifierOwner.g())
                val setCompositeKeyHash2 = modifierOwner.b()
                if (composer2.f() || composer2.B() != edge) {
                    composer2.r(edge)
                    composer2.e(edge, setCompositeKeyHash2)
                }
                modifierKey.invoke(Z0_2.a(Z0_2.b(composer)), composer, 0)
                composer.z(2058660585)
                val row = f_2.a
                // The prefix click is passed directly, unlike the suffix click, which goes through
                // a stored wrapper. Mask 11 = 1 + 2 + 8 leaves only the 16 in the third position
                // in force.
                U_2.a(
                    clickPrefix,
                    o_2.m(modifier, 0.0f, 0.0f, h_2.k(16f), 0.0f, 11, null),
                    false,
                    null,
                    l0.c_2.b(composer, -1915854256, true, ToolbarPrefixIcon(icon)) as p_2<l_2, Int, J_2>,
                    composer,
                    24624,
                    12
                )
                composer.Q()
                composer.t()
                composer.Q()
                composer.Q()
            }
            composer.Q()
            val icon2 = suffixIcon
            // suffixContent is rendered only inside this branch, so a null suffixIcon hides it as
            // well.
            if (icon2 != null) {
                val clickSuffix = onSuffixClick
                val suffixSlot = suffixContent
                composer.z(733328855)
                val modifier = e_2.a_5
                val measurePolicy = d_2.j(p0.c_2.a.o(), false, composer, 0)
                composer.z(-1323940314)
                val edge = j_2.a(composer, 0)
                val localView = composer.o()
                val modifierOwner = g_2.a0
                val setCompositeKeyHash = modifierOwner.a()
                val modifierKey = A_2.a(modifier)
                if (composer.k() == null) {
                    j_2.c()
                }
                composer.G()
                if (composer.f()) {
                    composer.q(setCompositeKeyHash)
                } else {
                    composer.p()
                }
                val composer2 = E1_2.a(composer)
                E1_2.b(composer2, measurePolicy, modifierOwner.e())
                E1_2.b(composer2, localView, modifierOwner.g())
                val setCompositeKeyHash2 = modifierOwner.b()
                if (composer2.f() || composer2.B() != edge) {
                    composer2.r(edge)
                    composer2.e(edge, setCompositeKeyHash2)
                }
                modifierKey.invoke(Z0_2.a(Z0_2.b(composer)), composer, 0)
                composer.z(2058660585)
                val row = f_2.a
                composer.z(857568931)
                // A new wrapper is built only when composer.R(clickSuffix) is true or composer.B()
                // returns l_2.a.a(). Otherwise the held object is reused.
                val changed = composer.R(clickSuffix)
                var rememberedClick = composer.B()
                if (changed || rememberedClick == l_2.a.a()) {
                    rememberedClick = object : a_2<J_2> {
                        override fun invoke(): J_2 = invokeCallback(clickSuffix)
                    }
                    composer.r(rememberedClick)
                }
                @Suppress("UNCHECKED_CAST")
                val suffixClick = rememberedClick as a_2<J_2>
                composer.Q()
                // Key -971352583 equals the one ToolbarSuffixIcon passes to S. Key -1915854256
                // above pairs with ToolbarPrefixIcon the same way.
                U_2.a(
                    suffixClick,
                    null,
                    false,
                    null,
                    l0.c_2.b(composer, -971352583, true, ToolbarSuffixIcon(icon2)) as p_2<l_2, Int, J_2>,
                    composer,
                    24576,
                    14
                )
                // The suffix content renders after the suffix button in the same container, with
                // flags 0.
                suffixSlot.invoke(composer, 0)
                // These three Q calls match the three z calls opened before the button. The z
                // around the click wrapper was already closed.
                composer.Q()
                composer.t()
                composer.Q()
                composer.Q()
            }
            if (J()) {
                R()
            }
        }
    }

    override fun invoke(scope: Q_2, composer: l_2, changed: Int): J_2 {
        renderBar(scope, composer, changed)
        return J_2.a
    }
}
