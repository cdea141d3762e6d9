package spans

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import com.dorrenia.wish.ui.viewpager.SafeViewPager

/**
 * Passes a container's visibility and life-cycle steps on to every Recyclable view below it.
 */
object ViewVisibilityHelper {

    @JvmStatic
    fun releaseImages(view: View) = forEachRecyclable(view) { it.releaseImages() }

    @JvmStatic
    fun restoreImages(view: View) = forEachRecyclable(view) { it.restoreImages() }

    @JvmStatic
    fun pauseChildren(view: View) = forEachRecyclable(view) { it.pause() }

    @JvmStatic
    fun resumeChildren(view: View) = forEachRecyclable(view) { it.resume() }

    @JvmStatic
    fun onPause(view: View) = pauseChildren(view)

    @JvmStatic
    fun onResume(view: View) = resumeChildren(view)

    /** Frees the content of the views below [view] when it is recycled. */
    @JvmStatic
    fun reset(view: View) = forEachRecyclable(view) { it.recycle() }

    /** Brings back what reset freed when the view is reused. */
    @JvmStatic
    fun restore(view: View) = forEachRecyclable(view) { it.restore() }

    /** The container came on screen: its Recyclable views below resume their content. */
    @JvmStatic
    fun notifyShown(view: View) = forEachRecyclable(view) { it.onShown() }

    /** The container left the screen. */
    @JvmStatic
    fun notifyHidden(view: View) = forEachRecyclable(view) { it.onHidden() }

    @JvmStatic
    fun dispatchShown(view: View) = notifyShown(view)

    @JvmStatic
    fun dispatchHidden(view: View) = notifyHidden(view)

    @JvmStatic
    fun notifyEnterView(view: View) = notifyShown(view)

    @JvmStatic
    fun notifyExitView(view: View) = notifyHidden(view)

    /** Shows the soft keyboard for the focused view below [view]. */
    @JvmStatic
    fun show(view: View) {
        val target = view.findFocus() ?: view
        val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        imm?.showSoftInput(target, InputMethodManager.SHOW_IMPLICIT)
    }

    /** Keeps [pager] on its page: swipes no longer turn it until unlock. */
    @JvmStatic
    fun lock(pager: SafeViewPager) = pager.disableSwipe()

    @JvmStatic
    fun unlock(pager: SafeViewPager) = pager.enableSwipe()

    /** Calls [action] on each Recyclable child below [view]; [view] itself is the caller. */
    private fun forEachRecyclable(view: View, action: (Recyclable) -> Unit) {
        if (view !is ViewGroup) return
        for (i in 0 until view.childCount) {
            val child = view.getChildAt(i)
            if (child is Recyclable) action(child) else forEachRecyclable(child, action)
        }
    }
}

/** Frees the content of the Recyclable views below this one, as ViewVisibilityHelper.reset does. */
fun ViewGroup.recycleChildren() = ViewVisibilityHelper.reset(this)
