/*
 * Binds the merge layout frame_pair, whose top, bottom and image views are inflated straight into
 * a caller's parent instead of under a root of their own. inflate attaches the layout to the
 * parent and then binds that parent, so getRoot returns the parent. bind must be given a view that
 * already holds these three children.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrenia.wish.R;

/** Binding for the merge layout R.layout.frame_pair. */
public final class FramePairBinding implements ViewBinding {
  /**
   * The parent the merged children were added to, not a view created by the layout; no cast is
   * applied.
   */
  @NonNull private final View root;

  @NonNull public final FrameLayout topLayout;

  @NonNull public final FrameLayout bottomLayout;

  @NonNull public final ImageView image;

  private FramePairBinding(
      @NonNull View root,
      @NonNull FrameLayout topLayout,
      @NonNull FrameLayout bottomLayout,
      @NonNull ImageView image) {
    this.root = root;
    this.topLayout = topLayout;
    this.bottomLayout = bottomLayout;
    this.image = image;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static FramePairBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.top_layout;
      FrameLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      id = R.id.bottom_layout;
      FrameLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      // The image field reads R.id.frame_image.
      id = R.id.frame_image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      return new FramePairBinding(rootView, topLayout, bottomLayout, image);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }

  @NonNull
  public static FramePairBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A merge layout can only be inflated into an existing parent, so a null parent is stopped
    // here with a NullPointerException naming it.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.frame_pair, parent);
    // Binding the parent works because the merged children are now its descendants.
    return bind(parent);
  }
}
