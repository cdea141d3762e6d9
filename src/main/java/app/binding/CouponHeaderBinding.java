/*
 * Binds a coupon header on a LinearLayout root with ten required children: a coupon banner view,
 * an instruction text, an icon, an inner LinearLayout, a ConstraintLayout container, two iconed
 * banners, a header animation view, a carousel and a progress view. bind resolves them in the same
 * order as the constructor parameters and aborts with a NullPointerException on the first missing
 * ID. inflate creates the layout from its resource, optionally adds it to a parent, and then binds
 * it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dorrenia.wish.R;

import com.dorrenia.wish.business.incentives.wishcoupon.WishCouponBannerView;
import com.dorrenia.wish.dialog.AlnoRoDialogHeaderAnimationView;
import com.dorrenia.wish.dialog.payments.IconedBannerView;
import com.dorrenia.wish.homepage.view.MerchandisedCarouselView;
import com.dorrenia.wish.ui.view.InfoProgressView;

public final class CouponHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final WishCouponBannerView banner;

  @NonNull
  public final TextView instructions;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final LinearLayout headerLayout;

  @NonNull
  public final ConstraintLayout couponContainer;

  /**
   * couponBanner and iconedBanner share a type, so only the ID used in bind tells them apart;
   * coupon_banner fills this one.
   */
  @NonNull
  public final IconedBannerView couponBanner;

  /**
   * This field is filled from the text_view ID.
   */
  @NonNull
  public final IconedBannerView iconedBanner;

  @NonNull
  public final AlnoRoDialogHeaderAnimationView secondaryItem;

  @NonNull
  public final MerchandisedCarouselView footerLayout;

  @NonNull
  public final InfoProgressView primaryItem;

  private CouponHeaderBinding(@NonNull LinearLayout rootView, @NonNull WishCouponBannerView banner,
      @NonNull TextView instructions, @NonNull ImageView icon, @NonNull LinearLayout headerLayout,
      @NonNull ConstraintLayout couponContainer, @NonNull IconedBannerView couponBanner,
      @NonNull IconedBannerView iconedBanner,
      @NonNull AlnoRoDialogHeaderAnimationView secondaryItem,
      @NonNull MerchandisedCarouselView footerLayout, @NonNull InfoProgressView primaryItem) {
    this.rootView = rootView;
    this.banner = banner;
    this.instructions = instructions;
    this.icon = icon;
    this.headerLayout = headerLayout;
    this.couponContainer = couponContainer;
    this.couponBanner = couponBanner;
    this.iconedBanner = iconedBanner;
    this.secondaryItem = secondaryItem;
    this.footerLayout = footerLayout;
    this.primaryItem = primaryItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CouponHeaderBinding bind(@NonNull View view) {
    int id;

    // findChildViewById casts unchecked to the declared local type. If an ID exists but names a
    // view of another class, the assignment throws ClassCastException rather than the
    // NullPointerException below.
    WishCouponBannerView banner = ViewBindings.findChildViewById(view, R.id.banner);
    if (banner == null) {
      id = R.id.banner;
      throw new NullPointerException("Missing required view with ID: "
          + view.getResources().getResourceName(id));
    }

    // The instructions text is looked up under the title ID.
    TextView instructions = ViewBindings.findChildViewById(view, R.id.title);
    if (instructions == null) {
      id = R.id.title;
      throw new NullPointerException("Missing required view with ID: "
          + view.getResources().getResourceName(id));
    }

    ImageView icon = ViewBindings.findChildViewById(view, R.id.icon);
    if (icon == null) {
      id = R.id.icon;
      throw new NullPointerException("Missing required view with ID: "
          + view.getResources().getResourceName(id));
    }

    // headerLayout is read from flexbox_layout, and that view must be a LinearLayout for the
    // assignment to succeed.
    LinearLayout headerLayout = ViewBindings.findChildViewById(view, R.id.flexbox_layout);
    if (headerLayout == null) {
      id = R.id.flexbox_layout;
      throw new NullPointerException("Missing required view with ID: "
          + view.getResources().getResourceName(id));
    }

    ConstraintLayout couponContainer = ViewBindings.findChildViewById(view, R.id.coupon_container);
    if (couponContainer == null) {
      id = R.id.coupon_container;
      throw new NullPointerException("Missing required view with ID: "
          + view.getResources().getResourceName(id));
    }

    IconedBannerView couponBanner = ViewBindings.findChildViewById(view, R.id.coupon_banner);
    if (couponBanner == null) {
      id = R.id.coupon_banner;
      throw new NullPointerException("Missing required view with ID: "
          + view.getResources().getResourceName(id));
    }

    IconedBannerView iconedBanner = ViewBindings.findChildViewById(view, R.id.text_view);
    if (iconedBanner == null) {
      id = R.id.text_view;
      throw new NullPointerException("Missing required view with ID: "
          + view.getResources().getResourceName(id));
    }

    AlnoRoDialogHeaderAnimationView secondaryItem = ViewBindings.findChildViewById(view, R.id.secondary_item);
    if (secondaryItem == null) {
      id = R.id.secondary_item;
      throw new NullPointerException("Missing required view with ID: "
          + view.getResources().getResourceName(id));
    }

    // The local footerCarouselView is passed into the footerLayout field.
    MerchandisedCarouselView footerCarouselView = ViewBindings.findChildViewById(view, R.id.footer_carousel_view);
    if (footerCarouselView == null) {
      id = R.id.footer_carousel_view;
      throw new NullPointerException("Missing required view with ID: "
          + view.getResources().getResourceName(id));
    }

    // This is checked last, so it is reported only if the nine lookups before it succeeded.
    InfoProgressView primaryItem = ViewBindings.findChildViewById(view, R.id.primary_item);
    if (primaryItem == null) {
      id = R.id.primary_item;
      throw new NullPointerException("Missing required view with ID: "
          + view.getResources().getResourceName(id));
    }

    // The LinearLayout cast applies to the root passed in. The nested headerLayout is a separate
    // LinearLayout and is not the root.
    return new CouponHeaderBinding((LinearLayout) view, banner, instructions, icon, headerLayout,
        couponContainer, couponBanner, iconedBanner, secondaryItem, footerCarouselView,
        primaryItem);
  }

  @NonNull
  public static CouponHeaderBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // A non-null parent supplies layout params even though attaching is deferred to addView. With
    // attachToParent true and a null parent, the call throws before bind runs.
    View root = inflater.inflate(R.layout.coupon_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
