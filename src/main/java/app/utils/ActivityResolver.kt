package app.utils

import android.animation.AnimatorListenerAdapter
import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.view.View
import android.view.ViewGroup

/**
 * Animates this View's alpha.
 * @param alpha the value to animate this View's alpha to.
 * @param duration the duration of the animation in milliseconds.
 * @param delay start delay of this animation.
 * @param listenerAdapter for listening to some animation events.
 */
internal fun View.animateAlpha(
    alpha                  : Float,
    duration               : Long,
    delay                  : Long,
    listenerAdapter        : AnimatorListenerAdapter?
) {
    // Passing a null listener replaces any listener already set on this view's animator.
    animate()
        .alpha(alpha)
        .setStartDelay(delay)
        .setDuration(duration)
        .setListener(listenerAdapter)
        .start()
}

/**
 * Returns the [Activity] if the [View]'s context or its root view's context is an instance of [Activity].
 *
 * @return an [Activity] if found else null.
 */
internal fun View.findActivity(): Activity? {
    // Return the activity enclosing the view's context if any.
    val activity : Activity? = context.findActivity() ?: run {
        // Return if root view context is an activity
        var rootViewContext : Context? = rootView.context
        // Fallback for when the view's own context has no Activity; the root view can carry a
        // different context.
        while (rootViewContext is ContextWrapper) {
            if (rootViewContext is Activity) {
                // Non-local return from the run block exits findActivity directly.
                return rootViewContext
            }
            // A null base context ends the loop and leads to null.
            rootViewContext = rootViewContext.baseContext
        }

        // Return null otherwise
        null
    }

    return activity
}

/**
 * Removes this view from its parent
 */
internal fun View.removeFromParent() {
    (parent as? ViewGroup)?.removeView(this)
}
