/*
 * Binds the product info layout, a ConstraintLayout root holding a product image and three themed
 * text views for price, original price and title. inflate builds the tree, optionally attaches it,
 * and hands it to bind. bind finds each child by id and throws a NullPointerException naming the
 * first id it cannot find. Fields reach the constructor by position, so the call in bind has to
 * match the constructor's parameter order.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrenia.wish.R;
import com.dorrenia.wish.ui.image.StaticNetworkImageView;
import com.dorrenia.wish.ui.text.ThemedTextView;

public final class ProductInfoBinding3 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final StaticNetworkImageView productImage;

  @NonNull
  public final ThemedTextView priceText;

  @NonNull
  public final ThemedTextView originalPriceText;

  @NonNull
  public final ThemedTextView titleText;

  private ProductInfoBinding3(@NonNull ConstraintLayout rootView,
      @NonNull StaticNetworkImageView productImage, @NonNull ThemedTextView priceText,
      @NonNull ThemedTextView originalPriceText, @NonNull ThemedTextView titleText) {
    this.rootView = rootView;
    this.productImage = productImage;
    this.priceText = priceText;
    this.originalPriceText = originalPriceText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductInfoBinding3 bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Lookups run price_text, product_image, original_price_text, title_text, which differs from
      // the field order. The reported id is the first missing one in this order.
      id = R.id.price_text;
      ThemedTextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = R.id.product_image;
      StaticNetworkImageView productImage = ViewBindings.findChildViewById(rootView, id);
      if (productImage == null) {
        break missingId;
      }

      id = R.id.original_price_text;
      ThemedTextView originalPriceText = ViewBindings.findChildViewById(rootView, id);
      if (originalPriceText == null) {
        break missingId;
      }

      id = R.id.title_text;
      ThemedTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all four views are found. A root of
      // another type that holds all four views therefore fails here with ClassCastException.
      return new ProductInfoBinding3((ConstraintLayout) rootView, productImage, priceText,
          originalPriceText, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ProductInfoBinding3 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only lends layout params to the root. It is attached by addView below, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.product_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
