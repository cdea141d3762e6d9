/*
 * Binds seven child views of a product image layout: two auto-releasable image views, two network
 * image views, two themed text views and a recycler view. inflate attaches the layout under the
 * caller's parent and binds that parent as root. bind looks up the children in field order, stops
 * at the first one missing and reports its resource name in a NullPointerException. The finished
 * binding only holds references and does no further work on the views.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dorrenia.wish.R;

import com.dorrenia.wish.ui.image.AutoReleasableImageView;
import com.dorrenia.wish.ui.image.NetworkImageView;
import com.dorrenia.wish.ui.text.ThemedTextView;

public final class ProductImageBinding implements ViewBinding {
  /**
   * Plain View because, on the inflate path, it is the caller's parent.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final AutoReleasableImageView coverImage;

  @NonNull
  public final NetworkImageView thumbnailOne;

  @NonNull
  public final NetworkImageView thumbnailTwo;

  @NonNull
  public final ThemedTextView titleText;

  @NonNull
  public final RecyclerView itemList;

  @NonNull
  public final ThemedTextView priceText;

  @NonNull
  public final AutoReleasableImageView badgeImage;

  private ProductImageBinding(@NonNull View rootView,
      @NonNull AutoReleasableImageView coverImage, @NonNull NetworkImageView thumbnailOne,
      @NonNull NetworkImageView thumbnailTwo, @NonNull ThemedTextView titleText,
      @NonNull RecyclerView itemList, @NonNull ThemedTextView priceText,
      @NonNull AutoReleasableImageView badgeImage) {
    this.rootView = rootView;
    this.coverImage = coverImage;
    this.thumbnailOne = thumbnailOne;
    this.thumbnailTwo = thumbnailTwo;
    this.titleText = titleText;
    this.itemList = itemList;
    this.priceText = priceText;
    this.badgeImage = badgeImage;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductImageBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Rejects a null parent explicitly with a message naming it, since the annotation alone does
    // not check it.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaching here is why bind receives parent: the inflated children sit under it.
    inflater.inflate(R.layout.product_image, parent);
    return bind(parent);
  }

  @NonNull
  public static ProductImageBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // Each step sets id first, so the failing id survives the break. With coverImage and
    // thumbnailOne present but thumbnailTwo absent, the message names product_image_binding_id_2
    // and the four later lookups are skipped.
    missingId: {
      id = R.id.product_image_binding_id;
      AutoReleasableImageView coverImage = ViewBindings.findChildViewById(rootView, id);
      if (coverImage == null) {
        break missingId;
      }

      id = R.id.logo;
      NetworkImageView thumbnailOne = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailOne == null) {
        break missingId;
      }

      id = R.id.product_image_binding_id_2;
      NetworkImageView thumbnailTwo = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailTwo == null) {
        break missingId;
      }

      id = R.id.text_text_view;
      ThemedTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.product_image_binding_id_3;
      RecyclerView itemList = ViewBindings.findChildViewById(rootView, id);
      if (itemList == null) {
        break missingId;
      }

      id = R.id.title_text;
      ThemedTextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = R.id.img_delete_search;
      AutoReleasableImageView badgeImage = ViewBindings.findChildViewById(rootView, id);
      if (badgeImage == null) {
        break missingId;
      }

      // Reached only once all seven lookups returned non-null views, so every @NonNull field holds
      // a real view.
      return new ProductImageBinding(rootView, coverImage, thumbnailOne, thumbnailTwo, titleText,
          itemList, priceText, badgeImage);
    }
    // getResourceName yields the package:type/entry form of the id for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
