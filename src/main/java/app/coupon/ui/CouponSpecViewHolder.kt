package app.coupon.ui

import android.view.View
import app.binding.CouponBannerBinding
import app.cart.view.BaseViewHolder
import app.ui.extensions.toIntOrDefault
import com.dorrenia.wish.R
import com.dorrenia.wish.api.model.WishCouponSpec
import com.dorrenia.wish.ui.activities.common.getColorResource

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
            // The parsed value is applied as the container's background color; one that does not
            // parse gives the default background color.
            binding.bannerContainer.setBackgroundColor(bgColor.toIntOrDefault(view.context.getColorResource(R.color.background_resource)))
        }
    }
}
