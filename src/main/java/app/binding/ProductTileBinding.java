/*
 * Binds the product_tile layout, a ConstraintLayout root holding the product image views and the
 * title, price, badge and distance texts. inflate makes the tile without attaching it to parent
 * unless asked. bind then finds ten required children by ID and reuses the root as the container.
 * Several fields take IDs that do not match their names, such as image, title and value, which
 * other bindings here use too. Any missing child ends bind with a NullPointerException that names
 * the first absent ID in lookup order.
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
import com.dorrenia.wish.ui.image.NetworkImageView;
import com.dorrenia.wish.ui.text.ThemedTextView;

public final class ProductTileBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as the root, so getRoot and container return one ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ThemedTextView productDetailsText;

  @NonNull
  public final NetworkImageView productImage;

  /**
   * Filled from the image ID, not a product_image_gif one.
   */
  @NonNull
  public final NetworkImageView productImageGif;

  @NonNull
  public final ThemedTextView productTitle;

  /**
   * Filled from the value ID.
   */
  @NonNull
  public final ThemedTextView productUniformPriceText;

  @NonNull
  public final ThemedTextView badgeText;

  /**
   * Filled from the tile_price_text ID.
   */
  @NonNull
  public final ThemedTextView priceText;

  @NonNull
  public final ThemedTextView originalPriceText;

  @NonNull
  public final ThemedTextView storeDistance;

  @NonNull
  public final ThemedTextView curbsideBadge;

  private ProductTileBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull ThemedTextView productDetailsText,
      @NonNull NetworkImageView productImage, @NonNull NetworkImageView productImageGif,
      @NonNull ThemedTextView productTitle, @NonNull ThemedTextView productUniformPriceText,
      @NonNull ThemedTextView badgeText, @NonNull ThemedTextView priceText,
      @NonNull ThemedTextView originalPriceText, @NonNull ThemedTextView storeDistance,
      @NonNull ThemedTextView curbsideBadge) {
    this.rootView = rootView;
    this.container = container;
    this.productDetailsText = productDetailsText;
    this.productImage = productImage;
    this.productImageGif = productImageGif;
    this.productTitle = productTitle;
    this.productUniformPriceText = productUniformPriceText;
    this.badgeText = badgeText;
    this.priceText = priceText;
    this.originalPriceText = originalPriceText;
    this.storeDistance = storeDistance;
    this.curbsideBadge = curbsideBadge;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductTileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent may be null only when attachToParent is false, since the add below calls
    // parent.addView.
    View root = inflater.inflate(R.layout.product_tile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProductTileBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // product_image is looked up before the root is cast, so a tile missing it fails with a
      // message naming product_image rather than with a cast error.
      NetworkImageView productImage;
      id = R.id.product_image;
      productImage = ViewBindings.findChildViewById(rootView, id);
      if (productImage == null) {
        break missingId;
      }

      // The root view itself serves as the container.
      ConstraintLayout container = (ConstraintLayout) rootView;

      ThemedTextView productDetailsText;
      id = R.id.product_details_text;
      productDetailsText = ViewBindings.findChildViewById(rootView, id);
      if (productDetailsText == null) {
        break missingId;
      }

      NetworkImageView productImageGif;
      // Reads the generic image ID. Other bindings use the same ID, so renaming it in this layout
      // alone breaks this lookup.
      id = R.id.image;
      productImageGif = ViewBindings.findChildViewById(rootView, id);
      if (productImageGif == null) {
        break missingId;
      }

      ThemedTextView productTitle;
      id = R.id.title;
      productTitle = ViewBindings.findChildViewById(rootView, id);
      if (productTitle == null) {
        break missingId;
      }

      ThemedTextView productUniformPriceText;
      id = R.id.value;
      productUniformPriceText = ViewBindings.findChildViewById(rootView, id);
      if (productUniformPriceText == null) {
        break missingId;
      }

      ThemedTextView badgeText;
      // If every earlier child is found but badge_text is not, id is R.id.badge_text when the
      // break runs, and the message ends with badge_text's resource name.
      id = R.id.badge_text;
      badgeText = ViewBindings.findChildViewById(rootView, id);
      if (badgeText == null) {
        break missingId;
      }

      ThemedTextView priceText;
      id = R.id.tile_price_text;
      priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      ThemedTextView originalPriceText;
      id = R.id.original_price_text;
      originalPriceText = ViewBindings.findChildViewById(rootView, id);
      if (originalPriceText == null) {
        break missingId;
      }

      ThemedTextView storeDistance;
      id = R.id.store_distance;
      storeDistance = ViewBindings.findChildViewById(rootView, id);
      if (storeDistance == null) {
        break missingId;
      }

      ThemedTextView curbsideBadge;
      id = R.id.curbside_badge;
      curbsideBadge = ViewBindings.findChildViewById(rootView, id);
      if (curbsideBadge == null) {
        break missingId;
      }

      // The first argument and container are the same root view, cast to ConstraintLayout twice.
      return new ProductTileBinding((ConstraintLayout) rootView, container, productDetailsText,
          productImage, productImageGif, productTitle, productUniformPriceText, badgeText,
          priceText, originalPriceText, storeDistance, curbsideBadge);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
