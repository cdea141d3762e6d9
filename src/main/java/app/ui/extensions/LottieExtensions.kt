/*
 * Two Lottie helpers: one tints every layer with a theme color, the other scales playback speed
 * once the composition loads.
 */
package app.ui.extensions

import com.airbnb.lottie.LottieProperty
import com.airbnb.lottie.model.KeyPath
import android.graphics.ColorFilter
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import app.text2.getThemeColor
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.value.LottieFrameInfo

/**
 * Both callbacks target every keypath ("**") for the color-filter property.
 */
fun LottieAnimationView.applyColorFilter(colorResId: Int) {
    addValueCallback(KeyPath("**"), LottieProperty.COLOR_FILTER, ::noColorFilter)
    addValueCallback(KeyPath("**"), LottieProperty.COLOR_FILTER) {
        PorterDuffColorFilter(getThemeColor(colorResId), PorterDuff.Mode.SRC_ATOP)
    }
}

private fun noColorFilter(dummy: LottieFrameInfo<ColorFilter>): ColorFilter? {
    return null
}

/**
 * Speed is the composition's duration over the wanted one, so 2000 ms played in 1000 ms runs at
 * speed 2.
 */
fun LottieAnimationView.setAnimationDuration(durationMs: Int): Boolean {
    return addLottieOnCompositionLoadedListener { composition ->
        setSpeed(composition.duration / durationMs)
    }
}
