package wishlist.screen

import kotlin.Unit
import androidx.compose.foundation.layout.Arrangement
import J.f_2
import androidx.compose.foundation.layout.ColumnScopeInstance
import M0.A_2
import androidx.compose.ui.node.ComposeUiNode
import kotlin.jvm.functions.Function2
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.foundation.layout.o_2
import androidx.compose.foundation.layout.r_2
import androidx.compose.ui.Modifier
import androidx.compose.runtime.Updater
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.runtime.SkippableUpdater
import d0.j_2
import androidx.compose.runtime.Composer
import androidx.compose.ui.text.style.TextAlign as g1j2
import androidx.compose.ui.unit.Dp
import j1.w_2
import androidx.compose.ui.Alignment
import ui.colors.TextStyles
import androidx.compose.ui.graphics.Color

/**
 * Dialog content for confirmation warning.
 */
internal class WarningDialogContent(
    private val title: String,
    private val message: String,
    private val confirmText: String,
    private val onConfirm: kotlin.jvm.functions.Function0<Unit>,
) : Function2<Composer, Int, Unit> {
    /**
     * Invokes the confirmation callback.
     */
    private fun invokeCallback(callback: kotlin.jvm.functions.Function0<Unit>): Unit {
        // Returns Unit so this can be the body of a Unit-returning function object.
        callback.invoke()
        return Unit
    }

    /**
     * Renders the title, message and confirm button in a column.
     */
    fun renderDialogBody(composer: Composer, i1: Int) {
        // With i1 = 2 or 6 the skip test can pass, because both give 2 after masking with 3. With
        // i1 = 0 or 3 the body always renders.
        if ((i1 and 3) == 2 && composer.j()) {
            composer.J()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    615176867,
                    i1,
                    -1,
                    "com.dorrenia.wish.ui.buoi.wishlist.screen.WishWarningDialog.<anonymous>.<anonymous> (ReusableWishComposables.kt:102)"
                )
            }
            val baseModifier = Modifier.a_5
            val modifier2 = r_2.h(baseModifier, 0.0f, 1, null)
            val horizontalPadding = Dp.k(20f)
            // The 20-unit padding wraps the width modifier from the line above. The title, message
            // and button add their own offsets inside it.
            val modifier3 = o_2.i(modifier2, horizontalPadding)
            val alignment2 = Alignment.a.g()
            val titleText = title
            val messageText = message
            val confirmButtonText = confirmText
            val confirmAction = onConfirm
            composer.z(-483455358)
            val measurePolicy = f_2.a(Arrangement.g(), alignment2, composer, 48)
            composer.z(-1323940314)
            val modifierEdge = j_2.a(composer, 0)
            val composition = composer.o()
            val modifierOwner = ComposeUiNode.a0
            val constraintSet = modifierOwner.a()
            val modifierKey = A_2.a(modifier3)
            if (composer.k() == null) {
                j_2.c()
            }
            composer.G()
            if (composer.f()) {
                composer.q(constraintSet)
            } else {
                composer.p()
            }
            val composer2 = Updater.a(composer)
            Updater.b(composer2, measurePolicy, modifierOwner.e())
            Updater.b(composer2, composition, modifierOwner.g())
            val setCompositeKeyHash = modifierOwner.b()
            if (composer2.f() || composer2.B() != modifierEdge) {
                composer2.r(modifierEdge)
                composer2.e(modifierEdge, setCompositeKeyHash)
            }
            modifierKey.invoke(SkippableUpdater.a(SkippableUpdater.b(composer)), composer, 0)
            composer.z(2058660585)
            val column = ColumnScopeInstance
            // Default mask 13 = 1 + 4 + 8 marks the first, third and fourth values as defaulted,
            // so only the 20 in the second position applies.
            val titleModifier = o_2.m(baseModifier, 0.0f, Dp.k(20f), 0.0f, 0.0f, 13, null)
            val fontSize = w_2.e(18)
            val titleStyle = Color.b.c()
            val titleWeight = FontWeight.Companion
            val titleFontWeight = titleWeight.a()
            WishComposables.commonText(
                titleText,
                titleModifier,
                titleStyle,
                fontSize,
                null,
                titleFontWeight,
                null,
                0L,
                null,
                null,
                0L,
                0,
                false,
                0,
                0,
                null,
                TextStyles.titleTextStyle(),
                composer,
                200112,
                1572864,
                65488
            )
            // Mask 8 defaults only the fourth value, so 20, 10 and 20 all apply here.
            val messageModifier = o_2.m(
                baseModifier,
                Dp.k(20f),
                Dp.k(10f),
                Dp.k(20f),
                0.0f,
                8,
                null
            )
            val messageFontWeight = g1j2.Companion.a()
            val messageWeight = g1j2.h(messageFontWeight)
            WishComposables.commonText(
                messageText,
                messageModifier,
                0L,
                w_2.e(14),
                null,
                null,
                null,
                0L,
                null,
                messageWeight,
                0L,
                0,
                false,
                0,
                0,
                null,
                null,
                composer,
                3072,
                0,
                130548
            )
            // Mask 13 again leaves only the 10 in the second position in force.
            val buttonModifier = o_2.m(
                r_2.h(baseModifier, 0.0f, 1, null),
                0.0f,
                Dp.k(10f),
                0.0f,
                0.0f,
                13,
                null
            )
            // Reuses titleWeight, so the button and the title take their weight from the same
            // value.
            val buttonFontWeight = titleWeight.a()
            composer.z(-1820534727)
            // A new wrapper is built only when composer.R(confirmTarget) is true or composer.B()
            // returns Composer.Companion.a(). Otherwise the object already held is reused.
            val confirmTarget = confirmAction
            val changedConfirm = composer.R(confirmTarget)
            var rememberedConfirm = composer.B()
            if (changedConfirm || rememberedConfirm == Composer.Companion.a()) {
                rememberedConfirm = object : kotlin.jvm.functions.Function0<Unit> {
                    override fun invoke(): Unit = invokeCallback(confirmTarget)
                }
                composer.r(rememberedConfirm)
            }
            @Suppress("UNCHECKED_CAST")
            val confirmLambda = rememberedConfirm as kotlin.jvm.functions.Function0<Unit>
            composer.Q()
            WishComposables.primaryButton(
                buttonModifier,
                confirmButtonText,
                0L,
                0L,
                0L,
                false,
                buttonFontWeight,
                confirmLambda,
                composer,
                1572870,
                60
            )
            // With the Q after the wrapper, these three Q calls match the four z calls opened
            // above, closing in reverse order. Keep the counts equal when adding a z.
            composer.Q()
            composer.t()
            composer.Q()
            composer.Q()
            // This uses the same isTraceInProgress() check as before the body, so the S and R calls stay paired.
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }

    override fun invoke(composer: Composer, changed: Int): Unit {
        renderDialogBody(composer, changed)
        return Unit
    }
}
