/*
 * Shows a transient message in a dialog that fills the window. The caller stores the text, icon,
 * anchor view, status-bar styling and duration through setNotificationData before the view is
 * created, because onCreateView reads them once. The root fades in, then the hide animation fades
 * it out over the chosen duration and dismisses the dialog when it ends. A tap on the root cancels
 * that timed fade and runs a separate forced fade, which also dismisses. Bottom padding lifts the
 * message to sit above the anchor view's top edge.
 */
package com.dorrenia.wish.activity.productdetails.productdetails2.notification

import app.actionbar.TabStyle
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import app.binding.SimpleTextBinding
import com.dorrenia.wish.R
import app.ui.styling.WindowStatusBarHelper
import app.text2.getDimensionPixelSize

class NotificationCard : DialogFragment() {

    lateinit var binding: SimpleTextBinding

    /**
     * All three are created in setupAnimations during onCreateView; touching them earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var showAnimation: Animator
    lateinit var hideAnimation: Animator
    lateinit var forceHideAnimation: Animator

    private var notificationText: CharSequence? = null
    private var drawableStart: Drawable? = null
    private var targetView: View? = null
    private var statusBarStyle: TabStyle.TabTheme? = null
    private var statusBarColor: Int? = null
    private var duration: NotificationDuration? = null

    /**
     * SHORT is 1.5 s and LONG is 3 s; the value sets the length of the fade-out itself, not a
     * pause before it.
     */
    enum class NotificationDuration(private val ms: Long) {
        SHORT(1500),
        LONG(3000);

        fun getDurationMs(): Long = ms
    }

    init {
        // STYLE_NO_FRAME drops the dialog's default frame, so the inflated layout is the only
        // visible content.
        setStyle(STYLE_NO_FRAME, R.style.style)
    }

    // Distance from the top of the target view to the bottom of the visible window frame
    private fun getBottomOffset(): Int? {
        // Returns null when the dialog, its window or the anchor view is missing; applyPadding
        // then uses 0.
        val decorView = dialog?.window?.decorView ?: return null
        val targetView = targetView ?: return null
        val dialogBounds = Rect()
        decorView.getWindowVisibleDisplayFrame(dialogBounds)
        val targetBounds = Rect()
        targetView.getGlobalVisibleRect(targetBounds)
        // E.g. a visible frame bottom of 2000 px and a target top of 1800 px give 200 px.
        return dialogBounds.bottom - targetBounds.top
    }

    private fun startHideAnimation() {
        // Taps never restart a forced fade already started. Listeners are removed before cancel
        // because cancel fires onAnimationEnd, which would dismiss before the forced fade plays.
        if (!forceHideAnimation.isStarted) {
            hideAnimation.removeAllListeners()
            hideAnimation.cancel()
            forceHideAnimation.start()
        }
    }

    private fun setupAnimations() {
        // All three animators drive the alpha of the same root view; the fade-in starts at 0.5, so
        // the card is half visible at once.
        showAnimation = ObjectAnimator.ofPropertyValuesHolder(
            binding.root,
            PropertyValuesHolder.ofFloat("alpha", 0.5F, 1f)
        )
        hideAnimation = ObjectAnimator.ofPropertyValuesHolder(
            binding.root,
            PropertyValuesHolder.ofFloat("alpha", 1f, 0f)
        )
        forceHideAnimation = ObjectAnimator.ofPropertyValuesHolder(
            binding.root,
            PropertyValuesHolder.ofFloat("alpha", 1f, 0f)
        )
        // The timed fade-out is chained straight after the fade-in, with no pause between them.
        showAnimation.addListener(
            object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    hideAnimation.start()
                }
            },
        )
        // With no duration set, the hide fade keeps the animator's default length.
        duration?.let {
            hideAnimation.duration = it.getDurationMs()
        }
        hideAnimation.addListener(
            object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    // Dismissal is skipped once the fragment is no longer attached;
                    // dismissAllowingStateLoss still works after state has been saved.
                    if (isAdded) {
                        dismissAllowingStateLoss()
                    }
                }
            },
        )
        // The forced fade never receives the NotificationDuration, so it always runs at the
        // animator's default length.
        forceHideAnimation.addListener(
            object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    if (isAdded) {
                        dismissAllowingStateLoss()
                    }
                }
            },
        )
    }

    private fun setupMessageText() {
        binding.textView.text = notificationText
        // setCompoundDrawablesRelative uses the drawable's existing bounds, so the caller must
        // have set them.
        binding.textView.setCompoundDrawablesRelative(drawableStart, null, null, null)
        binding.textView.compoundDrawablePadding = binding.textView.getDimensionPixelSize(R.dimen.half_spacer)
        // Makes link spans in the text clickable.
        binding.textView.movementMethod = LinkMovementMethod()
    }

    /**
     * Filling the window lets the root's bottom padding position the message relative to the
     * anchor.
     */
    private fun configureWindowSize() {
        dialog?.window?.let { window ->
            window.attributes = window.attributes.apply {
                width = ViewGroup.LayoutParams.MATCH_PARENT
                height = ViewGroup.LayoutParams.MATCH_PARENT
            }
        }
    }

    private fun applyPadding() {
        val root = binding.root
        val horizontalPadding = root.getDimensionPixelSize(R.dimen.standard_spacer)
        // E.g. with a 200 px offset and half_spacer resolving to 8 px, the bottom padding is 208
        // px.
        val bottomOffset = getBottomOffset() ?: 0
        root.setPadding(
            horizontalPadding,
            0,
            horizontalPadding,
            root.getDimensionPixelSize(R.dimen.half_spacer) + bottomOffset
        )
    }

    /**
     * Must be called before the view is created; later calls have no effect on a shown card. The
     * values live in plain fields, not in the fragment arguments, so they are lost if the fragment
     * is recreated.
     */
    fun setNotificationData(
        notificationText: CharSequence?,
        drawableStart: Drawable?,
        targetView: View?,
        statusBarStyle: TabStyle.TabTheme?,
        statusBarColor: Int?,
        duration: NotificationDuration?
    ) {
        this.notificationText = notificationText
        this.drawableStart = drawableStart
        this.targetView = targetView
        this.statusBarStyle = statusBarStyle
        this.statusBarColor = statusBarColor
        this.duration = duration
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = SimpleTextBinding.inflate(inflater, container, false)
        // The animators are built first because the click listener and onViewCreated use them.
        setupAnimations()
        setupMessageText()
        configureWindowSize()
        applyPadding()
        binding.root.setOnClickListener { startHideAnimation() }

        dialog?.window?.let { window ->
            val theme = statusBarStyle
            val color = statusBarColor
            // The status bar is styled only when both a theme and a color are supplied; if either
            // is null, it is left untouched.
            if (theme != null && color != null) {
                WindowStatusBarHelper.applyStatusBar(window, theme, color)
            }
        }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Starting the fade-in sets off the whole chain: the timed fade-out, then dismissal.
        showAnimation.start()
    }

    companion object {
        private val TAG = NotificationCard::class.java.simpleName
        fun getLogTag(): String {
            return TAG
        }
    }
}
