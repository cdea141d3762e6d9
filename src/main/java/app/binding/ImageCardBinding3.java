/*
 * Binds the image card layout, whose root is a ConstraintLayout holding seven required children,
 * one of them a Barrier. inflate builds a detached tree, optionally adds it to a parent, and hands
 * the tree's root to bind. bind finds each child beneath that root and fails on the first one
 * absent. getRoot returns the typed ConstraintLayout, so callers can use constraint APIs without
 * casting.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrenia.wish.R;
import com.dorrenia.wish.ui.image.AutoReleasableImageView;
import com.dorrenia.wish.ui.image.NetworkImageView;
import com.dorrenia.wish.ui.loading.PrimaryProgressBar;
import com.dorrenia.wish.ui.text.ThemedTextView;

public final class ImageCardBinding3 implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final AutoReleasableImageView image;

  @NonNull
  public final ThemedTextView title;

  @NonNull
  public final View overlay;

  @NonNull
  public final PrimaryProgressBar progressBar;

  @NonNull
  public final NetworkImageView networkImage;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final Barrier barrier;

  private ImageCardBinding3(@NonNull ConstraintLayout root, @NonNull AutoReleasableImageView image,
      @NonNull ThemedTextView title, @NonNull View overlay,
      @NonNull PrimaryProgressBar progressBar, @NonNull NetworkImageView networkImage,
      @NonNull ImageView icon, @NonNull Barrier barrier) {
    this.root = root;
    this.image = image;
    this.title = title;
    this.overlay = overlay;
    this.progressBar = progressBar;
    this.networkImage = networkImage;
    this.icon = icon;
    this.barrier = barrier;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ImageCardBinding3 bind(@NonNull View rootView) {
    int id;
    // Every lookup shares the exit after this block. On a miss, id names the failing resource;
    // with card_image and image_title present but R.id.image_overlay absent, the exception names
    // image_overlay.
    missingId: {
      id = R.id.card_image;
      AutoReleasableImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.image_title;
      ThemedTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.image_overlay;
      View overlay = ViewBindings.findChildViewById(rootView, id);
      if (overlay == null) {
        break missingId;
      }

      id = R.id.image_progress_bar;
      PrimaryProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.network_image;
      NetworkImageView networkImage = ViewBindings.findChildViewById(rootView, id);
      if (networkImage == null) {
        break missingId;
      }

      id = R.id.network_image_icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.barrier;
      // The Barrier is looked up like any other child, so it must carry R.id.barrier in the layout
      // or binding fails.
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded. The cast succeeds only when the layout's
      // root is a ConstraintLayout; any other root throws ClassCastException here.
      return new ImageCardBinding3((ConstraintLayout) rootView, image, title, overlay, progressBar,
          networkImage, icon, barrier);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ImageCardBinding3 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater derive layout params from parent while
    // leaving the tree unattached. addView attaches it only when attachToParent is true, which
    // also requires a non-null parent.
    View root = inflater.inflate(R.layout.image_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
