/*
 * Binds multi_image into an existing parent: the layout's views are inflated straight into the
 * parent, and the parent becomes the binding's root. bind then requires ten children below it — a
 * main image, an icon, a divider, three thumbnails, an overlay image, two themed text views and an
 * info layout — checked in a fixed order. The first one not found ends binding with a
 * NullPointerException naming its id. The fields are final, so the binding holds these references
 * for as long as it lives.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dorrenia.wish.R;

import com.dorrenia.wish.ui.image.StaticNetworkImageView;
import com.dorrenia.wish.ui.text.ThemedTextView;

public final class MultiImageBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final StaticNetworkImageView mainImage;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final View divider;

  @NonNull
  public final StaticNetworkImageView thumbnailOne;

  @NonNull
  public final StaticNetworkImageView thumbnailTwo;

  @NonNull
  public final StaticNetworkImageView thumbnailThree;

  @NonNull
  public final ImageView overlayImage;

  @NonNull
  public final ThemedTextView titleText;

  @NonNull
  public final LinearLayout infoLayout;

  @NonNull
  public final ThemedTextView priceText;

  private MultiImageBinding(@NonNull View rootView, @NonNull StaticNetworkImageView mainImage,
      @NonNull ImageView iconImage, @NonNull View divider,
      @NonNull StaticNetworkImageView thumbnailOne, @NonNull StaticNetworkImageView thumbnailTwo,
      @NonNull StaticNetworkImageView thumbnailThree, @NonNull ImageView overlayImage,
      @NonNull ThemedTextView titleText, @NonNull LinearLayout infoLayout,
      @NonNull ThemedTextView priceText) {
    this.rootView = rootView;
    this.mainImage = mainImage;
    this.iconImage = iconImage;
    this.divider = divider;
    this.thumbnailOne = thumbnailOne;
    this.thumbnailTwo = thumbnailTwo;
    this.thumbnailThree = thumbnailThree;
    this.overlayImage = overlayImage;
    this.titleText = titleText;
    this.infoLayout = infoLayout;
    this.priceText = priceText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MultiImageBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent fails here with the message "parent", before any inflating is attempted.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root, this inflate call adds the inflated views to parent, so nothing else
    // is returned that could serve as the root.
    inflater.inflate(R.layout.multi_image, parent);
    // Binding parent means getRoot returns the caller's own view group, and the lookups search
    // among its children.
    return bind(parent);
  }

  @NonNull
  public static MultiImageBinding bind(@NonNull View rootView) {
    // Leaving the block early means the child with the current id is missing.
    int id;
    missingId: {
      id = R.id.multi_image_binding_id;
      // Each lookup assigns id before searching, so after a break id names exactly the child that
      // was not found.
      StaticNetworkImageView mainImage = ViewBindings.findChildViewById(rootView, id);
      if (mainImage == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.multi_image_binding_id_2;
      StaticNetworkImageView thumbnailOne = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailOne == null) {
        break missingId;
      }

      id = R.id.multi_image_binding_id_3;
      StaticNetworkImageView thumbnailTwo = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailTwo == null) {
        break missingId;
      }

      id = R.id.multi_image_binding_id_4;
      StaticNetworkImageView thumbnailThree = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailThree == null) {
        break missingId;
      }

      id = R.id.variation_info_layout_binding_title;
      ImageView overlayImage = ViewBindings.findChildViewById(rootView, id);
      if (overlayImage == null) {
        break missingId;
      }

      id = R.id.price_text;
      ThemedTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.multi_image_binding_id_5;
      LinearLayout infoLayout = ViewBindings.findChildViewById(rootView, id);
      if (infoLayout == null) {
        break missingId;
      }

      id = R.id.title_text;
      ThemedTextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      // The root is kept as a plain View with no cast, so any view containing all ten children can
      // be bound.
      return new MultiImageBinding(rootView, mainImage, iconImage, divider, thumbnailOne,
          thumbnailTwo, thumbnailThree, overlayImage, titleText, infoLayout, priceText);
    }
    // Only reached through a break; for example, if the three thumbnails are present but the
    // overlay image is not, the message names the overlay image's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
