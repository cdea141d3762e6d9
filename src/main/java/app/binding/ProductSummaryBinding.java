/*
 * Binds a product summary whose views are inflated directly into the caller's parent, which then
 * serves as the root. inflate checks the parent, attaches the layout to it and binds the parent.
 * bind looks up seven children in a fixed order; several fields are named differently from their
 * IDs. The first missing ID produces a NullPointerException with its resource name, and otherwise
 * the found views go to the private constructor.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrenia.wish.R;

public final class ProductSummaryBinding implements ViewBinding {
  /**
   * A plain View because it is the parent supplied to inflate or whatever view the caller passes
   * to bind.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final View bottomDivider;

  @NonNull
  public final View topDivider;

  /**
   * Filled from the icon ID.
   */
  @NonNull
  public final ImageView headerIcon;

  /**
   * Filled from the content_layout ID, which is looked up last.
   */
  @NonNull
  public final LinearLayout summaryItemsContainer;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final TextView subtitleText;

  /**
   * Filled from the product_title ID.
   */
  @NonNull
  public final TextView headerText;

  private ProductSummaryBinding(@NonNull View rootView, @NonNull View bottomDivider,
      @NonNull View topDivider, @NonNull ImageView headerIcon, @NonNull LinearLayout summaryItemsContainer,
      @NonNull TextView priceText, @NonNull TextView subtitleText, @NonNull TextView headerText) {
    this.rootView = rootView;
    this.bottomDivider = bottomDivider;
    this.topDivider = topDivider;
    this.headerIcon = headerIcon;
    this.summaryItemsContainer = summaryItemsContainer;
    this.priceText = priceText;
    this.subtitleText = subtitleText;
    this.headerText = headerText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Null is rejected explicitly with the message "parent", before anything is inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // This two-argument inflate attaches to the parent, so the views end up as the parent's
    // children and bind must search the parent.
    inflater.inflate(R.layout.product_summary_layout, parent);
    return bind(parent);
  }

  @NonNull
  public static ProductSummaryBinding bind(@NonNull View rootView) {
    // Kept outside the labeled block so that the failure path still knows which ID was not found.
    int id;
    // A null result breaks to the code after this block, and only full success returns from inside
    // it.
    missingId: {
      id = R.id.bottom_divider;
      View bottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomDivider == null) {
        break missingId;
      }

      id = R.id.top_divider;
      View topDivider = ViewBindings.findChildViewById(rootView, id);
      if (topDivider == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView headerIcon = ViewBindings.findChildViewById(rootView, id);
      if (headerIcon == null) {
        break missingId;
      }

      id = R.id.product_price;
      TextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = R.id.product_subtitle;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.product_title;
      TextView headerText = ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      // The container is checked last, so it is reported missing only when all six other views
      // were found.
      id = R.id.content_layout;
      LinearLayout summaryItemsContainer = ViewBindings.findChildViewById(rootView, id);
      if (summaryItemsContainer == null) {
        break missingId;
      }

      // The argument order follows the constructor, not the lookup order; summaryItemsContainer
      // comes fifth here but is looked up seventh.
      return new ProductSummaryBinding(rootView, bottomDivider, topDivider, headerIcon, summaryItemsContainer,
          priceText, subtitleText, headerText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
