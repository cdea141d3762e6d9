/*
 * Binds a product card layout whose views are merged into a parent supplied by the caller. It
 * holds text for title, subtitle, price, rating, badge and a coupon prefix, two network images and
 * an inner container. inflate adds the views directly into parent and binds against parent, so the
 * parent becomes the root this object returns. bind looks up the ten children in a fixed order and
 * throws on the first absent one, naming its resource.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrenia.wish.R;
import com.dorrenia.wish.ui.image.StaticNetworkImageView;
import com.dorrenia.wish.ui.text.ThemedTextView;

public final class ProductCardBinding5 implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ThemedTextView badgeText;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final StaticNetworkImageView imageView;

  @NonNull
  public final ThemedTextView priceText;

  @NonNull
  public final ThemedTextView ratingText;

  @NonNull
  public final ThemedTextView subtitleText;

  @NonNull
  public final ThemedTextView titleText;

  /**
   * This is a separate view from titleText: this field is filled from the id title, while
   * titleText is filled from title_text.
   */
  @NonNull
  public final ThemedTextView title;

  @NonNull
  public final ThemedTextView couponPrefix;

  @NonNull
  public final StaticNetworkImageView iconImageStart;

  private ProductCardBinding5(@NonNull View rootView, @NonNull ThemedTextView badgeText,
      @NonNull ConstraintLayout container, @NonNull StaticNetworkImageView imageView,
      @NonNull ThemedTextView priceText, @NonNull ThemedTextView ratingText,
      @NonNull ThemedTextView subtitleText, @NonNull ThemedTextView titleText,
      @NonNull ThemedTextView title, @NonNull ThemedTextView couponPrefix,
      @NonNull StaticNetworkImageView iconImageStart) {
    this.rootView = rootView;
    this.badgeText = badgeText;
    this.container = container;
    this.imageView = imageView;
    this.priceText = priceText;
    this.ratingText = ratingText;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
    this.title = title;
    this.couponPrefix = couponPrefix;
    this.iconImageStart = iconImageStart;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductCardBinding5 inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Null is rejected explicitly because the views are added into parent and parent itself is
    // then bound; this inflate has no detached form.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root and no attach flag, the inflater attaches the new views to parent. The
    // return value is ignored because bind searches parent.
    inflater.inflate(R.layout.product_card, parent);
    return bind(parent);
  }

  @NonNull
  public static ProductCardBinding5 bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be reported by name.
    int id;
    // Lookups go badge, price, container, rating, image, subtitle, title_text, title, coupon
    // prefix, icon. If more than one is missing, only the earliest in this order is reported.
    missingId: {
      id = R.id.badge_text;
      ThemedTextView badgeText = ViewBindings.findChildViewById(rootView, id);
      if (badgeText == null) {
        break missingId;
      }

      id = R.id.price_text;
      ThemedTextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = R.id.container;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.rating_text;
      ThemedTextView ratingText = ViewBindings.findChildViewById(rootView, id);
      if (ratingText == null) {
        break missingId;
      }

      id = R.id.image_view;
      StaticNetworkImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.subtitle_text;
      ThemedTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.title_text;
      ThemedTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.title;
      ThemedTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.coupon_prefix;
      ThemedTextView couponPrefix = ViewBindings.findChildViewById(rootView, id);
      if (couponPrefix == null) {
        break missingId;
      }

      id = R.id.icon_image_start;
      StaticNetworkImageView iconImageStart = ViewBindings.findChildViewById(rootView, id);
      if (iconImageStart == null) {
        break missingId;
      }

      // No cast happens here, unlike in the bindings with a typed root, so any view containing all
      // ten ids can serve as the root.
      return new ProductCardBinding5(rootView, badgeText, container, imageView, priceText,
          ratingText, subtitleText, titleText, title, couponPrefix, iconImageStart);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
