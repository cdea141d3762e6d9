/*
 * Gives typed access to the divider, the network image and two text views of the
 * network_image_text layout. Unlike the bindings that inflate into a parent, inflate here creates
 * a detached root, adds it to parent only on request, and binds against that root. The root must
 * be a ConstraintLayout. bind checks four IDs in order and throws, naming the first one missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrenia.wish.R;
import com.dorrenia.wish.ui.image.NetworkImageView;
import com.dorrenia.wish.ui.text.ThemedTextView;

public final class NetworkImageTextBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout so getRoot can return it without a cast; bind casts the given view
   * once to fill it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final NetworkImageView networkImage;

  @NonNull
  public final ThemedTextView subtitleText;

  @NonNull
  public final ThemedTextView titleText;

  private NetworkImageTextBinding(@NonNull ConstraintLayout rootView, @NonNull View divider,
      @NonNull NetworkImageView networkImage, @NonNull ThemedTextView subtitleText,
      @NonNull ThemedTextView titleText) {
    this.rootView = rootView;
    this.divider = divider;
    this.networkImage = networkImage;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NetworkImageTextBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Field names differ from their IDs here: divider comes from R.id.itemDivider, subtitleText
      // from R.id.itemSubtitle and titleText from R.id.itemTitle.
      id = R.id.itemDivider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.networkImage;
      NetworkImageView networkImage = ViewBindings.findChildViewById(rootView, id);
      if (networkImage == null) {
        break missingId;
      }

      id = R.id.itemSubtitle;
      ThemedTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.itemTitle;
      ThemedTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a ConstraintLayout, but it runs only
      // after all four lookups succeed.
      return new NetworkImageTextBinding((ConstraintLayout) rootView, divider, networkImage,
          subtitleText, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static NetworkImageTextBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing false returns the layout's own root without attaching it, and parent is used only
    // for layout parameters. parent may be null when attachToParent is false, but true needs a
    // non-null parent for addView.
    View root = inflater.inflate(R.layout.network_image_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
