package com.raltetia.roktsdk.ui.bottomsheet

import X.a_2
import a0.h_2
import androidx.compose.runtime.Composer
import d0.o_2
import l0.c_2

internal object ComposableSingletonsBottomSheetWrapperKt {
    @Suppress("UNCHECKED_CAST")
    internal val lambda_1: (Composer, Int) -> Unit =
        c_2.c(-1912302374, false) { composer: Composer, changed: Int ->
            if (changed and 0xb == 0x2 && composer.j()) {
                // Taken only when changed masked with 0xb equals 0x2 and composer.j() is true; 2
                // and 6 qualify, 3 and 10 do not.
                composer.J()
            } else {
                if (o_2.J()) {
                    // Repeats the key -1912302374 given to c_2.c above.
                    o_2.S(
                        -1912302374,
                        changed,
                        -1,
                        "com.raltetia.roktsdk.ui.bottomsheet.ComposableSingletons\$BottomSheetWrapperKt.lambda-1.<anonymous> (BottomSheetWrapper.kt:82)"
                    )
                }
                if (o_2.J()) {
                    o_2.R()
                }
            }
        } as (Composer, Int) -> Unit

    @Suppress("UNCHECKED_CAST")
    internal val lambda_2: (Composer, Int) -> Unit =
        c_2.c(-235936862, false) { composer: Composer, changed: Int ->
            if (changed and 0xb == 0x2 && composer.j()) {
                // Same mask rule as lambda_1, so the h_2.b call below runs only in the other
                // branch.
                composer.J()
            } else {
                if (o_2.J()) {
                    o_2.S(
                        -235936862,
                        changed,
                        -1,
                        "com.raltetia.roktsdk.ui.bottomsheet.ComposableSingletons\$BottomSheetWrapperKt.lambda-2.<anonymous> (BottomSheetWrapper.kt:149)"
                    )
                }
                h_2.b(Y.a_2.a(a_2.a), "", null, 0L, composer, 48, 12)
                if (o_2.J()) {
                    o_2.R()
                }
            }
        } as (Composer, Int) -> Unit
}
