/*
 * Gives typed access to the image_card2 layout: a background view, a releasable image, a network
 * image, three themed texts and a footer view. inflate adds the layout's views into the supplied
 * parent and binds them there, which makes the parent the binding's root. bind does the lookups on
 * whatever root it is handed. Each required child is searched in turn, and binding ends with an
 * exception naming the first child not found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dorrenia.wish.R;

import com.dorrenia.wish.ui.image.AutoReleasableImageView;
import com.dorrenia.wish.ui.image.NetworkImageView;
import com.dorrenia.wish.ui.text.ThemedTextView;

public final class ImageCardBinding2 implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final View backgroundView;

  @NonNull
  public final AutoReleasableImageView releasableImage;

  @NonNull
  public final ThemedTextView firstText;

  @NonNull
  public final NetworkImageView networkImage;

  @NonNull
  public final ThemedTextView secondText;

  @NonNull
  public final ThemedTextView thirdText;

  @NonNull
  public final View footerView;

  private ImageCardBinding2(@NonNull View rootView, @NonNull View backgroundView,
      @NonNull AutoReleasableImageView releasableImage, @NonNull ThemedTextView firstText,
      @NonNull NetworkImageView networkImage, @NonNull ThemedTextView secondText,
      @NonNull ThemedTextView thirdText, @NonNull View footerView) {
    this.rootView = rootView;
    this.backgroundView = backgroundView;
    this.releasableImage = releasableImage;
    this.firstText = firstText;
    this.networkImage = networkImage;
    this.secondText = secondText;
    this.thirdText = thirdText;
    this.footerView = footerView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageCardBinding2 inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is refused here, with the message "parent", before the layout resource is
    // read.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The views are attached to parent because parent is non-null. The return value is not needed,
    // since bind works from parent.
    inflater.inflate(R.layout.image_card2, parent);
    return bind(parent);
  }

  @NonNull
  public static ImageCardBinding2 bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Ids here are looked up only within this root, so ids shared with other layouts, such as
    // title_text, do not clash. When a lookup returns null, id stays at that view's id and the
    // break leads to the exception below. For example, id is image_card_binding2_id_2 if the
    // network image is the first view absent.
    missingId: {
      id = R.id.image_card_binding2_id;
      View backgroundView = ViewBindings.findChildViewById(rootView, id);
      if (backgroundView == null) {
        break missingId;
      }

      id = R.id.profile_binding_id_2;
      AutoReleasableImageView releasableImage = ViewBindings.findChildViewById(rootView, id);
      if (releasableImage == null) {
        break missingId;
      }

      id = R.id.text_view3;
      ThemedTextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = R.id.image_card_binding2_id_2;
      NetworkImageView networkImage = ViewBindings.findChildViewById(rootView, id);
      if (networkImage == null) {
        break missingId;
      }

      id = R.id.image_card_binding2_id_3;
      ThemedTextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      id = R.id.title_text;
      ThemedTextView thirdText = ViewBindings.findChildViewById(rootView, id);
      if (thirdText == null) {
        break missingId;
      }

      id = R.id.product_details_binding2_id_5;
      View footerView = ViewBindings.findChildViewById(rootView, id);
      if (footerView == null) {
        break missingId;
      }

      // This is only reached when all seven lookups found a view, so every field is non-null.
      return new ImageCardBinding2(rootView, backgroundView, releasableImage, firstText,
          networkImage, secondText, thirdText, footerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
