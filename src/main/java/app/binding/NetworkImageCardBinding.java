/*
 * Binds a card made of a network-loaded image inside a frame, plus title and subtitle texts. The
 * layout is inflated directly into a caller's parent, and the parent becomes the binding's root.
 * bind finds the four children by ID and throws on the first absent one.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dorrenia.wish.R;

import com.dorrenia.wish.ui.image.NetworkImageView;
import com.dorrenia.wish.ui.text.ThemedTextView;

public final class NetworkImageCardBinding implements ViewBinding {
  /**
   * This is a plain View because bind accepts any root and performs no cast. After inflate it is
   * the parent.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ThemedTextView subtitleText;

  @NonNull
  public final ThemedTextView titleText;

  @NonNull
  public final NetworkImageView image;

  @NonNull
  public final FrameLayout imageContainer;

  private NetworkImageCardBinding(@NonNull View rootView, @NonNull ThemedTextView subtitleText,
      @NonNull ThemedTextView titleText, @NonNull NetworkImageView image,
      @NonNull FrameLayout imageContainer) {
    this.rootView = rootView;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
    this.image = image;
    this.imageContainer = imageContainer;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static NetworkImageCardBinding bind(@NonNull View view) {
    int id;

    ThemedTextView subtitleText = ViewBindings.findChildViewById(view, R.id.network_image_card_binding_subtitle_text);
    if (subtitleText == null) {
      id = R.id.network_image_card_binding_subtitle_text;
      throw new NullPointerException("Missing required view with ID: "
          + view.getResources().getResourceName(id));
    }

    ThemedTextView titleText = ViewBindings.findChildViewById(view, R.id.network_image_card_binding_title_text);
    if (titleText == null) {
      id = R.id.network_image_card_binding_title_text;
      throw new NullPointerException("Missing required view with ID: "
          + view.getResources().getResourceName(id));
    }

    // The image is looked up separately from its FrameLayout container, and both must exist. A
    // layout with only the container still fails here.
    NetworkImageView image = ViewBindings.findChildViewById(view, R.id.network_image_card_binding_image);
    if (image == null) {
      id = R.id.network_image_card_binding_image;
      throw new NullPointerException("Missing required view with ID: "
          + view.getResources().getResourceName(id));
    }

    FrameLayout imageContainer = ViewBindings.findChildViewById(view, R.id.image_container);
    if (imageContainer == null) {
      id = R.id.image_container;
      throw new NullPointerException("Missing required view with ID: "
          + view.getResources().getResourceName(id));
    }

    return new NetworkImageCardBinding(view, subtitleText, titleText, image, imageContainer);
  }

  @NonNull
  public static NetworkImageCardBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // This rejects a null parent up front with the message "parent", since inflate cannot add the
    // views without one.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaching through the two-argument inflate means parent now holds the card's views, and
    // bind(parent) searches for them there. If parent already had a child with one of these IDs,
    // the lookup may return that view instead.
    inflater.inflate(R.layout.network_image_card_layout, parent);
    return bind(parent);
  }
}
