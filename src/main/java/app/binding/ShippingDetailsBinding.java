/*
 * Binds the shipping_details layout by inflating it into a caller's parent and then finding eleven
 * required children inside that parent, including two constraint Barriers, a progress indicator
 * and a shipping section view. The parent becomes the binding's root, so getRoot returns the view
 * the caller supplied. Several fields read IDs whose names differ from their own, so the lookups
 * here, not the field names, say which view each field holds. bind returns only when every child
 * is found, and otherwise throws a NullPointerException naming the first missing ID.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrenia.wish.R;
import com.dorrenia.wish.activity.productdetails.ShippingModularSection;
import com.google.android.material.progressindicator.LinearProgressIndicator;

public final class ShippingDetailsBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * Barrier children are looked up like any other view, so the layout must give the two barriers
   * the bottom and bottom2 IDs.
   */
  @NonNull
  public final Barrier bottom;

  @NonNull
  public final Barrier bottom2;

  /**
   * Filled from the delivery_info_fee ID.
   */
  @NonNull
  public final TextView timerText;

  /**
   * Filled from the delivery_info_summary ID.
   */
  @NonNull
  public final TextView estimatedDeliveryText;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final LinearProgressIndicator progressIndicator;

  /**
   * Filled from the progress_number ID, while progressIndicator comes from the progress ID.
   */
  @NonNull
  public final TextView progressInfo;

  @NonNull
  public final ShippingModularSection shippingSection;

  @NonNull
  public final TextView title;

  /**
   * Filled from the textView2 ID.
   */
  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView buttonView;

  private ShippingDetailsBinding(@NonNull View rootView, @NonNull Barrier bottom,
      @NonNull Barrier bottom2, @NonNull TextView timerText,
      @NonNull TextView estimatedDeliveryText,
      @NonNull ImageView imageView, @NonNull LinearProgressIndicator progressIndicator,
      @NonNull TextView progressInfo, @NonNull ShippingModularSection shippingSection,
      @NonNull TextView title, @NonNull TextView subtitle, @NonNull TextView buttonView) {
    this.rootView = rootView;
    this.bottom = bottom;
    this.bottom2 = bottom2;
    this.timerText = timerText;
    this.estimatedDeliveryText = estimatedDeliveryText;
    this.imageView = imageView;
    this.progressIndicator = progressIndicator;
    this.progressInfo = progressInfo;
    this.shippingSection = shippingSection;
    this.title = title;
    this.subtitle = subtitle;
    this.buttonView = buttonView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ShippingDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked before inflating because parent is the attach target and, through bind, the root of
    // the binding.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches into the non-null parent. The returned view is not used,
    // since bind searches parent directly.
    inflater.inflate(R.layout.shipping_details, parent);
    return bind(parent);
  }

  @NonNull
  public static ShippingDetailsBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before every lookup. If the first eight children are present but title is
    // not, the break leaves id at R.id.title and the message names title's resource.
    missingId: {
      Barrier bottom;
      id = R.id.bottom;
      bottom = ViewBindings.findChildViewById(rootView, id);
      if (bottom == null) {
        break missingId;
      }

      Barrier bottom2;
      id = R.id.bottom2;
      bottom2 = ViewBindings.findChildViewById(rootView, id);
      if (bottom2 == null) {
        break missingId;
      }

      TextView timerText;
      id = R.id.delivery_info_fee;
      timerText = ViewBindings.findChildViewById(rootView, id);
      if (timerText == null) {
        break missingId;
      }

      TextView estimatedDeliveryText;
      id = R.id.delivery_info_summary;
      estimatedDeliveryText = ViewBindings.findChildViewById(rootView, id);
      if (estimatedDeliveryText == null) {
        break missingId;
      }

      ImageView imageView;
      id = R.id.imageView;
      imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      LinearProgressIndicator progressIndicator;
      id = R.id.progress;
      progressIndicator = ViewBindings.findChildViewById(rootView, id);
      if (progressIndicator == null) {
        break missingId;
      }

      TextView progressInfo;
      id = R.id.progress_number;
      progressInfo = ViewBindings.findChildViewById(rootView, id);
      if (progressInfo == null) {
        break missingId;
      }

      ShippingModularSection shippingSection;
      id = R.id.shipping_details_list_container;
      shippingSection = ViewBindings.findChildViewById(rootView, id);
      if (shippingSection == null) {
        break missingId;
      }

      TextView title;
      // title is bound from the title ID and buttonView from value, so the field names do not
      // follow the IDs.
      id = R.id.title;
      title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      TextView subtitle;
      id = R.id.textView2;
      subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      TextView buttonView;
      id = R.id.value;
      buttonView = ViewBindings.findChildViewById(rootView, id);
      if (buttonView == null) {
        break missingId;
      }

      // rootView is passed without a cast, since here it is the caller's parent ViewGroup typed as
      // View.
      return new ShippingDetailsBinding(rootView, bottom, bottom2, timerText,
          estimatedDeliveryText, imageView, progressIndicator, progressInfo,
          shippingSection, title, subtitle, buttonView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
