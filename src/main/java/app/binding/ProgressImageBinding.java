/*
 * Holds the six child views of a RelativeLayout-rooted item: an icon, badge and title text, a
 * frame container, a divider and a ProgressBar. Only bind is offered, so the caller must inflate
 * the layout and pass its root. bind resolves each child by id in order and throws a
 * NullPointerException naming the first absent id.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dorrenia.wish.R;

import com.dorrenia.wish.ui.text.ThemedTextView;

public final class ProgressImageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ThemedTextView badgeText;

  @NonNull
  public final FrameLayout containerLayout;

  /**
   * Typed as a plain View, so any view class under the divider's id is accepted.
   */
  @NonNull
  public final View dividerView;

  @NonNull
  public final AppCompatImageView iconImage;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ThemedTextView titleText;

  private ProgressImageBinding(@NonNull RelativeLayout rootView, @NonNull ThemedTextView badgeText,
      @NonNull FrameLayout containerLayout, @NonNull View dividerView,
      @NonNull AppCompatImageView iconImage, @NonNull ProgressBar progressBar,
      @NonNull ThemedTextView titleText) {
    this.rootView = rootView;
    this.badgeText = badgeText;
    this.containerLayout = containerLayout;
    this.dividerView = dividerView;
    this.iconImage = iconImage;
    this.progressBar = progressBar;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * rootView must already contain all six ids, and the result holds the same view objects that
   * were found.
   */
  @NonNull
  public static ProgressImageBinding bind(@NonNull View rootView) {
    int id;
    // Each break keeps the id just tried. For example, if iconImage, badgeText and containerLayout
    // resolve but the divider does not, the exception names progress_image_binding_id_4.
    missingId: {
      id = R.id.progress_image_binding_id;
      AppCompatImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.progress_image_binding_id_2;
      ThemedTextView badgeText = ViewBindings.findChildViewById(rootView, id);
      if (badgeText == null) {
        break missingId;
      }

      id = R.id.progress_image_binding_id_3;
      FrameLayout containerLayout = ViewBindings.findChildViewById(rootView, id);
      if (containerLayout == null) {
        break missingId;
      }

      id = R.id.progress_image_binding_id_4;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.progress_image_binding_id_5;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // titleText is filled from image_text_binding12_id_3 rather than from the progress_image id
      // series.
      id = R.id.image_text_binding12_id_3;
      ThemedTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The RelativeLayout cast happens only after every child was found, so a wrong root type
      // surfaces as ClassCastException.
      return new ProgressImageBinding((RelativeLayout) rootView, badgeText, containerLayout,
          dividerView, iconImage, progressBar, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
