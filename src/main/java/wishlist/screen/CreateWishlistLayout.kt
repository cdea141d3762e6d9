package wishlist.screen

import Gq.J_2
import Rq.a_2
import Rq.l_2 as Function1Alias
import Rq.p_2
import androidx.compose.foundation.layout.r_2
import androidx.compose.ui.e_2
import d0.J
import d0.L0_2
import d0.R
import d0.S
import d0.l_2

/**
 * Shows the create or rename wishlist dialog.
 */
@Suppress("FunctionNaming", "MissingDoc", "LongParameterList")
fun showDialog(
    wishlistAction: WishlistAction,
    wishlistName: String?,
    suggestedNames: List<String>,
    onClickConfirm: Function1Alias<in String, J_2>,
    onDismissRequest: a_2<J_2>,
    composer: l_2,
    changed: Int,
    default: Int,
) {
    // dirty packs one slot per parameter: wishlistAction in mask 6, wishlistName in 0x30,
    // suggestedNames in 0x180, onClickConfirm in 0xc00 and onDismissRequest in 0x6000.
    var dirty = changed
    // Key 895057770 is also passed to S below, so keep the two equal.
    val restartComposer = composer.h(895057770)
    // A set bit in default fills that slot with its whole mask. A zero slot in changed gets 4 or
    // 2, for example dirty = 2 | changed when R returns false.
    if ((default and 1) != 0) {
        dirty = changed or 6
    } else if ((changed and 6) == 0) {
        dirty = (if (restartComposer.R(wishlistAction)) 4 else 2) or changed
    }
    val nameDefaulted = default and 2
    var name = wishlistName
    if (nameDefaulted != 0) {
        dirty = dirty or 0x30
    } else if ((changed and 0x30) == 0) {
        dirty = dirty or (if (restartComposer.R(wishlistName)) 32 else 16)
    }
    if ((default and 4) != 0) {
        dirty = dirty or 0x180
    } else if ((changed and 0x180) == 0) {
        dirty = dirty or (if (restartComposer.D(suggestedNames)) 256 else 128)
    }
    if ((default and 8) != 0) {
        dirty = dirty or 0xc00
    } else if ((changed and 0xc00) == 0) {
        dirty = dirty or (if (restartComposer.D(onClickConfirm)) 2048 else 1024)
    }
    if ((default and 0x10) != 0) {
        dirty = dirty or 0x6000
    } else if ((changed and 0x6000) == 0) {
        dirty = dirty or (if (restartComposer.D(onDismissRequest)) 16384 else 8192)
    }
    // 0x2493 is 9363, and 9362 = 2 + 16 + 128 + 1024 + 8192. The skip needs bit 0 clear and every
    // slot's low bits equal to 2. A defaulted slot also passes, since 6 and 3 = 2.
    if ((dirty and 0x2493) == 9362 && restartComposer.j()) {
        restartComposer.J()
    } else {
        // A defaulted wishlistName becomes null, but only on the non-skip path.
        if (nameDefaulted != 0) {
            name = null
        }
        if (J()) {
            S(
                895057770,
                dirty,
                -1,
                "com.dorrenia.wish.ui.buoi.wishlist.screen.ShowDialog (CreateWishlistLayout.kt:14)"
            )
        }
        restartComposer.z(-1241535076)
        // This is true only when the dismiss slot holds 0x4000. A defaulted slot of 0x6000 gives
        // false, so the wrapper is then rebuilt only when B() returns l_2.a.a().
        val dismissChanged = (0xe000 and dirty) == 16384
        var rememberedDismiss = restartComposer.B()
        if (dismissChanged || rememberedDismiss == l_2.a.a()) {
            rememberedDismiss = object : a_2<J_2> {
                override fun invoke(): J_2 = dismissDialog(onDismissRequest)
            }
            restartComposer.r(rememberedDismiss)
        }
        @Suppress("UNCHECKED_CAST")
        val dismissAction = rememberedDismiss as a_2<J_2>
        restartComposer.Q()
        val dialogName = name
        // Key 492758145 given to l0.c_2.b equals the one the inner render passes to S.
        androidx.compose.ui.window.b_2.a(
            dismissAction,
            null,
            l0.c_2.b(restartComposer, 492758145, true, object : p_2<l_2, Int, J_2> {
                private fun invokeConfirm(callback: Function1Alias<in String, J_2>, it: String): J_2 {
                    callback.invoke(it)
                    return J_2.a
                }

                private fun invokeDismiss(callback: a_2<J_2>): J_2 {
                    callback.invoke()
                    return J_2.a
                }

                fun render(dialogComposer: l_2, changedFlags: Int) {
                    // With changedFlags = 2 the skip test can pass; with 3 the dialog body always
                    // renders.
                    if ((changedFlags and 3) == 2 && dialogComposer.j()) {
                        dialogComposer.J()
                    } else {
                        if (J()) {
                            S(
                                492758145,
                                changedFlags,
                                -1,
                                "com.dorrenia.wish.ui.buoi.wishlist.screen.ShowDialog.<anonymous> (CreateWishlistLayout.kt:18)"
                            )
                        }
                        val modifier = r_2.v(e_2.a_5, null, false, 3, null)
                        dialogComposer.z(-683938005)
                        // The confirm and dismiss wrappers are rechecked with R on each dialog
                        // pass, independent of the outer dirty bits.
                        val confirmChanged = dialogComposer.R(onClickConfirm)
                        var rememberedConfirm = dialogComposer.B()
                        if (confirmChanged || rememberedConfirm == l_2.a.a()) {
                            rememberedConfirm = object : Function1Alias<String, J_2> {
                                override fun invoke(p1: String): J_2 = invokeConfirm(onClickConfirm, p1)
                            }
                            dialogComposer.r(rememberedConfirm)
                        }
                        @Suppress("UNCHECKED_CAST")
                        val confirmAction = rememberedConfirm as Function1Alias<String, J_2>
                        dialogComposer.Q()
                        dialogComposer.z(-683935477)
                        val innerDismissChanged = dialogComposer.R(onDismissRequest)
                        var rememberedInnerDismiss = dialogComposer.B()
                        if (innerDismissChanged || rememberedInnerDismiss == l_2.a.a()) {
                            rememberedInnerDismiss = object : a_2<J_2> {
                                override fun invoke(): J_2 = invokeDismiss(onDismissRequest)
                            }
                            dialogComposer.r(rememberedInnerDismiss)
                        }
                        @Suppress("UNCHECKED_CAST")
                        val innerDismissAction = rememberedInnerDismiss as a_2<J_2>
                        dialogComposer.Q()
                        wishlistNameDialogContent(
                            modifier,
                            wishlistAction,
                            dialogName,
                            suggestedNames,
                            confirmAction,
                            innerDismissAction,
                            dialogComposer,
                            6,
                            0
                        )
                        if (J()) {
                            R()
                        }
                    }
                }

                override fun invoke(p1: l_2, p2: Int): J_2 {
                    render(p1, p2)
                    return J_2.a
                }
            }) as p_2<l_2, Int, J_2>,
            restartComposer,
            384,
            2
        )
        if (J()) {
            R()
        }
    }
    // This runs on both the skip and render paths, so a skipped pass still registers the same
    // restart.
    val updateScope = restartComposer.l()
    if (updateScope != null) {
        // After defaulting, name is null. default is passed again, so the restart resolves it to
        // null as well.
        val restartName = name
        // Re-runs this function when the scope is invalidated.
        updateScope.a(object : p_2<l_2, Int, J_2> {
            override fun invoke(p1: l_2, p2: Int): J_2 {
                // Passes the captured arguments unchanged, except that bit 0 of changed is set
                // before L0_2.a.
                showDialog(
                    wishlistAction,
                    restartName,
                    suggestedNames,
                    onClickConfirm,
                    onDismissRequest,
                    p1,
                    L0_2.a(changed or 1),
                    default
                )
                return J_2.a
            }
        })
    }
}

/**
 * Returns J_2.a so it can back the J_2-returning dismiss wrapper.
 */
private fun dismissDialog(callback: a_2<J_2>): J_2 {
    callback.invoke()
    return J_2.a
}
