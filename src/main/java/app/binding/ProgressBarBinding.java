/*
 * Binds the progress_bar layout, a FrameLayout root with one progress bar child, to a typed field.
 * Both inflate overloads end in bind, which finds the progress bar by id or throws naming that id.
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

/** View binding for the frame holding a progress bar. */
public final class ProgressBarBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final PrimaryProgressBar progressBar;

  private ProgressBarBinding(@NonNull FrameLayout rootView,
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
  public static ProgressBarBinding bind(@NonNull View rootView) {
    // Each failed lookup breaks out with the id of the missing view.
    int id;
    // There is one lookup, so a break always means R.id.progressBar is missing.
    missingId: {
      id = R.id.progressBar;
      PrimaryProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The FrameLayout cast runs only after the child is found; any other root type throws
      // ClassCastException.
      return new ProgressBarBinding((FrameLayout) rootView, progressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ProgressBarBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and false give a detached root without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProgressBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment, when requested, is done by addView below, so the inflated root rather than
    // parent is bound. A null parent with attachToParent true throws there.
    View root = inflater.inflate(R.layout.progress_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
