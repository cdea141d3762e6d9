/*
 * Binds the zoom_image layout to a ZoomingImageView, two ImageViews, three text views and a
 * Barrier alongside the root ConstraintLayout. inflateDefault and inflate share one path: the
 * layout is inflated detached, added to parent only when asked, then passed to bind. bind resolves
 * the seven children by ID in a fixed order and throws with the resource name of the first one
 * missing, so a returned binding has every field set.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dorrenia.wish.R;

import com.dorrenia.wish.ui.image.ZoomingImageView;

public final class ZoomImageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  /**
   * ConstraintLayout Barrier found under R.id.zoom_image_binding_id; it is placed from the views
   * it references.
   */
  @NonNull
  public final Barrier contentBarrier;

  /**
   * Found under R.id.clear_icon, while imageView comes from R.id.image.
   */
  @NonNull
  public final ImageView iconImageView;

  @NonNull
  public final ImageView imageView;

  /**
   * Found under R.id.zoom_image_binding_id_4, the last lookup; subtitleTextView comes from
   * R.id.zoom_image_binding_id_2.
   */
  @NonNull
  public final TextView footerTextView;

  @NonNull
  public final TextView subtitleTextView;

  @NonNull
  public final TextView titleTextView;

  /**
   * Found under R.id.zoom_image_binding_id_3.
   */
  @NonNull
  public final ZoomingImageView zoomImageView;

  /**
   * Arguments follow bind's lookup order; imageView and iconImageView are both ImageView and three
   * parameters are TextView, so a swap would still compile.
   */
  private ZoomImageBinding(@NonNull ConstraintLayout rootLayout, @NonNull ImageView imageView,
      @NonNull Barrier contentBarrier, @NonNull TextView titleTextView,
      @NonNull ImageView iconImageView, @NonNull TextView subtitleTextView,
      @NonNull ZoomingImageView zoomImageView, @NonNull TextView footerTextView) {
    this.rootLayout = rootLayout;
    this.imageView = imageView;
    this.contentBarrier = contentBarrier;
    this.titleTextView = titleTextView;
    this.iconImageView = iconImageView;
    this.subtitleTextView = subtitleTextView;
    this.zoomImageView = zoomImageView;
    this.footerTextView = footerTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  /**
   * For a standalone root: parent is null and nothing is attached, so the view gets no
   * parent-derived layout params and the caller must add it to a hierarchy itself.
   */
  @NonNull
  public static ZoomImageBinding inflateDefault(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ZoomImageBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToParent true requires a non-null parent, and inflateDefault never passes true.
    View root = inflater.inflate(R.layout.zoom_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ZoomImageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.image;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.zoom_image_binding_id;
      Barrier contentBarrier = ViewBindings.findChildViewById(rootView, id);
      if (contentBarrier == null) {
        break missingId;
      }

      // titleTextView comes from R.id.brand_issue_report_binding_id, the ID
      // BrandIssueReportBinding uses for its footer view; a lookup only searches under this root,
      // so one ID can name different view types in different layouts.
      id = R.id.brand_issue_report_binding_id;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.clear_icon;
      ImageView iconImageView = ViewBindings.findChildViewById(rootView, id);
      if (iconImageView == null) {
        break missingId;
      }

      id = R.id.zoom_image_binding_id_2;
      TextView subtitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleTextView == null) {
        break missingId;
      }

      id = R.id.zoom_image_binding_id_3;
      ZoomingImageView zoomImageView = ViewBindings.findChildViewById(rootView, id);
      if (zoomImageView == null) {
        break missingId;
      }

      id = R.id.zoom_image_binding_id_4;
      TextView footerTextView = ViewBindings.findChildViewById(rootView, id);
      if (footerTextView == null) {
        break missingId;
      }

      return new ZoomImageBinding((ConstraintLayout) rootView, imageView, contentBarrier,
          titleTextView, iconImageView, subtitleTextView, zoomImageView, footerTextView);
    }
    // Reached only by a break, with id still set to the failed lookup, so the message names that
    // view's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
