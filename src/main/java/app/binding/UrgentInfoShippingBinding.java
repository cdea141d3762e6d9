/*
 * Binds the urgent_info_shipping layout, inflating its views straight into a caller-supplied
 * parent and treating that parent as the root. inflate performs the attach and then calls bind on
 * parent. bind walks nine ids in a fixed order, collecting a RelativeLayout, a banner view, two
 * LinearLayout rows, four themed text views and a ShippingRowContainer. A NullPointerException
 * names the first id not found, so every field is set once a binding is built.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import com.dorrenia.wish.R;

import com.dorrenia.wish.activity.cart.urgentinfobanner.UrgentInfoBannerView;
import com.dorrenia.wish.activity.productdetails.ShippingRowContainer;
import com.dorrenia.wish.ui.text.ThemedTextView;

public final class UrgentInfoShippingBinding implements androidx.viewbinding.ViewBinding {
  /**
   * Holds the caller's container rather than a view from this layout, which is why it is typed as
   * plain View.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final UrgentInfoBannerView bannerView;

  @NonNull
  public final ThemedTextView titleText;

  @NonNull
  public final LinearLayout row1;

  @NonNull
  public final LinearLayout row2;

  @NonNull
  public final ThemedTextView labelText;

  @NonNull
  public final ThemedTextView valueText;

  @NonNull
  public final ThemedTextView footnoteText;

  @NonNull
  public final ShippingRowContainer shippingContainer;

  /**
   * Called only from bind, with arguments in lookup order; it performs no checks of its own.
   */
  private UrgentInfoShippingBinding(@NonNull View rootView, @NonNull RelativeLayout container,
      @NonNull UrgentInfoBannerView bannerView, @NonNull ThemedTextView titleText,
      @NonNull LinearLayout row1, @NonNull LinearLayout row2, @NonNull ThemedTextView labelText,
      @NonNull ThemedTextView valueText, @NonNull ThemedTextView footnoteText,
      @NonNull ShippingRowContainer shippingContainer) {
    this.rootView = rootView;
    this.container = container;
    this.bannerView = bannerView;
    this.titleText = titleText;
    this.row1 = row1;
    this.row2 = row2;
    this.labelText = labelText;
    this.valueText = valueText;
    this.footnoteText = footnoteText;
    this.shippingContainer = shippingContainer;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static UrgentInfoShippingBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked explicitly because the NonNull annotation is not enforced at run time, and a null
    // parent would leave the inflated views with nowhere to go.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root, this inflate overload attaches the layout's views to parent.
    inflater.inflate(R.layout.urgent_info_shipping, parent);
    // Binding on parent makes the lookups cover every view under it, not only those just inflated.
    return bind(parent);
  }

  @NonNull
  public static UrgentInfoShippingBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    // For example, if the container, banner, title and first row are found but the second row is
    // not, the break leaves id at urgent_info_shipping_binding_id_5.
    missingId: {
      id = R.id.urgent_info_shipping_binding_id;
      RelativeLayout container = (RelativeLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.urgent_info_shipping_binding_id_2;
      UrgentInfoBannerView bannerView = (UrgentInfoBannerView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (bannerView == null) {
        break missingId;
      }

      id = R.id.urgent_info_shipping_binding_id_3;
      ThemedTextView titleText = (ThemedTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.urgent_info_shipping_binding_id_4;
      LinearLayout row1 = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (row1 == null) {
        break missingId;
      }

      id = R.id.urgent_info_shipping_binding_id_5;
      LinearLayout row2 = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (row2 == null) {
        break missingId;
      }

      id = R.id.urgent_info_shipping_binding_id_6;
      ThemedTextView labelText = (ThemedTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = R.id.urgent_info_shipping_binding_id_7;
      ThemedTextView valueText = (ThemedTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      id = R.id.urgent_info_shipping_binding_id_8;
      ThemedTextView footnoteText = (ThemedTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (footnoteText == null) {
        break missingId;
      }

      id = R.id.urgent_info_shipping_binding_id_9;
      ShippingRowContainer shippingContainer = (ShippingRowContainer) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (shippingContainer == null) {
        break missingId;
      }

      // rootView is stored uncast, so the binding works whatever type the parent container is.
      return new UrgentInfoShippingBinding(rootView, container, bannerView, titleText, row1, row2,
          labelText, valueText, footnoteText, shippingContainer);
    }
    // Resolves the failing id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
