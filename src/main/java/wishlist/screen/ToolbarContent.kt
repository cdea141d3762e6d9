package wishlist.screen

import kotlin.Unit
import androidx.compose.foundation.layout.RowScope
import M0.A_2
import androidx.compose.ui.node.ComposeUiNode
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function2
import kotlin.jvm.functions.Function3
import W.U_2
import androidx.compose.foundation.layout.d_2
import androidx.compose.foundation.layout.f_2
import androidx.compose.foundation.layout.o_2
import androidx.compose.ui.Modifier
import androidx.compose.runtime.Updater
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.runtime.SkippableUpdater
import d0.j_2
import androidx.compose.runtime.Composer
import androidx.compose.ui.unit.Dp

/**
 * Body for wish toolbar content.
 */
internal class ToolbarContent(
    private val prefixIcon: Int?,
    private val suffixIcon: Int?,
    private val onPrefixClick: Function0<Unit>,
    private val onSuffixClick: Function0<Unit>,
    private val suffixContent: Function2<Composer, Int, Unit>,
) : Function3<RowScope, Composer, Int, Unit> {
    /**
     * Invokes the click callback.
     */
    private fun invokeCallback(callback: Function0<Unit>): Unit {
        callback.invoke()
        return Unit
    }

    /**
     * Renders the prefix icon button, then the suffix icon button followed by the suffix content.
     */
    fun renderBar(scope: RowScope, composer: Composer, i: Int) {
        // Mask 0x11 keeps bits 1 and 16. With i = 16 the skip test can pass; with i = 17 the bar
        // always renders.
        if ((i and 0x11) == 16 && composer.j()) {
            composer.J()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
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
                val modifier = Modifier.a_5
                val measurePolicy = d_2.j(androidx.compose.ui.Alignment.a.o(), false, composer, 0)
                composer.z(-1323940314)
                val edge = j_2.a(composer, 0)
                val localView = composer.o()
                val modifierOwner = ComposeUiNode.a0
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
                val composer2 = Updater.a(composer)
                Updater.b(composer2, measurePolicy, modifierOwner.e())
                Updater.b(composer2, localView, modifierOwner.g())
                val setCompositeKeyHash2 = modifierOwner.b()
                if (composer2.f() || composer2.B() != edge) {
                    composer2.r(edge)
                    composer2.e(edge, setCompositeKeyHash2)
                }
                modifierKey.invoke(SkippableUpdater.a(SkippableUpdater.b(composer)), composer, 0)
                composer.z(2058660585)
                val row = f_2.a
                // The prefix click is passed directly, unlike the suffix click, which goes through
                // a stored wrapper. Mask 11 = 1 + 2 + 8 leaves only the 16 in the third position
                // in force.
                U_2.a(
                    clickPrefix,
                    o_2.m(modifier, 0.0f, 0.0f, Dp.k(16f), 0.0f, 11, null),
                    false,
                    null,
                    l0.c_2.b(composer, -1915854256, true, ToolbarPrefixIcon(icon)) as Function2<Composer, Int, Unit>,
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
                val modifier = Modifier.a_5
                val measurePolicy = d_2.j(androidx.compose.ui.Alignment.a.o(), false, composer, 0)
                composer.z(-1323940314)
                val edge = j_2.a(composer, 0)
                val localView = composer.o()
                val modifierOwner = ComposeUiNode.a0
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
                val composer2 = Updater.a(composer)
                Updater.b(composer2, measurePolicy, modifierOwner.e())
                Updater.b(composer2, localView, modifierOwner.g())
                val setCompositeKeyHash2 = modifierOwner.b()
                if (composer2.f() || composer2.B() != edge) {
                    composer2.r(edge)
                    composer2.e(edge, setCompositeKeyHash2)
                }
                modifierKey.invoke(SkippableUpdater.a(SkippableUpdater.b(composer)), composer, 0)
                composer.z(2058660585)
                val row = f_2.a
                composer.z(857568931)
                // A new wrapper is built only when composer.R(clickSuffix) is true or composer.B()
                // returns Composer.Companion.a(). Otherwise the held object is reused.
                val changed = composer.R(clickSuffix)
                var rememberedClick = composer.B()
                if (changed || rememberedClick == Composer.Companion.a()) {
                    rememberedClick = object : Function0<Unit> {
                        override fun invoke(): Unit = invokeCallback(clickSuffix)
                    }
                    composer.r(rememberedClick)
                }
                @Suppress("UNCHECKED_CAST")
                val suffixClick = rememberedClick as Function0<Unit>
                composer.Q()
                // Key -971352583 equals the one ToolbarSuffixIcon passes to S. Key -1915854256
                // above pairs with ToolbarPrefixIcon the same way.
                U_2.a(
                    suffixClick,
                    null,
                    false,
                    null,
                    l0.c_2.b(composer, -971352583, true, ToolbarSuffixIcon(icon2)) as Function2<Composer, Int, Unit>,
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
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }

    override fun invoke(scope: RowScope, composer: Composer, changed: Int): Unit {
        renderBar(scope, composer, changed)
        return Unit
    }
}
