package app.coupon.ui

import android.view.View
import app.binding.CouponBannerBinding
import app.cart.view.BaseViewHolder
import app.ui.extensions.toIntOrDefault
import com.dorrenia.wish.api.model.WishCouponSpec

class CouponSpecViewHolder(view: View) : BaseViewHolder(view) {
    private val binding: CouponBannerBinding = CouponBannerBinding.bind(view)

    /**
     * A null spec is still passed to setup.
     */
    fun bindCoupon(couponSpec: WishCouponSpec?) {
        binding.couponBanner.bindCouponSpec(couponSpec, false, null)
        // When the spec or its background color is null, the container's current background is
        // left unchanged.
        couponSpec?.backgroundColor?.let { bgColor ->
            // The parsed value is not applied; the container always gets the default background resource.
            bgColor.toIntOrDefault(2131100462)
            binding.bannerContainer.setBackgroundResource(2131100462)
        }
    }
}
