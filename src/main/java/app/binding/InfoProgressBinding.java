/*
 * Wraps a layout with a ConstraintLayout root holding one InfoProgressView. inflate builds the
 * layout unattached, optionally adds it to parent and passes it to bind, which looks up
 * progressView by id and throws, naming the id, if it is missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrenia.wish.R;
import com.dorrenia.wish.ui.view.InfoProgressView;

public final class InfoProgressBinding implements ViewBinding {
  /**
   * Declared as ConstraintLayout so getRoot returns that type; bind enforces it with a cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final InfoProgressView progressView;

  private InfoProgressBinding(@NonNull ConstraintLayout rootView,
      @NonNull InfoProgressView progressView) {
    this.rootView = rootView;
    this.progressView = progressView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InfoProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so parent only supplies layout params; attaching happens through
    // addView below, which needs parent non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.info_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InfoProgressBinding bind(@NonNull View rootView) {
    // Leaving the block early keeps the id of the first view that was not found.
    int id;
    missingId: {
      id = R.id.progressView;
      InfoProgressView progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new InfoProgressBinding((ConstraintLayout) rootView, progressView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
