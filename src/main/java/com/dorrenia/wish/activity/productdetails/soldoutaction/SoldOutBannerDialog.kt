/*
 * Shows a full-screen dialog anchored to the bottom of the screen, built from a SoldOutBannerSpec2
 * carried in the fragment arguments. newInstance parcels the spec, and createContentView reads it
 * back to bind the text, the optional image and two click handlers, then logs the impression.
 * Tapping the card opens the spec's deeplink and dismisses the dialog, while the delete button
 * only dismisses it; each path first logs its own event if the spec has one. The dialog also
 * watches the host activity's lifecycle so that it closes when the activity pauses.
 */
package com.dorrenia.wish.activity.productdetails.soldoutaction

import analytics.EventLogger
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorRes
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import app.binding.CardImageBinding
import app.soldout.SoldOutBannerSpec2
import app.text2.applyTextViewSpec
import app.text2.setGone
import com.dorrenia.wish.R
import com.dorrenia.wish.dialog.BaseDialogFragment
import com.dorrenia.wish.ui.activities.common.BaseActivity
import com.dorrenia.wish.ui.activities.common.getPixelDimension

class SoldOutBannerDialog : BaseDialogFragment<BaseActivity>(), LifecycleObserver {
    companion object {
        @JvmStatic
        fun newInstance(spec: SoldOutBannerSpec2): SoldOutBannerDialog {
            val fragment = SoldOutBannerDialog()
            val args = Bundle()
            // The key "ArgSpec" must match the one read in createContentView; fragment arguments
            // are kept when the framework recreates the fragment.
            args.putParcelable("ArgSpec", spec)
            fragment.arguments = args

            return fragment
        }

        private fun onPrimaryClick(
            spec: SoldOutBannerSpec2,
            self: SoldOutBannerDialog,
            deeplink: String,
            v: View
        ) {
            // The click event is logged before navigation and dismissal; a null event is skipped.
            spec.actionClickEvent?.let(EventLogger::trackEvent)

            self.baseActivity?.openDeepLink(deeplink)
            self.dismissFromUser()
        }

        private fun onSecondaryClick(
            spec: SoldOutBannerSpec2,
            self: SoldOutBannerDialog,
            v: View
        ) {
            spec.closeClickEvent?.let(EventLogger::trackEvent)
            self.dismissFromUser()
        }

    }

    override fun isFullScreen(): Boolean {
        return true
    }

    override fun shouldUseCustomSize(): Boolean {
        return true
    }

    override fun createContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedState: Bundle?
    ): View? {
        // Without arguments or a spec, null is returned and no content view is built.
        val spec = arguments?.getParcelable<SoldOutBannerSpec2>("ArgSpec") ?: return null
        val binding = CardImageBinding.inflate(inflater, container, false)
        with(binding) {
            textView.applyTextViewSpec(spec.textSpec)

            val imageUrl = spec.imageUrl
            if (imageUrl != null) {
                imageView.loadImage(imageUrl)
            } else {
                imageView.setGone()
            }

            // With no deeplink, the card gets no click listener, so only the delete button
            // responds.
            spec.deeplink?.let { deeplink ->
                binding.container.setOnClickListener { v ->
                    onPrimaryClick(spec, this@SoldOutBannerDialog, deeplink, v)
                }
            }

            deleteButton.setOnClickListener { v ->
                onSecondaryClick(spec, this@SoldOutBannerDialog, v)
            }
        }

        // The impression is logged each time createContentView builds a view, after all listeners
        // are set.
        spec.impressionEvent?.let { EventLogger.trackEvent(it) }

        return binding.root
    }

    override fun getContentMargins(): ContentMargins {
        val context: Context? = context

        if (context != null) {
            // The same pixel margin is used on all four sides; with no context attached, the base
            // class margins are used.
            val margin: Int = context.getPixelDimension(R.dimen.nine_padding)
            return ContentMargins(margin, margin, margin, margin)
        }

        return super.getContentMargins()
    }

    override fun getContentWidth(): Int = ViewGroup.LayoutParams.MATCH_PARENT

    @ColorRes
    override fun getBackgroundColorRes(): Int = R.color.transparent

    override fun getGravity(): Int = Gravity.BOTTOM

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The observer added here is removed in onDestroy, so the pause callback only fires
        // between these two points.
        activity?.lifecycle?.addObserver(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onActivityPaused() {
        // dismissAllowingStateLoss does not throw if the fragment manager has already saved its
        // state, which plain dismiss would.
        dismissAllowingStateLoss()
    }

    override fun onDestroy() {
        super.onDestroy()

        // Removing the observer keeps the activity's lifecycle from holding this fragment after it
        // is destroyed.
        activity?.lifecycle?.removeObserver(this)
    }
}
