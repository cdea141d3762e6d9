/*
 * A header bar with back, share and search icons plus a tab layout. setUp must run first:
 * initIcons installs the fading background and icon transitions and hides the tabs.
 * setCustomTabLayoutVisible then fades the tabs in or out over ANIMATION_DURATION_MS. When asked,
 * it also reverses each TransitionDrawable. Icon state follows how many animated calls were made,
 * not the requested tab visibility.
 */
package com.dorrenia.wish.activity.productdetails

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.TransitionDrawable
import android.util.AttributeSet
import android.view.View
import android.view.ViewPropertyAnimator
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.TabbedHeaderBinding
import app.text2.findBaseActivity
import app.text2.getLayoutInflater
import app.text2.setIconTransition
import app.text2.setInvisible
import app.text2.setVisibilityWithTransition
import com.dorrenia.wish.R
import com.google.android.material.tabs.TabLayout

class TopFoldNavBarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {
    private var pendingAnimator: ViewPropertyAnimator? = null
    private val binding: TabbedHeaderBinding = TabbedHeaderBinding.inflate(getLayoutInflater(), this)

    val shareIcon: ImageView
        get() = binding.shareIcon

    val tabLayout: TabLayout
        get() = binding.customTabLayout

    /**
     * The casts in setCustomTabLayoutVisible animate only drawables that are TransitionDrawables,
     * so calling it before setUp runs leaves the icons and background still.
     */
    private fun initIcons() {
        // Background fades from transparent to white
        binding.root.background =
            TransitionDrawable(arrayOf(ColorDrawable(Color.TRANSPARENT), ColorDrawable(Color.WHITE)))
        binding.backIcon.setIconTransition(
            R.drawable.ic_chevron_left_36_square,
            R.drawable.ic_chevron_left_36,
        )
        binding.shareIcon.setIconTransition(
            R.drawable.ic_share_white_transition,
            R.drawable.ic_share,
        )
        binding.searchIcon.setIconTransition(
            R.drawable.ic_transition_search_to_close,
            R.drawable.ic_search,
        )
        // The tabs start invisible rather than gone, so they keep their space for the fade-in.
        binding.customTabLayout.setInvisible()
    }

    fun setUp(
        onShareClick: () -> Unit,
        onSearchClick: () -> Unit,
    ) {
        initIcons()
        binding.backIcon.setOnClickListener {
            // Does nothing when no base activity is found for this view.
            findBaseActivity()?.onBackPressed()
        }
        binding.shareIcon.setOnClickListener {
            onShareClick()
        }
        binding.searchIcon.setOnClickListener {
            onSearchClick()
        }
    }

    fun setCustomTabLayoutVisible(shouldShowCustomTabLayout: Boolean, shouldAnimateActionIcons: Boolean) {
        // reverseTransition runs each drawable toward its opposite layer, picking up any
        // transition in progress. Example: two animated calls with shouldShowCustomTabLayout true
        // return the icons to their starting look while the tabs stay visible.
        if (shouldAnimateActionIcons) {
            (binding.backIcon.drawable as? TransitionDrawable)?.reverseTransition(
                ANIMATION_DURATION_MS.toInt(),
            )
            (binding.shareIcon.drawable as? TransitionDrawable)?.reverseTransition(
                ANIMATION_DURATION_MS.toInt(),
            )
            (binding.searchIcon.drawable as? TransitionDrawable)?.reverseTransition(
                ANIMATION_DURATION_MS.toInt(),
            )
            (binding.root.background as? TransitionDrawable)?.reverseTransition(
                ANIMATION_DURATION_MS.toInt(),
            )
            pendingAnimator?.cancel()
        }
        if (shouldShowCustomTabLayout) {
            tabLayout.setVisibilityWithTransition(
                View.VISIBLE,
                ANIMATION_DURATION_MS,
            )
        } else {
            tabLayout.setVisibilityWithTransition(
                View.INVISIBLE,
                ANIMATION_DURATION_MS,
            )
        }
    }

    companion object {
        /**
         * One 300 ms duration serves the icon, background and tab fades. TransitionDrawable takes
         * an Int, hence the toInt calls.
         */
        private const val ANIMATION_DURATION_MS = 300L
    }
}
