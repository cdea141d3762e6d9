/*
 * Gives typed access to the delivery estimate section, the outward container, the static shipping
 * section and a spacer of the shipping_section layout. inflate merges that layout into a non-null
 * parent and binds the parent, so the root is the caller's view group. bind resolves four child
 * ids in order. It constructs the binding only when all four are present, and otherwise throws
 * naming the first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dorrenia.wish.R;

import com.dorrenia.wish.activity.productdetails.DeliveryEstimateShippingSection;
import com.dorrenia.wish.activity.productdetails.OutwardCollapsibleContainer;
import com.dorrenia.wish.activity.productdetails.ShippingStaticSection;

public final class ShippingSectionBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final DeliveryEstimateShippingSection deliveryEstimateSection;

  @NonNull
  public final OutwardCollapsibleContainer outwardContainer;

  @NonNull
  public final ShippingStaticSection shippingStaticSection;

  @NonNull
  public final View spacer;

  private ShippingSectionBinding(@NonNull View rootView,
      @NonNull DeliveryEstimateShippingSection deliveryEstimateSection,
      @NonNull OutwardCollapsibleContainer outwardContainer,
      @NonNull ShippingStaticSection shippingStaticSection, @NonNull View spacer) {
    this.rootView = rootView;
    this.deliveryEstimateSection = deliveryEstimateSection;
    this.outwardContainer = outwardContainer;
    this.shippingStaticSection = shippingStaticSection;
    this.spacer = spacer;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ShippingSectionBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The null check runs before inflation, so a null parent produces a named exception instead of
    // a failure inside the inflater.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The content goes straight into parent, because the two-argument inflate attaches whenever
    // its root is non-null.
    inflater.inflate(R.layout.shipping_section, parent);
    return bind(parent);
  }

  @NonNull
  public static ShippingSectionBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported below.
    int id;
    // Each null result breaks here, so the constructor only ever receives four non-null views.
    missingId: {
      id = R.id.shipping_section_binding_id;
      DeliveryEstimateShippingSection deliveryEstimateSection = ViewBindings.findChildViewById(rootView, id);
      if (deliveryEstimateSection == null) {
        break missingId;
      }

      id = R.id.shipping_section_binding_id_2;
      OutwardCollapsibleContainer outwardContainer = ViewBindings.findChildViewById(rootView, id);
      if (outwardContainer == null) {
        break missingId;
      }

      id = R.id.shipping_section_binding_id_3;
      ShippingStaticSection shippingStaticSection = ViewBindings.findChildViewById(rootView, id);
      if (shippingStaticSection == null) {
        break missingId;
      }

      id = R.id.shipping_section_binding_id_4;
      // The spacer is required too, so a layout variant without it cannot bind.
      View spacer = ViewBindings.findChildViewById(rootView, id);
      if (spacer == null) {
        break missingId;
      }

      // No cast is applied to rootView, so any view group passed to inflate can serve as the root.
      return new ShippingSectionBinding(rootView, deliveryEstimateSection, outwardContainer,
          shippingStaticSection, spacer);
    }
    // Converts the last recorded id to its name, so the message identifies the first missing
    // section.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
