package app.image

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import animation.DrawableAnimationCallback
import drawable.AnimatedFrameDrawable

class DrawableWrapper(private val delegate: AnimatedFrameDrawable) {
    val drawable: Drawable get() = delegate

    /**
     * Read once at construction, so this keeps the state from that moment and does not follow
     * later start or stop calls.
     */
    val isRunning: Boolean = delegate.isRunning
    /**
     * Taken once at construction and not refreshed as frames advance.
     */
    val bitmap: Bitmap = delegate.getFrameBitmap()

    fun registerAnimationCallback(animationCallback: DrawableAnimationCallback) =
        delegate.registerAnimationCallback(animationCallback)

    fun setLoopCount(value: Int) =delegate.setLoopCount(value)

    fun start()= delegate.startAnimation()
    fun stop() = delegate.stop()

}
