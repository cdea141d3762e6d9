package wishlist.screen

import kotlin.Unit
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function1 as Function1Alias
import kotlin.jvm.functions.Function2
import androidx.compose.foundation.layout.r_2
import androidx.compose.ui.Modifier
import androidx.compose.runtime.isTraceInProgress
import d0.L0_2
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.runtime.Composer

/**
 * Shows the create or rename wishlist dialog.
 */
@Suppress("FunctionNaming", "MissingDoc", "LongParameterList")
fun showDialog(
    wishlistAction: WishlistAction,
    wishlistName: String?,
    suggestedNames: List<String>,
    onClickConfirm: Function1Alias<in String, Unit>,
    onDismissRequest: Function0<Unit>,
    composer: Composer,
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
        if (isTraceInProgress()) {
            traceEventStart(
                895057770,
                dirty,
                -1,
                "com.dorrenia.wish.ui.buoi.wishlist.screen.ShowDialog (CreateWishlistLayout.kt:14)"
            )
        }
        restartComposer.z(-1241535076)
        // This is true only when the dismiss slot holds 0x4000. A defaulted slot of 0x6000 gives
        // false, so the wrapper is then rebuilt only when B() returns Composer.Companion.a().
        val dismissChanged = (0xe000 and dirty) == 16384
        var rememberedDismiss = restartComposer.B()
        if (dismissChanged || rememberedDismiss == Composer.Companion.a()) {
            rememberedDismiss = object : Function0<Unit> {
                override fun invoke(): Unit = dismissDialog(onDismissRequest)
            }
            restartComposer.r(rememberedDismiss)
        }
        @Suppress("UNCHECKED_CAST")
        val dismissAction = rememberedDismiss as Function0<Unit>
        restartComposer.Q()
        val dialogName = name
        // Key 492758145 given to l0.c_2.b equals the one the inner render passes to S.
        androidx.compose.ui.window.b_2.a(
            dismissAction,
            null,
            l0.c_2.b(restartComposer, 492758145, true, object : Function2<Composer, Int, Unit> {
                private fun invokeConfirm(callback: Function1Alias<in String, Unit>, it: String): Unit {
                    callback.invoke(it)
                    return Unit
                }

                private fun invokeDismiss(callback: Function0<Unit>): Unit {
                    callback.invoke()
                    return Unit
                }

                fun render(dialogComposer: Composer, changedFlags: Int) {
                    // With changedFlags = 2 the skip test can pass; with 3 the dialog body always
                    // renders.
                    if ((changedFlags and 3) == 2 && dialogComposer.j()) {
                        dialogComposer.J()
                    } else {
                        if (isTraceInProgress()) {
                            traceEventStart(
                                492758145,
                                changedFlags,
                                -1,
                                "com.dorrenia.wish.ui.buoi.wishlist.screen.ShowDialog.<anonymous> (CreateWishlistLayout.kt:18)"
                            )
                        }
                        val modifier = r_2.v(Modifier.a_5, null, false, 3, null)
                        dialogComposer.z(-683938005)
                        // The confirm and dismiss wrappers are rechecked with R on each dialog
                        // pass, independent of the outer dirty bits.
                        val confirmChanged = dialogComposer.R(onClickConfirm)
                        var rememberedConfirm = dialogComposer.B()
                        if (confirmChanged || rememberedConfirm == Composer.Companion.a()) {
                            rememberedConfirm = object : Function1Alias<String, Unit> {
                                override fun invoke(p1: String): Unit = invokeConfirm(onClickConfirm, p1)
                            }
                            dialogComposer.r(rememberedConfirm)
                        }
                        @Suppress("UNCHECKED_CAST")
                        val confirmAction = rememberedConfirm as Function1Alias<String, Unit>
                        dialogComposer.Q()
                        dialogComposer.z(-683935477)
                        val innerDismissChanged = dialogComposer.R(onDismissRequest)
                        var rememberedInnerDismiss = dialogComposer.B()
                        if (innerDismissChanged || rememberedInnerDismiss == Composer.Companion.a()) {
                            rememberedInnerDismiss = object : Function0<Unit> {
                                override fun invoke(): Unit = invokeDismiss(onDismissRequest)
                            }
                            dialogComposer.r(rememberedInnerDismiss)
                        }
                        @Suppress("UNCHECKED_CAST")
                        val innerDismissAction = rememberedInnerDismiss as Function0<Unit>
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
                        if (isTraceInProgress()) {
                            traceEventEnd()
                        }
                    }
                }

                override fun invoke(p1: Composer, p2: Int): Unit {
                    render(p1, p2)
                    return Unit
                }
            }) as Function2<Composer, Int, Unit>,
            restartComposer,
            384,
            2
        )
        if (isTraceInProgress()) {
            traceEventEnd()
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
        updateScope.a(object : Function2<Composer, Int, Unit> {
            override fun invoke(p1: Composer, p2: Int): Unit {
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
                return Unit
            }
        })
    }
}

/**
 * Returns Unit so it can back the Unit-returning dismiss wrapper.
 */
private fun dismissDialog(callback: Function0<Unit>): Unit {
    callback.invoke()
    return Unit
}
