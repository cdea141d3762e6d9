/*
 * Shows a cart progress bar that switches among loading, error and content layouts for each view
 * state emitted by AlnoRoViewModel, and opens the cart screen when tapped. render picks the
 * layout, stores the progress as a percentage and calls updateProgress. updateProgress either sets
 * the arc at once or waits for the next layout pass to animate it, play a background animation and
 * start the rotating messages. The flags isRotating and isExpanded are shared by these steps and
 * gate the rotating view and the animation. setExpanded resizes the bar with a bounds transition,
 * onPause stops the animations and onResume applies the stored progress again.
 */
package com.dorrenia.wish.activity.cart.alnoro

import android.animation.Animator
import android.content.Intent
import android.graphics.Outline
import android.os.Bundle
import android.transition.ChangeBounds
import android.transition.TransitionManager
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import com.dorrenia.wish.R
import com.dorrenia.wish.activity.cart.CartActivity
import com.dorrenia.wish.ui.activities.common.getDrawableResource
import com.dorrenia.wish.ui.activities.common.getPixelDimension
import dagger.hilt.android.AndroidEntryPoint
import app.binding.CartProgressBinding
import app.featurelink.Deeplink
import app.featurelink.DeeplinkNavigator
import app.alnoro.AlnoRoViewModel
import app.alnoro.AlnoRoViewState
import app.text2.findBaseActivity
import app.text2.setGone
import app.text2.setGoneAll
import app.text2.setVisible
import app.text2.setVisibleAll
import app.text2.setVisibleOrGone
import analytics.EventLogger
import config.AppContext
import config.ExperimentDataCenter
import session.UserSession
import login.LoginNavigation
import ui.extensions.setDrawableRes

@AndroidEntryPoint
class AlnoRoFragment : Hilt_AlnoRoFragment() {

    /**
     * Assigned in onCreateView, so any method that reads it before that call throws.
     */
    private lateinit var binding: CartProgressBinding
    private val viewModel: AlnoRoViewModel by viewModels()
    /**
     * Guards setupRotatingView so the rotating view is set up once until stopRotating clears it;
     * the animation start and stopAnimation also set it.
     */
    private var isRotating = false
    /**
     * Starts true and changes only in setExpanded; read to choose the width and to allow rotation
     * and the background animation.
     */
    private var isExpanded = true
    /**
     * Last progress from the view state scaled by 100 (0.35 becomes 35.0), kept so onResume can
     * apply it again.
     */
    private var progress = 0.0

    companion object {
        fun create(): AlnoRoFragment {
            return AlnoRoFragment()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Not attached to the container here; the fragment manager attaches the returned root.
        binding = CartProgressBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onPause() {
        super.onPause()
        // Stops the background animation and the rotating messages whenever the fragment leaves
        // the resumed state.
        stopAnimation()
    }

    override fun onResume() {
        super.onResume()
        // Under the V2 or logout experiment this waits for the next layout, and the arc shows only
        // if the activity is resumed by then.
        updateProgress()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The icon and the rotating view both open the expanded cart because the listener defaults
        // to shouldGoToCheckout false.
        binding.cartIconView.setOnClickListener(createCartClickListener())
        binding.alnoRoView.setOnClickListener(createCartClickListener())
        // Tapping the label fetches again; render shows the label only in the error state.
        binding.labelText.setOnClickListener { viewModel.fetchAlnoRo() }
        // Tied to the view lifecycle, so the count observer is dropped when the view is destroyed.
        AppContext.getInstance().cartCount.observe(viewLifecycleOwner) { count ->
            binding.cartIconView.setCount(count)
        }
        viewModel.getViewState().observe(viewLifecycleOwner, ::render)
    }

    fun refreshCart() {
        viewModel.fetchAlnoRo()
    }

    fun initialize() {
        viewModel.fetchAlnoRoIfNeeded()
    }

    /**
     * Does nothing while the state is errored; otherwise sets the width (full width or
     * small_button_width) with a fixed height at the bottom, then animates the change.
     */
    fun setExpanded(expanded: Boolean) {
        val viewState = viewModel.getViewState().value
        if (viewState?.isErrored == true) {
            return
        }
        isExpanded = expanded
        val view = binding.root
        view.layoutParams =
            FrameLayout.LayoutParams(
                if (expanded) ViewGroup.LayoutParams.MATCH_PARENT
                else view.resources.getDimensionPixelSize(R.dimen.small_button_width),
                view.resources.getDimensionPixelSize(R.dimen.cart_progress_height),
            ).apply { gravity = Gravity.BOTTOM }
        // animateWidth reads isExpanded, so it must run after the flag is set.
        animateWidth()
        val currentViewState = viewModel.getViewState().value
        if (currentViewState?.isLoading == true) {
            // While loading, the main spinner shows when expanded and the secondary one when
            // collapsed.
            binding.progressBar.setVisibleOrGone(expanded)
            binding.secondaryProgressBar.setVisibleOrGone(!expanded)
        }
    }

    /**
     * Loading is checked first, so a state that is both loading and errored renders as loading.
     */
    private fun render(viewState: AlnoRoViewState) {
        if (viewState.isLoading) {
            // Keeps the current background when the fragment has no activity.
            binding.root.background =
                activity?.getDrawableResource(R.drawable.cart_progress_dark)
                    ?: binding.root.background
            setGoneAll(
                binding.cartIconView,
                binding.countText,
                binding.labelText,
                binding.arcProgressView,
                binding.alnoRoView,
            )
            binding.progressBar.setVisible()
        } else if (viewState.isErrored) {
            binding.root.background =
                context?.getDrawableResource(R.drawable.cart_progress)
                    ?: binding.root.background
            setGoneAll(
                binding.progressBar,
                binding.secondaryProgressBar,
                binding.cartIconView,
                binding.arcProgressView,
                binding.alnoRoView,
            )
            setVisibleAll(binding.countText, binding.labelText)
        } else {
            binding.root.background =
                activity?.getDrawableResource(R.drawable.cart_progress_dark)
                    ?: binding.root.background
            setGoneAll(
                binding.progressBar,
                binding.secondaryProgressBar,
                binding.countText,
                binding.labelText,
            )
            binding.cartIconView.setVisible()
            // Progress changes only when both the spec and its value are non-null; otherwise the
            // arc keeps its last value.
            viewState.progressSpec?.progress?.let { progressValue ->
                progress = progressValue * 100
                updateProgress()
            }
        }
    }

    private fun updateProgress() {
        val isAlnoRoV2Enabled = ExperimentDataCenter.isAlnoRoV2Enabled()
        // With neither experiment on, the arc is set at once with no animation, from the stored
        // progress field.
        if (!isAlnoRoV2Enabled && !ExperimentDataCenter.isAlnoRoLogoutEnabled()) {
            val viewState = viewModel.getViewState().value
            viewState?.progressSpec?.let { progressSpec ->
                if (progressSpec.progress != null) {
                    binding.arcProgressView.run {
                        setProgress(progress)
                        setVisible()
                    }
                    binding.cartIconView.setBackgroundRes(progress)
                }
            }
            // Runs even when there is no progress spec, so the rotating messages can still appear.
            setupRotatingView()
            return
        }
        binding.contentLayout.run {
            // With a dead observer no listener is added and nothing is updated.
            if (!viewTreeObserver.isAlive) {
                return
            }
            // One-shot listener that waits until contentLayout has been laid out before sizing the
            // arc.
            viewTreeObserver.addOnGlobalLayoutListener(
                object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        // A missing activity or lifecycle counts as not resumed, which hides the
                        // arc.
                        val isActivityResumed =
                            activity?.lifecycle?.currentState
                                ?.isAtLeast(Lifecycle.State.RESUMED)
                                ?: false
                        if (height > 0 && isActivityResumed) {
                            binding.arcProgressView.run {
                                setVisible()
                                // Animates the arc to the stored progress over 2000 ms.
                                setProgress(progress, 2_000L, true)
                            }
                            binding.cartIconView.setBackgroundRes(progress)
                            setupRotatingView()
                            // The background animation needs the state flag, one of the two
                            // experiment checks and an expanded bar.
                            viewModel.getViewState().value?.let { viewState ->
                                val shouldAnimate =
                                    viewState.shouldAnimateBackground &&
                                        (ExperimentDataCenter.isAlnoRoV2() ||
                                            ExperimentDataCenter.isAlnoRoLogoutEnabled())
                                if (shouldAnimate && isExpanded) {
                                    playAnimation()
                                }
                            }
                        } else {
                            binding.arcProgressView.setGone()
                        }
                        // Removed inside the callback so each updateProgress call reacts to one
                        // layout pass only.
                        viewTreeObserver.removeOnGlobalLayoutListener(this)
                    }
                }
            )
        }
    }

    private fun setupRotatingView() {
        if (isRotating) {
            return
        }
        // Returns without change if there is no state or no specs.
        val viewState = viewModel.getViewState().value ?: return
        val specs = viewState.rotatingAlnoRoSpecs ?: return
        // The cart counts as empty only when the count is exactly 0.
        val isCartEmpty = AppContext.getInstance().currentCartCount == 0
        // The view is still set up and shown when this is false, but isRotating stays false, so a
        // later call sets it up again.
        isRotating = viewState.shouldRotateMessage && isExpanded
        binding.alnoRoView.run {
            setVisible()
            // The first lambda opens a deep link for the tapped item; the trailing one stops
            // rotation.
            setup(specs, isCartEmpty, { type -> openDeepLink(type) }) {
                stopRotating()
            }
        }
    }

    /**
     * Acts only while isRotating is set: it cancels the flip and tells the view model to stop its
     * animations.
     */
    private fun stopRotating() {
        if (isRotating) {
            isRotating = false
            binding.alnoRoView.cancelFlip()
            viewModel.stopAnimations()
        }
    }

    private fun animateWidth() {
        val rootLayout = binding.root
        // Recorded so the expand branch can restore this width once the transition ends.
        val initialViewWidth = rootLayout.layoutParams.width
        rootLayout.layoutParams.width =
            if (isExpanded) {
                FrameLayout.LayoutParams.MATCH_PARENT
            } else {
                rootLayout.resources.getDimensionPixelSize(R.dimen.small_button_width)
            }
        // Reassigning the same params makes the view request a new layout, which mutating the
        // width alone does not.
        rootLayout.layoutParams = rootLayout.layoutParams
        val transition = ChangeBounds()
        transition.duration = 400
        // Captures the current bounds before the next layout pass, so the pending width change
        // animates over 400 ms.
        TransitionManager.beginDelayedTransition(rootLayout, transition)
        if (isExpanded) {
            // After the transition, restores the recorded width and shows the rotating view again.
            rootLayout.postDelayed(
                {
                    rootLayout.layoutParams.width = initialViewWidth
                    rootLayout.layoutParams = rootLayout.layoutParams
                    binding.alnoRoView.setVisible()
                },
                transition.duration,
            )
        } else {
            // Collapsing hides the rotating view at once and stops the animations.
            binding.alnoRoView.setGone()
            stopAnimation()
        }
    }

    /**
     * Plays the raw animation once (repeat count 0). contentLayout clips its children to its
     * outline, while the animation view takes the rounded outline but does not clip itself.
     */
    private fun playAnimation() {
        val animationView = binding.animationView
        animationView.setVisible()
        animationView.setAnimation(R.raw.cart_progress_crystal)
        animationView.playAnimation()
        animationView.setRepeatCount(0)
        animationView.setOutlineProvider(outlineProvider)
        binding.contentLayout.setClipToOutline(true)
        animationView.setClipToOutline(false)
        animationView.addAnimatorListener(
            object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                    // Setting the flag on start makes setupRotatingView skip its setup while the
                    // animation runs.
                    isRotating = true
                }

                override fun onAnimationEnd(animation: Animator) {
                    // The dark drawable is set on the animation view both on end and on cancel.
                    animationView.setDrawableRes(R.drawable.cart_progress_dark)
                }

                override fun onAnimationCancel(animation: Animator) {
                    animationView.setDrawableRes(R.drawable.cart_progress_dark)
                }

                override fun onAnimationRepeat(animation: Animator) {}
            }
        )
    }

    /**
     * Rounded rect the size of the view with radius arc_progress_radius; no outline is set while
     * the fragment is detached.
     */
    private val outlineProvider =
        object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                context?.let { context ->
                    val arc = context.getPixelDimension(R.dimen.arc_progress_radius)
                    outline.setRoundRect(0, 0, view.width, view.height, arc.toFloat())
                }
            }
        }

    private fun stopAnimation() {
        val animationView = binding.animationView
        if (animationView.isAnimating) {
            // Setting the flag here lets the stopRotating call below take its branch, so
            // cancelFlip and stopAnimations run and the flag ends false.
            isRotating = true
            animationView.cancelAnimation()
            animationView.clearAnimation()
            animationView.setGone()
        }
        // Runs whether or not the animation was playing.
        binding.alnoRoView.stopFlipping()
        stopRotating()
    }

    /**
     * Needs a context and a base activity. A logged-out user goes to login with a CartActivity
     * checkout intent and the deep link is not used; a logged-in user navigates to the deep link.
     */
    private fun openDeepLink(deepLink: String) {
        context?.let { context ->
            binding.root.findBaseActivity()?.let { baseActivity ->
                if (!UserSession.getInstance().isLoggedIn) {
                    val intent =
                        Intent(getContext(), CartActivity::class.java).apply {
                            putExtra(CartActivity.EXTRA_CHECKOUT, true)
                        }
                    baseActivity.startActivity(
                        LoginNavigation.createLoginIntent(context, intent, null)
                    )
                } else {
                    DeeplinkNavigator.navigate(baseActivity, Deeplink(deepLink))
                }
            }
        }
    }

    /**
     * Does nothing while detached. It logs a checkout or expanded-cart event with the activity's
     * simple class name as source, then starts CartActivity, adding the expanded and slide extras
     * only for the non-checkout case.
     */
    private fun navigateToCart(shouldGoToCheckout: Boolean) {
        activity?.let { activity ->
            if (shouldGoToCheckout) {
                EventLogger.TrackingEvent.CLICK_LIVE_CART_TO_CHECKOUT.sendWithKeyValue(
                    "source",
                    activity.javaClass.simpleName,
                )
            } else {
                EventLogger.TrackingEvent.CLICK_LIVE_CART_TO_EXPANDED_CART.sendWithKeyValue(
                    "source",
                    activity.javaClass.simpleName,
                )
            }
            val intent =
                Intent().apply {
                    setClass(activity, CartActivity::class.java)
                    if (!shouldGoToCheckout) {
                        putExtra(CartActivity.EXTRA_EXPANDED, true)
                        putExtra("ExtraNoAnimationIntent", false)
                        putExtra("ExtraAnimateSlideUpDown", true)
                    }
                    putExtra(CartActivity.EXTRA_CHECKOUT, shouldGoToCheckout)
                }
            activity.startActivity(intent)
        }
    }

    /**
     * Every call here uses the default, so these listeners always open the expanded cart.
     */
    private fun createCartClickListener(shouldGoToCheckout: Boolean = false): View.OnClickListener {
        return View.OnClickListener { navigateToCart(shouldGoToCheckout) }
    }
}
