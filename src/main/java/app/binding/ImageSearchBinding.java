/*
 * Holds typed references to the R.layout.image_search views under a FrameLayout root: a close
 * button, a preview image, an overlay, a progress bar and an AutoFitSurfaceView. inflate creates
 * the layout and hands its root to bind, which finds the five children by id and either builds the
 * binding or throws naming the first missing id. Callers reach the views only through the final
 * public fields and getRoot.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dorrenia.wish.R;

import com.dorrenia.wish.activity.imagesearch.view.AutoFitSurfaceView;
import com.dorrenia.wish.ui.loading.PrimaryProgressBar;

public final class ImageSearchBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final View overlay;

  @NonNull
  public final PrimaryProgressBar progressBar;

  @NonNull
  public final ImageView previewImage;

  @NonNull
  public final AutoFitSurfaceView surfaceView;

  private ImageSearchBinding(@NonNull FrameLayout rootView, @NonNull ImageButton closeButton,
      @NonNull View overlay, @NonNull PrimaryProgressBar progressBar,
      @NonNull ImageView previewImage, @NonNull AutoFitSurfaceView surfaceView) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.overlay = overlay;
    this.progressBar = progressBar;
    this.previewImage = previewImage;
    this.surfaceView = surfaceView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Lookup order is close button, preview image, overlay, progress bar, surface view. The preview
   * image uses the R.id.image id also used by CardItemBinding2; if the layout lacks both it and
   * the close button, the error names the close button's id because that check runs first.
   */
  @NonNull
  public static ImageSearchBinding bind(@NonNull View rootView) {
    // The first missing child leaves the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.image_search_binding_id;
      ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView previewImage = ViewBindings.findChildViewById(rootView, id);
      if (previewImage == null) {
        break missingId;
      }

      id = R.id.image_search_binding_id_2;
      View overlay = ViewBindings.findChildViewById(rootView, id);
      if (overlay == null) {
        break missingId;
      }

      id = R.id.image_search_binding_id_3;
      PrimaryProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.image_search_binding_id_4;
      AutoFitSurfaceView surfaceView = ViewBindings.findChildViewById(rootView, id);
      if (surfaceView == null) {
        break missingId;
      }

      // Requires the layout root to be a FrameLayout; another root type throws ClassCastException
      // after all lookups have succeeded.
      return new ImageSearchBinding((FrameLayout) rootView, closeButton, overlay, progressBar,
          previewImage, surfaceView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ImageSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching, so the caller places the returned root
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImageSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by addView rather than by the inflater so bind receives the layout root; a
    // true flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.image_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
