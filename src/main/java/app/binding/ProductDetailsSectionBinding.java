/*
 * Wraps a product details section made of a banner, a divider beneath it and a collapsible
 * container. As in ListWithHeaderBinding, inflate always adds the layout to a required parent and
 * then binds that parent, so the parent serves as the root. bind also accepts any view that
 * contains the three ids.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.dorrenia.wish.R;
import com.dorrenia.wish.activity.productdetails.DetailSectionBanner;
import com.dorrenia.wish.activity.productdetails.OutwardCollapsibleContainer;

public final class ProductDetailsSectionBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  public final DetailSectionBanner banner;

  @NonNull
  public final OutwardCollapsibleContainer collapsibleContainer;

  @NonNull
  public final View divider;

  /**
   * This is kept as the plain View given to bind, with no cast, so any container type works as the
   * root.
   */
  @NonNull
  private final View rootView;

  /**
   * The parameter order puts divider before collapsibleContainer, matching the lookup order in
   * bind rather than the field order.
   */
  private ProductDetailsSectionBinding(@NonNull View rootView, @NonNull DetailSectionBanner banner,
      @NonNull View divider, @NonNull OutwardCollapsibleContainer collapsibleContainer) {
    this.rootView = rootView;
    this.banner = banner;
    this.divider = divider;
    this.collapsibleContainer = collapsibleContainer;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductDetailsSectionBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // @NonNull is not checked at runtime. Without this test a null parent would reach bind and
    // fail there with a less direct error.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root, this inflate overload attaches the layout's views to parent, which is
    // why parent itself is passed to bind.
    inflater.inflate(R.layout.product_details_section, parent);
    return bind(parent);
  }

  @NonNull
  public static ProductDetailsSectionBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.banner;
      DetailSectionBanner banner = (DetailSectionBanner) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      // The field divider is filled from the banner_divider id.
      id = R.id.banner_divider;
      View divider = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.collapsible_container;
      OutwardCollapsibleContainer collapsibleContainer =
          (OutwardCollapsibleContainer) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (collapsibleContainer == null) {
        break missingId;
      }

      return new ProductDetailsSectionBinding(rootView, banner, divider, collapsibleContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
