/*
 * Binds two FrameLayouts, an AutoReleasableImageView and a PrimaryProgressBar that are inflated
 * directly into a caller-supplied parent. inflate adds the views to parent and binds parent
 * itself, so getRoot returns that parent. bind resolves container, overlay, image and progressBar
 * in that order; the first missing id aborts with an exception naming it.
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
import com.dorrenia.wish.ui.image.AutoReleasableImageView;
import com.dorrenia.wish.ui.loading.PrimaryProgressBar;

public final class LoadingOverlayBinding implements ViewBinding {
  /**
   * Holds the caller's parent when built through inflate, so it is typed only as View.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final FrameLayout overlay;

  @NonNull
  public final AutoReleasableImageView image;

  @NonNull
  public final PrimaryProgressBar progressBar;

  private LoadingOverlayBinding(@NonNull View rootView, @NonNull FrameLayout container,
      @NonNull FrameLayout overlay, @NonNull AutoReleasableImageView image,
      @NonNull PrimaryProgressBar progressBar) {
    this.rootView = rootView;
    this.container = container;
    this.overlay = overlay;
    this.image = image;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LoadingOverlayBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Rejects a null parent with the message "parent" before the inflater is called.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With no attach flag the inflater places the new views under parent, and bind then searches
    // parent for them.
    inflater.inflate(R.layout.loading_overlay, parent);
    return bind(parent);
  }

  @NonNull
  public static LoadingOverlayBinding bind(@NonNull View rootView) {
    // Leaving the block early keeps the id of the first view that was not found.
    int id;
    missingId: {
      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.overlay;
      FrameLayout overlay = ViewBindings.findChildViewById(rootView, id);
      if (overlay == null) {
        break missingId;
      }

      // Reached only after both FrameLayouts were found; a missing image leaves id at R.id.image,
      // and progressBar is never looked up.
      id = R.id.image;
      AutoReleasableImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.progressBar;
      PrimaryProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // No cast is needed because the root is kept as a plain View.
      return new LoadingOverlayBinding(rootView, container, overlay, image, progressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
