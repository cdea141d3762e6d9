/*
 * Gathers Kotlin extensions and Java-callable wrappers that Android views use to change
 * visibility, margins, padding, resources, text and animations. Most helpers are thin: they read
 * the view's context or layout params and write back one property, and a null argument usually
 * means keep the current value. Several groups build on each other. setVisibilityState is the
 * branch behind most show/hide aliases, setMarginsNullable backs the margin helpers, and
 * applyTextSpec and setTextOrHide back the spec-binding aliases. The longer routines keep small
 * state of their own, such as the running offset in the pager animations or the one-time layout
 * listener in setupScrollToBottom.
 */
@file:JvmName("ViewExtensionsKt")

package app.text2

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.TimeInterpolator
import android.animation.ValueAnimator
import android.content.Context
import android.content.ContextWrapper
import android.content.res.ColorStateList
import android.graphics.Rect
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.graphics.drawable.TransitionDrawable
import android.os.Build
import android.text.InputFilter
import android.text.SpannableString
import android.text.Spanned
import android.text.StaticLayout
import android.text.TextUtils
import android.text.style.TextAppearanceSpan
import android.util.TypedValue
import android.view.ContextThemeWrapper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.text.TextUtilsCompat
import androidx.core.view.OneShotPreDrawListener
import androidx.core.view.ViewCompat
import androidx.core.widget.TextViewCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.coroutineScope
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.Fade
import androidx.transition.Transition
import androidx.transition.TransitionManager
import androidx.viewpager.widget.ViewPager
import androidx.viewpager2.widget.ViewPager2
import app.shared.ui.TextViewState
import app.startup.LogFacade
import app.timer.CountdownTimer
import app.timer.TimerContract
import app.ui.extensions.trimmed
import com.dorrenia.wish.R
import com.dorrenia.wish.api.model.TooltipSpec
import com.dorrenia.wish.api.model.WishButtonViewSpec
import com.dorrenia.wish.api.model.WishDimensionSpec
import com.dorrenia.wish.api.model.WishRectangularPropSpec
import com.dorrenia.wish.api.model.WishTextViewSpec
import com.dorrenia.wish.api.model.WishTimerTextViewSpec
import com.dorrenia.wish.api_models.common.TextSpec
import com.dorrenia.wish.ui.activities.common.BaseActivity
import com.dorrenia.wish.ui.activities.common.getColorResource
import com.dorrenia.wish.ui.activities.common.getDrawableResource
import com.dorrenia.wish.ui.activities.common.getFloatDimension
import com.dorrenia.wish.ui.activities.common.getLayoutInflater
import com.dorrenia.wish.ui.activities.common.getPixelDimension
import com.dorrenia.wish.ui.text.ThemedTextView
import com.dorrenia.wish.ui.timer.TimerTextView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import countdown.CountdownListener
import dagger.hilt.android.internal.managers.ViewComponentManager
import drawables.DrawableLoader
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.Locale

/**
 * A null receiver is a no-op; setGone and setInvisible behave the same way.
 */
fun View?.setVisible() { this?.visibility = View.VISIBLE }

fun View?.setGone() { this?.visibility = View.GONE }

/** Visible when true, gone when false. */
fun View.setVisible(visible: Boolean) = setVisibilityState(visible)

fun View?.setInvisible() { this?.visibility = View.INVISIBLE }

/** The Java forms, for callers that pass the view. */
@JvmName("setVisibleOf")
fun setVisible(view: View?) = view.setVisible()

@JvmName("setGoneOf")
fun setGone(view: View?) = view.setGone()

/**
 * A null view counts as not visible, and an INVISIBLE view also returns false.
 */
fun View?.isVisible(): Boolean { return this?.visibility == View.VISIBLE }

/**
 * A null view returns false, and an INVISIBLE view is not counted as gone.
 */
fun View?.isGone(): Boolean { return this?.visibility == View.GONE }

/**
 * Only a GONE view is shown; VISIBLE and INVISIBLE views both become GONE. Returns null when the
 * receiver is null.
 */
fun View?.toggleVisibility(): Unit? = this?.setVisibilityState(isGone())

/**
 * True makes the view VISIBLE. False makes it GONE, or INVISIBLE when invisibleIfHidden is set so
 * it keeps its layout space. JvmOverloads gives Java a one-argument form.
 */
@JvmOverloads
fun View.setVisibilityState(condition: Boolean, invisibleIfHidden: Boolean = false) {
    if (condition) {
        setVisible()
    } else {
        if (invisibleIfHidden) setInvisible() else setGone()
    }
}

fun setVisibleAll(vararg views: View) {
    views.forEach { view ->
        view.setVisible()
    }
}

fun setGoneAll(vararg views: View) {
    views.forEach { view ->
        view.setGone()
    }
}

/**
 * Reads the constraints declared in the layout resource and applies them to this layout's
 * children, matched by view id.
 */
fun ConstraintLayout.applyConstraintSet(@LayoutRes resId: Int) {
    val constraintSet = ConstraintSet()
    constraintSet.load(this.context, resId)
    constraintSet.applyTo(this)
}

// Margins

private fun View.getMarginParams()  :ViewGroup.MarginLayoutParams? {
    // Null when the parent gave params without margin support, which turns the margin setters
    // below into no-ops and makes the margin getters read 0.
    return this.layoutParams as? ViewGroup.MarginLayoutParams
}


/**
 * Each null side keeps its current margin. For example, left = 16 with the other sides null
 * changes only leftMargin, to 16. The params object is edited in place and is not reassigned.
 */
fun View.setMarginsNullable(
    left: Int? = null,
    top: Int ? = null,
    right: Int? = null,
    bottom: Int ? = null,
) {
    val params = this.getMarginParams()
    if (params != null ) {
        LogFacade.log("qwe$left $top $right $bottom")
        params.setMargins(
            left ?: params.leftMargin,
            top ?: params.topMargin,
            right ?: params.rightMargin,
            bottom ?: params.bottomMargin,
        )

        LogFacade.log("qwe${params.leftMargin} ${params.topMargin} ${params.rightMargin} ${params.bottomMargin}")
    }
}

/** Null sides keep their current margins; start and end are the layout-direction-relative sides. */
fun View.setMargins(
    left: Int? = null,
    top: Int? = null,
    right: Int? = null,
    bottom: Int? = null,
    start: Int? = null,
    end: Int? = null,
) {
    setMarginsNullable(left, top, right, bottom)
    val params = getMarginParams() ?: return
    // The relative sides are written after the absolute ones. Once set, marginStart and marginEnd
    // take precedence over left and right when the params resolve the layout direction.
    start?.let { params.marginStart = it }
    end?.let { params.marginEnd = it }
}

/**
 * Returns the spec unchanged so the call can be chained or its result checked for null. A null
 * spec leaves the margins untouched.
 */
inline fun View.applyRectMargins(spec: WishRectangularPropSpec?) : WishRectangularPropSpec? {
    spec?.let {
        this.setMarginsNullable(
            it.left,
            it.top,
            it.right,
            it.bottom,
        )
    }

    return spec
}

/**
 * Leading and trailing are passed as left and right, so these margins are absolute.
 * applyDimensionPadding, by contrast, uses start and end.
 */
inline fun View.applyDimensionMargins(spec: WishDimensionSpec?) : WishDimensionSpec?{
    spec?.let {
        this.setMarginsNullable(
            it.margin_leading,
            it.margin_top,
            it.margin_trailing,
            it.margin_bottom,
        )
    }

    return spec
}

/**
 * This getter and the three below read 0 when the params carry no margins.
 */
val View.marginLeft: Int
    get() {
        return this.getMarginParams()?.leftMargin?: 0
    }

val View.marginRight: Int
    get() {
        return this.getMarginParams()?.rightMargin?: 0
    }

val View.marginTop: Int
    get() {
        return this.getMarginParams()?.topMargin?: 0
    }

val View.marginBottom: Int
    get() {
        return this.getMarginParams()?.bottomMargin?: 0
    }

// Padding
fun View.setPaddingNullable(
    left: Int? = null,
    top: Int? = null,
    right: Int? = null,
    bottom: Int? = null,
) {
    // Each null side keeps its current padding. For example, top = 8 on padding of 4/4/4/4 gives
    // 4/8/4/4.
    this.setPadding(
        left ?: this.paddingLeft,
        top ?: this.paddingTop,
        right ?: this.paddingRight,
        bottom ?: this.paddingBottom
    )
}

fun View.setPaddingRelativeNullable(
    start: Int? = null,
    top: Int? = null,
    end: Int? = null,
    bottom: Int? = null,
) {
    // This is the relative form: start and end follow the layout direction, so in RTL start is the
    // right side.
    this.setPaddingRelative(
        start ?: this.paddingStart,
        top ?: this.paddingTop,
        end ?: this.paddingEnd,
        bottom ?: this.paddingBottom,
    )
}

fun View.setPaddingAll(all: Int) {
    this.setPadding(all, all, all, all)
}

fun  View.setHorizontalPadding(horizontal: Int) {
    this.setPaddingNullable(
        left = horizontal,
        right = horizontal,
    )
}

fun View.setTopBottomPadding(vertical: Int) {
    this.setPaddingNullable(
        top = vertical,
        bottom = vertical
    )
}
 /**
  * The same resource sets both top and bottom. getDimensionPixelOffset truncates, so 10.6 px
  * becomes 10.
  */
 fun View.setVerticalPaddingRes(@DimenRes dimenId : Int) {
     this.setPadding(
         paddingLeft,
         context.resources.getDimensionPixelOffset(dimenId),
         paddingRight,
         context.resources.getDimensionPixelOffset(dimenId),
     )
 }

/**
 * Uses absolute sides. Null fields keep the current padding, and a null spec leaves the padding as
 * it is.
 */
inline fun View.applyRectPadding(spec: WishRectangularPropSpec?) : WishRectangularPropSpec? {
    spec?.let {
        this.setPadding(
            it.left ?: this.paddingLeft,
            it.top ?: this.paddingTop,
            it.right ?: this.paddingRight,
            it.bottom ?: this.paddingBottom,
        )
    }

    return spec
}

/**
 * Leading and trailing map to start and end, so this padding follows the layout direction.
 */
inline fun View.applyDimensionPadding(spec: WishDimensionSpec?) : WishDimensionSpec? {
    spec?.let {
        this.setPaddingRelative(
            it.padding_leading ?: this.paddingStart,
            it.padding_top ?: this.paddingTop,
            it.padding_trailing ?: this.paddingEnd,
            it.padding_bottom ?: this.paddingBottom,
        )
    }

    return spec
}

fun View.getThemeColor(@ColorRes resId: Int): Int {
    return context.getColorResource(resId)
}

fun View.getThemeDrawable(@DrawableRes resId: Int): Drawable? {
    return DrawableLoader.getDrawable(this.context, resId)
}

/**
 * Replaces the whole params object with a plain ViewGroup.LayoutParams of WRAP_CONTENT width. Any
 * margins, weights or constraints held by the previous params are not carried over.
 */
fun View.setLayoutHeight(height: Int = ViewGroup.LayoutParams.WRAP_CONTENT) {
    this.layoutParams = ViewGroup.LayoutParams(
        ViewGroup.LayoutParams.WRAP_CONTENT,
        height,
    )
}

/**
 * Keeps the existing params and edits only the height. Reassigning them makes the view request a
 * new layout. The view must already have params.
 */
fun View.setLayoutHeightRes(@DimenRes resId: Int) {
    val params = layoutParams
    params.height = this.getDimensionPixelSize(resId)
    this.layoutParams = params
}

fun View.getLayoutInflater(): LayoutInflater {
    return this.context.getLayoutInflater()
}

/**
 * Null when no BaseActivity is found for this view; the deeplink is then not passed on.
 */
inline fun View.openDeeplink(deeplink: String?): Unit? = this.baseActivity?.handleDeeplink(deeplink)

/**
 * Hilt wraps fragment view contexts in FragmentContextWrapper, so that wrapper is unwrapped once
 * first. Throws ClassCastException when the resulting context is not a BaseActivity.
 */
fun View.requireBaseActivity(): BaseActivity {
    return if (this.context is ViewComponentManager.FragmentContextWrapper) {
        (this.context as ViewComponentManager.FragmentContextWrapper).baseContext as BaseActivity
    } else {
        this.context as BaseActivity
    }
}

val View.baseActivity: BaseActivity?
    get() {
        // Uses the same unwrapping as requireBaseActivity but returns null instead of throwing. It
        // also looks one level under a ContextThemeWrapper; deeper wrapper chains give null.
        return if (this.context is ViewComponentManager.FragmentContextWrapper) {
            (this.context as ViewComponentManager.FragmentContextWrapper).baseContext as? BaseActivity
        } else {
            this.context as? BaseActivity ?: (this.context as? ContextThemeWrapper)?.baseContext as? BaseActivity
        }
    }

// Unwraps context wrappers until the hosting activity is reached
fun Context.getAppCompatActivity(): AppCompatActivity {
    // AppCompatActivity must be tested first, because an activity is itself a ContextWrapper and
    // would otherwise be unwrapped past. The activity found is cast to BaseActivity, so any other
    // activity type throws, as does a context that is not a wrapper.
    return when (this) {
        is AppCompatActivity -> this as BaseActivity
        is ContextWrapper -> baseContext.getAppCompatActivity()
        is ContextThemeWrapper -> baseContext.getAppCompatActivity()
        else -> this as BaseActivity
    }
}

fun View.getStringRes(@StringRes resId: Int): String {
    return this.context.getString(resId)
}

fun View.getFormattedString(@StringRes resId: Int, vararg formatArgs: Any): String {
    return this.context.getString(resId, *formatArgs)
}

fun View.getDimensionPixelSize(@DimenRes resId : Int) : Int {
    return this.context.getPixelDimension(resId)
}

fun View.getDimensionFloat(@DimenRes resId: Int): Float {
    return this.context.getFloatDimension(resId)
}

fun View.getDrawableFromRes(@DrawableRes resId : Int) : Drawable? {
    return this.context.getDrawableResource(resId)
}

/**
 * True when getTrimmedText returns null; what counts as null is decided by trimmed().
 */
fun EditText.isTextNull(): Boolean {
    return this.getTrimmedText() == null
}

fun TextView.startCompoundDrawable(): Drawable? {
    // The direction comes from the default locale, not from the view's layoutDirection.
    // compoundDrawables is ordered left, top, right, bottom, so LTR reads index 0 and RTL reads
    // index 2.
    val localeId = if (TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == ViewCompat.LAYOUT_DIRECTION_LTR) {
        1
    } else {
        0
    }

    return compoundDrawables[if (localeId == 1) 0 else 2]
}

fun TextView.setStartDrawable(drawable: Drawable?){
    val localeId = if (TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == ViewCompat.LAYOUT_DIRECTION_LTR) {
        1
    } else {
        0
    }

    // Keeps the top and bottom drawables and the opposite horizontal one. setCompoundDrawables
    // uses each drawable's current bounds, so the new drawable needs its bounds set before it is
    // passed in.
    val drawables = compoundDrawables
    if (localeId == 1) {
        setCompoundDrawables(drawable, drawables[1], drawables[2], drawables[3])
    }
    else {
        setCompoundDrawables(drawables[0], drawables[1], drawable, drawables[3])
    }
}

/**
 * Animation extensions
 */

fun View.setVisibilityWithTransition(visibility: Int,
                                     duration: Long) {
    // The Fade is limited to this view. beginDelayedTransition must run before the visibility
    // change so the transition records the starting state. The parent must be a ViewGroup, or the
    // cast throws.
    val visibilityTransition: Transition = Fade()
    visibilityTransition.setDuration(duration)
    visibilityTransition.addTarget(this)
    TransitionManager.beginDelayedTransition(this.parent as ViewGroup, visibilityTransition)
    this.setVisibility(visibility)
}

/**
 * BottomSheet extensions
 */

fun  BottomSheetBehavior<*>.setOnCollapseListener(doOnCollapse: () -> Unit) {
    // Each call adds another callback, and none is ever removed. Only STATE_HIDDEN runs the
    // action; STATE_COLLAPSED does not.
    addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
        override fun onSlide(bottomSheet: View, slideOffset: Float) {
            /* Do Nothing */
        }

        override fun onStateChanged(bottomSheet: View, newState: Int) {
            if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                doOnCollapse()
            }
        }
    })
}

fun ViewPager2.animateViewPager2To(
    item: Int,
    duration: Long,
    interpolator: TimeInterpolator = AccelerateDecelerateInterpolator(),
    pagePxSize: Int = this.height
) {

    // Skips the call when a fake drag is already running, so two animations never drive the same
    // pager at once.
    if (this.isFakeDragging) return
    // Total travel in pixels. With a page size of 800 and a move from page 1 to page 3, the
    // animator runs from 0 to 1600; moving backwards gives a negative end value. The default page
    // size is the view height.
    val animator: ValueAnimator = ValueAnimator.ofInt(0, pagePxSize * (item - this.currentItem))

    // Holds the last animated value across update callbacks, so each frame drags only by the
    // difference.
    val lastValue = Ref.IntRef()

    animator.addUpdateListener { valueAnimator ->
        kotlin.runCatching {
            val currentValue = valueAnimator.animatedValue as Int
            val currentPxToDrag = (currentValue - lastValue.element).toFloat()

            // Each update drags by the negated difference from the previous value. For example,
            // values 0, 300 and 700 give drags of -300 and then -400.
            this.fakeDragBy(-currentPxToDrag)
            lastValue.element = currentValue
        }.onFailure {
            // If the drag throws, a fake drag is started instead. lastValue is not advanced, so
            // the skipped distance is added to the next frame's difference.
            this.beginFakeDrag()
        }
    }

    animator.addListener(object : Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator) {
            // The fake drag has to begin before the first update frame, and it is ended when the
            // animation completes.
            this@animateViewPager2To.beginFakeDrag()
        }

        override fun onAnimationCancel(animation: Animator) {
            // left empty for now
        }

        override fun onAnimationEnd(animation: Animator) {
            this@animateViewPager2To.endFakeDrag()
        }

        override fun onAnimationRepeat(animation: Animator) {
            // left empty for now
        }
    })

    animator.interpolator = interpolator
    animator.duration = duration
    animator.start()
}

fun ViewPager.animateViewPagerTo(
    item: Int,
    duration: Long,
    interpolator: TimeInterpolator = AccelerateDecelerateInterpolator(),
    pagePxWidth: Int = this.width
) {
    if (this.isFakeDragging) return
    // Follows the same scheme as animateViewPager2To, but the default page size is the view width.
    val animator: ValueAnimator = ValueAnimator.ofInt(0, pagePxWidth * (item -  this.currentItem))
    val lastValue = Ref.IntRef()

    animator.addUpdateListener { valueAnimator ->
        runCatching {
            val currentValue = valueAnimator.animatedValue as Int
            val currentPxToDrag = (currentValue- lastValue.element).toFloat()

            this.fakeDragBy(-currentPxToDrag)
            lastValue.element = currentValue
        }.onFailure {
            this.beginFakeDrag()
        }
    }

    animator.addListener(object : Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator) {
            this@animateViewPagerTo.beginFakeDrag()
        }

        override fun onAnimationCancel(animation: Animator) {
            // left empty for now
        }

        override fun onAnimationEnd(animation: Animator) {
            this@animateViewPagerTo.endFakeDrag()
        }

        override fun onAnimationRepeat(animation: Animator) {
        }
    })

    animator.interpolator = interpolator
    animator.duration = duration
    animator.start()
}

/**
 * Coroutines extensions
 */

fun View.delayOnLifecycle(
    delaySeconds: Int? = null,
    delayMillis: Long? = null,
    dispatcher: CoroutineDispatcher = Dispatchers.Main,
    doAfterDelay: () -> Unit
): Job? {
    // With no view-tree lifecycle owner found up the hierarchy, nothing is scheduled and null is
    // returned.
    val parentLifecycleOwner: LifecycleOwner = this.findViewTreeLifecycleOwner() ?: return null
    // The job runs in the lifecycle's coroutine scope, so it is cancelled when that lifecycle is
    // destroyed and doAfterDelay then never runs.
    return parentLifecycleOwner.lifecycle.coroutineScope.launch(dispatcher) {
        // delaySeconds wins over delayMillis; 3 seconds becomes 3000 ms. With neither set, the
        // action still runs as a coroutine on the dispatcher, just without waiting.
        when {
            delaySeconds != null -> {
                delay(delaySeconds * 1_000L)
            }
            delayMillis != null -> {
                delay(delayMillis)
            }
        }
        doAfterDelay()
    }
}

fun EditText?.getTrimmedText() = this?.getText()?.toString().trimmed()

/***
 * imageView extensions
 */

fun ImageView.setTintColor(tintColor: Int) {
    // mutate() gives this view its own drawable state, so the tint does not spread to other views
    // that share the same resource.
    val drawable = this.drawable?.mutate()
    drawable?.setTint(tintColor)
    this.setImageDrawable(drawable)
}

fun ImageView.crossFadeImage(
    fromResId: Int,
    toResId: Int,
    isCrossFadeEnabled: Boolean = true,
) {
    // Only the first layer shows until the caller runs startTransition on the drawable. With
    // cross-fade off, the first layer stays drawn under the second as it fades in.
    val transitionDrawable = TransitionDrawable(
        arrayOf(
            ResourcesCompat.getDrawable(this.resources, fromResId, null),
            ResourcesCompat.getDrawable(this.resources, toResId, null)
        )
    )
    transitionDrawable.setCrossFadeEnabled(isCrossFadeEnabled)
    this.setImageDrawable(transitionDrawable)
}

/***
 * TextView extensions
 */

fun TextView.getLineCountForWidth(givenWidth: Int): Int {
    // Measures off-screen by building a StaticLayout with the view's paint, line spacing and
    // maxLines. For example, a width of 300 with compound padding of 16 + 16 leaves 268 px for
    // text. The count never exceeds maxLines.
    val givenPadding = compoundPaddingStart + compoundPaddingEnd
    val textWidth = givenWidth - givenPadding

    val staticLayout = StaticLayout.Builder.obtain(text, 0, text.length, paint, textWidth)
        .setMaxLines(maxLines)
        .setIncludePad(false)
        .setEllipsize(TextUtils.TruncateAt.END)
        .setLineSpacing(lineSpacingExtra, lineSpacingMultiplier)
        .build()
    return staticLayout.lineCount
}

fun TextView.setAutoSizeText(minTextSizeResId: Int, maxTextSizeResId: Int) {
    // Both branches pass the same pixel sizes with 1 px steps. The dimension floats are truncated,
    // so 12.7 becomes 12.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        this.setAutoSizeTextTypeUniformWithConfiguration(
            getDimensionFloat(minTextSizeResId).toInt(),
            getDimensionFloat(maxTextSizeResId).toInt(),
            1, TypedValue.COMPLEX_UNIT_PX
        )
    } else {
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(this,
            getDimensionFloat(minTextSizeResId).toInt(),
            getDimensionFloat(maxTextSizeResId).toInt(),
            1, TypedValue.COMPLEX_UNIT_PX
        )
    }
}

fun TextView.setTextColorRes(@ColorRes resId: Int) {
    this.setTextColor(ContextCompat.getColor(this.context, resId))
}

fun TextView.setTextSizeRes(@DimenRes resId: Int) {
    // getDimension already returns pixels, so the PX unit keeps the size from being scaled a
    // second time.
    this.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(resId))
}

fun TextView.setTextOrHide(
    charSequence: CharSequence?,
) {
    // Null and empty text both hide the view. Text is set only when the view is shown, so a hidden
    // view keeps its old text.
    if (charSequence.isNullOrEmpty()) {
        this.setGone()
    } else {
        this.setVisible()
        this.setText(charSequence)
    }
}

@JvmName("setTextOrHideOf")
fun setTextOrHide(textView: TextView, charSequence: CharSequence?) = textView.setTextOrHide(charSequence)

fun TextView.ellipsizeOnPreDraw(): OneShotPreDrawListener {
    return OneShotPreDrawListener.add(
        this,
        Runnable {
            // Runs once, just before the first draw, when the measured height is known. For
            // example, a height of 200 with padding of 10 + 10 and a lineHeight of 45 gives 180 /
            // 45 = 4 lines; integer division drops the partial line.
            val toLine =
                (this.measuredHeight - this.paddingTop - this.paddingBottom) / this.lineHeight
            this.setMaxLines(toLine)
            this.setEllipsize(TextUtils.TruncateAt.END)
        }
    )
}

/**
 * lifecycle extensions
 */

// Falls back to the hosting activity when the view is not inside a fragment
val View.contextLifecycleOwner: LifecycleOwner?
    get() {
        return try {
            // findFragment throws when the view is not inside a fragment, and viewLifecycleOwner
            // throws when the fragment has no view. Both cases fall back to the activity, which
            // may be null.
            FragmentManager.findFragment<Fragment>(this).viewLifecycleOwner
        } catch (ex: Exception) {
            this.baseActivity
        }
    }

fun ThemedTextView.setHighlightedText(title: String, highlightText: String) {
    try{

        // highlightText lists start-end index pairs separated by commas. For example, "0-4,10-15"
        // styles characters 0 to 3 and 10 to 14 bold in the themed color, since the end index is
        // exclusive. Entries without a dash are skipped.
        val spannableString = SpannableString(title)
        if (highlightText.isNotEmpty()) { // If there is at least one character to be highlighted
            // Split the highlighted text start-end pairs based on ','
            val allHighlightedSubStrings = highlightText.split(",")
            for (highlightedSubString in allHighlightedSubStrings) {
                val highlightedStartAndEndIndices = highlightedSubString.split("-")
                if (highlightedStartAndEndIndices.size > 1) {
                    val tas = TextAppearanceSpan(
                        null,
                        Typeface.BOLD,
                        -1,
                        ColorStateList(arrayOf(intArrayOf()), intArrayOf(this.getThemeColor(R.color.view_extensions_kt_background_color))),
                        null
                    )
                    spannableString.setSpan(
                        tas,
                        highlightedStartAndEndIndices[0].toInt(),
                        highlightedStartAndEndIndices[1].toInt(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
            }
        }
        this.text = spannableString
    }
    catch ( ex : Exception){
        // A non-numeric index or an index out of range throws. The whole title is then shown
        // without any highlight, including pairs that were valid.
        this.text = title
    }

}

inline fun TimerTextView.setupTimerText(
    timerTextViewSpec: WishTimerTextViewSpec?,
    timerAdapter: TimerContract? = null,
) {
    if (timerTextViewSpec != null) {
        val expirationTextViewSpec :  WishTextViewSpec? = timerTextViewSpec.expiredTextSpec
        // With an expired-text spec, the timer applies that spec when the countdown completes.
        // Without one, a timer with no listener is created.
        val timerManager = expirationTextViewSpec?.let {
            CountdownTimer.create(
                context,
                timerTextViewSpec,
                object : CountdownListener {
                    override fun onCountdownComplete() = this@setupTimerText.applyTextViewSpec(expirationTextViewSpec)
                },
            )
        } ?: CountdownTimer.create(
            context,
            timerTextViewSpec,
        )
        // A supplied timerAdapter is used in place of the created timer, although that timer is
        // still created.
        WishTimerTextViewSpec.setupTimerTextViewFromSpec(this, timerTextViewSpec, timerAdapter ?: timerManager)
    }
    else {
        // A null spec hides the view.
        setGone()
    }
}

fun gravityFromString(gravity: String?): Int {
    // Null and unknown strings fall to CENTER. "left" and "right" map to the relative START and
    // END.
    return when (gravity) {
        "top" -> Gravity.TOP
        "left", "start" -> Gravity.START
        "right", "end" -> Gravity.END
        "bottom" -> Gravity.BOTTOM
        "center_vertical" -> Gravity.CENTER_VERTICAL
        "center_horizontal" -> Gravity.CENTER_HORIZONTAL
        else -> Gravity.CENTER
    }
}

// Maps a gravity string to the ConstraintLayout biases of the view
fun applyGravity(gravityString: String?, view: View) {
    // A null string keeps the current biases, while an unknown string centres both axes.
    if (gravityString == null) return
    val gravityInt = gravityFromString(gravityString)
    // Only START, END, TOP and BOTTOM move a bias. For example, "start" gives a horizontal bias of
    // 0 and a vertical bias of 0.5; "center_vertical" gives 0.5 on both axes.
    val horizontalBias = when(gravityInt) {
        Gravity.START -> 0.0f
        Gravity.END -> 1.0f
        else -> 0.5f
    }
    val verticalBias = when (gravityInt) {
        Gravity.TOP -> 0.0f
        Gravity.BOTTOM -> 1.0f
        else -> 0.5f
    }
    // The view must sit in a ConstraintLayout, or this cast throws. Reassigning the params makes
    // the view request a new layout.
    val params = view.layoutParams as ConstraintLayout.LayoutParams
    params.horizontalBias = horizontalBias
    params.verticalBias = verticalBias
    view.layoutParams = params
}

fun View.updateLayoutParams(update: ViewGroup.LayoutParams.() -> Unit) {
    // A no-op when the view has no params yet. Reassigning the same object makes the view request
    // a layout with the changes.
    if (this.layoutParams != null) {
        this.layoutParams.update()
        this.layoutParams = this.layoutParams
    }
}

fun View.isVisibleByPercent(percent: Double): Boolean {
    val rect = Rect()
    // percent is a fraction. For example, a 400 px tall view with percent 0.5 needs at least 200
    // px visible vertically. getLocalVisibleRect returns false when no part of the view is
    // visible.
    return if (getLocalVisibleRect(rect)) rect.bottom - rect.top >= height * percent else false
}

val View.isHalfVisible: Boolean
    get() {
        val rect = Rect()
        // Measures horizontally, against half the width using integer division; a width of 301
        // needs 150 px.
        return if (getLocalVisibleRect(rect)) rect.right - rect.left >= width / 2 else false
    }

fun View.createSpacerView(height: Int, drawable: Drawable?): View {
    // The spacer spans the parent's width at the given height. The parent converts these plain
    // params when the view is added.
    return View(this.context).apply {
        layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            height,
        )

        this.background = drawable
    }
}

fun View.createDividerView(): View {
    // The divider's height and drawable come from fixed resources.
    return this.createSpacerView(this.getDimensionPixelSize(R.dimen.view_extensions_kt_get_dimension_pixel_size),
        this.getDrawableFromRes(R.drawable.get_drawable_from_res))
}

fun ViewGroup.replaceChildAt(index: Int, newView: View) {
    // index must be a valid child index and newView must have no parent, or addView throws.
    removeViewAt(index)
    addView(newView, index)
}

val ViewGroup.childViews: Iterable<View>
    get() {
        val childCount = this.childCount
        // A snapshot taken at call time; children added or removed later are not reflected.
        return (0 until childCount).map { this.getChildAt(it) }
    }

fun TextView.setTextOrTooltip(
    spec: WishTextViewSpec?,
    text: CharSequence?,
    toolTipSpec: TooltipSpec? = null,
    fallback: () -> Unit = { }
) {
    // The view is shown first so that a view hidden earlier reappears. Priority is spec, then
    // plain text, then the tooltip title. Only when all three are null is the view hidden and
    // fallback called.
    this.setVisible()
    if (spec != null) {
        this.applyTextViewSpec(spec)
    } else if (text != null) {
        this.text = text
    } else if (toolTipSpec != null) {
        WishTextViewSpec.applyTextViewSpec(this, toolTipSpec.title)
    } else {
        this.setGone()
        fallback()
    }
}

fun EditText.setAllCapsFilter() {
    // Appends to the existing filters, so any filter already set, such as a length limit, is kept.
    // Each call adds another AllCaps filter.
    this.filters = this.filters + InputFilter.AllCaps()
}

fun TextView.setButtonSpec(buttonSpec: WishButtonViewSpec?) {
    WishButtonViewSpec.applyButtonViewSpec(this, buttonSpec)
}

fun TextView.setSpecOrText(spec: TextViewState?, text: String?) {
    // A spec flagged as having empty text counts as no spec, so the plain text is used instead.
    // With no text either, the view is hidden.
    if (spec == null || spec.isTextEmpty == true) {
        text?.let {
            this.setText(it)
            this.setVisible()
        } ?: this.setGone()
    } else {
        this.bindTextView(spec)
        this.setVisible()
    }
}

fun View.setupScrollToBottom(recyclerView: RecyclerView) {
    recyclerView.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
        override fun onLayoutChange(
            v: View,
            left: Int,
            top: Int,
            right: Int,
            bottom: Int,
            oldLeft: Int,
            oldTop: Int,
            oldRight: Int,
            oldBottom: Int
        ) {
            // Removes itself after the first layout, so the initial visibility is set only once;
            // later updates come from the scroll listener.
            v.removeOnLayoutChangeListener(this)
            // This view is shown only while the list can still scroll down (direction 1).
            setVisibilityState(v.canScrollVertically(1))
        }
    })

    setOnClickListener {
        // With no adapter the click does nothing; otherwise the list scrolls smoothly to its last
        // position.
        recyclerView.adapter?.let {
            recyclerView.smoothScrollToPosition(it.itemCount - 1)
        }
    }

    recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            setVisibilityState(recyclerView.canScrollVertically(1))
        }
    })
}

fun View.fadeIn(duration: Long) {
    // Alpha is reset to 0 before the view is shown, so the fade always starts from transparent.
    alpha = 0f
    setVisible()
    animate().alpha(1f)
        .setDuration(duration)
        .setListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
            }
        })
}

fun View.canScrollUp(): Boolean {
    // A negative direction checks whether the view can still scroll toward the top.
    return this.canScrollVertically(-1)
}

/**
 * Other names the callers use for the extensions above.
 */

val View.layoutInflater: LayoutInflater
    /**
     * The JvmName keeps this getter from clashing on the JVM with the getLayoutInflater()
     * extension above.
     */
    @JvmName("layoutInflaterOf") get() = getLayoutInflater()

fun View.findBaseActivity(): BaseActivity? = baseActivity

@JvmName("findBaseActivityOf")
fun findBaseActivity(view: View): BaseActivity? = view.baseActivity

/**
 * Throws like requireBaseActivity. The JvmName avoids a JVM clash with the getter of the
 * baseActivity property.
 */
@JvmName("getRequiredBaseActivity")
fun View.getBaseActivity(): BaseActivity = requireBaseActivity()

/**
 * Tries the fragment's view lifecycle first, then the hosting activity.
 */
fun View.findLifecycleOwner(): LifecycleOwner? = contextLifecycleOwner

fun View?.visible() = setVisible()

fun View?.gone() = setGone()

fun View.setVisibleOrGone(visible: Boolean) = setVisibilityState(visible)

fun View.setVisibleIf(condition: Boolean) = setVisibilityState(condition)

@JvmName("setVisibleIfOf")
fun setVisibleIf(view: View, condition: Boolean) = view.setVisibilityState(condition)

fun View.showIf(condition: Boolean) = setVisibilityState(condition)

fun View.setVisibility(visible: Boolean) = setVisibilityState(visible)

fun View.setVisibilityOrGone(visible: Boolean) = setVisibilityState(visible)

/** Hidden views stay INVISIBLE, so they keep their space. */
fun View.setVisibleOrHidden(visible: Boolean) = setVisibilityState(visible, invisibleIfHidden = true)

@get:JvmName("trimmedTextOf")
val EditText?.trimmedText: String?
    get() = getTrimmedText()

/**
 * An already VISIBLE view is left alone, so its alpha is not reset to 0. INVISIBLE and GONE views
 * both fade in.
 */
fun View.setVisibleAnimated(isVisible: Boolean) {
    // Shown views fade in; hidden ones are released at once.
    if (isVisible) { if (visibility != View.VISIBLE) fadeIn(200L) } else setGone()
}

@JvmName("childViewsOf")
fun ViewGroup.getChildViews(): List<View> = childViews.toList()

fun getChildViews(viewGroup: ViewGroup): List<View> = viewGroup.getChildViews()

fun View.themeColor(@ColorRes resId: Int): Int = getThemeColor(resId)

fun TextView.applyButtonSpec(buttonSpec: WishButtonViewSpec?) = setButtonSpec(buttonSpec)

/** A null spec hides the view. */
fun TextView.applyTextSpec(spec: WishTextViewSpec?) {
    if (spec == null) setGone() else applyTextViewSpec(spec)
}

@JvmName("applyTextSpecOf")
fun applyTextSpec(textView: TextView, spec: WishTextViewSpec?) = textView.applyTextSpec(spec)

fun TextView.setTextSpec(spec: WishTextViewSpec?) = applyTextSpec(spec)

@JvmName("setTextSpecOf")
fun setTextSpec(textView: TextView, spec: WishTextViewSpec?) = textView.applyTextSpec(spec)

/**
 * Applies the spec; without one, shows the plain text. With neither, the view is hidden and
 * onNullSpecCallback is called.
 */
fun TextView.setTextSpec(
    spec: WishTextViewSpec?,
    text: String?,
    onNullSpecCallback: (() -> Unit)? = null,
) {
    // Empty text goes through setTextOrHide and hides the view, but in that case
    // onNullSpecCallback is not called.
    when {
        spec != null -> applyTextViewSpec(spec)
        text != null -> setTextOrHide(text)
        else -> {
            setGone()
            onNullSpecCallback?.invoke()
        }
    }
}

fun TextView.setTextViewSpec(spec: WishTextViewSpec?) = applyTextSpec(spec)

fun TextView.bindTextSpec(spec: WishTextViewSpec?) = applyTextSpec(spec)

fun String.formatPlaceholders(): String = formatPlaceholders(this)

fun TextView.setCompoundDrawables(drawablePadding: Int) {
    // Sets only the gap between the text and its compound drawables; the drawables themselves are
    // not changed.
    compoundDrawablePadding = drawablePadding
}

/** Spacing is padding, so it applies whatever layout params the parent gives; null keeps a side. */
fun View.setSpacing(bottom: Int? = null) = setPaddingNullable(bottom = bottom)

fun View.setHighlighted(highlighted: Boolean) {
    isSelected = highlighted
}

/** The spec's text only, without its styling; no text hides the view. */
fun TextView.applyPlainText(spec: WishTextViewSpec?) = setTextOrHide(spec?.text)

fun View.setProgressVisible(visible: Boolean) = setVisibilityState(visible)

fun View.setViewEnabled(enabled: Boolean) {
    isEnabled = enabled
}

fun View.setEnabledState(enabled: Boolean) {
    isEnabled = enabled
}

/** Turns the view upside down (an arrow then points the other way). */
fun View.setFlipped(flipped: Boolean) {
    // The rotation is absolute, so repeated calls with true stay at 180 degrees rather than adding
    // up.
    rotation = if (flipped) 180f else 0f
}

private const val DISABLED_ALPHA = 0.5f

fun View.setEnabledWithAlpha(enabled: Boolean) {
    isEnabled = enabled
    // Disabled views are drawn at half opacity.
    alpha = if (enabled) 1f else DISABLED_ALPHA
}

fun View.setEnabledAnimated(enabled: Boolean) {
    isEnabled = enabled
    // Uses the same alpha rule as setEnabledWithAlpha, animated with the default duration.
    // isEnabled changes at once, before the fade finishes.
    animate().alpha(if (enabled) 1f else DISABLED_ALPHA).start()
}

fun View.setTextDynamicDimen(paddingTop: Int? = null) = setPaddingNullable(top = paddingTop)

fun TextView.applyTextStyle(left: Int? = null, right: Int? = null) =
    setPaddingNullable(left = left, right = right)

/**
 * Converts the spec with fromTextSpec before binding; a null spec passes null to bindTextView.
 */
fun TextView.setTextWithSpec(spec: TextSpec?) = bindTextView(spec?.fromTextSpec())

/** The text, followed by the info button's styled text when there is one. */
fun TextView.setTextWithInfoButton(infoButtonSpec: WishTextViewSpec?, text: String?) {
    val infoText = infoButtonSpec?.buildSpannable()
    // Null text is treated as empty, so only a space and the info text remain. concat keeps the
    // info text's spans.
    this.text = if (infoText == null) text else TextUtils.concat(text.orEmpty(), " ", infoText)
}

/** Shows the first icon, ready for TransitionDrawable.startTransition/reverseTransition to the second. */
fun ImageView.setIconTransition(@DrawableRes fromResId: Int, @DrawableRes toResId: Int) {
    // If either drawable is missing, the current image is left unchanged.
    val from = getDrawableFromRes(fromResId) ?: return
    val to = getDrawableFromRes(toResId) ?: return
    setImageDrawable(TransitionDrawable(arrayOf(from, to)).apply { isCrossFadeEnabled = true })
}
