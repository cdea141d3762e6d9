/*
 * Binds a shipping section whose root is a ConstraintLayout, exposing seven required children: a
 * banner, a divider, a progress view, an icon view, two text views and a shipping view. inflate
 * builds the tree detached, adds it to the parent when asked, and calls bind. bind looks up every
 * child by id in a fixed order that differs from the field order, and stops at the first missing
 * one with a NullPointerException naming its id. The root is cast to ConstraintLayout only after
 * all lookups succeed.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dorrenia.wish.R;

import com.dorrenia.wish.activity.productdetails.productdetails2.overview.modules.views.shippingv2arm.FRSModuleV2InfoIconView;
import com.dorrenia.wish.activity.productdetails.productdetails2.overview.modules.views.shippingv2arm.ProductDetailsShippingV2View;
import com.dorrenia.wish.dialog.payments.IconedBannerView;
import com.dorrenia.wish.ui.view.InfoProgressView;

public final class ShippingInfoBinding implements ViewBinding {
  @NonNull private final ConstraintLayout rootView;

  @NonNull public final IconedBannerView banner;

  @NonNull public final View divider;

  @NonNull public final InfoProgressView progress;

  /**
   * Found under R.id.price_text.
   */
  @NonNull public final FRSModuleV2InfoIconView shippingImage;

  /**
   * Found under R.id.title_text.
   */
  @NonNull public final TextView shippingValue;

  @NonNull public final TextView text;

  /**
   * Found under R.id.shipping_info_binding_id_3.
   */
  @NonNull public final ProductDetailsShippingV2View view;

  private ShippingInfoBinding(
      @NonNull ConstraintLayout rootView,
      @NonNull IconedBannerView banner,
      @NonNull View divider,
      @NonNull InfoProgressView progress,
      @NonNull FRSModuleV2InfoIconView shippingImage,
      @NonNull TextView shippingValue,
      @NonNull TextView text,
      @NonNull ProductDetailsShippingV2View view) {
    this.rootView = rootView;
    this.banner = banner;
    this.divider = divider;
    this.progress = progress;
    this.shippingImage = shippingImage;
    this.shippingValue = shippingValue;
    this.text = text;
    this.view = view;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShippingInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching is separate and needs a non-null
    // parent when requested.
    View root = inflater.inflate(R.layout.shipping_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShippingInfoBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required child view that is missing.
    int id;
    missingId:
    {
      // Lookups go by ascending id, unlike field order. With divider and text both missing, the
      // message names the resource for R.id.divider.
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // banner, progress and view come from R.id.shipping_info_binding_id and its _2 and _3
      // variants; each must be present.
      id = R.id.shipping_info_binding_id;
      IconedBannerView banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.shipping_info_binding_id_2;
      InfoProgressView progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.shipping_info_binding_id_3;
      ProductDetailsShippingV2View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      id = R.id.price_text;
      FRSModuleV2InfoIconView shippingImage = ViewBindings.findChildViewById(rootView, id);
      if (shippingImage == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView shippingValue = ViewBindings.findChildViewById(rootView, id);
      if (shippingValue == null) {
        break missingId;
      }

      // Last lookup; text is found under R.id.shipping_info_binding_id_4.
      id = R.id.shipping_info_binding_id_4;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // Argument order follows the fields, not the lookups; a root that is not a ConstraintLayout
      // fails this cast.
      return new ShippingInfoBinding((ConstraintLayout) rootView, banner, divider, progress,
          shippingImage, shippingValue, text, view);
    }
    // e.g. a missing progress view leaves id at R.id.shipping_info_binding_id_2.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
