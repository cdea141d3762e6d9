package wishlist.screen

import Gq.J_2
import J.a_2
import J.f_2
import J.i_2
import M0.A_2
import O0.g_2
import Rq.p_2
import a1.G_2
import androidx.compose.foundation.layout.o_2
import androidx.compose.foundation.layout.r_2
import androidx.compose.ui.e_2
import d0.E1_2
import d0.J
import d0.R
import d0.S
import d0.Z0_2
import d0.j_2
import d0.l_2
import g1.j_2 as g1j2
import j1.h_2
import j1.w_2
import p0.c_2
import ui.colors.TextStyles
import w0.z0_2

/**
 * Dialog content for confirmation warning.
 */
internal class WarningDialogContent(
    private val title: String,
    private val message: String,
    private val confirmText: String,
    private val onConfirm: Rq.a_2<J_2>,
) : p_2<l_2, Int, J_2> {
    /**
     * Invokes the confirmation callback.
     */
    private fun invokeCallback(callback: Rq.a_2<J_2>): J_2 {
        // Returns J_2.a so this can be the body of a J_2-returning function object.
        callback.invoke()
        return J_2.a
    }

    /**
     * Renders the title, message and confirm button in a column.
     */
    fun renderDialogBody(composer: l_2, i1: Int) {
        // With i1 = 2 or 6 the skip test can pass, because both give 2 after masking with 3. With
        // i1 = 0 or 3 the body always renders.
        if ((i1 and 3) == 2 && composer.j()) {
            composer.J()
        } else {
            if (J()) {
                S(
                    615176867,
                    i1,
                    -1,
                    "com.dorrenia.wish.ui.buoi.wishlist.screen.WishWarningDialog.<anonymous>.<anonymous> (ReusableWishComposables.kt:102)"
                )
            }
            val baseModifier = e_2.a_5
            val modifier2 = r_2.h(baseModifier, 0.0f, 1, null)
            val horizontalPadding = h_2.k(20f)
            // The 20-unit padding wraps the width modifier from the line above. The title, message
            // and button add their own offsets inside it.
            val modifier3 = o_2.i(modifier2, horizontalPadding)
            val alignment2 = c_2.a.g()
            val titleText = title
            val messageText = message
            val confirmButtonText = confirmText
            val confirmAction = onConfirm
            composer.z(-483455358)
            val measurePolicy = f_2.a(a_2.a.g(), alignment2, composer, 48)
            composer.z(-1323940314)
            val modifierEdge = j_2.a(composer, 0)
            val composition = composer.o()
            val modifierOwner = g_2.a0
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
            val composer2 = E1_2.a(composer)
            E1_2.b(composer2, measurePolicy, modifierOwner.e())
            E1_2.b(composer2, composition, modifierOwner.g())
            val setCompositeKeyHash = modifierOwner.b()
            if (composer2.f() || composer2.B() != modifierEdge) {
                composer2.r(modifierEdge)
                composer2.e(modifierEdge, setCompositeKeyHash)
            }
            modifierKey.invoke(Z0_2.a(Z0_2.b(composer)), composer, 0)
            composer.z(2058660585)
            val column = i_2.a
            // Default mask 13 = 1 + 4 + 8 marks the first, third and fourth values as defaulted,
            // so only the 20 in the second position applies.
            val titleModifier = o_2.m(baseModifier, 0.0f, h_2.k(20f), 0.0f, 0.0f, 13, null)
            val fontSize = w_2.e(18)
            val titleStyle = z0_2.b.c()
            val titleWeight = G_2.b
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
                h_2.k(20f),
                h_2.k(10f),
                h_2.k(20f),
                0.0f,
                8,
                null
            )
            val messageFontWeight = g1j2.b.a()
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
                h_2.k(10f),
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
            // returns l_2.a.a(). Otherwise the object already held is reused.
            val confirmTarget = confirmAction
            val changedConfirm = composer.R(confirmTarget)
            var rememberedConfirm = composer.B()
            if (changedConfirm || rememberedConfirm == l_2.a.a()) {
                rememberedConfirm = object : Rq.a_2<J_2> {
                    override fun invoke(): J_2 = invokeCallback(confirmTarget)
                }
                composer.r(rememberedConfirm)
            }
            @Suppress("UNCHECKED_CAST")
            val confirmLambda = rememberedConfirm as Rq.a_2<J_2>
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
            // This uses the same J() check as before the body, so the S and R calls stay paired.
            if (J()) {
                R()
            }
        }
    }

    override fun invoke(composer: l_2, changed: Int): J_2 {
        renderDialogBody(composer, changed)
        return J_2.a
    }
}
