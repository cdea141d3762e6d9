/*
 * Shows a second web view in its own dialog over the host activity, next to the main bridge web
 * view. loadUrl creates and registers that web view when no dialog is showing, and keeps its
 * registry id in webViewId. showFullscreen then wraps the same web view in a dialog, and
 * DialogCreatedListener builds the dialog's layout once the dialog is created. hideFullscreen
 * dismisses the dialog and tears the web view down. Because every later call finds the web view
 * through webViewId, loadUrl has to run before showFullscreen, changeHeight or the animations can
 * find anything.
 */
package fullscreen

import action.ActionHandler
import actionhandling.ComponentActionHandler
import actionhandling.EventBridgeActionHandler
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.RelativeLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import app.downloads.InternalBrowserDownloadListener
import app.host.ModuleProvider as DependencyContainer
import app.logging.debugFrom
import app.logging.errorFrom
import app.util.RandomUtils
import app.util.WeakReferenceDelegate
import app.util.failureFromMessage
import app.utils.findActivity
import app.utils.loadUrlIfAllowed
import app.webmessage.WebViewMessage
import com.selviren.mobile.sdk.core.ui.dialog.webview.WebViewDialog
import feature.ActionHandlerProvider
import dialog.PartialState as DialogLifecycleListener
import factory.WebViewDialogFactory
import java.lang.ref.WeakReference
import java.net.URI
import java.net.URLEncoder
import logging.bridge.LogEventMapper
import payload.WebViewPayload
import resources.DialogStyles
import webview.bridge.NativeMessageBridge
import webview.bridge2.BridgeWebView
import webview.bridge2.ProtocolMessage
import webview.bridge2.WebViewOwnership
import webview.bridge.WebViewRegistry
import webview.client.BridgeWebChromeClient
import webview.client.BridgeWebViewClient

/**
 * Implements DialogInterface, but dismiss and cancel here only drop the stored dialog and its
 * listener. They neither close a window nor destroy the web view, which only hideFullscreen and
 * destroyWebView do.
 */
internal class SeparateFullscreenController(
    private val nativeFunctionsController: NativeMessageBridge,
    dependencyContainer: DependencyContainer?
) : DialogInterface, ActionHandlerProvider {

    /**
     * Registry id of the current fullscreen web view, or null when there is none. registerWrapper
     * sets it, and destroyWebView clears it only after every teardown step has succeeded.
     */
    private var webViewId: Int? = null

    /**
     * Set by showFullscreen only after the show call returns, and cleared through setDialog(null).
     * isDialogShowing reads this field, so a null here counts as not showing.
     */
    private var fullscreenDialog: WebViewDialog? = null

    /**
     * Holds the DialogCreatedListener from createDialog until onDialogCreated runs or
     * setDialog(null) clears it.
     */
    private var dialogListener: DialogLifecycleListener? = null

    /**
     * Attached only to exit animations, so the dialog is hidden only after the web view has slid
     * out.
     */
    private val animationEndListener = object : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            hideFullscreen()
        }
    }

    /**
     * Read through WeakReferenceDelegate. Every use below goes through a null-safe call, so a null
     * container becomes a missing context, a null event bridge or a null integration instead of a
     * crash.
     */
    internal var dependencyContainer: DependencyContainer? by WeakReferenceDelegate(dependencyContainer)

    override fun dismiss() {
        setDialog(null)
    }

    override fun cancel() {
        setDialog(null)
    }

    /**
     * A new handler pair is built on every read, and both parts share the same eventBridge, which
     * may be null.
     */
    override val actionHandler: ActionHandler get() {
        val eventBridge = dependencyContainer?.eventBridge
        val controller = ComponentActionHandler(this, eventBridge)
        return EventBridgeActionHandler(controller, eventBridge)
    }

    /**
     * While no dialog is showing, the old web view is destroyed and a fresh one is created, so
     * every new page starts in a new web view. While the dialog is up, the shown web view is
     * reused. Every exit path reports its result through sendLoadUrlResult with the original
     * input, not the rewritten url.
     */
    fun loadUrl(inputUrl: String): Result<Unit> {
        var url = inputUrl
        sendLoadUrlCalled(inputUrl)

        if (!isDialogShowing()) {
            destroyWebView()
            createFullscreenDialog()
        }

        // PDFs are opened through an online viewer, protocol-relative URLs get https
        if (inputUrl.endsWith(".pdf")) {
            // Both checks look at the original input, and the PDF check comes first. An input such
            // as //x/doc.pdf therefore goes to the viewer with its leading slashes encoded, and
            // gets no https prefix. The match is case-sensitive, so .PDF is not rewritten.
            url = "https://docs.google.com/viewerng/viewer?url=${URLEncoder.encode(inputUrl, "UTF-8")}&embedded=true"
        } else if (inputUrl.startsWith("//")) {
            url = "https:$inputUrl"
        }

        // The wrapper is missing when createFullscreenDialog returned early for lack of a parent
        // context, because webViewId then stays null.
        val webViewWrapper = getWebViewWrapper()
        webViewWrapper ?: run {
            val errorMessage =
                "Failed to load URL in separate fullscreen for fullscreen web view id $webViewId, url: $url. Error: Missing WebView Wrapper"
            errorFrom(errorMessage)
            send(
                LogEventMapper.create(
                    "failedToLoadSeparateFullscreenUrl",
                    "Failed to load url because there is no wrapper for fullscreen web view id $webViewId, url: $url"
                ).addExtra("url" to url)
            )
            return failureFromMessage<Unit>(errorMessage).also { result ->
                sendLoadUrlResult(inputUrl, result)
            }
        }

        // The try also covers URI parsing. A syntactically invalid url, for example one that holds
        // a space, makes URI throw URISyntaxException, which ends up in the catch below.
        return try {
            val webView = webViewWrapper.webView ?: run {
                val errorMessage = "Failed to load URL: $url in separate fullscreen. Error: Missing WebView"
                errorFrom(errorMessage)
                // This return leaves loadUrl itself, not only the try expression.
                return failureFromMessage<Unit>(errorMessage).also { result ->
                    sendLoadUrlResult(inputUrl, result)
                }
            }
            val safeUri = URI(url)
            val safeUrl = safeUri.toString()
            // The Boolean from loadUrlIfAllowed alone decides success or failure. clearHistory
            // runs in both cases.
            val isUrlSafe = webView.loadUrlIfAllowed(safeUrl)
            webView.clearHistory()
            if (isUrlSafe) {
                debugFrom("Loaded URL: $safeUri in separate fullscreen")
                Result.success(Unit).also { result ->
                    sendLoadUrlResult(inputUrl, result)
                }
            } else {
                val errorMessage =
                    "Failed to load URL in separate fullscreen for fullscreen web view id $webViewId, url: $url. Error: URL is unsafe"
                errorFrom(errorMessage)

                // The rejection event carries the web view and its owner name as payload, besides
                // the url extra.
                send(LogEventMapper.create("separateFullscreenRejectedUnsecureUrl", errorMessage).addExtra("url" to url).withPayload(
                    WebViewPayload.create(
                        webView,
                        webViewWrapper.owner.name
                    )
                ))
                failureFromMessage<Unit>(errorMessage).also { result ->
                    sendLoadUrlResult(inputUrl, result)
                }
            }
        } catch (error: Throwable) {
            val errorMessage =
                "Failed to load URL in separate fullscreen for fullscreen web view id $webViewId, url: $url. Error: ${error.message}"
            errorFrom(errorMessage)
            send(LogEventMapper.create("failedToLoadSeparateFullscreenUrl", errorMessage).addExtra("url" to url))
            failureFromMessage<Unit>(errorMessage).also { result ->
                sendLoadUrlResult(inputUrl, result)
            }
        }
    }

    /**
     * The chrome client gets closeWindow as its close delegate, and the web view client gets the
     * wrapper it serves.
     */
    fun attachWebClients(webViewWrapper: ProtocolMessage, webView: WebView) {
        val webViewClient = createWebViewClient(webViewWrapper)
        webView.webViewClient = webViewClient
        val webChromeClient = createChromeClient(::closeWindow)
        webView.webChromeClient = webChromeClient
    }

    /**
     * The checks run in this order: parent context, nothing already showing, wrapper, web view,
     * host activity. Every failure goes through showSeparateFullscreenError, which logs it and
     * reports the failed Result. The web view must already exist from an earlier loadUrl.
     */
    fun showFullscreen(fullscreenConfiguration: FullscreenConfiguration): Result<Unit> {
        sendShowCalled()

        val showSeparateFullscreenError: (String) -> Result<Unit> = { errorMessage ->
            errorFrom(errorMessage)
            val result = failureFromMessage<Unit>(errorMessage)
            sendShowResult(result)
            result
        }

        val parentContext = getParentContext()
        parentContext ?: run {
            val errorMessage = "Failed to show separate fullscreen. Error: Missing parent context."
            val result = showSeparateFullscreenError(errorMessage)
            return result
        }

        // Both the component registry's fullscreen flag and this controller's own dialog count as
        // showing, so a second call fails instead of stacking dialogs.
        val isCurrentlyShowingFullscreen = nativeFunctionsController.getComponentRegistry().isFullscreenShowing()
        if (isCurrentlyShowingFullscreen || isDialogShowing()) {
            val errorMessage =
                "Failed to show separate fullscreen. Error: Tried to show while another one is already showing"
            sendTryingToShowTwice(errorMessage)
            val result = showSeparateFullscreenError(errorMessage)
            return result
        }

        val webViewWrapper = getWebViewWrapper()
        webViewWrapper ?: run {
            val errorMessage = "Failed to show separate fullscreen. Error: Missing WebView wrapper"
            val result = showSeparateFullscreenError(errorMessage)
            return result
        }
        val webView = webViewWrapper.webView ?: run {
            val errorMessage = "Failed to show separate fullscreen. Error: Missing WebView"
            val result = showSeparateFullscreenError(errorMessage)
            return result
        }

        try {
            // Clearing here drops any stale dialog and its listener before the failure is
            // reported.
            val hostActivity = webView.findActivity() ?: run {
                setDialog(null)
                val errorMessage = "Failed to show separate fullscreen for URL: ${
                    webView.getUrl()
                }. Error: Couldn't find the activity."
                val result = showSeparateFullscreenError(errorMessage)
                return result
            }
            val backgroundStyle = toBackgroundStyle(fullscreenConfiguration.background)
            // createDialog only stores the listener. The layout is built later, when the dialog
            // reaches onDialogCreated.
            val dialog = createDialog(hostActivity, backgroundStyle, webView, parentContext, fullscreenConfiguration)
            // The dialog is shown under the tag MovingFullscreen only when it is not already
            // attached under that tag, so the same dialog is not added twice.
            if (!dialog.isAttachedTo(
                    hostActivity,
                    "MovingFullscreen"
                )
            ) {
                dialog.showInActivity(hostActivity, "MovingFullscreen")
            }
            // The dialog is stored only after the show call has returned without throwing.
            setDialog(dialog)

            debugFrom("Showed separate fullscreen with URL: ${webView.getUrl()}")
            return Result.success(Unit).also { result ->
                sendShowResult(result)
            }
        } catch (error: Throwable) {
            val errorMessage = "Failed to show separate fullscreen. Error: ${
                error.message
            }"
            // The catch path sends an extra event that includes the configuration, then reports
            // the failure like the other paths.
            sendShowSeparateFullscreen(errorMessage, fullscreenConfiguration)
            val result = showSeparateFullscreenError(errorMessage)
            return result
        }
    }

    fun isDialogShowing() = fullscreenDialog?.isDialogShowing() ?: false

    /**
     * A null or unknown value falls back to DARKEN. For example, background = null gives
     * DialogStyles.DARKEN.
     */
    private fun toBackgroundStyle(background: String?): Int {
        return when (background) {
            BackgroundStyle.Transparent.value -> DialogStyles.TRANSPARENT
            BackgroundStyle.Darken.value -> DialogStyles.DARKEN
            else -> DialogStyles.DARKEN
        }
    }

    private fun getParentContext(): Context? {
        val context = dependencyContainer?.viewManager?.context
        return context
    }

    /**
     * Without a dialog, the failure is reported without a preceding hide-called event. Otherwise
     * the dialog is dismissed first and the web view is destroyed next. If dismiss throws,
     * destroyWebView is skipped and the failure is reported.
     */
    fun hideFullscreen(): Result<Unit> {
        val dialog = fullscreenDialog ?: run {
            val errorMessage = "Failed to hide separate fullscreen. Error: Missing dialog."
            send(LogEventMapper.create("failedToHideSeparateFullscreen", errorMessage))
            errorFrom(errorMessage)
            val result = failureFromMessage<Unit>(errorMessage)
            sendHideResult(result)
            return result
        }

        sendHideCalled()

        kotlin.runCatching {
            dialog.dismiss()
            destroyWebView()
            Result.success(Unit)
        }.getOrElse {
            // Falls back to a fixed text when the throwable has no message.
            val errorMessage = it.message ?: "Failed to dismiss the separate fullscreen dialog"
            send(LogEventMapper.create("failedToHideSeparateFullscreen", errorMessage))
            errorFrom(errorMessage)
            failureFromMessage(errorMessage)
        }.also { result ->
            sendHideResult(result)
            // This return hands back either the success or the failure chosen above, after it has
            // been reported.
            return result
        }
    }

    /**
     * Sent to receiver "*" with empty params. slice(0..6) is inclusive, so characters 0 through 6
     * of the dash-free UUID are kept.
     */
    private fun sendBackButtonEvent() {
        // Seven characters of a random UUID serve as the message id
        val id =
            RandomUtils.randomUuid()
                .toString().replace("-", "").slice(0..6)
        nativeFunctionsController.sendToQueue(
            WebViewMessage(
                action = "backButtonPressed",
                sender = nativeFunctionsController.getName(),
                receiver = "*",
                messageId = id,
                params = mapOf()
            )
        )
    }

    /**
     * The Result of hideFullscreen is dropped here.
     */
    internal fun closeWindow() {
        hideFullscreen()
    }

    /**
     * Height is truncated to whole pixels, e.g. 320.9 becomes 320. The new params keep any top
     * or bottom alignment rule set by createLayoutParams.
     */
    fun changeHeight(height: Float): Result<Unit> {
        sendResizeCalled()

        // Truncation goes toward zero, so -0.5 becomes 0. A height from -1.0 down to just above
        // -2.0 becomes -1, which is the value of MATCH_PARENT.
        val layoutParams = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            height.toInt()
        )

        // The params are built before these checks, but the view is changed only when both the
        // wrapper and the web view exist.
        val webViewWrapper = getWebViewWrapper() ?: run {
            val errorMessage = "Failed to change height in separate fullscreen. Error: Missing webView wrapper"
            errorFrom(errorMessage)

            return failureFromMessage<Unit>(errorMessage).also { result ->
                sendResizeResult(result)
            }
        }
        val webView = webViewWrapper.webView ?: run {
            val errorMessage = "Failed to change height in separate fullscreen. Error: Missing webView"
            errorFrom(errorMessage)
            return failureFromMessage<Unit>(errorMessage).also { result ->
                sendResizeResult(result)
            }
        }

        (webView.layoutParams as? RelativeLayout.LayoutParams)?.let { current ->
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, current.getRule(RelativeLayout.ALIGN_PARENT_BOTTOM))
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, current.getRule(RelativeLayout.ALIGN_PARENT_TOP))
        }
        // Alignment rules are copied only when the current params are RelativeLayout params.
        // Otherwise the new params carry no alignment rule.
        webView.layoutParams = layoutParams
        debugFrom("Changed height in separate fullscreen to: $height")
        return Result.success(Unit).also { result ->
            sendResizeResult(result)
        }
    }

    // Consumes move events so the web view cannot be scrolled
    @SuppressLint("ClickableViewAccessibility")
    private fun blockMoveTouches(webView: WebView) {
        // Only ACTION_MOVE is consumed. Down and up events still reach the web view, so taps keep
        // working.
        webView.setOnTouchListener { _, event ->
            event.action == MotionEvent.ACTION_MOVE
        }
    }

    /**
     * The component registry keeps only a weak reference to the wrapper, so it does not keep the
     * wrapper alive. The id kept here is the key that getWebViewWrapper uses to find the wrapper
     * again.
     */
    private fun registerWrapper(wrapper: ProtocolMessage, webViewId: Int) {
        nativeFunctionsController.getWebViewRegistry().fullscreenWrapperReference = WeakReference<ProtocolMessage>(wrapper)
        this.webViewId = webViewId
    }

    /**
     * Looks the wrapper up in WebViewRegistry on every call instead of caching it, and returns
     * null while no id is set.
     */
    fun getWebViewWrapper() = if (webViewId == null) {
        null
    } else {
        WebViewRegistry.getWrapper(webViewId!!)
    }

    /**
     * Clearing the dialog also drops the pending listener. Setting a non-null dialog leaves the
     * listener as it is.
     */
    private fun setDialog(value: WebViewDialog?) {
        fullscreenDialog = value
        if (value == null) {
            dialogListener = null
        }
    }

    /**
     * Slides the web view vertically through translationY for 250 ms. An exit from the Full
     * placement skips the animation and hides at once. Every failure is logged and sent as an
     * event, not thrown.
     */
    private fun animateWebView(position: String, exitAnimation: Boolean, initialHeight: Float?) {
        kotlin.runCatching {
            val wrapper = getWebViewWrapper()
            val webView = wrapper?.webView
            // Example: Bottom with initialHeight 400 enters from 400 to 0 and exits from 0 to 400.
            // Top with 400 enters from -400 and exits to -400. With a null height, Bottom uses
            // -500 and Top uses 500.
            val height = initialHeight ?: -500F
            val jumpDistance = if (position == FullscreenPosition.Top.value) {
                (height * -1)
            } else height
            val fromValue: Float
            val toValue: Float
            if (exitAnimation) {
                if (position == FullscreenPosition.Full.value) {
                    hideFullscreen()
                    return@runCatching
                }
                fromValue = 0F
                toValue = jumpDistance
            } else {
                fromValue = jumpDistance
                toValue = 0F
            }
            val top = ObjectAnimator.ofFloat(webView, "translationY", fromValue, toValue)
            top.duration = 250
            top.start()
            if (exitAnimation) {
                // Only exit animations get the end listener, so finishing an exit calls
                // hideFullscreen.
                top.addListener(animationEndListener)
            }
        }.onFailure {
            val errorMessage = "Failed to animate web view to position $position in separate fullscreen. Error: ${it.message}"
            errorFrom(errorMessage)
            send(LogEventMapper.create("failedToAnimateSeparateFullscreen", errorMessage))
        }
    }

    /**
     * Teardown order: drop the wrapper from the state controller, unregister the id, detach the
     * web view from its parent, clear its children, then destroy it. webViewId becomes null only
     * when all of these steps succeed. A failure is logged and leaves the id set.
     */
    fun destroyWebView() {
        getWebViewWrapper()?.let { webViewWrapper ->
            kotlin.runCatching {
                nativeFunctionsController.getCurrentWebViewStateController().removeWrapper(webViewWrapper)
                WebViewRegistry.unregister(webViewId)
                val webView = webViewWrapper.webView
                val parent = webView?.parent
                (parent as? ViewGroup)?.removeView(webView)
                webView?.removeAllViews()
                webView?.destroy()
                webViewId = null
            }.onFailure {
                val errorMessage = "Failed to destroy fullscreen web view. Error: ${it.message}"
                errorFrom(errorMessage)
            }
        }
    }

    /**
     * Both client factories pass the same dependency container, which may be null.
     */
    fun createChromeClient(onCloseWindowDelegate: () -> Unit): BridgeWebChromeClient {
        return BridgeWebChromeClient(dependencyContainer, onCloseWindowDelegate)
    }

    fun createWebViewClient(webViewWrapper: ProtocolMessage): BridgeWebViewClient {
        return BridgeWebViewClient(dependencyContainer, webViewWrapper)
    }

    /**
     * Runs from onDialogCreated. Scrolling is blocked only when canScroll is exactly false; null
     * leaves it enabled.
     */
    fun createLayout(
        context: Context,
        webView: WebView,
        fullscreenConfiguration: FullscreenConfiguration
    ): RelativeLayout {
        val scrollingEnabled = fullscreenConfiguration.canScroll
        if (scrollingEnabled == false) {
            blockMoveTouches(webView)
        }
        webView.layoutParams = createLayoutParams(webView, fullscreenConfiguration)
        (webView.parent as? ViewGroup)?.removeAllViews()
        val relativeLayout = RelativeLayout(context).apply {
            layoutParams = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT
            )
        }
        val clickLayer = createTouchOverlay(context, fullscreenConfiguration)
        // The overlay is added before the web view, so it sits underneath it and only receives
        // taps outside the web view.
        relativeLayout.addView(clickLayer)
        relativeLayout.addView(webView)

        // Pads the layout by the insets and consumes them
        ViewCompat.setOnApplyWindowInsetsListener(
            relativeLayout
        ) { view: View, windowInsets: WindowInsetsCompat ->
            val systemBars = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())

            view.setPadding(
                systemBars.left,
                systemBars.top,
                systemBars.right,
                systemBars.bottom
            )

            // Returning CONSUMED stops the insets from being passed on to the children, since the
            // padding already accounts for them.
            WindowInsetsCompat.CONSUMED
        }
        return relativeLayout
    }

    /**
     * Full always matches the parent. Other placements use the truncated initialHeight, or match
     * the parent when it is null. For example, Bottom with 300.7 gives 300 px aligned to the
     * bottom. Full and unknown placements get no alignment rule, and their translation is reset to
     * 0.
     */
    private fun createLayoutParams(
        webView: WebView,
        fullscreenConfiguration: FullscreenConfiguration
    ): RelativeLayout.LayoutParams {
        val height =
            if (fullscreenConfiguration.placement == FullscreenPosition.Full.value) {
                RelativeLayout.LayoutParams.MATCH_PARENT
            } else {
                fullscreenConfiguration.initialHeight?.toInt() ?: RelativeLayout.LayoutParams.MATCH_PARENT
            }
        val layoutParams = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            height
        )
        when (fullscreenConfiguration.placement) {
            FullscreenPosition.Bottom.value -> layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
            FullscreenPosition.Top.value -> layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP)
            else -> webView.translationY = 0F
        }
        return layoutParams
    }

    // Full-size view behind the web view; a tap on it dismisses when allowed
    private fun createTouchOverlay(
        context: Context,
        fullscreenConfiguration: FullscreenConfiguration
    ): View {
        return View(context).apply {
            layoutParams = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT
            )
            // Only canDismiss == true installs the listener. Null or false leaves the overlay
            // inert, though it still sits behind the web view.
            if (fullscreenConfiguration.canDismiss == true) {
                setOnClickListener { view: View ->
                    if (view.id == id) {
                        // Starts the exit animation with the configured placement and height. For
                        // Full, this hides the dialog immediately.
                        animateWebView(
                            fullscreenConfiguration.placement,
                            true,
                            fullscreenConfiguration.initialHeight
                        )
                    }
                }
            }
        }
    }

    /**
     * Builds the web view with the parent context and a download listener, wraps it as SECONDARY
     * through the state controller, attaches both clients, then registers it to obtain the id.
     * When the context is missing it returns with no id, so later lookups find no wrapper.
     */
    private fun createFullscreenDialog() {
        val currentContext = getParentContext() ?: run {
            val errorMessage = "Missing parent context to create separate fullscreen dialog from"
            errorFrom(errorMessage)
            return
        }
        val integration = dependencyContainer?.integrationController?.integration
        val fullscreenWebView = BridgeWebView(currentContext, integration)
        fullscreenWebView.setDownloadListener(InternalBrowserDownloadListener(dependencyContainer, fullscreenWebView, false))
        val webViewWrapper = nativeFunctionsController.getCurrentWebViewStateController().create(
            fullscreenWebView,
            WebViewOwnership.SECONDARY
        )

        attachWebClients(webViewWrapper, fullscreenWebView)

        val webViewId = WebViewRegistry.register(webViewWrapper)
        registerWrapper(webViewWrapper, webViewId)
    }

    /**
     * Builds the dialog's content when the dialog is created: a transparent web view inside the
     * layout from createLayout, the back key listener, and an enter animation on show for every
     * placement except Full.
     */
    private class DialogCreatedListener(
        private val webView: WebView,
        private val controller: SeparateFullscreenController,
        private val context: Context,
        private val fullscreenConfiguration: FullscreenConfiguration
    ) : DialogLifecycleListener {
        override fun onDialogCreated(dialog: Dialog, savedInstanceState: Bundle?) {
            webView.setBackgroundColor(Color.TRANSPARENT)
            val fullscreenLayout = controller.createLayout(context, webView, fullscreenConfiguration)
            dialog.setContentView(fullscreenLayout)
            dialog.setOnKeyListener(BackKeyListener(controller))
            dialog.setOnShowListener {
                if (fullscreenConfiguration.placement != FullscreenPosition.Full.value) {
                    controller.animateWebView(
                        fullscreenConfiguration.placement,
                        false,
                        fullscreenConfiguration.initialHeight
                    )
                }
            }
            // The controller's reference to this listener is dropped once it has done its work.
            controller.dialogListener = null
        }

        private class BackKeyListener(private val controller: SeparateFullscreenController) :
            DialogInterface.OnKeyListener {
            /**
             * Runs for every back key event, down and up alike, but sends a back-button message
             * only on key up. It always returns true for back, so the dialog never closes on
             * back and only the page decides what happens.
             */
            override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (event?.action == KeyEvent.ACTION_UP) controller.sendBackButtonEvent()
                    return true
                }
                return false
            }
        }
    }

    private fun createDialog(
        activity: Activity,
        backgroundStyle: Int,
        webView: WebView,
        activityContext: Context,
        fullscreenConfiguration: FullscreenConfiguration
    ): WebViewDialog {
        val listener = DialogCreatedListener(
            webView,
            this,
            activityContext,
            fullscreenConfiguration
        )
        dialogListener = listener
        // setCancelable(false) stops the dialog from being cancelled by back or by an outside
        // touch. Back is left to BackKeyListener, and closing happens through hideFullscreen.
        return WebViewDialogFactory.create(activity, backgroundStyle, this).apply {
            setCancelable(false)
            onCreateDialogListener = listener
        }
    }
}
