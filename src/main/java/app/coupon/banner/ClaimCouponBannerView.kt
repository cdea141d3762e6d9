/*
 * Shows a claim-coupon banner in a feed, driven by a ClaimCouponBannerSpec. setup logs the
 * impression event if one is set, fills the four text views, and shows either the claim button
 * (firstText) or the claimed text (fourthText) depending on alreadyClaimed. A tap on the button
 * logs the click event and then runs the caller's callback. After a successful claim, the caller
 * can call showClaimedState to switch the look without running setup again.
 */
package app.coupon.banner

import android.content.Context
import android.util.AttributeSet
import analytics.EventLogger
import app.binding.QuadThemedTextBinding
import app.text2.applyButtonSpec
import app.text2.applyTextSpec
import app.text2.getLayoutInflater
import app.text2.setGone
import app.text2.setVisible
import app.text2.setVisibleOrGone
import com.dorrenia.wish.activity.feed.FeedItemView

class ClaimCouponBannerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FeedItemView(context, attrs, defStyle) {

    private val binding = QuadThemedTextBinding.inflate(getLayoutInflater(), this, true)

    override fun onShown() {
        // ignore
    }

    override fun onHidden() {
    }

    /**
     * The impression is logged on every call to setup, so binding the same spec twice logs it
     * twice.
     */
    fun setup(spec: ClaimCouponBannerSpec, onClick: () -> Unit) {
        spec.impressionEvent?.let { impressionEvent ->
            EventLogger.trackEventWithInfo(
                impressionEvent,
                spec.getAnalyticsParams(),
            )
        }

        binding.thirdText.applyTextSpec(spec.title)
        binding.secondText.applyTextSpec(spec.subtitle)

        binding.firstText.applyButtonSpec(spec.claimButtonSpec)

        binding.fourthText.applyTextSpec(spec.claimedTextViewSpec)

        binding.fourthText.setVisibleOrGone(spec.alreadyClaimed)
        binding.firstText.setVisibleOrGone(!spec.alreadyClaimed)


        // The click event is logged before onClick runs, so it is recorded even if the callback
        // changes the banner.
        if (!spec.alreadyClaimed){
            binding.firstText.setOnClickListener {
                spec.buttonClickEvent?.let { buttonClickEvent ->
                    EventLogger.trackEventWithInfo(
                        buttonClickEvent,
                        spec.getAnalyticsParams(),
                    )
                }
                onClick()
            }
        }

    }

    /**
     * Only the visibility changes here; spec.alreadyClaimed stays the same, so a later setup with
     * the same spec shows the button again.
     */
    fun showClaimedState(){
        binding.firstText.setGone()
        binding.fourthText.setVisible()
    }
}
