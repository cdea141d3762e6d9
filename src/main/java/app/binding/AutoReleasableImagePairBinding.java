/*
 * Binds a two-image layout that has no root view of its own and is merged straight into a caller's
 * parent. inflate adds the layout's views to that parent and then calls bind on the parent, so the
 * parent becomes the binding's root. bind finds both AutoReleasableImageView children under the
 * root, or throws naming the first one it cannot find.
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

public final class AutoReleasableImagePairBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AutoReleasableImageView primaryImage;

  @NonNull
  public final AutoReleasableImageView secondaryImage;

  private AutoReleasableImagePairBinding(@NonNull View rootView,
      @NonNull AutoReleasableImageView primaryImage,
      @NonNull AutoReleasableImageView secondaryImage) {
    this.rootView = rootView;
    this.primaryImage = primaryImage;
    this.secondaryImage = secondaryImage;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static AutoReleasableImagePairBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The @NonNull annotation is not checked at run time, so a null parent is rejected here,
    // before any inflation, with an exception that names it.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // This two-argument inflate attaches the new views to parent. That is why parent, not a
    // returned view, is passed to bind.
    inflater.inflate(R.layout.auto_releasable_image_pair, parent);
    return bind(parent);
  }

  @NonNull
  public static AutoReleasableImagePairBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Each null lookup breaks out to the throw below, and only a full set of views reaches the
    // return. If both views are missing, primaryImage is the one reported.
    missingId: {
      id = R.id.pair_primary_image;
      AutoReleasableImageView primaryImage = ViewBindings.findChildViewById(rootView, id);
      if (primaryImage == null) {
        break missingId;
      }

      id = R.id.pair_secondary_image;
      AutoReleasableImageView secondaryImage = ViewBindings.findChildViewById(rootView, id);
      if (secondaryImage == null) {
        break missingId;
      }

      return new AutoReleasableImagePairBinding(rootView, primaryImage, secondaryImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
