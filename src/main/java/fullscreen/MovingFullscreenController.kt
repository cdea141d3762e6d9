package fullscreen

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.host.ModuleProvider
import app.util.WeakReferenceDelegate
import webview.bridge.WebViewReference

/**
 * The moving fullscreen of one component's web view. Its steps come in a fixed order, each one
 * valid only in the state the previous one left: replace the web view (its caller becomes the
 * owner), move it, replace the overlay, restore it (the owner is cleared). Only the owner may take
 * steps while it owns the web view.
 *
 * When the SDK moves the web view itself, replacing it puts a placeholder of its size in its place
 * and shows it at the same spot in an overlay over the activity; moving it fills the overlay;
 * replacing the overlay brings it back over the placeholder; restoring puts it back in its place.
 */
internal class MovingFullscreenController(dependencyContainer: ModuleProvider?) {

    enum class State(val nextAction: String) {
        Gone("fullscreenReplaceWebView"),
        ReplacedWebView("fullscreenMoveWebView"),
        MovedWebView("fullscreenReplaceOverlay"),
        ReplacedOverlay("fullscreenRestoreWebView")
    }

    private val dependencyContainer: ModuleProvider? by WeakReferenceDelegate(dependencyContainer)

    private var state = State.Gone

    private var source: String? = null

    private var components: WebViewReference? = null

    private var overlay: FrameLayout? = null

    private var placeholder: View? = null

    fun attach(components: WebViewReference) {
        this.components = components
    }

    fun isFullscreenShowing(): Boolean = state != State.Gone

    fun currentState(): State = state

    fun isValidAction(action: String): Boolean = state.nextAction == action

    fun isSourceOwner(source: String): Boolean = this.source == null || this.source == source

    fun updateSource(source: String?) {
        this.source = source
    }

    /** Moves on to the next step's state; after the restore the fullscreen is gone again. */
    fun updateState() {
        state = State.values()[(state.ordinal + 1) % State.values().size]
    }

    fun replaceWebView(): Boolean {
        val webView = components?.getWebView() ?: return false
        val parent = webView.parent as? ViewGroup ?: return false
        val content = dependencyContainer?.viewManager?.activity?.findViewById<ViewGroup>(android.R.id.content) ?: return false
        val placeholder = View(webView.context)
        val overlayLayoutParams = inlineLayoutParams(webView.width, webView.height, webView, content)
        val index = parent.indexOfChild(webView)
        parent.removeViewAt(index)
        parent.addView(placeholder, index, webView.layoutParams)
        val overlay = FrameLayout(webView.context)
        overlay.addView(webView, overlayLayoutParams)
        content.addView(overlay, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        this.placeholder = placeholder
        this.overlay = overlay
        return true
    }

    fun moveWebView(): Boolean {
        val webView = components?.getWebView()?.takeIf { it.parent == overlay } ?: return false
        webView.layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        return true
    }

    fun replaceOverlay(): Boolean {
        val webView = components?.getWebView()?.takeIf { it.parent == overlay } ?: return false
        val placeholder = placeholder ?: return false
        val overlay = overlay ?: return false
        webView.layoutParams = inlineLayoutParams(placeholder.width, placeholder.height, placeholder, overlay)
        return true
    }

    fun restoreWebView(): Boolean {
        val webView = components?.getWebView() ?: return false
        val placeholder = placeholder ?: return false
        val parent = placeholder.parent as? ViewGroup ?: return false
        overlay?.removeView(webView)
        (overlay?.parent as? ViewGroup)?.removeView(overlay)
        val index = parent.indexOfChild(placeholder)
        parent.removeViewAt(index)
        parent.addView(webView, index, placeholder.layoutParams)
        this.placeholder = null
        this.overlay = null
        return true
    }

    /** The component's height in its place: of the placeholder while the web view is out of it. */
    fun updateHeight(height: Float) {
        val view = placeholder ?: components?.getWebView() ?: return
        view.layoutParams?.let {
            it.height = height.toInt()
            view.layoutParams = it
        }
    }

    /** Layout params that put a view of this size at the spot where [anchor] is on screen, within [container]. */
    private fun inlineLayoutParams(width: Int, height: Int, anchor: View, container: View): FrameLayout.LayoutParams {
        val anchorLocation = IntArray(2).also { anchor.getLocationInWindow(it) }
        val containerLocation = IntArray(2).also { container.getLocationInWindow(it) }
        return FrameLayout.LayoutParams(width, height).apply {
            leftMargin = anchorLocation[0] - containerLocation[0]
            topMargin = anchorLocation[1] - containerLocation[1]
        }
    }
}
