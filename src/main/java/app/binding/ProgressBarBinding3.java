/*
 * Wraps a layout with a FrameLayout root holding one required PrimaryProgressBar. inflate builds
 * the tree detached, adds it to the parent only when attachToParent is true, and then binds. bind
 * finds the progress bar by id, casts the root, and throws a NullPointerException naming the id if
 * the bar is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dorrenia.wish.R;

import com.dorrenia.wish.ui.loading.PrimaryProgressBar;

public final class ProgressBarBinding3 implements ViewBinding {
  @NonNull private final FrameLayout rootView;

  @NonNull public final PrimaryProgressBar progressBar;

  private ProgressBarBinding3(@NonNull FrameLayout rootView,
      @NonNull PrimaryProgressBar progressBar) {
    this.rootView = rootView;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProgressBarBinding3 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.progress_bar3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProgressBarBinding3 bind(@NonNull View rootView) {
    // Leaves the block with the id of the required child view if it is missing.
    int id;
    missingId:
    {
      id = R.id.progress_bar_binding3_id;
      PrimaryProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // A root that is not a FrameLayout throws a ClassCastException here.
      return new ProgressBarBinding3((FrameLayout) rootView, progressBar);
    }
    // There is only one lookup, so id is always R.id.progress_bar_binding3_id when this runs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
