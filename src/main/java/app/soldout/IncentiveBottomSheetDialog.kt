/*
 * Shows a bottom sheet built from a SoldOutIncentiveBottomSheetSpec2. newInstance creates the
 * dialog, whose init sets the inflated CardInfoBinding as its content, and then calls bindSpec.
 * bindSpec fills the title, subtitle, coupon code, button and image, and finally calls show, so
 * callers get back a dialog that is already visible. Analytics ids from the spec are logged on
 * impression, on a button tap and on a coupon tap, each only when that id is non-null.
 */
package app.soldout

import analytics.EventLogger
import android.content.Context
import android.widget.TextView
import app.binding.CardInfoBinding
import app.fonts.ClipboardUtil
import app.text2.applyButtonSpec
import app.text2.setGone
import app.text2.setTextSpec
import com.dorrenia.wish.ui.activities.common.getLayoutInflater
import com.google.android.material.bottomsheet.BottomSheetDialog

class IncentiveBottomSheetDialog(context: Context) :
    BottomSheetDialog(context) {

    private val binding: CardInfoBinding = CardInfoBinding.inflate(context.getLayoutInflater(), null, false)

    init {
        setContentView(binding.root)
    }

    private fun bindSpec(spec: SoldOutIncentiveBottomSheetSpec2) {
        // The impression is logged while binding, just before the dialog is shown.
        spec.impressionEvent?.let { EventLogger.trackEvent(it) }

        setTextSpec(binding.titleText, spec.titleSpec)
        setTextSpec(binding.subtitleText, spec.subtitleSpec)
        bindCouponCode(
            textView = binding.priceText,
            couponCode = spec.couponCode,
            clickEvent = spec.clickCouponCopyEvent
        )
        binding.badgeText.applyButtonSpec(spec.buttonSpec)
        binding.badgeText.setOnClickListener {
            spec.actionClickEvent?.let { EventLogger.trackEvent(it) }

            // The button only logs its event and closes the sheet; it does not navigate.
            dismiss()
        }
        spec.imageUrl?.let { binding.avatarImage.setImageUrl(it) }
            ?: setGone(binding.avatarImage)
        // Shown once every view is bound, with or without a coupon code.
        show()
    }

    private fun bindCouponCode(
        textView: TextView,
        couponCode: String?,
        clickEvent: Int?
    ) {
        // Without a coupon code the view is hidden.
        couponCode ?: return setGone(textView)

        textView.text = couponCode
        textView.setOnClickListener {
            clickEvent?.let { EventLogger.trackEvent(it) }
            // The click event is logged on every tap, but the copied toast appears only when the
            // copy reports success.
            if (ClipboardUtil.copyText(couponCode)) {
                ClipboardUtil.showCopiedToast(textView.context)
            }
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(context: Context, spec: SoldOutIncentiveBottomSheetSpec2) =
            IncentiveBottomSheetDialog(context).apply { bindSpec(spec) }
    }
}
