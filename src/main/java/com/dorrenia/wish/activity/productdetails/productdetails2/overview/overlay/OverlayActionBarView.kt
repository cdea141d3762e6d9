/*
 * Shows two tap targets: share in topLayout and a wishlist heart in bottomLayout. Each setup call
 * makes its target visible and routes taps to the caller's callback. The heart image follows
 * wishListToggleState through updateToggleState. The first setupShare call whose spec has a
 * tooltipSpec also posts a referral tooltip anchored to topLayout.
 */
package com.dorrenia.wish.activity.productdetails.productdetails2.overview.overlay

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import com.dorrenia.wish.R
import com.dorrenia.wish.api.model.WelveLiaSpec
import com.dorrenia.wish.ui.activities.common.BaseActivity
import app.binding.FramePairBinding
import app.text2.findBaseActivity
import app.text2.layoutInflater
import app.referral2.ReferralTooltips

class OverlayActionBarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {

    val binding = FramePairBinding.inflate(layoutInflater, this)

    private var tooltipShown = false

    var wishListToggleState = false

    private fun postReferralTooltip(
        welveLiaSpecResponse: WelveLiaSpec,
        baseActivity: BaseActivity,
        referralBottomSheetClickListener: () -> Unit
    ) {
        // Posting to the main looper runs the tooltip runnable on the UI thread on a later turn of
        // the message loop, not inside the current call.
        Handler(Looper.getMainLooper())
            .post(
                ReferralTooltips.createAnchoredTooltipRunnable(
                    baseActivity,
                    welveLiaSpecResponse,
                    binding.topLayout,
                    referralBottomSheetClickListener = referralBottomSheetClickListener
                )
            )
    }

    fun updateToggleState(newToggleState: Boolean) {
        // Equal states return early, so a first call with false leaves the image as inflated,
        // because the state starts false.
        if (wishListToggleState == newToggleState) return
        wishListToggleState = newToggleState
        if (newToggleState) {
            binding.image.setImageResource(R.drawable.heart_selected)
        } else {
            binding.image.setImageResource(R.drawable.heart_unselected)
        }
    }

    fun setupShare(welveLiaSpec: WelveLiaSpec?, onClickListener: () -> Unit) {
        binding.topLayout.run {
            setOnClickListener {
                onClickListener()
            }
            visibility = View.VISIBLE
            // This early return skips only the tooltip; the listener and visibility above are set
            // again on every call.
            if (tooltipShown) return

            // The tooltip is only posted once per view.
            welveLiaSpec?.tooltipSpec?.let {
                this@OverlayActionBarView.findBaseActivity()?.let { activity ->
                    postReferralTooltip(
                        welveLiaSpecResponse = welveLiaSpec,
                        baseActivity = activity,
                        referralBottomSheetClickListener = { onClickListener() },
                    )
                }
                // This is set even when no BaseActivity is found, so in that case the tooltip is
                // never posted for this view.
                tooltipShown = true
            }
        }
    }

    fun setupWishlist(toggleState: Boolean, onClickListener: () -> Unit) = binding.bottomLayout.run {
        setOnClickListener {
            onClickListener()
        }
        visibility = View.VISIBLE
        updateToggleState(toggleState)
    }
}
