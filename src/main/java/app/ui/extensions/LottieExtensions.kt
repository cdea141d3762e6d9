package app.ui.extensions

import T3.j_2
import Y3.e_2
import android.graphics.ColorFilter
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import app.text2.getThemeColor
import com.airbnb.lottie.LottieAnimationView
import g4.b_2

fun LottieAnimationView.applyColorFilter(colorResId: Int) {
    // Both calls use the same path and property. The second supplies the theme color drawn over
    // the animation with SRC_ATOP.
    l(e_2("**"), j_2.K, ::noColorFilter)
    l(e_2("**"), j_2.K) {
        PorterDuffColorFilter(getThemeColor(colorResId), PorterDuff.Mode.SRC_ATOP)
    }
}

private fun noColorFilter(dummy: b_2): ColorFilter? {
    return null
}

fun LottieAnimationView.setAnimationDuration(durationMs: Int): Boolean {
    // durationMs is the divisor, so a longer duration gives a lower speed.
    return j { composition ->
        setSpeed(composition.d() / durationMs)
    }
}
