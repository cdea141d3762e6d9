/*
 * Runs a one-way onboarding sequence for choosing categories over a muted, looping background
 * video. setup stores the spec and the continuation, binds texts and buttons, starts the video and
 * watches the shared view model's submitting flag. Once the video is ready or fails, the header
 * texts fade in, and two seconds later the view animates into the category grid. Saving fades out
 * everything except the chosen items, flies those toward the center, shows a spinner and submits
 * the chosen names. When submitting turns true, a completion animation plays and onContinue runs
 * 800 ms later; skipping calls onContinue at once.
 */
package app.selmerio

import analytics.EventLogger
import android.animation.Animator
import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.graphics.Point
import android.net.Uri
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.Animation
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.children
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import app.binding.VideoGridBinding
import app.livedata.LazyViewModelFactory
import app.livedata.ObserverAttachListener
import app.text2.applyTextViewSpec
import app.text2.delayOnLifecycle
import app.text2.getBaseActivity
import app.text2.getDimensionPixelSize
import app.text2.getLayoutInflater
import app.text2.getThemeColor
import ui.extensions.hide
import app.text2.setGoneAll
import app.text2.setInvisible
import app.text2.setVisible
import com.airbnb.lottie.LottieDrawable
import com.dorrenia.wish.R
import com.dorrenia.wish.api.model.CategorySelectorOnboardingSpec
import kotlinx.coroutines.Job

class CategorySelectorOnboardingView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {

    interface ActionListener {
        fun onConfirm()
        fun onCancel()
    }

    /**
     * Adapts optional start and end lambdas to Animator.AnimatorListener and ignores repeat and
     * cancel. The platform still calls onAnimationEnd after a cancel, so onEnd runs in that case
     * too.
     */
    inner class AnimatorCallbacks(
        private val onStart: ((Animator) -> Unit)? = null,
        private val onEnd: ((Animator) -> Unit)? = null
    ) : Animator.AnimatorListener {
        override fun onAnimationRepeat(animation: Animator) {}
        override fun onAnimationEnd(animation: Animator) {
            onEnd?.invoke(animation)
        }

        override fun onAnimationCancel(animation: Animator) {}
        override fun onAnimationStart(animation: Animator) {
            onStart?.invoke(animation)
        }
    }

    companion object {}

    /**
     * Inflated and attached to this layout during construction, so every view reference below
     * exists before init or setup runs.
     */
    private val binding = VideoGridBinding.inflate(getLayoutInflater(), this, true)
    /**
     * Created lazily on first use and keyed by a fixed string on the host activity, so every
     * instance of this view in the same activity shares one CategorySelectorViewModel.
     */
    private val viewModel: CategorySelectorViewModel by lazy {
        ViewModelProviders.of(getBaseActivity(), LazyViewModelFactory { CategorySelectorViewModel() }).get(
            "videos_category_selector_vm", CategorySelectorViewModel::class.java
        )
    }
    private lateinit var categorySelectorOnboardingSpec: CategorySelectorOnboardingSpec
    /**
     * Assigned only when the header animation starts in transitionToSelectorScreen. Reading it
     * earlier, including through the two item-view getters, throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var adapter: CategorySelectorAdapter
    private lateinit var onContinue: () -> Unit
    /**
     * Guards showHeaderTexts so the prepared, error and failure paths of setupVideo trigger it
     * only once per setup.
     */
    private var headerTextsShown = false
    private val selectorStartTransitionConstraintSet: ConstraintSet
        get() {
            // Builds a fresh set on each read by cloning the current content layout. It frees the
            // subheader's bottom and the icon's top, pins the header to the parent top (id 0 is
            // the parent), chains the subheader under it and anchors the icon's bottom to the
            // parent top, which places it above the screen.
            val constraintSet = ConstraintSet()
            constraintSet.clone(binding.contentLayout)
            constraintSet.clear(binding.subHeader.id, ConstraintSet.BOTTOM)
            constraintSet.clear(binding.iconImage.id, ConstraintSet.TOP)
            constraintSet.connect(binding.header.id, ConstraintSet.TOP, 0, ConstraintSet.TOP)
            constraintSet.connect(binding.subHeader.id, ConstraintSet.TOP, binding.header.id, ConstraintSet.BOTTOM)
            constraintSet.connect(binding.iconImage.id, ConstraintSet.BOTTOM, 0, ConstraintSet.TOP)
            return constraintSet
        }
    private val selectedCategoryItemViews: List<View>
        get() {
            // Keeps only CategorySelectorItemView children whose name is in the adapter's selected
            // names and skips any other child type.
            val viewModel = this
            return viewModel.binding.selectionGrid.children.toList()
                .mapNotNull { it as? CategorySelectorItemView }
                .filter { it.name in viewModel.adapter.selectedNames }
        }
    private val nonSelectedCategoryItemViews: List<View>
        get() {
            // The complement of selectedCategoryItemViews among the item views; these fade out
            // when saving.
            val viewModel = this
            return viewModel.binding.selectionGrid.children.toList()
                .mapNotNull { it as? CategorySelectorItemView }
                .filterNot { it.name in viewModel.adapter.selectedNames }
        }

    init {
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        // Keeps the display on while this view is shown.
        keepScreenOn = true
    }

    private fun startLoading() {
        // Covers the video with the theme color behind the spinner.
        binding.videoView.setBackgroundColor(getThemeColor(R.color.survey_screen_view_text_color))
        val animationView = binding.loadingSpinner
        animationView.setAnimationFromUrl(categorySelectorOnboardingSpec.loadingSpinAnimationUrl)
        // INFINITE repeats without end while loading. The completion animation uses 0 to play once.
        animationView.repeatCount = LottieDrawable.INFINITE
        animationView.playAnimation()
        // The selection is submitted only after both the 200 ms pop-in and the 200 ms text fade
        // have ended, so about 400 ms after loading starts.
        popInView(animationView, 200) {
            fadeInView(binding.loadingText, 200) {
                viewModel.submitSelection(adapter.selectedNames.toList())
            }
        }
        EventLogger.trackEvent(categorySelectorOnboardingSpec.loadingImpressionEvent)
    }

    private fun transitionToSelectorScreen() {
        // Uses the full screen height from system resources so the icon is pushed entirely off
        // screen regardless of this view's size.
        val displayMetrics = Resources.getSystem().displayMetrics
        val height = displayMetrics.heightPixels
        // Drops any listener from an earlier run before the grid gets an adapter and starts its
        // layout animation.
        binding.selectionGrid.setLayoutAnimationListener(null)

        val interpolator = AccelerateDecelerateInterpolator()
        // The header moves to the top of the invisible placeholder, which carries the same text
        // spec. The adapter is created when this animation starts, and filling the grid triggers
        // its layout animation.
        binding.header.animate().setInterpolator(interpolator).setDuration(600)
            .y(binding.headerPlaceholder.top.toFloat()).setListener(AnimatorCallbacks(onStart = {
                val gridView = binding.selectionGrid
                adapter = CategorySelectorAdapter(
                    context = context,
                    categorySelectorItems = categorySelectorOnboardingSpec.onboardingCategoryItems,
                    onItemSelected = { enabled -> this@CategorySelectorOnboardingView.updateSaveButtonState(enabled) })
                gridView.adapter = adapter

                binding.placeholderView.setBackgroundResource(R.drawable.category_selector_onboarding_view_background_resource)
            }))
        binding.subHeader.animate().setInterpolator(interpolator).setDuration(600)
            .y(binding.detailText.top.toFloat())
        binding.iconImage.animate().setInterpolator(interpolator).setDuration(600)
            .translationY(-height.toFloat()).setListener(AnimatorCallbacks(onEnd = {
                binding.iconImage.hide()
            }))
        binding.selectionGrid.setLayoutAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {}
            override fun onAnimationRepeat(animation: Animation) {}
            // Swaps the animated offsets for real layout: translations reset to zero, margins are
            // set and the constraint set re-anchors header and subheader at the top before the
            // selector controls fade in.
            override fun onAnimationEnd(animation: Animation) {
                binding.header.translationY = 0f
                setMarginsOf(binding.header, 0, 0, getDimensionPixelSize(R.dimen.margin_px), 0)
                binding.subHeader.translationY = 0f
                setMarginsOf(binding.subHeader, 0, 0, getDimensionPixelSize(R.dimen.item_margin_y), 0)
                selectorStartTransitionConstraintSet.applyTo(binding.contentLayout)
                fadeInSelector()
            }
        })
    }

    /**
     * Turns off clipping on the parent so the item, grown to 1.15 times its size and moved up by
     * offset, is not cut at the parent's edges.
     */
    private fun scaleUpView(view: View, duration: Long, offset: Float, onComplete: (() -> Unit)?) {
        val parentView = view.parent
        if (parentView is ViewGroup) {
            parentView.clipChildren = false
            parentView.clipToPadding = false
        }
        view.animate()
            .translationYBy(offset).scaleX(1.15f).scaleY(1.15f).setDuration(duration)
            .setListener(AnimatorCallbacks(onEnd = {
                onComplete?.invoke()
            }))
    }

    private fun popInView(view: View, duration: Long, onComplete: (() -> Unit)?) {
        // Starts fully transparent and at zero size so the view grows from nothing to full size
        // and opacity.
        view.alpha = 0f
        view.scaleX = 0f
        view.scaleY = 0f
        view.setVisible()

        view.animate().alpha(1f).scaleX(1f).scaleY(1f).setDuration(duration)
            .setListener(AnimatorCallbacks(onEnd = {
                onComplete?.invoke()
            }))
    }

    private fun fadeInView(view: View, duration: Long, onComplete: (() -> Unit)? = null) {
        // The fade targets the alpha the view holds at call time, so the save button, dimmed to
        // 0.3 before any selection, fades back only to 0.3.
        val finalAlpha = view.alpha
        view.alpha = 0f
        view.setVisible()
        view.animate().alpha(finalAlpha).setDuration(duration)
            .setListener(AnimatorCallbacks(onEnd = {
                onComplete?.invoke()
            }))
    }

    private fun fadeOutView(view: View, duration: Long) {
        view.alpha = 1f
        // Ends invisible rather than gone, so the faded views keep their layout space.
        view.animate().alpha(0f).setDuration(duration).setListener(AnimatorCallbacks(onEnd = {
            view.setInvisible()
        }))
    }

    private fun fadeOutItem(view: View, duration: Long) {
        view.alpha = 1f
        view.animate().alpha(0f).scaleY(0f).scaleX(0f).setDuration(duration).setListener(AnimatorCallbacks(onEnd = {
            view.setInvisible()
        }))
    }

    private fun animateItemToPoint(view: View, duration: Long, point: Point, props: View, onStart: (() -> Unit)?, onComplete: (() -> Unit)?) {
        view.alpha = 1f
        // Moves the item's center to point, converted into the grid's coordinates by subtracting
        // the grid's left and top. For a center of (540, 960), a grid at left 40 and top 300 and a
        // 200 by 200 item, x = 540 - 40 - 100 = 400 and y = 960 - 300 - 100 = 560. The move starts
        // after 600 ms and shrinks the item to 0.3 of its size while it fades out.
        view.animate().setStartDelay(600).x((point.x - props.left - (view.width / 2)).toFloat()).y((point.y - props.top - (view.height / 2)).toFloat()).scaleX(0.3f).scaleY(0.3f).alpha(0f)
            .setDuration(duration).setListener(
                AnimatorCallbacks(onStart = {
                    onStart?.invoke()
                }, onEnd = {
                    view.hide()
                    onComplete?.invoke()
                })
            )
    }

    /**
     * The base list covers the divider, both prompt lines and both buttons. Passing true adds
     * header and subheader, which fade out only when saving.
     */
    private fun collectFadeViews(fadeOut: Boolean = false): List<View> {
        val result = mutableListOf<View>(
            binding.dividerView, binding.promptLine1, binding.promptLine2, binding.secondaryButton, binding.primaryButton
        )
        if (fadeOut) {
            result += listOf(binding.header, binding.subHeader)
        }
        return result
    }

    /**
     * The center in the parent's coordinates with integer division; for left 0 and right 1081, x
     * is 540.
     */
    private fun View.centerOf() = Point((left + right) / 2, (top + bottom) / 2)

    private fun bindSpecText() {
        val spec = categorySelectorOnboardingSpec
        applyTextViewSpec(binding.header, spec.headerTextSpec)
        applyTextViewSpec(binding.subHeader, spec.subHeaderTextSpec)
        // The placeholder gets the header's spec so it measures like the header, then stays
        // invisible as the header's target position.
        applyTextViewSpec(binding.headerPlaceholder, spec.headerTextSpec)
        binding.headerPlaceholder.setInvisible()
        applyTextViewSpec(binding.promptLine1, spec.promptLine1TextSpec)
        applyTextViewSpec(binding.promptLine2, spec.promptLine2TextSpec)
        applyTextViewSpec(binding.loadingText, spec.loadingStartTextSpec)

        // Prompt lines are set invisible afterward, so they keep their space while header,
        // subheader and loading text stay gone until they fade in.
        setGoneAll(binding.header, binding.subHeader, binding.promptLine1, binding.promptLine2, binding.loadingText)
        binding.promptLine1.setInvisible()
        binding.promptLine2.setInvisible()

        binding.primaryButton.text = spec.saveButtonText
        binding.secondaryButton.text = spec.skipButtonText
        binding.primaryButton.setOnClickListener {
            onSaveTransition()
            EventLogger.trackEvent(categorySelectorOnboardingSpec.saveClickEvent)
        }
        // Save stays unclickable until the adapter reports a selection through
        // updateSaveButtonState.
        binding.primaryButton.isClickable = false
        binding.secondaryButton.setOnClickListener {
            onContinue()
            EventLogger.trackEvent(categorySelectorOnboardingSpec.skipClickEvent)
        }
    }

    private fun showLoadingComplete(): Job? {
        val animationView = binding.loadingSpinner
        animationView.setAnimationFromUrl(categorySelectorOnboardingSpec.loadingCompleteAnimationUrl)
        // A repeat count of 0 plays the completion animation once, where the loading spinner
        // repeated without end.
        animationView.repeatCount = 0
        animationView.playAnimation()
        applyTextViewSpec(binding.loadingText, categorySelectorOnboardingSpec.loadingCompleteTextSpec)
        // onContinue runs 800 ms after completion starts and only through a lifecycle-bound delay.
        // The returned Job is not used by the observer in setup.
        return binding.root.delayOnLifecycle(delayMillis = 800) {
            onContinue()
        }
    }

    /**
     * If no item view is selected, no scale-up runs, so onScaleDownStart never fires and loading
     * does not start.
     */
    private fun scaleDownSelectedItems(onScaleDownStart: () -> Unit) {
        // Only the first item to finish scaling up reports the start of the scale-down.
        var hasLaunchedScaleDownView = false
        val marginPx = getDimensionPixelSize(R.dimen.margin_px)
        val centerOfContent = centerOf()
        selectedCategoryItemViews.forEach { selectedView ->
            scaleUpView(selectedView, duration = 300, offset = -marginPx.toFloat()) {
                val onStart = if (hasLaunchedScaleDownView) {
                    null
                } else {
                    onScaleDownStart
                }
                hasLaunchedScaleDownView = true
                val gridView = binding.selectionGrid
                // Each item hides the whole grid when its flight ends, so the grid disappears
                // after the first item finishes, and the later calls repeat that.
                animateItemToPoint(selectedView, 400, centerOfContent, gridView, onStart) {
                    gridView.hide()
                }
            }
        }
    }

    private fun fadeInSelector() {
        collectFadeViews(fadeOut = false).forEach { view ->
            fadeInView(view, 400)
        }
    }

    private fun hideHeaderAndItems() {
        collectFadeViews(fadeOut = true).forEach { view ->
            fadeOutView(view, 400)
        }
        nonSelectedCategoryItemViews.forEach {
            fadeOutItem(it, 400)
        }
    }

    private fun onSaveTransition() {
        // Fading and the selected items' scale-up start together; loading begins only when the
        // first item starts its delayed flight to the center.
        hideHeaderAndItems()
        scaleDownSelectedItems {
            startLoading()
        }
    }

    /**
     * Arguments go in start, end, top, bottom order and are passed to setMargins as left, top,
     * right, bottom. The cast throws if the view's layout params do not carry margins.
     */
    private fun setMarginsOf(view: View, start: Int, end: Int, top: Int, bottom: Int) {
        val lp = view.layoutParams as ViewGroup.MarginLayoutParams
        lp.setMargins(start, top, end, bottom)
        view.layoutParams = lp
    }

    private fun setupVideo() {
        val uri = Uri.parse(categorySelectorOnboardingSpec.backgroundVideoUrl)
        val videoView = binding.videoView
        // The theme color hides the video surface until the first frame is ready.
        videoView.setBackgroundColor(videoView.getThemeColor(R.color.survey_screen_view_text_color))
        runCatching {
            // Once prepared, the video loops muted, the header texts appear and the background
            // turns transparent to reveal the video.
            videoView.setOnPreparedListener { mediaPlayer ->
                mediaPlayer.isLooping = true
                mediaPlayer.setVolume(0f, 0f)
                showHeaderTexts()
                videoView.setBackgroundColor(Color.TRANSPARENT)
            }
            // Returning true marks the error as handled, and the header texts still appear so the
            // flow continues without video.
            videoView.setOnErrorListener { _, _, _ -> showHeaderTexts(); true }
            videoView.setVideoURI(uri)
            videoView.start()
        }.onFailure { showHeaderTexts() }
    }

    private fun showHeaderTexts() {
        if (headerTextsShown) return
        headerTextsShown = true
        // apply returns the header itself; the block only sets its bottom margin before the fade.
        val titleParams = binding.header.apply {
            setMarginsOf(binding.header, 0, 0, 0, this.getDimensionPixelSize(R.dimen.item_margin_y))
        }
        fadeInView(titleParams, 100)
        val detailTextParams = binding.subHeader.apply {
            setMarginsOf(binding.subHeader, 0, 0, 0, this.getDimensionPixelSize(R.dimen.category_selector_onboarding_view_get_dimension_pixel_size))
        }
        fadeInView(detailTextParams, 100)
        // The grid transition is scheduled two seconds after the texts appear, through a
        // lifecycle-bound delay.
        delayOnLifecycle(delayMillis = 2_000) {
            transitionToSelectorScreen()
        }
        EventLogger.trackEvent(categorySelectorOnboardingSpec.categorySelectorImpressionEvent)
    }

    private fun updateSaveButtonState(enabled: Boolean) {
        with(binding.primaryButton) {
            // 0.3 alpha together with disabled clicks marks save as unavailable until a category
            // is selected.
            alpha = if (enabled) {
                1f
            } else {
                0.3f
            }
            isClickable = enabled
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Each attach to a window stamps the shared view model with the current time in
        // milliseconds.
        viewModel.lastId = System.currentTimeMillis()
    }

    /**
     * Entry point for callers; it must run before any other step, since the lateinit spec and
     * continuation are read by every later stage.
     */
    fun setup(spec: CategorySelectorOnboardingSpec, onContinue: () -> Unit) {
        this.categorySelectorOnboardingSpec = spec
        this.onContinue = onContinue
        // Resetting the guard lets a repeated setup show the header texts again.
        headerTextsShown = false
        bindSpecText()
        setupVideo()
        // The observer is registered forever and handed, with the live data, to an attach-state
        // listener on this view. Only a true value starts completion; false and null are ignored.
        viewModel.observeSubmitting().let { liveData ->
            val observer = Observer<Boolean> { submitting ->
                if (submitting == true) {
                    showLoadingComplete()
                }
            }
            liveData.observeForever(observer)
            addOnAttachStateChangeListener(ObserverAttachListener(liveData, observer))
        }
        viewModel.selectedIndex = spec.dropOffImpressionEvent
    }
}
