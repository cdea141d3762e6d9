/*
 * Gives typed access to a check image, a network image, and price and title text from the
 * product_image_info layout. inflate adds the layout's views into parent and binds against parent.
 * bind looks up four IDs in order and throws, naming the first one absent, so a partly filled
 * binding is never returned.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrenia.wish.R;
import com.dorrenia.wish.ui.image.NetworkImageView;
import com.dorrenia.wish.ui.text.ThemedTextView;

public final class ProductImageInfoBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * Bound from R.id.checkImage, not from R.id.image; R.id.image fills networkImage instead.
   */
  @NonNull
  public final ImageView imageView;

  @NonNull
  public final NetworkImageView networkImage;

  @NonNull
  public final ThemedTextView priceText;

  @NonNull
  public final ThemedTextView titleText;

  private ProductImageInfoBinding(@NonNull View rootView, @NonNull ImageView imageView,
      @NonNull NetworkImageView networkImage, @NonNull ThemedTextView priceText,
      @NonNull ThemedTextView titleText) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.networkImage = networkImage;
    this.priceText = priceText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductImageInfoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookup order decides only which ID the error names. For example, if both checkImage and
      // productPriceText are missing, the message names checkImage.
      id = R.id.checkImage;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.image;
      NetworkImageView networkImage = ViewBindings.findChildViewById(rootView, id);
      if (networkImage == null) {
        break missingId;
      }

      id = R.id.productPriceText;
      ThemedTextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = R.id.title;
      ThemedTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Reached only when all four lookups returned non-null views.
      return new ProductImageInfoBinding(rootView, imageView, networkImage, priceText, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ProductImageInfoBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Rejects a null parent at run time, before inflation, which the @NonNull annotation alone
    // does not do.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The result of inflate is unused: the views land inside parent, and bind then runs on parent.
    inflater.inflate(R.layout.product_image_info, parent);
    return bind(parent);
  }
}
