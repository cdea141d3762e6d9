/*
 * Binds the image_text_pair layout, two images and a label, by inflating it straight into a
 * required parent and then finding each child inside that parent. The two-argument inflate
 * attaches the content and returns parent, so the binding's root is the parent itself, not a new
 * view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrenia.wish.R;

public final class ImageTextPairBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * Holds the view with ID first_icon.
   */
  @NonNull
  public final ImageView bottomNavDestBadge;

  @NonNull
  public final TextView label;

  @NonNull
  public final ImageView secondIcon;

  private ImageTextPairBinding(@NonNull View rootView, @NonNull ImageView bottomNavDestBadge,
      @NonNull TextView label, @NonNull ImageView secondIcon) {
    this.rootView = rootView;
    this.bottomNavDestBadge = bottomNavDestBadge;
    this.label = label;
    this.secondIcon = secondIcon;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageTextPairBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked up front because the layout is inflated into parent, which then becomes the root
    // handed to bind; a null parent fails here with the message "parent".
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    View root = inflater.inflate(R.layout.image_text_pair, parent);
    return bind(root);
  }

  @NonNull
  public static ImageTextPairBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing child view.
    int id;
    // Lookups search every descendant of the root, which after inflate is the whole parent,
    // including any children it already had.
    missingId: {
      id = R.id.first_icon;
      ImageView bottomNavDestBadge = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavDestBadge == null) {
        break missingId;
      }

      id = R.id.second_icon;
      ImageView secondIcon = ViewBindings.findChildViewById(rootView, id);
      if (secondIcon == null) {
        break missingId;
      }

      id = R.id.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      return new ImageTextPairBinding(rootView, bottomNavDestBadge, label, secondIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
