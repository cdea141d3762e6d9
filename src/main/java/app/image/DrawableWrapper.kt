/*
 * Wraps a Glide GifDrawable, exposing it as a plain Drawable together with its animation controls
 * and its first frame.
 */
package app.image

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import androidx.vectordrawable.graphics.drawable.Animatable2Compat.AnimationCallback as DrawableAnimationCallback
import com.bumptech.glide.load.resource.gif.GifDrawable

class DrawableWrapper(private val delegate: GifDrawable) {
    val drawable: Drawable get() = delegate

    /**
     * Read once at construction, so it does not follow later start or stop calls.
     */
    val isRunning: Boolean = delegate.isRunning
    val bitmap: Bitmap = delegate.firstFrame

    fun registerAnimationCallback(animationCallback: DrawableAnimationCallback) =
        delegate.registerAnimationCallback(animationCallback)

    fun setLoopCount(value: Int) =delegate.setLoopCount(value)

    fun start()= delegate.start()
    fun stop() = delegate.stop()

}
