/*
 * Runs one authentication step inside a dialog fragment. Launch arguments are copied into an
 * AuthenticationFlowViewModel taken from the activity, and the URI is launched on the first
 * resume. After that, bridge events drive the outcome. A result intent accepted by
 * RedirectUriResolver is reported as RESULT_OK. A cancel or close click is reported as
 * RESULT_CANCELED, a failure is reported as an error, and a resume re-checks the close button and
 * any pending dismissal. Each outcome path first checks the view model's isFinished flag and then
 * ends in dismissFragment, which stops queued retries, clears the dispatcher and resets the view
 * model.
 */
package com.selviren.mobile.sdk.core.natives.delegates

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import app.browser.BridgeEventDispatcher
import app.browser.BridgeResult
import app.browser.DestinationType
import app.controller.ErrorFormatter
import app.launch.LaunchMode
import app.launch.OverlayVisibility
import app.logging.debugFrom
import app.logging.failureFrom
import app.utils.ActivityResolver
import app.utils.BackgroundMapper
import app.utils.RedirectUriResolver
import com.selviren.mobile.sdk.R

/**
 * Dialog fragment that launches the authentication URI through [viewModel], listens for bridge events and reports
 * the outcome back to [viewModel] before dismissing itself.
 */
internal class AuthenticationFlowFragment : AppCompatDialogFragment() {

    /**
     * Stays null if the factory throws. onCreateView then removes the fragment, and every other
     * method returns early or does nothing on null.
     */
    private var viewModel: AuthenticationFlowViewModel? = null
    private var rootLayout: ViewGroup? = null
    private var logoView: ImageView? = null
    private var progressBar: ProgressBar? = null
    /**
     * Created lazily only for the overlay retry in updateUi. releaseResources removes its queued
     * callbacks and nulls it, so a later retry builds a new one.
     */
    private var handler: Handler? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs in onCreate because the style must be set before onCreateDialog builds the dialog.
        setStyle(STYLE_NORMAL, R.style.AuthenticationFlowDialog)
        try {
            viewModel = AuthenticationFlowViewModel.factory.create(requireActivity())
        } catch (throwable: Throwable) {
            failureFrom(this, ErrorFormatter.format(throwable, StringBuilder("AuthenticationFlowFragment: Failed to get AuthenticationFlowViewModel: ")))
        }
        // A restored fragment whose flow already finished dismisses at once without registering a
        // callback. Arguments are read only on first creation, so a restore does not reset the
        // view model's flags.
        if (savedInstanceState != null && viewModel?.isFinished == true) {
            dismissFragment()
            return
        }
        if (savedInstanceState == null) {
            readArguments()
        }
        // Registered for both fresh and restored instances, so events that arrive after recreation
        // still reach this fragment.
        observeEvents()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            // Only outside touches are blocked. Back still cancels the dialog, and onCancel turns
            // that into a canceled result.
            setCanceledOnTouchOutside(false)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // Returning a null view means onViewCreated is not called, so bindViews and the fade-ins
        // never run for a fragment without a view model.
        if (viewModel == null) {
            failureFrom(this, "AuthenticationFlowFragment: AuthenticationFlowViewModel is null, removing fragment")
            dismissFragment()
            return null
        }
        return inflater.inflate(R.layout.authentication_flow_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindViews(view)
    }

    override fun onResume() {
        super.onResume()
        val safeViewModel = viewModel ?: return
        // The first resume launches the URI. Later resumes, such as returning from the launched
        // screen, only reveal the close button after the default 5000 ms start delay.
        if (!safeViewModel.isUriLaunched) {
            launchUri()
        } else {
            fadeInLogo()
        }
    }

    override fun onCancel(dialog: DialogInterface) {
        // Dismissing with back reports RESULT_CANCELED through the same path as the close button.
        finishWithResult()
        super.onCancel(dialog)
    }

    override fun onDestroyView() {
        // Pending fades are cancelled before the views are dropped, so their listeners do not run
        // against a destroyed view.
        rootLayout?.animate()?.cancel()
        logoView?.animate()?.cancel()
        progressBar?.animate()?.cancel()
        super.onDestroyView()
        rootLayout = null
        logoView = null
        progressBar = null
    }

    override fun onDestroy() {
        super.onDestroy()
        // Also runs here so the handler and dispatcher are cleared when the fragment is destroyed
        // without going through dismissFragment.
        releaseResources()
    }

    /**
     * Adds this dialog to the activity's fragment manager.
     */
    fun show(activity: FragmentActivity) {
        // Plain commit, so calling this after the activity has saved its state throws
        // IllegalStateException.
        activity.supportFragmentManager.beginTransaction()
            .add(this, "AuthenticationFlowFragment")
            .commit()
    }

    private fun bindViews(view: View) {
        rootLayout = view.findViewById(R.id.authentication_root)
        logoView = view.findViewById(R.id.authentication_logo)
        progressBar = view.findViewById(R.id.authentication_progress)
        // The logo acts as the close button; a click reports a canceled result.
        logoView?.setOnClickListener { onCloseClick(it) }
        rootLayout?.let { BackgroundMapper.mapBackground(it) }
        animateRootIn()
    }

    private fun animateRootIn() {
        rootLayout?.let { root ->
            root.alpha = 0f
            // The root starts transparent and fades to full opacity over 200 ms after a 1000 ms
            // start delay. It becomes visible only when the animation starts and only if the
            // fragment is still at least CREATED.
            ActivityResolver.animateAlpha(root, 1f, delay = ACTIVITY_ANIMATION_DELAY, startDelay = ACTIVITY_ANIMATION_START_DELAY, listener = object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator) {
                    if (lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)) {
                        root.visibility = View.VISIBLE
                    }
                }
            })
        }
    }

    private fun readArguments() {
        val safeViewModel = viewModel ?: return
        arguments?.let { args ->
            safeViewModel.uri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                args.getParcelable(ARG_URI, Uri::class.java)
            } else {
                @Suppress("DEPRECATION")
                args.getParcelable(ARG_URI)
            }
            safeViewModel.destinationType = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                args.getSerializable(ARG_DESTINATION_TYPE, DestinationType::class.java)
            } else {
                @Suppress("DEPRECATION")
                args.getSerializable(ARG_DESTINATION_TYPE) as? DestinationType
            }
            safeViewModel.klarnaAppPackageName = args.getString(ARG_KLARNA_APP_PACKAGE_NAME)
            // Fresh launches start with these flags cleared.
            safeViewModel.isHandled = false
            safeViewModel.isPendingLaunch = false
            safeViewModel.isLogoShown = false
        }
    }

    /**
     * Updates the close button and the pending dismissal according to the launch mode and overlay visibility.
     *
     * [LaunchMode.DIRECT_INTENT] only shows the close button. [LaunchMode.SERVICE_CONNECTION] re-checks the overlay
     * periodically while it is shown and only finishes once it is hidden and a dismissal is pending.
     */
    private fun updateUi() {
        val safeViewModel = viewModel ?: return
        // Direct intents show the close button immediately, with no start delay, and skip the
        // dismissal check.
        if (safeViewModel.launchMode == LaunchMode.DIRECT_INTENT) {
            fadeInLogo(startDelay = 0L)
            return
        }
        if (safeViewModel.launchMode == LaunchMode.SERVICE_CONNECTION) {
            when (safeViewModel.overlayVisibility) {
                OverlayVisibility.HIDDEN -> {
                    // Overlay is gone; continue with the pending dismissal check
                }
                // While the overlay is shown, each call reveals the close button and queues
                // another updateUi run 200 ms later, so checks repeat until the overlay state
                // changes or the handler is cleared.
                OverlayVisibility.SHOWN -> {
                    fadeInLogo()
                    if (handler == null) {
                        handler = Handler(Looper.getMainLooper())
                    }
                    handler?.postDelayed({ retryShow() }, ACTIVITY_RETRY_SHOW_INTERVAL)
                    return
                }
                else -> {
                    fadeInLogo(startDelay = 0L)
                    return
                }
            }
        }
        // Reached only for a HIDDEN overlay or for launch modes other than the two above; a
        // pending dismissal then ends with a canceled result.
        if (safeViewModel.isDismissPending) {
            finishWithResult()
        }
    }

    private fun retryShow() {
        // A retry that fires after the fragment falls below CREATED does nothing, which ends the
        // retry chain.
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)) {
            updateUi()
        }
    }

    private fun fadeInLogo(startDelay: Long = 5000L) {
        val logo = logoView ?: return
        // A logo that is already visible is not animated a second time.
        if (logo.visibility == View.VISIBLE) {
            return
        }
        val isReady = viewModel?.isReadyToShow() ?: false
        // When the view model reports it is ready, the logo appears at once; otherwise it fades in
        // after startDelay and marks isLogoShown only if the fragment is still STARTED.
        if (isReady) {
            logo.alpha = 1f
            logo.visibility = View.VISIBLE
        } else {
            logo.alpha = 0f
            ActivityResolver.animateAlpha(logo, 1f, delay = ACTIVITY_ANIMATION_DELAY, startDelay = startDelay, listener = object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator) {
                    if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                        logo.visibility = View.VISIBLE
                        viewModel?.isLogoShown = true
                    }
                }
            })
        }
    }

    private fun handleResult(intent: Intent?) {
        // Results that arrive after the flow has finished, such as duplicate events, are ignored.
        if (viewModel?.isFinished == true) {
            return
        }
        debugFrom(this, "AuthenticationFlowFragment: Received result with intent: $intent")
        // Only intents the resolver accepts produce RESULT_OK; anything else becomes an error with
        // the resolver's message or a fallback.
        RedirectUriResolver.resolve(intent)
            .onSuccess {
                activity?.let { viewModel?.prepareForResult(it) }
                viewModel?.setResult(Activity.RESULT_OK, intent)
                dismissFragment()
            }
            .onFailure { throwable ->
                failWithMessage(throwable.message ?: "AuthenticationFlowFragment: Result intent is not sanitized")
            }
    }

    private fun launchUri() {
        val safeViewModel = viewModel
        if (safeViewModel == null) {
            failWithMessage("AuthenticationFlowFragment: ViewModel not available")
            return
        }
        val safeActivity = activity
        if (safeActivity == null) {
            failWithMessage("AuthenticationFlowFragment: Activity not available")
            return
        }
        // Success needs no action here, because the outcome later arrives as a bridge event; only
        // launch failures are handled.
        safeViewModel.launchUri(safeActivity) { result ->
            result.onFailure { throwable ->
                failWithMessage(throwable.message ?: "AuthenticationFlowFragment failed to launch URI")
            }
        }
    }

    private fun onCloseClick(@Suppress("UNUSED_PARAMETER") clickedView: View) {
        finishWithResult()
    }

    /**
     * Reports a canceled result, with [failureMessage] as an extra when given, and dismisses the dialog.
     */
    private fun finishWithResult(failureMessage: String? = null) {
        // This guard makes repeated close, cancel or dispatcher cancellations report only once.
        if (viewModel?.isFinished == true) {
            return
        }
        activity?.let { viewModel?.prepareForResult(it) }
        failureMessage?.let { message -> debugFrom(this, message) }
        // Without a message the data intent is null. For example, finishWithResult("x") sends
        // RESULT_CANCELED with an intent whose msdk_authentication_flow_message extra is "x".
        val resultIntent = failureMessage?.let {
            Intent().apply {
                putExtra(RESULT_EXTRA_AUTHENTICATION_FLOW_MESSAGE, it)
            }
        }
        viewModel?.setResult(Activity.RESULT_CANCELED, resultIntent)
        dismissFragment()
    }

    /**
     * Reports [message] as an error to [viewModel] and dismisses the dialog.
     */
    private fun failWithMessage(message: String) {
        if (viewModel?.isFinished == true) {
            return
        }
        // Unlike the OK and canceled paths, this path does not call prepareForResult before
        // reporting.
        failureFrom(this, message)
        viewModel?.setError(message)
        dismissFragment()
    }

    /**
     * Releases resources, resets [viewModel] and dismisses the dialog.
     */
    private fun dismissFragment() {
        // Queued retries and the dispatcher are cleared before dismissing, so no further event
        // reaches this instance mid-dismissal.
        releaseResources()
        viewModel?.reset()
        try {
            // Allowing state loss lets dismissal happen after the activity saved its state; any
            // exception is logged instead of thrown.
            dismissAllowingStateLoss()
        } catch (throwable: Throwable) {
            failureFrom(this, ErrorFormatter.format(throwable, StringBuilder("AuthenticationFlowFragment failed to dismiss: ")))
        }
    }

    private fun releaseResources() {
        handler?.removeCallbacksAndMessages(null)
        handler = null
        BridgeEventDispatcher.clear()
    }

    private fun observeEvents() {
        val safeActivity = activity
        // The callback is keyed by the activity's task id, which is null when the fragment is not
        // attached.
        BridgeEventDispatcher.setCallback(safeActivity?.taskId) { event ->
            when (event) {
                is BridgeResult.Result -> handleResult(event.intent)
                is BridgeResult.Cancelled -> finishWithResult()
                is BridgeResult.Failed -> failWithMessage(event.errorMessage)
                is BridgeResult.Resumed -> updateUi()
            }
        }
    }

    companion object {

        /** Extra key for the optional message included in a canceled result intent. */
        const val RESULT_EXTRA_AUTHENTICATION_FLOW_MESSAGE = "msdk_authentication_flow_message"

        /**
         * Written by create and read back in readArguments; the keys and value types must match in
         * both places.
         */
        private const val ARG_URI = "key_uri"
        private const val ARG_DESTINATION_TYPE = "key_destination_type"
        private const val ARG_KLARNA_APP_PACKAGE_NAME = "key_klarna_app_package_name"

        /**
         * Duration of the fade-in animations.
         */
        private const val ACTIVITY_ANIMATION_DELAY = 200L

        /**
         * Start delay before the root layout fades in.
         */
        private const val ACTIVITY_ANIMATION_START_DELAY = 1000L

        /**
         * Delay before re-evaluating the overlay visibility while the overlay is shown.
         */
        private const val ACTIVITY_RETRY_SHOW_INTERVAL = 200L

        /**
         * Creates a new [AuthenticationFlowFragment] instance with its launch arguments.
         *
         * @param uri URI launched by the flow
         * @param destinationType Destination type handed to the view model
         * @param klarnaAppPackageName Optional app package name handed to the view model
         */
        fun create(
            uri: Uri,
            destinationType: DestinationType,
            klarnaAppPackageName: String? = null
        ) = AuthenticationFlowFragment().apply {
            // The Uri and destination type are read back with getParcelable and getSerializable,
            // and a null package name is stored as a null string.
            arguments = bundleOf(
                ARG_URI to uri,
                ARG_DESTINATION_TYPE to destinationType,
                ARG_KLARNA_APP_PACKAGE_NAME to klarnaAppPackageName
            )
        }
    }
}
