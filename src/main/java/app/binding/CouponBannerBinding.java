/*
 * Wraps a LinearLayout that the caller has already inflated and whose child is a coupon banner
 * view. There is no inflate method, so callers must obtain the root themselves and hand it to
 * bind.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dorrenia.wish.R;

import com.dorrenia.wish.business.incentives.wishcoupon.WishCouponBannerView;

public final class CouponBannerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final WishCouponBannerView couponBanner;

  @NonNull
  public final LinearLayout bannerContainer;

  private CouponBannerBinding(@NonNull LinearLayout rootView,
      @NonNull WishCouponBannerView couponBanner, @NonNull LinearLayout bannerContainer) {
    this.rootView = rootView;
    this.couponBanner = couponBanner;
    this.bannerContainer = bannerContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CouponBannerBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported below.
    int id;
    missingId: {
      id = R.id.iconed_banner_view;
      WishCouponBannerView couponBanner = ViewBindings.findChildViewById(rootView, id);
      if (couponBanner == null) {
        break missingId;
      }

      // The container is the root itself, not a child, so getRoot() and bannerContainer return the
      // same LinearLayout. A root of any other type makes this cast throw ClassCastException.
      LinearLayout bannerContainer = (LinearLayout) rootView;

      return new CouponBannerBinding((LinearLayout) rootView, couponBanner, bannerContainer);
    }
    // Reached only when the banner lookup fails, because it is the only lookup in this block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
