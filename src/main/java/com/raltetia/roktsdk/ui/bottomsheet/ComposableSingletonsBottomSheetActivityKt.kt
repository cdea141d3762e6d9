package com.raltetia.roktsdk.ui.bottomsheet

import androidx.compose.runtime.Composer
import d0.o_2
import l0.c_2

internal object ComposableSingletonsBottomSheetActivityKt {
    @Suppress("UNCHECKED_CAST")
    internal val lambda_1: (Composer, Int) -> Unit =
        c_2.c(-1767776037, false) { composer: Composer, changed: Int ->
            if (changed and 0xb == 0x2 && composer.j()) {
                // Reached only when changed masked with 0xb equals 0x2 and composer.j() is true;
                // changed 6 qualifies, 3 does not.
                composer.J()
            } else {
                if (o_2.J()) {
                    o_2.S(-1767776037, changed, -1, "com.raltetia.roktsdk.ui.bottomsheet.ComposableSingletons\$BottomSheetActivityKt.lambda-1.<anonymous> (BottomSheetActivity.kt:233)")
                }
                if (o_2.J()) {
                    o_2.R()
                }
            }
        } as (Composer, Int) -> Unit
}
