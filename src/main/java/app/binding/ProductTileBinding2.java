/*
 * Binds ten child views of a product tile layout: six themed text views, an image view, two
 * guidelines and a network image view. inflate attaches the layout's views to the caller's parent
 * and then binds that parent as root. bind walks the ids in field order and builds the binding
 * only when all ten resolve. The first unresolved id ends the walk and is reported by name in a
 * NullPointerException. All fields are final, so a binding keeps the views it found at creation.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dorrenia.wish.R;

import com.dorrenia.wish.ui.image.NetworkImageView;
import com.dorrenia.wish.ui.text.ThemedTextView;

public final class ProductTileBinding2 implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ThemedTextView titleText;

  @NonNull
  public final ThemedTextView subtitleText;

  @NonNull
  public final ImageView logo;

  /**
   * Guidelines are exposed like the other views, and a layout without them fails binding just as
   * it would for a missing text view.
   */
  @NonNull
  public final Guideline startGuideline;

  @NonNull
  public final Guideline endGuideline;

  @NonNull
  public final ThemedTextView priceText;

  @NonNull
  public final ThemedTextView originalPriceText;

  @NonNull
  public final ThemedTextView discountText;

  @NonNull
  public final NetworkImageView productImage;

  @NonNull
  public final ThemedTextView badgeText;

  /**
   * Private; only bind calls it, after every argument has been checked for null.
   */
  private ProductTileBinding2(@NonNull View rootView, @NonNull ThemedTextView titleText,
      @NonNull ThemedTextView subtitleText, @NonNull ImageView logo,
      @NonNull Guideline startGuideline, @NonNull Guideline endGuideline,
      @NonNull ThemedTextView priceText, @NonNull ThemedTextView originalPriceText,
      @NonNull ThemedTextView discountText, @NonNull NetworkImageView productImage,
      @NonNull ThemedTextView badgeText) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.logo = logo;
    this.startGuideline = startGuideline;
    this.endGuideline = endGuideline;
    this.priceText = priceText;
    this.originalPriceText = originalPriceText;
    this.discountText = discountText;
    this.productImage = productImage;
    this.badgeText = badgeText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductTileBinding2 inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Gives a null parent an explicit NullPointerException naming the argument, because the
    // annotation is not checked at runtime.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches the inflated views to parent, so parent, not a returned view, is what bind
    // searches.
    inflater.inflate(R.layout.product_tile2, parent);
    return bind(parent);
  }

  @NonNull
  public static ProductTileBinding2 bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // Worked case: if the tile has titleText through endGuideline but no priceText, id is
    // product_tile_binding2_id_6 at the break and the remaining four lookups never run.
    missingId: {
      id = R.id.product_tile_binding2_id;
      ThemedTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.product_tile_binding2_id_2;
      ThemedTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.product_tile_binding2_id_3;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.product_tile_binding2_id_4;
      // The generic lookup result is cast to Guideline on assignment, so a view of another class
      // with this id throws ClassCastException instead of breaking out.
      Guideline startGuideline = ViewBindings.findChildViewById(rootView, id);
      if (startGuideline == null) {
        break missingId;
      }

      id = R.id.product_tile_binding2_id_5;
      Guideline endGuideline = ViewBindings.findChildViewById(rootView, id);
      if (endGuideline == null) {
        break missingId;
      }

      id = R.id.product_tile_binding2_id_6;
      ThemedTextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = R.id.product_tile_binding2_id_7;
      ThemedTextView originalPriceText = ViewBindings.findChildViewById(rootView, id);
      if (originalPriceText == null) {
        break missingId;
      }

      id = R.id.product_tile_binding2_id_8;
      ThemedTextView discountText = ViewBindings.findChildViewById(rootView, id);
      if (discountText == null) {
        break missingId;
      }

      id = R.id.product_tile_binding2_id_9;
      NetworkImageView productImage = ViewBindings.findChildViewById(rootView, id);
      if (productImage == null) {
        break missingId;
      }

      id = R.id.product_tile_binding2_id_10;
      ThemedTextView badgeText = ViewBindings.findChildViewById(rootView, id);
      if (badgeText == null) {
        break missingId;
      }

      return new ProductTileBinding2(rootView, titleText, subtitleText, logo, startGuideline,
          endGuideline, priceText, originalPriceText, discountText, productImage, badgeText);
    }
    // Converts the failing numeric id to its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
