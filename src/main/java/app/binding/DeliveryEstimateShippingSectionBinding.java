package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrenia.wish.R;
import com.dorrenia.wish.activity.productdetails.shipping.ShippingInfoSectionView;

/**
 * Binds R.layout.delivery_estimate_shipping_section: the delivery-estimate section's title, its
 * shipping-information action and the shipping section below. The views are inflated straight into
 * the given parent, so getRoot returns that parent.
 */
public final class DeliveryEstimateShippingSectionBinding implements ViewBinding {
  @NonNull
  private final View root;

  @NonNull
  public final ShippingInfoSectionView shippingSection;

  @NonNull
  public final TextView shippingInfoAction;

  @NonNull
  public final TextView title;

  private DeliveryEstimateShippingSectionBinding(@NonNull View root,
      @NonNull ShippingInfoSectionView shippingSection, @NonNull TextView shippingInfoAction,
      @NonNull TextView title) {
    this.root = root;
    this.shippingSection = shippingSection;
    this.shippingInfoAction = shippingInfoAction;
    this.title = title;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static DeliveryEstimateShippingSectionBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.delivery_estimate_shipping_section, parent);
    return bind(parent);
  }

  @NonNull
  public static DeliveryEstimateShippingSectionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.shipping_section;
      ShippingInfoSectionView shippingSection = ViewBindings.findChildViewById(rootView, id);
      if (shippingSection == null) {
        break missingId;
      }

      id = R.id.shipping_info_action;
      TextView shippingInfoAction = ViewBindings.findChildViewById(rootView, id);
      if (shippingInfoAction == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new DeliveryEstimateShippingSectionBinding(rootView, shippingSection,
          shippingInfoAction, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
